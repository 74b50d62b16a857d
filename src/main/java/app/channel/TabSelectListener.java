/*
 * Handles selection and focus events from two lists of the live TV screen: mode 1 serves the group
 * list and any other mode the channel list. In group mode, the view tag holds the group id.
 * Selecting a group refreshes the owner's channels, unless the group is restricted and the app is
 * locked; then a single unlock dialog is shown. In channel mode, the view tag holds a ChannelBean.
 * Selection first stops any playback left from an earlier EPG interaction, then selects the
 * channel, and focus loads that channel's EPG by its cached id.
 */
package app.channel;

import android.app.Dialog;
import android.view.View;

import com.tencent.mars.xlog.Log;

import app.adapter.LockDialogListener;
import app.auth.ChannelGroups;
import app.auth.EpgCache;
import app.player.FocusTarget;
import app.player.OnDismissHandler;

import app.dialog.DialogBuilder;

import org.bitspark.android.Spark;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.Group;
import org.bitspark.android.utils.FeatureToggle;
import crypt.StringCrypt;

public final class TabSelectListener {
    public final LiveTvFragment owner;
    public final int mode;

    public TabSelectListener(LiveTvFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }
    public void onItemSelected(View view, int position, Boolean selected) {
        switch (this.mode) {
            case 1:
                String TAG = StringCrypt.decode("", "");
                String msg = StringCrypt.decode("", "") + selected;
                Log.i(TAG, msg);
                owner.setFocusTarget(FocusTarget.GROUPS);
                Log.i(StringCrypt.decode("", ""), view.isSelected() + StringCrypt.decode("", "") + view.getTag());
                if (view.getTag() != null) {
                    // The tag must be an Integer; an untagged view is ignored.
                    owner.currentGroupId = (int) view.getTag();

                    // If the group is missing from restrictedGroups or not flagged
                    // restrictedAccess, the update is sent at once. If the app is already
                    // unlocked, the hint counter is reset and the row is redrawn before the
                    // update. Otherwise the unlock dialog is shown.
                    if (owner.restrictedGroups == null || owner.restrictedGroups.get(owner.currentGroupId) == null || !((Group) owner.restrictedGroups.get(owner.currentGroupId)).restrictedAccess) {
                        owner.sendGroupUpdate();
                    } else if (Spark.unlocked) {
                        LiveTvFragment.restrictedHintCount = 0;
                        owner.groupAdapter.notifyItemChanged(position);
                        owner.sendGroupUpdate();
                    } else {
                        // dialogShowing stops repeated selections from stacking dialogs. The
                        // dialog's positive and dismiss handlers both receive this listener, along
                        // with the view and position for the positive one.
                        if (!owner.dialogShowing) {
                            owner.dialogShowing = true;
                            DialogBuilder builder = new DialogBuilder(owner.j());
                            builder.positiveListener = new LockDialogListener(this, view, position, 1);
                            Dialog dialog = builder.create();
                            dialog.show();
                            dialog.setOnDismissListener(new OnDismissHandler(2, this));
                        }
                    }
                }
                return;
            default:
                String TAG2 = StringCrypt.decode("", "");
                String msg2 = StringCrypt.decode("", "") + selected;
                Log.i(TAG2, msg2);
                ChannelBean channel = (ChannelBean) view.getTag();
                // The player is reset, released and stopped only once per EPG interaction, because
                // the flag is cleared first.
                if (owner.epgInteracted) {
                    owner.epgInteracted = false;
                    FeatureToggle.instance.resetPlayer();
                    FeatureToggle.instance.player.release();
                    FeatureToggle.instance.stopPlayback();
                }
                if (channel != null) {
                    owner.selectChannel(selected, channel);
                }
                return;
        }
    }

    public void onItemFocus(View view, boolean focused) {
        switch (this.mode) {
            case 1:
                if (view != null) {
                    // Only a change of group id does anything, so refocusing the current group
                    // neither reloads it nor clears the channel selection. currentGroupType is
                    // updated only when the group is known. After the update, the previously
                    // selected channel row is deselected and forgotten.
                    if (owner.currentGroupId != (int) view.getTag()) {
                        owner.currentGroupId = (int) view.getTag();
                        // 获取当前分组类型
                        if (ChannelGroups.groupsById != null && ChannelGroups.groupsById.get(owner.currentGroupId) != null) {
                            Spark.currentGroupType = ((Group) ChannelGroups.groupsById.get(owner.currentGroupId)).type;
                        }
                        owner.sendGroupUpdate();
                        if (owner.channelAdapter != null && owner.channelAdapter.selectedView != null) {
                            owner.channelAdapter.selectedView.setSelected(false);
                            owner.channelAdapter.setSelectedView(null);
                        }
                    }
                } else {
                    String TAG = StringCrypt.decode("", "");
                    String msg = StringCrypt.decode("", "");
                    Log.i(TAG, msg);
                }
                return;
            default:
                // load EPG for the focused channel
                if (focused) {
                    ChannelBean channel = (ChannelBean) view.getTag();
                    if (channel != null) {
                        int epgChannelId = EpgCache.getChannelEpgId(channel);
                        owner.loadEpg(epgChannelId);
                    }
                }
                return;
        }
    }
}
