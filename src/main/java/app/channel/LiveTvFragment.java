/*
 * Drives a three-column live TV menu of groups, channels and EPG rows, plus a search box, all
 * inside one fragment. onCreateView binds the views and must run first; loadGroups does nothing
 * until onStart has set started. loadGroups fills the group column from ChannelGroups.groupsById
 * and posts the smallest group id to uiHandler through sendGroupUpdate. showChannels fills the
 * channel column, builds the EPG for its first channel and reports now/next EPG to Spark.handler,
 * while selectChannel publishes the channel and its now/next items to the shared ChannelViewModel
 * and starts playback. onKey moves D-pad focus between the columns and records the active column
 * with setFocusTarget, while static fields, ChannelGroups, EpgCache and Spark carry state that
 * outlives one instance.
 */
package app.channel;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mars.xlog.Log;
import com.thunder.ott.android.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import app.adapter.ChannelAdapter;
import app.adapter.EpgListAdapter;
import app.adapter.GroupAdapter;
import app.adapter.ListFocusListener;
import app.auth.ChannelGroups;
import app.auth.EpgCache;
import app.dialog.DialogBuilder;
import androidx.lifecycle.ViewModelProvider;
import app.state.ChannelState;
import app.player.DeviceInfo2;
import app.player.FocusTarget;
import app.player.OnDismissHandler;
import app.player.PlaybackSettings;
import app.ui.FocusHelper;
import crypt.StringCrypt;
import app.viewmodel.ChannelViewModel;
import app.widget.ToastUtil;

import org.bitspark.android.Constants;
import org.bitspark.android.Spark;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.EpgBeans;
import org.bitspark.android.beans.Group;
import org.bitspark.android.utils.AppUtils;
import org.bitspark.android.utils.FeatureToggle;

public class LiveTvFragment extends BaseFragment implements View.OnKeyListener {

    /**
     * Static, and replaced by every constructed fragment, so messages reach whichever instance was
     * built last; sendGroupUpdate posts what=2 with the group id as arg1.
     */
    public static PageHandler uiHandler;
    public static final String TAG = StringCrypt.decrypt("", "");
    /**
     * Static hint counters, so the limits (PlaybackSettings.retryLimit for this one,
     * maxConnections for restrictedHintCount) apply across instances for the whole process.
     */
    public static int favHintCount = 0;
    public static int restrictedHintCount = 0;
    /**
     * Static id of the channel whose EPG was last loaded by selectChannel; a different chid with
     * the TRUE flag triggers a fresh loadEpg.
     */
    public static int currentChid = 0;

    public View rootView;
    public VerticalGridView groupList;
    public VerticalGridView channelList;
    public GroupAdapter groupAdapter;
    public ChannelAdapter channelAdapter;
    public ExpandableListView epgListView;
    public EpgListAdapter epgAdapter;
    public RelativeLayout liveMenu;
    public EditText searchEditText;
    public View searchDivider;
    /**
     * Column that owns focus; cleared to null when focus leaves for the activity's live tab in
     * onKey.
     */
    public FocusTarget focusTarget;
    public ChannelViewModel viewModel;
    /**
     * Set once to true and passed unchanged to every EpgListAdapter built in loadEpg.
     */
    public final boolean expandEpg;
    /**
     * EPG row last played through playEpgItem; loadEpg resets it to null because a new adapter
     * makes the old row stale, and a right key from a channel row refocuses it.
     */
    public View lastFocusedView;
    /**
     * Set by onStart; loadGroups only logs and returns while it is false.
     */
    public boolean started;
    /**
     * Copy of every entry of ChannelGroups.groupsById (group id to Group), refreshed in loadGroups
     * and after adding a favorite; its restrictedAccess flags decide whether showChannels and
     * shouldSkipGroup hide a group.
     */
    public final HashMap restrictedGroups;
    public boolean loaded;
    /**
     * Id of the group being shown; filterChannels sets -1000, which fails every groupId > 0 test
     * in showChannels.
     */
    public int currentGroupId;
    /**
     * Set when the level dialog in playChannel is shown; while it is true, further playChannel
     * calls open no second dialog.
     */
    public boolean dialogShowing;
    /**
     * Channels currently listed; selectChannelAt indexes into it, and showChannels copies each new
     * list into it.
     */
    public final ArrayList channelBeans;
    /**
     * Read once by showChannels: 1 selects the first channel, 2 the last, and it is reset to 0
     * afterwards.
     */
    public int pendingChannelSelect;
    /**
     * Set to FALSE on every exit of showChannels and when showGroupChannels finds nothing to show.
     */
    public Boolean channelsLoading;
    /**
     * Set by playEpgItem whenever it gets both a list and a row view, even if nothing is played.
     */
    public boolean epgInteracted;
    public boolean focusFromMenu;

    public LiveTvFragment() {
        String settingsTag = PlaybackSettings.tag;
        expandEpg = true;
        lastFocusedView = null;
        started = false;
        restrictedGroups = new HashMap<>();
        // Main-looper handler, so messages posted from sendGroupUpdate are processed on the UI
        // thread.
        uiHandler = new PageHandler(this, Looper.getMainLooper(), 3);
        loaded = false;
        currentGroupId = 0;
        dialogShowing = false;
        channelBeans = new ArrayList<>();
        pendingChannelSelect = 0;
        channelsLoading = Boolean.FALSE;
        epgInteracted = false;
    }

    /**
     * Search over ChannelGroups.channels: keeps channels whose getName().getInit() contains the
     * query ignoring case, drops level 18 or above and tagged ones, then sorts with
     * ChannelNameComparator. An empty query yields an empty list, which showChannels answers by
     * hiding the channel and EPG columns; with no channels loaded nothing happens at all.
     */
    public static void filterChannels(final LiveTvFragment liveTvFragment, final String s) {
        if (ChannelGroups.channels != null) {
            final ArrayList list = new ArrayList<>();
            if (!s.isEmpty()) {
                // Label lets the inner tag loop skip straight to the next channel.
                channels:
                for (final ChannelBean channelBean : (List<ChannelBean>) ChannelGroups.channels) {
                    if (!channelBean.getName().getInit().toLowerCase().contains(s.toLowerCase()) || channelBean.getLevel() >= 18) {
                        continue;
                    }
                    // channels carrying a restricted tag are left out
                    for (final ChannelBean.TagsBean tagsBean : channelBean.getTags()) {
                        if (tagsBean.isRestrictedAccess()) {
                            continue channels;
                        }
                    }
                    list.add(channelBean);
                }
            }
            Collections.sort(list, new ChannelNameComparator());
            // A negative id keeps the restricted-group checks in showChannels from running for
            // search results.
            liveTvFragment.currentGroupId = -1000;
            liveTvFragment.showChannels(list);
        }
    }

    /**
     * Toggles an EPG group open or closed; the group at epgGroupIndex also mirrors its state in
     * epgAdapter.expanded, others are toggled without bookkeeping.
     */
    public static void toggleGroup(final LiveTvFragment liveTvFragment, final ExpandableListView list, final int n) {
        if (n == liveTvFragment.epgAdapter.epgGroupIndex) {
            if (list.isGroupExpanded(liveTvFragment.epgAdapter.epgGroupIndex)) {
                list.collapseGroup(liveTvFragment.epgAdapter.epgGroupIndex);
                liveTvFragment.epgAdapter.expanded = false;
            }
            else {
                list.expandGroup(liveTvFragment.epgAdapter.epgGroupIndex);
                liveTvFragment.epgAdapter.expanded = true;
            }
        }
        else if (list.isGroupExpanded(n)) {
            list.collapseGroup(n);
        }
        else {
            list.expandGroup(n);
        }
    }

    /**
     * Plays the EPG entry tagged on the row view; returns false only when a non-empty playback URL
     * was found and sent, true otherwise, so callers can treat true as not handled.
     */
    public static boolean playEpgItem(final LiveTvFragment liveTvFragment, final View view, int groupPosition, int childPosition, final int channelIndex) {
        ExpandableListView epgListView = liveTvFragment.epgListView;
        boolean unhandled = true;
        if (epgListView != null && view != null) {
            liveTvFragment.epgInteracted = true;
            final EpgBeans.EpgBean epgBean = (EpgBeans.EpgBean) view.getTag();
            if (epgBean != null) {
                final String playbackUrl = epgBean.getPlaybackUrl();
                if (playbackUrl != null && !playbackUrl.equals("")) {
                    FeatureToggle featureToggle = FeatureToggle.instance;
                    // Current playback is stopped, its player released and the toggle reset before
                    // the new playback message is sent.
                    featureToggle.stopPlayback();
                    featureToggle.player.release();
                    featureToggle.reset();
                    liveTvFragment.epgListView.setSelectedChild(groupPosition, childPosition, true);
                    final Message message = new Message();
                    message.what = 80;
                    final Bundle data = new Bundle();
                    // Channel id comes from the row's R.id.chid tag; an unknown id leaves level 0
                    // and the decrypted default name.
                    int chid = (Integer) view.getTag(R.id.chid);
                    final ChannelBean channelBean = (ChannelBean) ChannelGroups.channelsById.get(chid);
                    String init = channelBean == null ? StringCrypt.decrypt("", "") : channelBean.getName().getInit();
                    int level = channelBean == null ? 0 : channelBean.getLevel();
                    data.putInt(StringCrypt.decrypt("", ""), chid);
                    data.putInt(StringCrypt.decrypt("", ""), level);
                    data.putString(StringCrypt.decrypt("", ""), epgBean.getId());
                    data.putString(StringCrypt.decrypt("", ""), playbackUrl);
                    data.putString(StringCrypt.decrypt("", ""), init);
                    data.putString(StringCrypt.decrypt("", ""), epgBean.getName());
                    data.putString(StringCrypt.decrypt("", ""), Constants.VIDEO_TYPE.BSPALYBACK.name());
                    data.putString(StringCrypt.decrypt("", ""), FocusTarget.CHANNELS.name());
                    message.setData(data);
                    // History is recorded with the same id, names and URL that go into the bundle,
                    // then the bundle is sent as message 80.
                    Spark.addHistory(Spark.handler.spark, chid, epgBean.getId(), init, epgBean.getName(), playbackUrl, Constants.VIDEO_TYPE.BSPALYBACK);
                    Spark.handler.sendMessage(message);
                    // Static selected id makes the adapter highlight this entry on the refresh
                    // that follows.
                    EpgListAdapter.selectedEpgId = epgBean.getId();
                    liveTvFragment.epgAdapter.notifyDataSetChanged();
                    liveTvFragment.setFocusTarget(FocusTarget.EPG);
                    liveTvFragment.lastFocusedView = view;
                    unhandled = false;
                }
            }
        }
        return unhandled;
    }

    @Override
    public final void onStart() {
        String tag = StringCrypt.decrypt("", "");
        String message = StringCrypt.decrypt("", "");
        Log.i(tag, message);
        super.onStart();
        // Set after super.onStart so loadGroups can proceed from here on.
        this.started = true;
    }

    /**
     * Maps a list position to its group id through groupAdapter.groupIds, moves the selected state
     * from the old row to the new one and posts the id. The view holder is null when the row is
     * not laid out yet, and then no row is marked selected.
     */
    public final void selectGroupAt(int position) {
        this.currentGroupId = (Integer) groupAdapter.groupIds.get(position);
        final View selectedView = groupAdapter.selectedView;
        View view = null;
        if (selectedView != null) {
            selectedView.setSelected(false);
            groupAdapter.selectView(this.currentGroupId, null);
        }
        VerticalGridView groupList = this.groupList;
        groupList.smoothScrollToPosition(position);
        final RecyclerView.ViewHolder viewHolderForAdapterPosition = groupList.findViewHolderForAdapterPosition(position);
        if (viewHolderForAdapterPosition != null) {
            view = viewHolderForAdapterPosition.itemView;
        }
        String tag = TAG;
        String message = StringCrypt.decrypt("", "") + view
                + StringCrypt.decrypt("", "") + this.currentGroupId + StringCrypt.decrypt("", "") + position;
        Log.i(tag, message);
        if (view != null) {
            view.setSelected(true);
            groupAdapter.selectView(this.currentGroupId, view);
        }
        // Spark.currentGroupType follows the group's type only when the group is known.
        if (ChannelGroups.groupsById != null && ChannelGroups.groupsById.get(this.currentGroupId) != null) {
           Spark.currentGroupType = ((Group) ChannelGroups.groupsById.get(this.currentGroupId)).type;
        }
        this.sendGroupUpdate();
    }

    /**
     * With b TRUE and a new chid, records the chid and rebuilds the EPG; otherwise a channel
     * without a first source address is ignored and the EPG selection is cleared. Then
     * epgNow/epgNext are set from EpgCache: a current list of one item gives now = item 0 and next
     * = null, and no map or list clears both.
     */
    public final void selectChannel(final Boolean b, final ChannelBean channelBean) {
        final int channelEpgId = EpgCache.getChannelEpgId(channelBean);
        if (b && LiveTvFragment.currentChid != channelBean.getChid()) {
            LiveTvFragment.currentChid = channelBean.getChid();
            this.loadEpg(channelEpgId);
        }
        else {
            if (channelBean.getSources() == null || channelBean.getSources().isEmpty()
                    || ((ChannelBean.SourcesBean) channelBean.getSources().get(0)).getAddress() == null) {
                return;
            }
            if (this.epgAdapter != null) {
                EpgListAdapter.selectedEpgId = "";
                this.epgAdapter.notifyDataSetChanged();
            }
        }
        // Reached also on the b TRUE path without any source check, so such a channel is still
        // published at the end.
        if (EpgCache.getEpgMap(channelEpgId) != null) {
            final ArrayList currentEpgList = EpgCache.getCurrentEpgList(channelEpgId);
            if (currentEpgList != null) {
                this.viewModel.epgNow.setValue((EpgBeans.EpgBean) currentEpgList.get(0));
                if (currentEpgList.size() > 1) {
                    this.viewModel.epgNext.setValue((EpgBeans.EpgBean) currentEpgList.get(1));
                }
                else {
                    this.viewModel.epgNext.setValue(null);
                }
            }
            else {
                this.viewModel.epgNow.setValue(null);
                this.viewModel.epgNext.setValue(null);
            }
        }
        else {
            this.viewModel.epgNow.setValue(null);
            this.viewModel.epgNext.setValue(null);
        }
        // Playback starts only for a non-empty first source address, and the focus column then
        // becomes CHANNELS.
        final String address = channelBean.getSources() == null || channelBean.getSources().isEmpty() ? null : channelBean.getSources().get(0).getAddress();
        if (address != null && !address.equals("")) {
            this.playChannel(channelBean);
            setFocusTarget(FocusTarget.CHANNELS);
        }
        this.viewModel.channel.setValue(channelBean);
    }

    /**
     * Moves focus to group id n in the group column while it is VISIBLE (0). The position is the
     * index of n among the sorted keys of restrictedGroups, matching the sorted groupIds order;
     * for keys {2, -5, -3} and n = 2 the sorted array is [-5, -3, 2] and position is 2. An id that
     * is absent gives position equal to the key count.
     */
    public final void scrollToGroup(final int n) {
        View groupList = this.groupList;
        if (groupList != null && groupList.getVisibility() == 0) {
            HashMap restrictedGroups = this.restrictedGroups;
            if (restrictedGroups == null) {
                return;
            }
            final Integer[] array = (Integer[]) restrictedGroups.keySet().toArray(new Integer[0]);
            // the ids are sorted only when none of them is null
            int i = 0;
            while (true) {
                if (i >= array.length) {
                    Arrays.sort(array);
                    break;
                }
                if (array[i] == null) {
                    break;
                }
                i++;
            }
            int length = array.length;
            int position = 0;
            for (int j = 0; j < length && array[j].intValue() != n; j++) {
                position++;
            }
            final View selectedView = groupAdapter.selectedView;
            if (selectedView != null) {
                selectedView.setSelected(false);
            }
            GroupAdapter groupAdapter = this.groupAdapter;
            // Group rows must accept focus again before FocusHelper moves focus there.
            groupAdapter.focusEnabled = true;
            FocusHelper.focusPosition(this.groupList, position);
        }
    }

    /**
     * Returns the adapter position of the group row marked selected in groupList, or 0 when there
     * is no adapter or selected view.
     */
    public final int getSelectedChannelPosition() {
        int absoluteAdapterPosition = 0;
        if (this.groupAdapter != null && this.groupAdapter.selectedView != null) {
            absoluteAdapterPosition = this.groupList.getChildViewHolder(this.groupAdapter.selectedView).getAbsoluteAdapterPosition();
        }
        return absoluteAdapterPosition;
    }

    /**
     * Returns true for group id -3, when groups are not loaded, when the cached copy flags the
     * group restricted, when the group is missing or when it has no channels. Only a group with
     * channels returns false, and that case also stores its id in currentGroupId.
     */
    public final boolean shouldSkipGroup(final int n) {
        final Integer groupId = (Integer) this.groupAdapter.groupIds.get(n);
        final int intValue = groupId;
        final String tag = LiveTvFragment.TAG;
        String message = StringCrypt.decrypt("", "") + intValue;
        Log.i(tag, message);
        if (intValue == -3) {
            return true;
        }
        if (ChannelGroups.groupsById == null) {
            Log.i(tag, StringCrypt.decrypt("", ""));
            return true;
        }
        HashMap restrictedGroups = this.restrictedGroups;
        if (restrictedGroups != null && restrictedGroups.get(groupId) != null) {
            final Group cachedGroup = (Group) this.restrictedGroups.get(groupId);
            // Reached only after get(groupId) returned non-null, so this check always passes here.
            Objects.requireNonNull(cachedGroup);
            if (cachedGroup.restrictedAccess) {
                return true;
            }
        }
        final Group group = (Group) ChannelGroups.groupsById.get(groupId);
        Log.i(tag, StringCrypt.decrypt("", "") + group);
        if (group == null) {
            return true;
        }
        Log.i(tag, StringCrypt.decrypt("", "") + group.channnels);
        List<ChannelBean> channnels = group.channnels;
        if (channnels != null && !channnels.isEmpty()) {
            this.currentGroupId = intValue;
            Log.i(tag, StringCrypt.decrypt("", ""));
            return false;
        }
        return true;
    }

    /**
     * Shows the channels of group n when the group and its channel list exist; an empty list still
     * goes to showChannels, which hides the columns. Otherwise only the loading flag is cleared.
     */
    public final void showGroupChannels(final int n) {
        if (ChannelGroups.groupsById != null) {
            final Group group = (Group) ChannelGroups.groupsById.get(n);
            if (group != null) {
                List<ChannelBean> channnels = group.channnels;
                if (channnels != null) {
                    this.currentGroupId = n;
                    this.showChannels(channnels);
                    return;
                }
            }
        }
        this.channelsLoading = Boolean.FALSE;
    }

    /**
     * Builds the group column once: it returns early before onStart and whenever groupList already
     * has an adapter. Ids are copied from ChannelGroups.groupsById into a LinkedHashMap and a
     * sorted id list, and the smallest id becomes currentGroupId; keys {4, -5, 1} sort to [-5, 1,
     * 4], so -5 is posted.
     */
    public final void loadGroups() {
        if (!started) {
            String tag = TAG;
            String message = StringCrypt.decrypt("", "");
            Log.i(tag, message);
            return;
        }
        if (this.groupList.getAdapter() != null) {
            return;
        }
        // restrictedGroups is rebuilt from scratch so groups removed upstream do not linger.
        this.restrictedGroups.clear();
        if (ChannelGroups.groupsById != null) {
            this.restrictedGroups.putAll(ChannelGroups.groupsById);
        }
        HashMap restrictedGroups = this.restrictedGroups;
        TabSelectListener callbacks = new TabSelectListener(this, 1);
        GroupAdapter groupAdapter = new GroupAdapter();
        LinkedHashMap groups = new LinkedHashMap<>();
        groupAdapter.groups = groups;
        ArrayList groupIds = new ArrayList<>();
        groupAdapter.groupIds = groupIds;
        groupAdapter.focusEnabled = true;
        // Rows start unselectable; resetSelection restores this same state later.
        groupAdapter.selectable = false;
        groupAdapter.listener = callbacks;
        groups.putAll(restrictedGroups);
        Set keySet = groups.keySet();
        groupIds.addAll(new ArrayList(keySet));
        Collections.sort(groupIds);
        this.groupAdapter = groupAdapter;
        this.groupList.setAdapter(groupAdapter);
        HashMap allGroups = this.restrictedGroups;
        if (allGroups != null && allGroups.size() != 0) {
            // 8 is View.GONE and 0 is View.VISIBLE.
            if (this.groupList.getVisibility() == 8) {
                this.groupList.setVisibility(0);
            }
            final Set groupKeys = this.restrictedGroups.keySet();
            final Integer[] array = (Integer[]) groupKeys.toArray(new Integer[groupKeys.size()]);
            if (array != null && array.length > 0) {
                // the ids are sorted only when none of them is null
                int i = 0;
                while (true) {
                    if (i >= array.length) {
                        Arrays.sort(array);
                        break;
                    }
                    if (array[i] == null) {
                        break;
                    }
                    i++;
                }
                this.currentGroupId = array[0];
                this.sendGroupUpdate();
                return;
            }
            return;
        }
        String tag = TAG;
        String message = StringCrypt.decrypt("", "");
        Log.i(tag, message);
    }

    /**
     * Ignores positions outside channelBeans; passes FALSE so the EPG is not rebuilt and a channel
     * without a first source address is skipped.
     */
    public final void selectChannelAt(int n) {
        ArrayList channelBeans = this.channelBeans;
        if (n < channelBeans.size() && n >= 0) {
            final ChannelBean channelBean = (ChannelBean) channelBeans.get(n);
            String message = StringCrypt.decrypt("", "") + n;
            Log.i(TAG, message);
            if (channelBean != null) {
                selectChannel(Boolean.FALSE, channelBean);
            }
        }
    }

    /**
     * Channels of level 18 or above need Spark.unlocked; while locked, a dialog whose positive
     * action is a ParentalDialogListener for this channel is shown instead, and a dismiss handler
     * is attached after show. Otherwise ChannelState.select plays the channel with the CHANNELS
     * focus name.
     */
    public final void playChannel(final ChannelBean channelBean) {
        if (!Spark.unlocked && channelBean.getLevel() >= 18) {
            if (!this.dialogShowing) {
                this.dialogShowing = true;
                final DialogBuilder dialogBuilder = new DialogBuilder(this.getContext());
                dialogBuilder.positiveListener = new ParentalDialogListener(this, channelBean);
                final Dialog create = dialogBuilder.create();
                create.show();
                create.setOnDismissListener(new OnDismissHandler(1, this));
            }
        }
        else {
            ChannelState channelState = ChannelState.getInstance();
            String focusName = FocusTarget.CHANNELS.name();
            channelState.select(channelBean, Boolean.TRUE, 0, focusName);
        }
    }

    /**
     * Moves the channel column's selection to position before the usual playChannel checks.
     */
    public final void playChannel(final ChannelBean channelBean, final int position) {
        this.channelList.setSelectedPosition(position);
        this.playChannel(channelBean);
    }

    public final void resetSelection() {
        if (this.groupAdapter != null) {
            this.groupAdapter.selectable = false;
        }
    }

    public final void refreshList() {
        if (this.channelAdapter != null) {
            this.channelAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Removing pending what=2 messages first means fast group changes leave only one message,
     * carrying the latest id.
     */
    public final void sendGroupUpdate() {
        uiHandler.removeMessages(2);
        final Message obtain = Message.obtain(uiHandler, 2, this.currentGroupId, 0);
        uiHandler.sendMessage(obtain);
    }

    /**
     * Shows list in the channel column. A non-empty list is copied into channelBeans; then the
     * level unlock is dropped when a positive-id group without restrictedAccess is shown, and
     * while locked a positive-id restricted group hides both columns instead. Otherwise the
     * adapter is created or refilled, the first channel's EPG is built, message 142 carries its
     * now/next items, and a pending first or last selection runs. An empty list hides both
     * columns.
     */
    public final void showChannels(final List list) {
        if (this.channelList == null) {
            this.channelsLoading = Boolean.FALSE;
            StringCrypt.decrypt("", "");
            return;
        }
        if (list != null && !list.isEmpty()) {
            ArrayList channelBeans = this.channelBeans;
            channelBeans.clear();
            channelBeans.addAll(list);
            boolean parentalUnlocked = Spark.unlocked;
            HashMap restrictedGroups = this.restrictedGroups;
            if (parentalUnlocked) {
                int groupId = this.currentGroupId;
                // Unlock lasts only while restricted groups are shown: showing any other
                // positive-id group locks again and refreshes the selected group row.
                if (groupId > 0 && !((Group) restrictedGroups.get(groupId)).restrictedAccess) {
                    Spark.unlocked = false;
                    this.groupAdapter.notifyItemChanged(this.getSelectedChannelPosition());
                    Spark.handler.sendEmptyMessage(83);
                }
            }
            if (!Spark.unlocked) {
                int groupId = this.currentGroupId;
                if (groupId > 0 && ((Group) restrictedGroups.get(groupId)).restrictedAccess) {
                    final ChannelAdapter channelAdapter = this.channelAdapter;
                    View selectedView;
                    // Focus goes back to the group column if the selected channel row or the last
                    // EPG row holds it, so focus does not stay on a column about to be hidden.
                    if (channelAdapter == null || (selectedView = channelAdapter.selectedView) == null || !selectedView.hasFocus()) {
                        final View lastFocusedView = this.lastFocusedView;
                        if (lastFocusedView != null && lastFocusedView.hasFocus()) {
                            setFocusTarget(FocusTarget.GROUPS);
                        }
                    }
                    else {
                        setFocusTarget(FocusTarget.GROUPS);
                    }
                    this.channelList.setVisibility(8);
                    this.epgListView.setVisibility(8);
                    // The hint toast is shown at most PlaybackSettings.maxConnections times per
                    // process.
                    if (LiveTvFragment.restrictedHintCount < PlaybackSettings.maxConnections) {
                        ++LiveTvFragment.restrictedHintCount;
                        Spark.showToast(R.string.Click_Restricted_Group);
                    }
                    this.channelsLoading = Boolean.FALSE;
                    String message = StringCrypt.decrypt("", "");
                    Log.i(TAG, message);
                    return;
                }
            }
            // Errors while building or refilling the adapter are only printed; the column is still
            // made visible below.
            try {
                this.sortChannelsIfAll();
                final ChannelAdapter channelAdapter = this.channelAdapter;
                if (channelAdapter == null) {
                    ChannelAdapter newAdapter = this.channelAdapter = new ChannelAdapter(this.currentGroupId, new TabSelectListener(this, 2), channelBeans);
                    this.channelList.setAdapter(newAdapter);
                    this.channelAdapter.focusListener = new TabSelectListener(this, 3);
                }
                else {
                    final int currentGroupId = this.currentGroupId;
                    channelAdapter.setSelectedView(null);
                    channelAdapter.categoryId = currentGroupId;
                    ArrayList channels = channelAdapter.channels;
                    channels.clear();
                    channels.addAll(channelBeans);
                    channelAdapter.notifyDataSetChanged();
                    // Posted to the list's queue, so the focus work runs after this call and the
                    // data change notification have returned.
                    this.channelList.post(new FocusRunnable(this, 0));
                }
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
            if (this.channelList.getVisibility() == 8) {
                this.channelList.setVisibility(0);
            }
            // EPG follows the first channel of the new list, and its map decides whether message
            // 142 carries now/next items.
            int n = EpgCache.getChannelEpgId((ChannelBean) channelBeans.get(0));
            this.loadEpg(n);
            final HashMap epgMap = EpgCache.getEpgMap(n);
            final Message obtain = new Message();
            if (epgMap != null) {
                final ArrayList currentEpgList = EpgCache.getCurrentEpgList(n);
                if (currentEpgList != null) {
                    final Bundle data = new Bundle();
                    data.putSerializable(DeviceInfo2.epgNowKey, (Serializable) currentEpgList.get(0));
                    if (currentEpgList.size() > 1) {
                        data.putSerializable(DeviceInfo2.epgNextKey, (Serializable) currentEpgList.get(1));
                    }
                    obtain.setData(data);
                }
            }
            obtain.what = 142;
            Spark.handler.sendMessage(obtain);
            int pendingChannelSelect = this.pendingChannelSelect;
            // With 10 channels, a value of 2 calls selectChannelAt(9), a value of 1 calls
            // selectChannelAt(0), any other value selects nothing.
            if (pendingChannelSelect != 1) {
                if (pendingChannelSelect == 2) {
                    this.selectChannelAt(channelBeans.size() - 1);
                }
            }
            else {
                this.selectChannelAt(0);
            }
            this.channelsLoading = Boolean.FALSE;
            this.pendingChannelSelect = 0;
            return;
        }
        final ChannelAdapter channelAdapter = this.channelAdapter;
        View selectedView;
        if (channelAdapter == null || (selectedView = channelAdapter.selectedView) == null || !selectedView.hasFocus()) {
            final View lastFocusedView = this.lastFocusedView;
            if (lastFocusedView != null && lastFocusedView.hasFocus()) {
                setFocusTarget(FocusTarget.GROUPS);
            }
        }
        else {
            setFocusTarget(FocusTarget.GROUPS);
        }
        this.channelList.setVisibility(8);
        this.epgListView.setVisibility(8);
        this.channelsLoading = Boolean.FALSE;
    }

    /**
     * Hands focus to the channel column while keeping the group row marked selected; needs
     * channelAdapter to exist. A selected channel row gets focus through a posted FocusRunnable,
     * otherwise requestGroupFocus posts a different runnable.
     */
    public final void focusChannelList() {
        setFocusTarget(FocusTarget.CHANNELS);
        GroupAdapter groupAdapter = this.groupAdapter;
        groupAdapter.focusEnabled = false;
        final View selectedView = groupAdapter.selectedView;
        if (selectedView != null) {
            selectedView.setSelected(true);
        }
        if (this.channelAdapter.selectedView != null) {
            this.channelList.post(new FocusRunnable(this, 1));
        }
        else {
            this.requestGroupFocus();
        }
    }

    /**
     * Does nothing until a channel adapter and list exist.
     */
    public final void requestGroupFocus() {
        if (this.channelAdapter != null) {
            View channelList = this.channelList;
            if (channelList != null) {
                channelList.post(new FocusRunnable(this, 3));
            }
        }
    }

    /**
     * Rebuilds the EPG column for EPG id n with a new adapter each call. It stays hidden while the
     * search box has focus, when EpgCache has no map for n, when the adapter has no groups, or
     * when its only group has no children.
     */
    public final void loadEpg(final int n) {
        String message = StringCrypt.decrypt("", "") + n;
        String tag = TAG;
        Log.i(tag, message);
        if (this.getActivity() != null && this.getActivity().getCurrentFocus() != null && this.getActivity().getCurrentFocus().getId() == R.id.group_ch_search) {
            this.epgListView.setVisibility(8);
            return;
        }
        if (this.epgListView == null) {
            return;
        }
        final HashMap epgMap = EpgCache.getEpgMap(n);
        if (epgMap == null) {
            this.epgListView.setVisibility(8);
            return;
        }
        // Cleared before the rebuild because the old row belongs to the previous adapter.
        this.lastFocusedView = null;
        try {
            this.epgAdapter = new EpgListAdapter(epgMap, this, this.epgListView, this.expandEpg, n, new TabSelectListener(this, 0));
            if (this.epgAdapter.getGroupCount() == 0) {
                Log.i(tag, StringCrypt.decrypt("", ""));
                this.epgListView.setVisibility(8);
            }
            else if (this.epgAdapter.getGroupCount() == 1 && this.epgAdapter.getChildrenCount(0) == 0) {
                Log.i(tag, StringCrypt.decrypt("", ""));
                this.epgListView.setVisibility(8);
            }
            else {
                this.epgListView.setAdapter(this.epgAdapter);
                if (this.epgListView.getVisibility() == 8) {
                    this.epgListView.setVisibility(0);
                }
                this.epgListView.setGroupIndicator(null);
                this.epgListView.setOnItemSelectedListener(new EpgSelectedListener(2, this));
                this.epgListView.setOnGroupClickListener(new EpgGroupClickListener(this));
                // Child clicks carry n so a click can be tied back to this channel's EPG.
                this.epgListView.setOnChildClickListener(new EpgChildClickListener(this, n));
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Records the focused column; GROUPS lets group rows take focus, CHANNELS turns channel logos
     * on, and EPG is recorded only.
     */
    public final void setFocusTarget(final FocusTarget focusTarget) {
        String message = StringCrypt.decrypt("", "") + focusTarget;
        Log.i(TAG, message);
        this.focusTarget = focusTarget;
        if (focusTarget == FocusTarget.GROUPS) {
            if (this.groupAdapter != null) {
                this.groupAdapter.focusEnabled = true;
                return;
            }
        }
        else if (focusTarget == FocusTarget.CHANNELS && this.channelAdapter != null) {
            this.channelAdapter.showLogo = true;
        }
    }

    /**
     * Only for group id -3 are the listed channels reordered in place with LevelComparator;
     * showChannels and toggleFavorite call it before refilling the adapter.
     */
    public final void sortChannelsIfAll() {
        if (currentGroupId == -3) {
            String tag = StringCrypt.decrypt("", "");
            String prefix = StringCrypt.decrypt("", "");
            ArrayList channelBeans = this.channelBeans;
            String message = prefix + channelBeans.size();
            Log.i(tag, message);
            Collections.sort(channelBeans, new LevelComparator());
        }
    }

    /**
     * Toggles the favorite mark of the channel at row n; channels without a first source address
     * are ignored. Favorites are kept as chid strings in ChannelGroups.favoriteIds, saved through
     * AppUtils.saveSet, and ChannelGroups.loadGroups rebuilds the groups from them.
     */
    public final void toggleFavorite(final ChannelBean channelBean, final int n) {
        if (channelBean.getSources() == null || channelBean.getSources().size() == 0
                || ((ChannelBean.SourcesBean) channelBean.getSources().get(0)).getAddress() == null) {
            return;
        }
        if (this.epgAdapter != null) {
            EpgListAdapter.selectedEpgId = "";
            this.epgAdapter.notifyDataSetChanged();
        }
        final int chid = channelBean.getChid();
        if (ChannelGroups.favoriteIds.contains("" + chid)) {
            ToastUtil.makeText(this.getContext(), 0, channelBean.getName().getInit() + " " + this.getContext().getString(R.string.remove_fav)).show();
            ChannelGroups.favoriteIds.remove("" + chid);
            AppUtils.saveSet(StringCrypt.decrypt("", ""), ChannelGroups.favoriteIds);
            ChannelGroups.loadGroups();
            // When group -5 is shown, its rebuilt channel list refills the adapter and focus is
            // restored after 300 ms; if it became empty, message 111 is sent and
            // showGroupChannels(-5) hides the columns.
            if (this.currentGroupId == -5) {
                final List<ChannelBean> channnels = ((Group) ChannelGroups.groupsById.get(-5)).channnels;
                if (channnels != null && !channnels.isEmpty()) {
                    this.sortChannelsIfAll();
                    ChannelAdapter channelAdapter = this.channelAdapter;
                    int currentGroupId = this.currentGroupId;
                    channelAdapter.setSelectedView(null);
                    channelAdapter.categoryId = currentGroupId;
                    ArrayList channels = channelAdapter.channels;
                    channels.clear();
                    channels.addAll(channnels);
                    channelAdapter.notifyDataSetChanged();
                    this.channelList.postDelayed(new ChannelFocusTask(this, n, channnels, 6), 300L);
                }
                else {
                    Spark.handler.sendEmptyMessage(111);
                    this.showGroupChannels(-5);
                }
            }
            else {
                this.channelAdapter.notifyItemChanged(n);
            }
        }
        else {
            // Channels of level 18 or above cannot be added.
            if (channelBean.getLevel() >= 18) {
                return;
            }
            ToastUtil.makeText(this.getContext(), 0, channelBean.getName().getInit() + " " + this.getContext().getString(R.string.favorited)).show();
            ChannelGroups.favoriteIds.add("" + chid);
            AppUtils.saveSet(StringCrypt.decrypt("", ""), ChannelGroups.favoriteIds);
            ChannelGroups.loadGroups();
            // Adding may change the set of groups, so the cached copy, the adapter's map and its
            // sorted ids are rebuilt together.
            this.restrictedGroups.clear();
            if (ChannelGroups.groupsById != null) {
                this.restrictedGroups.putAll(ChannelGroups.groupsById);
            }
            if (!this.restrictedGroups.isEmpty()) {
                GroupAdapter groupAdapter = this.groupAdapter;
                HashMap restrictedGroups = this.restrictedGroups;
                LinkedHashMap groups = groupAdapter.groups;
                groups.clear();
                groups.putAll(restrictedGroups);
                Set keySet = groups.keySet();
                ArrayList groupIds = groupAdapter.groupIds;
                groupIds.clear();
                groupIds.addAll(new ArrayList(keySet));
                Collections.sort(groupIds);
            }
            this.channelAdapter.notifyItemChanged(n);
        }
    }

    @Override
    public final boolean onKey(final View view, final int n, final KeyEvent keyEvent) {
        String message = StringCrypt.decrypt("", "") + keyEvent
                + StringCrypt.decrypt("", "") + view;
        String tag = TAG;
        Log.i(tag, message);
        final int id = view.getId();
        final int id2 = R.id.group_item;
        boolean repeatCount;
        // True only for the first ACTION_DOWN of a press, so held keys skip the column moves.
        if (keyEvent.getRepeatCount() == 0 && keyEvent.getAction() == 0) {
            repeatCount = true;
        }
        else {
            repeatCount = false;
        }
        if (repeatCount) {
            if (id == id2) {
                // Right from a group row enters the channel column if it is visible; otherwise
                // group -5 shows a hint, at most retryLimit times, and the key is still consumed.
                if (n == 22) {
                    Log.i(tag, StringCrypt.decrypt("", ""));
                    View channelList = this.channelList;
                    if (channelList != null && channelList.getVisibility() == 0) {
                        Log.i(tag, StringCrypt.decrypt("", ""));
                        this.focusChannelList();
                        return true;
                    }
                    View hiddenChannelList = this.channelList;
                    if (hiddenChannelList == null || hiddenChannelList.getVisibility() == View.GONE) {
                        Log.i(tag, StringCrypt.decrypt("", ""));
                        View selectedView = this.groupAdapter.selectedView;
                        if (selectedView != null && selectedView.getTag() != null && ((Integer) this.groupAdapter.selectedView.getTag()).intValue() == -5
                                && LiveTvFragment.favHintCount < PlaybackSettings.retryLimit) {
                            ++LiveTvFragment.favHintCount;
                            Spark.showToast(R.string.Fav_channel);
                        }
                    }
                    return true;
                }
                if (n != 21 && n != 4) {
                    return false;
                }
                // Left or back from a group row hands focus to the activity's live tab and shows
                // its menu; any other key is left unhandled.
                this.groupAdapter.focusEnabled = false;
                final Spark spark = (Spark) this.getActivity();
                spark.setMenuVisible(Boolean.TRUE);
                FocusHelper.requestFocus(spark.liveTab);
                spark.liveTab.setChecked(true);
                this.focusTarget = null;
                return true;
            }
            if (id == R.id.group_ch_search) {
                if (n == 22) {
                    View channelList = this.channelList;
                    if (channelList != null && channelList.getVisibility() != 8) {
                        StringCrypt.decrypt("", "");
                        this.focusChannelList();
                    }
                    return true;
                }
                if (n == 21 || n == 4) {
                    final Spark spark = (Spark) this.getActivity();
                    if (spark != null) {
                        spark.setMenuVisible(Boolean.TRUE);
                        FocusHelper.requestFocus(spark.liveTab);
                        spark.liveTab.setChecked(true);
                    }
                    return true;
                }
            }
            else {
                // EPG rows are the rightmost column, so right is swallowed and center/enter clicks
                // the selected row.
                if (id == R.id.epg_day_item || id == R.id.epg_item || id == R.id.epg_item_1line) {
                    if (n != 21 && n != 4) {
                        if (n == 22) {
                            return true;
                        }
                        if (n != 23 && n != 66) {
                            return false;
                        }
                        ExpandableListView epgListView = this.epgListView;
                        epgListView.performItemClick(view, epgListView.getSelectedItemPosition(), 0L);
                        return true;
                    }
                    // Left or back from an EPG row clears its highlight and returns focus to the
                    // selected channel row through a posted runnable.
                    View lastFocusedView = this.lastFocusedView;
                    if (lastFocusedView != null) {
                        lastFocusedView.setSelected(false);
                    }
                    if (this.channelList != null) {
                        setFocusTarget(FocusTarget.CHANNELS);
                        ChannelAdapter channelAdapter = this.channelAdapter;
                        if (channelAdapter != null) {
                            View channelList = this.channelList;
                            if (channelList != null && channelAdapter.selectedView != null) {
                                channelList.post(new FocusRunnable(this, 2));
                            }
                        }
                    }
                    return true;
                }
                if (id == R.id.channel_item_content) {
                    if ((n == 22 || n == 21) && keyEvent.getAction() == 1) {
                        return true;
                    }
                    // Right from a channel row enters the EPG if it is not GONE, preferring the
                    // last played row and falling back to the first visible child.
                    if (n == 22) {
                        View epgListView = this.epgListView;
                        if (epgListView != null && epgListView.getVisibility() != 8) {
                            setFocusTarget(FocusTarget.EPG);
                            this.channelAdapter.showLogo = false;
                            View lastFocusedView = this.lastFocusedView;
                            if (lastFocusedView != null) {
                                FocusHelper.requestFocus(lastFocusedView);
                            }
                            else {
                                View childAt = this.epgListView.getChildAt(0);
                                if (childAt != null) {
                                    FocusHelper.requestFocus(childAt);
                                }
                            }
                        }
                        return true;
                    }
                    // Left or back from a channel row hides logos and refocuses the selected group
                    // row.
                    if (n == 21 || n == 4) {
                        this.channelAdapter.showLogo = false;
                        setFocusTarget(FocusTarget.GROUPS);
                        if (this.groupAdapter != null) {
                            FocusHelper.requestFocus(this.groupAdapter.selectedView);
                        }
                        return true;
                    }
                }
            }
        }
        // Enter in the search box is consumed on down and up; on up the soft keyboard is hidden
        // with flag 2 (HIDE_NOT_ALWAYS) and focus stays in the box.
        if (id == R.id.group_ch_search && n == 66) {
            if (keyEvent.getAction() == 1) {
                final View searchEditText = this.searchEditText;
                ((InputMethodManager) searchEditText.getContext().getSystemService(StringCrypt.decrypt("", "")))
                        .hideSoftInputFromWindow(searchEditText.getWindowToken(), 2);
                FocusHelper.requestFocus(this.searchEditText);
            }
            return true;
        }
        // Held right keys on list rows are consumed so repeats do not move focus past the intended
        // column.
        if ((id == id2 || id == R.id.channel_item_content || id == R.id.epg_day_item || id == R.id.epg_item || id == R.id.epg_item_1line) && n == 22 && keyEvent.getRepeatCount() > 0) {
            return true;
        }
        if (n != 4) {
            Log.i(tag, StringCrypt.decrypt("", ""));
            return false;
        }
        // Back is always consumed; only its first press sends message 100, and not while
        // Spark.exitPending is set or AppUtils.isLocked reports true.
        if (repeatCount) {
            final boolean promptExit = AppUtils.isLocked(this.getContext());
            if (!Spark.exitPending && !promptExit) {
                Spark.handler.sendEmptyMessage(100);
            }
            return true;
        }
        return true;
    }

    @Override
    public final View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        this.rootView = layoutInflater.inflate(R.layout.fragment_live, null);
        // Provider keyed on the activity, so the view model is shared with other users of the same
        // activity.
        this.viewModel = new ViewModelProvider(this.getActivity()).get(ChannelViewModel.class);
        this.liveMenu = (RelativeLayout) this.rootView.findViewById(R.id.live_menu);
        this.liveMenu.setOnKeyListener(this);
        (this.groupList = (VerticalGridView) this.rootView.findViewById(R.id.vg_group)).setAnimation(null);
        (this.epgListView = (ExpandableListView) this.rootView.findViewById(R.id.epg_listview)).setItemsCanFocus(true);
        (this.channelList = (VerticalGridView) this.rootView.findViewById(R.id.rv_channel)).setItemAnimator(null);
        // Search box uses IME action 3 (search); the text watcher and focus listener are passed
        // mode numbers 3 and 6.
        this.searchEditText = (EditText) this.rootView.findViewById(R.id.group_ch_search);
        this.searchDivider = this.rootView.findViewById(R.id.grouch_ch_search_v);
        this.searchEditText.setImeOptions(3);
        this.searchEditText.setOnKeyListener(this);
        this.searchEditText.addTextChangedListener(new SearchTextWatcher(3, this));
        this.searchEditText.setOnFocusChangeListener(new ListFocusListener(6, this));
        final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.groupList.getLayoutParams();
        final RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) this.channelList.getLayoutParams();
        // Integer math: a 335 px group column gives 335 * 420 / 335 = 420 px, and when logged in
        // 420 / 4 + 420 = 525 px.
        final int n = layoutParams.width * 420 / 335;
        layoutParams2.width = n;
        if (PlaybackSettings.loggedIn) {
            layoutParams2.width = n / 4 + n;
        }
        this.channelList.setLayoutParams(layoutParams2);
        // 0 requests landscape orientation.
        this.getActivity().setRequestedOrientation(0);
        return this.rootView;
    }

    @Override
    public final void onStop() {
        String tag = StringCrypt.decrypt("", "");
        String message = StringCrypt.decrypt("", "");
        Log.i(tag, message);
        super.onStop();
    }
}
