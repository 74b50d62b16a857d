/*
 * Serves as one multipurpose callback for the player activity, with its behaviour picked by the
 * mode given at construction. As a LiveData observer it reacts to menu state, key actions, title
 * text and the current channel. As an item and menu click listener it drives season, episode,
 * audio, subtitle and speed choices. As the TVCore engine listener it logs engine events, checks
 * them against the current channel and posts numbered messages to the activity's shared handler.
 * The object passed in is cast according to the mode, so callers must pass the mode that matches
 * the data they deliver.
 */
package app.player;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.RadioButton;

import androidx.lifecycle.Observer;
import androidx.media3.exoplayer.source.TrackGroupArray;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.exoplayer.trackselection.MappingTrackSelector;

import com.tencent.mars.xlog.Log;
import com.tvbus.engine.TVCore;
import com.tvbus.engine.TVListener;

import app.adapter.BaseMenuAdapter;
import app.adapter.ItemClickListener;
import app.adapter.NavigableAdapter;
import app.adapter.SelectableAdapter;
import app.auth.ChannelGroups;
import app.callback.UiCallback;
import app.channel.AppFlags;

import app.dialog.DialogBuilder;

import app.ui.FocusHelper;

import app.ui.ProgressRunnable;

import app.task.DelayedClickTask;

import app.message.HandlerTask;

import app.viewmodel.ChannelViewModel;

import crypt.StringCrypt;

import org.bitspark.android.R;
import org.bitspark.android.Spark;
import org.bitspark.android.beans.BrandBean;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.SeasonMenu;
import org.bitspark.android.beans.SpeedBean;
import org.bitspark.android.beans.SubtitleMenu;
import org.bitspark.android.beans.VodMenu;
import org.bitspark.android.utils.AppUtils;
import org.bitspark.android.utils.PlaybackSession;

public final class SparkEventHandler implements Observer, UiCallback, ItemClickListener, TVListener {
    /**
     * Selects the branch taken in onChanged, onItemClick and onMenuSelected; each method checks
     * its own set of values, and any unmatched value falls to that method's default branch.
     */
    public final int mode;
    public final Spark spark;

    public SparkEventHandler(Spark spark, int i) {
        this.mode = i;
        this.spark = spark;
    }

    /**
     * Mode 0 takes a menu visibility state, 1 a key value, 2 a title string, 3 a key action, and
     * any other mode a ChannelBean; a value of the wrong type fails at the cast.
     */
    @Override
    public void onChanged(Object obj) {
        switch (this.mode) {
            case 0:
                int state = ((Integer) obj).intValue();
                Spark spark = this.spark;
                // State 1 shows the overlay and the menu. Any other state hides the overlay and
                // returns focus, passing TRUE only when the focused view is a RadioButton.
                if (state == 1) {
                    androidx.leanback.widget.BaseGridView gridView = spark.homeFragment.gridView;
                    if (gridView != null) {
                        gridView.setFocusScrollStrategy(1);
                    }
                    spark.overlayView.setVisibility(View.VISIBLE);
                    spark.setMenuVisible(true);
                } else {
                    spark.overlayView.setVisibility(View.GONE);
                    if (spark.getCurrentFocus() == null || !(spark.getCurrentFocus() instanceof RadioButton)) {
                        spark.updateFocus(Boolean.FALSE);
                    } else {
                        spark.updateFocus(Boolean.TRUE);
                    }
                }
                return;
            case 1:
                int value = ((Integer) obj).intValue();
                Spark spark2 = this.spark;
                // While the view model is locked, key values are ignored entirely.
                if (spark2.viewModel.isLocked()) {
                    return;
                }
                // Value 0 opens the channel list unless a RadioButton has focus; in that case the
                // menu is shown instead, as it is for every other value.
                if (value == 0) {
                    if (spark2.getCurrentFocus() == null || !(spark2.getCurrentFocus() instanceof RadioButton)) {
                        spark2.showChannelList(true);
                        return;
                    } else {
                        spark2.setMenuVisible(true);
                        return;
                    }
                }
                spark2.setMenuVisible(true);
                return;
            case 2:
                // The title text is applied through a ProgressRunnable posted to the title view
                // rather than set directly here.
                this.spark.titleView.post(new ProgressRunnable(this, 14, (String) obj));
                return;
            case 3:
                int action = ((Integer) obj).intValue();
                Spark spark3 = this.spark;
                // Actions 1, 2 and 3 each first check for full-screen playback and, when it is
                // active, send message 100 in place of their own work.
                if (action == 1) {
                    if (spark3.player.isPlaying() && Spark.fullscreen) {
                        Spark.handler.sendEmptyMessage(100);
                        return;
                    }
                    String tag = StringCrypt.decrypt("", "");
                    String message = StringCrypt.decrypt("", "");
                    boolean logging = AppUtils.loggingEnabled;
                    Log.i(tag, message);
                    AppUtils.handleBack(spark3);
                    return;
                } else if (action == 2) {
                    if (spark3.player.isPlaying() && Spark.fullscreen) {
                        Spark.handler.sendEmptyMessage(100);
                        return;
                    } else {
                        Spark.handler.sendEmptyMessage(105);
                        return;
                    }
                } else if (action == 3) {
                    NavigableAdapter pageAdapter = spark3.vodPanel.pageAdapter;
                    if (pageAdapter == null) {
                        return;
                    }
                    if (spark3.player.isPlaying() && Spark.fullscreen) {
                        Spark.handler.sendEmptyMessage(100);
                        return;
                    } else if (pageAdapter.position <= 0) {
                        Spark.handler.sendEmptyMessage(144);
                        return;
                    } else {
                        pageAdapter.recyclerView.getLayoutManager();
                        pageAdapter.moveBy(-pageAdapter.position);
                        return;
                    }
                } else if (action != 4) {
                    // Action 5 focuses the groups view. Action 120 either focuses the favourites
                    // or channel list or queues a dialog. Any other value does nothing.
                    if (action == 5) {
                        FocusHelper.requestFocus(spark3.vodPanel.groupsView);
                        return;
                    } else if (action != 120) {
                        return;
                    } else {
                        AppFlags channelListHolder = spark3.vodPanel;
                        String message = StringCrypt.decrypt("", "");
                        boolean logging = AppUtils.loggingEnabled;
                        Log.i(AppFlags.TAG, message);
                        // A pending dialog takes precedence: a DialogBuilder is stored as the
                        // pending action and focus is left unchanged.
                        if (channelListHolder.dialogPending) {
                            channelListHolder.actionHolder.pendingAction = new DialogBuilder(channelListHolder, 2, 5);
                            return;
                        } else if (AppFlags.favoritesMode) {
                            FocusHelper.requestFocus(channelListHolder.favoritesView);
                            return;
                        } else {
                            FocusHelper.requestFocus(channelListHolder.channelsView);
                            return;
                        }
                    }
                } else {
                    throw null;
                }
            default:
                ChannelBean channelBean = (ChannelBean) obj;
                Spark spark4 = this.spark;
                // The channel logo is loaded first, with a fallback drawable, into the logo view.
                spark4.loadImage(Spark.getLogoUrl(), R.drawable.home_live_channel_not_uploaded_2x, spark4.logoView);
                int chid = channelBean.getChid();
                // Channels of level 18 and above hide the favourite checkbox. Below that level it
                // is shown and checked according to the favourites set.
                if (channelBean.getLevel() >= 18) {
                    spark4.favoriteCheck.setVisibility(View.GONE);
                } else {
                    spark4.favoriteCheck.setVisibility(View.VISIBLE);
                    // favoriteIds holds ids as strings, so the int chid is turned into text before
                    // the lookup; chid 42 is looked up as "42".
                    if (ChannelGroups.favoriteIds.contains("" + chid)) {
                        spark4.favoriteCheck.setChecked(true);
                    } else {
                        spark4.favoriteCheck.setChecked(false);
                    }
                }
                // The view model's channel id list is emptied after every channel update.
                spark4.viewModel.channelIds.clear();
                return;
        }
    }

    /**
     * Mode 11 focuses a season row, 16 plays an episode, 13 picks an audio track, 14 a subtitle
     * track, and any other mode a playback speed; in each case i is the clicked row.
     */
    @Override
    public void onItemClick(int i, View view) {
        switch (this.mode) {
            case 11:
                FocusHelper.focusPosition(this.spark.seasonList, i);
                return;
            case 16:
                // an episode of the option list: the detail plays it
                this.spark.vodPanel.controller.selectSource(i, this.spark.viewModel.vod, this.spark.viewModel.episodes);
                return;
            case 13:
                Spark spark = this.spark;
                int rendererIndex;
                // An index outside the audio track list skips the override, but it is still stored
                // as the selected row and as audioIndex.
                if (i >= 0) {
                    if (i < spark.viewModel.audioTracks.size()) {
                        MappingTrackSelector.MappedTrackInfo currentMappedTrackInfo = spark.trackSelector.getCurrentMappedTrackInfo();
                        SubtitleMenu subtitleMenu = (SubtitleMenu) spark.viewModel.audioTracks.get(i);
                        MappingTrackSelector.MappedTrackInfo mappedTrackInfo = spark.trackSelector.getCurrentMappedTrackInfo();
                        if (mappedTrackInfo == null) {
                            rendererIndex = -1;
                        } else {
                            // Scans the renderers for the first of type 1 that has at least one
                            // track group. If there is no mapped info or no such renderer, the
                            // index stays -1 and no override is set.
                            int found = -1;
                            for (int renderer = 0; renderer < mappedTrackInfo.getRendererCount(); renderer++) {
                                TrackGroupArray trackGroupArray;
                                // renderer type 1: audio tracks
                                if (mappedTrackInfo.getRendererType(renderer) == 1 && (trackGroupArray = mappedTrackInfo.getTrackGroups(renderer)) != null && trackGroupArray.length > 0) {
                                    found = renderer;
                                    break;
                                }
                            }
                            rendererIndex = found;
                        }
                        if (rendererIndex != -1) {
                            TrackGroupArray trackGroups = currentMappedTrackInfo.getTrackGroups(rendererIndex);
                            DefaultTrackSelector selector = spark.trackSelector;
                            // The override pins the track at the menu item's group and track
                            // indices for that renderer, while keeping all other selector
                            // parameters.
                            selector.setParameters(selector.buildUponParameters().setSelectionOverride(rendererIndex, trackGroups, new DefaultTrackSelector.SelectionOverride(subtitleMenu.getGroupIndex(), subtitleMenu.getTrackIndex())).build());
                        }
                    }
                }
                BaseMenuAdapter subtitleAdapter = spark.audioTrackAdapter;
                subtitleAdapter.selectedPosition = i;
                subtitleAdapter.notifyDataSetChanged();
                spark.viewModel.audioIndex = i;
                return;
            case 14:
                Spark spark2 = this.spark;
                spark2.viewModel.subtitleIndex = i;
                // The last row of the subtitle list turns subtitles off. With four rows, index 3
                // clears them and indices 0 to 2 select a track.
                if (i == spark2.subtitleTrackAdapter.items.size() - 1) {
                    spark2.clearSubtitles();
                } else {
                    spark2.selectTrack(i, spark2.viewModel.vodSubtitles);
                }
                BaseMenuAdapter trackAdapter = spark2.subtitleTrackAdapter;
                trackAdapter.selectedPosition = i;
                trackAdapter.notifyDataSetChanged();
                return;
            default:
                Spark spark3 = this.spark;
                // The speed at row i is applied to the player before the index and adapter
                // highlight are updated; an out-of-range i throws at get(i).
                spark3.player.setPlaybackSpeed(((SpeedBean) spark3.viewModel.speeds.get(i)).getSpeed());
                spark3.viewModel.speedIndex = i;
                BaseMenuAdapter speedAdapter = spark3.speedAdapter;
                speedAdapter.selectedPosition = i;
                speedAdapter.notifyDataSetChanged();
                return;
        }
    }

    /**
     * Reads the current session id and runs a CastLoadTask on the activity's UI thread, printing
     * any exception thrown while posting it.
     */
    public void postToUiThread() {
        StringCrypt.decrypt("", "");
        StringCrypt.decrypt("", "");
        String info = PlaybackSession.getInstance().sessionId;
        try {
            spark.runOnUiThread(new CastLoadTask(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Message 71 is sent only when the info string passes the channel check, while message 201 is
     * sent for every info event.
     */
    @Override
    public void onInfo(String str) {
        StringCrypt.decrypt("", "");
        StringCrypt.decrypt("", "");
        String key = StringCrypt.decrypt("", "");
        if (Spark.checkChannel(spark, key, str)) {
            Spark.handler.sendEmptyMessage(71);
        }
        Spark.handler.sendEmptyMessage(201);
    }

    /**
     * Logs engine initialisation, including the version TVCore reports, and checks the string
     * against the channel without using the result.
     */
    @Override
    public void onInited(String str) {
        String tag = StringCrypt.decrypt("", "");
        String message = StringHelper.concat("", "", new StringBuilder(), str);
        boolean logging = AppUtils.loggingEnabled;
        Log.i(tag, message);
        Log.i(StringCrypt.decrypt("", ""),
                StringCrypt.decrypt("", "")
                + TVCore.getInstance().getVersion(2026) + StringCrypt.decrypt("", ""));
        String key = StringCrypt.decrypt("", "");
        Spark.checkChannel(this.spark, key, str);
    }

    @Override
    public void onPrepared(String str) {
        String tag = StringCrypt.decrypt("", "");
        String message = StringHelper.concat("", "", new StringBuilder(), str);
        boolean logging = AppUtils.loggingEnabled;
        Log.i(tag, message);
        String key = StringCrypt.decrypt("", "");
        Spark spark = this.spark;
        boolean matched = Spark.checkChannel(spark, key, str);
        // Live content posts HandlerTask 3 whatever the session state, before the pending check
        // below.
        if (spark.isLive()) {
            Spark.handler.post(new HandlerTask(3));
        }
        // When a playback session is pending, it receives the ready signal and the play-URL
        // message is not sent.
        if (PlaybackSession.getInstance().pending) {
            PlaybackSession.getInstance().listener.onReady();
            return;
        }
        // On a channel match, the engine play URL is sent as message 81 under a decrypted bundle
        // key, and the switching flag is cleared.
        if (matched) {
            Message msg = new Message();
            Bundle bundle = new Bundle();
            bundle.putString(StringCrypt.decrypt("", ""), Spark.enginePlayUrl);
            msg.what = 81;
            msg.setData(bundle);
            Spark.handler.sendMessage(msg);
            Spark.switching = false;
            String prefsTag = SubtitlePrefs.TAG;
        }
    }

    @Override
    public void onStart(String str) {
        String tag = StringCrypt.decrypt("", "");
        String message = StringHelper.concat("", "", new StringBuilder(), str);
        boolean logging = AppUtils.loggingEnabled;
        Log.i(tag, message);
        String key = StringCrypt.decrypt("", "");
        Spark spark = this.spark;
        Spark.checkChannel(spark, key, str);
        // In full screen the player is set to 0.9 alpha; otherwise a PlaybackProgressTask is
        // posted to the player container.
        if (Spark.fullscreen) {
            spark.setPlayerAlpha(0.9f);
        } else {
            spark.playerContainer.post(new PlaybackProgressTask(spark, 0));
        }
    }

    /**
     * Only logs the event and checks the string against the channel; the check result is not used.
     */
    @Override
    public void onStop(String str) {
        String tag = StringCrypt.decrypt("", "");
        String message = StringHelper.concat("", "", new StringBuilder(), str);
        boolean logging = AppUtils.loggingEnabled;
        Log.i(tag, message);
        String key = StringCrypt.decrypt("", "");
        Spark.checkChannel(this.spark, key, str);
    }

    /**
     * Only logs the quit event.
     */
    @Override
    public void onQuit(String str) {
        String tag = StringCrypt.decrypt("", "");
        String message = StringHelper.concat("", "", new StringBuilder(), str);
        boolean logging = AppUtils.loggingEnabled;
        Log.i(tag, message);
    }

    /**
     * Only the first tag of a brand is used. The brand list gets focus, and message 131 carrying
     * that tag in arg1 goes out after 200 ms. A brand with no tags does nothing.
     */
    public void onBrandClicked(View view, Object obj) {
        BrandBean brandBean = (BrandBean) obj;
        if (brandBean.getTags().size() > 0) {
            int intValue = (Integer) brandBean.getTags().get(0);
            FocusHelper.requestFocus(spark.homeFragment.brandRecyclerView);
            Message message = new Message();
            message.what = 131;
            message.arg1 = intValue;
            Spark.handler.sendMessageDelayed(message, 200L);
        }
    }

    /**
     * Mode 10 fills the option list for the chosen menu entry (episodes, audio, subtitles or
     * speed). Any other mode switches to the season at i and reloads the episode list.
     */
    public void onMenuSelected(int i, Object obj) {
        switch (this.mode) {
            case 10:
                VodMenu vodMenu = (VodMenu) obj;
                Spark spark = this.spark;
                spark.viewModel.menuIndex = i;
                spark.menuAdapter.selectedPosition = i;
                spark.optionList.setVisibility(View.VISIBLE);
                if (vodMenu.getName().equals(MenuType.b.name())) {
                    spark.seasonAdapter.setItems(spark.viewModel.seasons);
                    // With at most one season, the episode list is rebuilt from all of the video's
                    // sources. With more, the stored season index is selected and copied into the
                    // season adapter.
                    if (spark.viewModel.seasons.size() <= 1) {
                        spark.viewModel.episodes.clear();
                        ChannelViewModel viewModel = spark.viewModel;
                        viewModel.episodes.addAll(viewModel.vod.getSources());
                    } else if (spark.viewModel.seasons.size() > 1) {
                        BaseMenuAdapter seasonAdapter = spark.seasonAdapter;
                        ChannelViewModel viewModel = spark.viewModel;
                        viewModel.selectSeason(seasonAdapter.selectedPosition = viewModel.seasonIndex);
                    }
                    // An empty episode list leaves the episode adapter's items and highlight
                    // unchanged.
                    if (!spark.viewModel.episodes.isEmpty()) {
                        BaseMenuAdapter episodeAdapter = spark.episodeAdapter;
                        episodeAdapter.setItems(spark.viewModel.episodes);
                        spark.episodeAdapter.selectedPosition = spark.viewModel.episodePosition(-1);
                    }
                    // The season list is shown only when there are two or more seasons.
                    if (spark.viewModel.seasons.size() <= 1) {
                        spark.seasonList.setVisibility(View.GONE);
                    } else {
                        spark.seasonList.setAdapter(spark.seasonAdapter);
                        spark.seasonList.setVisibility(View.VISIBLE);
                        spark.seasonAdapter.notifyDataSetChanged();
                    }
                    spark.optionList.setAdapter(spark.episodeAdapter);
                    spark.episodeAdapter.notifyDataSetChanged();
                    spark.optionList.setVisibility(View.VISIBLE);
                    // The option list scrolls to the highlighted episode so the current one is in
                    // view.
                    spark.optionList.smoothScrollToPosition(spark.episodeAdapter.selectedPosition);
                } else if (vodMenu.getName().equals(MenuType.c.name())) {
                    spark.audioTrackAdapter.setItems(spark.viewModel.audioTracks);
                    BaseMenuAdapter adapter = spark.audioTrackAdapter;
                    adapter.selectedPosition = spark.viewModel.audioIndex;
                    spark.optionList.setAdapter(adapter);
                    spark.seasonList.setVisibility(View.GONE);
                } else if (vodMenu.getName().equals(MenuType.d_2.name())) {
                    spark.subtitleTrackAdapter.setItems(spark.viewModel.vodSubtitles);
                    BaseMenuAdapter adapter = spark.subtitleTrackAdapter;
                    adapter.selectedPosition = spark.viewModel.subtitleIndex;
                    spark.optionList.setAdapter(adapter);
                    spark.seasonList.setVisibility(View.GONE);
                } else if (vodMenu.getName().equals(MenuType.e.name())) {
                    spark.speedAdapter.setItems(spark.viewModel.speeds);
                    BaseMenuAdapter adapter = spark.speedAdapter;
                    adapter.selectedPosition = spark.viewModel.speedIndex;
                    spark.optionList.setAdapter(adapter);
                    spark.seasonList.setVisibility(View.GONE);
                }
                return;
            default:
                SeasonMenu seasonMenu = (SeasonMenu) obj;
                Spark spark2 = this.spark;
                ChannelViewModel viewModel = spark2.viewModel;
                viewModel.seasonIndex = i;
                viewModel.selectSeason(i);
                spark2.episodeAdapter.selectedPosition = spark2.viewModel.episodePosition(-1);
                BaseMenuAdapter episodeAdapter = spark2.episodeAdapter;
                episodeAdapter.setItems(spark2.viewModel.episodes);
                spark2.episodeAdapter.notifyDataSetChanged();
                // After 100 ms, a DelayedClickTask with mode 15 is posted on the AppFlags handler.
                AppFlags.handler.postDelayed(new DelayedClickTask(15, this), 100L);
                return;
        }
    }
}
