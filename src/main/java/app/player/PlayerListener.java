/*
 * Turns Media3 player events for one spark instance into state changes on that object.
 * Playback-state changes handle the end of media (next episode or exit for non-live types),
 * progress refreshes and a first-frame load timeout, while errors either show a short message or
 * push lastEventTime forward. Track changes rebuild the live or on-demand subtitle and audio
 * lists, pick a preferred index and queue it in pendingTrackSelection. The queued choice is
 * applied only in onRenderedFirstFrame and is then cleared. Many of the other callbacks only log
 * or have empty bodies.
 */
package app.player;

import android.text.TextUtils;
import android.view.View;

import androidx.media3.common.AudioAttributes;
import androidx.media3.common.C;
import androidx.media3.common.DeviceInfo;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Metadata;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;
import androidx.media3.common.text.Cue;
import androidx.media3.common.text.CueGroup;
import androidx.media3.exoplayer.ExoPlaybackException;
import androidx.media3.exoplayer.trackselection.MappingTrackSelector;

import com.tencent.mars.xlog.Log;
import com.thunder.ott.android.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.state.ChannelState;
import org.bitspark.android.Constants.VIDEO_TYPE;
import org.bitspark.android.Spark;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.SubtitleMenu;
import org.bitspark.android.beans.VodMenu;
import org.bitspark.android.utils.FeatureToggle;
import crypt.StringCrypt;

/**
 * Keeps only a reference to spark; every flag, list and view it reads or writes lives on that
 * object or its viewModel.
 */
public final class PlayerListener implements Player.Listener {

    public final Spark spark;

    public PlayerListener(Spark spark) {
        this.spark = spark;
    }

    @Override
    public void onIsPlayingChanged(boolean b) {
        Log.i(StringCrypt.decode("", ""), StringCrypt.decode("", "") + b);
    }

    @Override
    public void onPlayWhenReadyChanged(boolean b, int i) {

    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        Log.i(StringCrypt.decode("", ""), StringCrypt.decode("", "") + playbackState);

        if (playbackState == Player.STATE_ENDED) {
            Log.i(StringCrypt.decode("", ""), StringCrypt.decode("", ""));

            // lastEventTime is stamped at the end of media for every video type, live included.
            spark.lastEventTime = System.currentTimeMillis();

            if (spark.isLive()) {
                spark.lastEventTime = System.currentTimeMillis();
            } else if (spark.videoType == VIDEO_TYPE.BSPALYBACK || spark.videoType == VIDEO_TYPE.BSVOD || spark.videoType == VIDEO_TYPE.STATIC) {
                Log.i(StringCrypt.decode("", ""), StringCrypt.decode("", "") + spark.videoType);

                spark.stopProgressUpdates();

                spark.player.stop();
                spark.refreshProgress();
                // Returning here skips the refresh and timeout steps below for the episode that
                // was just started.
                if (Spark.tryPlayNext(spark, spark.nextEpisode)) return;

                spark.exitPlayer(true);
            }
        }
        // Runs on buffering, ready and ended alike, so the displayed position follows every
        // transition for these types.
        if (spark.videoType == VIDEO_TYPE.BSPALYBACK || spark.videoType == VIDEO_TYPE.BSVOD || spark.videoType == VIDEO_TYPE.STATIC) {
            spark.refreshProgress();
        }

        if (spark.player.getPlayWhenReady()) {
            Log.i(StringCrypt.decode("", ""),
                    StringCrypt.decode("", "")
                            + spark.isLive()
                            + StringCrypt.decode("", "") + spark.firstFrameRendered);
            // 非直播且首帧未渲染时开始倒计时
            if (!spark.isLive() && !spark.firstFrameRendered && !Spark.reducedMode) {
                // Starts only while playWhenReady is true, the content is not live, no frame has
                // been drawn and reducedMode is off; because onRenderedFirstFrame sets
                // firstFrameRendered, later state changes never restart it.
                spark.startLoadTimeout(5000);
            }
        }
    }

    @Override
    public void onIsLoadingChanged(boolean b) {
    }

    @Override
    public void onTimelineChanged(Timeline timeline, int i) {
        Log.i(StringCrypt.decode("", ""), StringCrypt.decode("", "") + i);
    }

    /* 播放错误 */
    @Override
    public void onPlayerError(PlaybackException error) {
        Log.i(StringCrypt.decode("", ""), StringCrypt.decode("", "") + error);
        Log.i(StringCrypt.decode("", ""), StringCrypt.decode("", "") + Arrays.toString(error.getStackTrace()));
        // The position is read only so it can be logged.
        long msec = spark.player.getCurrentPosition();

        Log.i(StringCrypt.decode("", ""), StringCrypt.decode("", "") + msec);

        // A renderer failure shows a fixed message and returns before any type-specific handling.
        if (((ExoPlaybackException) error).type == ExoPlaybackException.TYPE_RENDERER) {
            Spark.showMessage(1, StringCrypt.decode("", ""));
            return;
        }

        // For STATIC content the exception text is cut to a short tail: "a.B: Source error: 404"
        // has " 404" after its last colon, which is under 20 characters, so the text after the
        // previous colon, trimmed to "Source error: 404", is kept.
        if (spark.videoType == VIDEO_TYPE.STATIC) {
            String exError = error.toString();
            // 只保留异常信息末尾的简短部分
            int last = exError.lastIndexOf(':');
            if (last != -1) {
                String tail = exError.substring(last + 1);
                if (tail.length() < 20) {
                    String subStr = exError.substring(0, last);

                    last = subStr.lastIndexOf(':');
                    if (last != -1)
                        exError = exError.substring(last + 1).trim();
                    else
                        exError = tail;
                } else
                    exError = tail;
            }
            // Last clamp: only the final 20 characters survive, so a 30-character tail loses its
            // first 10.
            if (exError.length() > 20)
                exError = exError.substring(exError.length() - 20);
            Spark.showMessage(1, StringCrypt.decode("", "") + exError);
            return;
        }

        // Other types show no message; lastEventTime is set 4000 ms ahead of now instead.
        long timer = 4000;
        spark.lastEventTime = System.currentTimeMillis() + timer;
    }

    @Override
    public void onRenderedFirstFrame() {
        long msec = spark.player.getCurrentPosition();
        Log.i(StringCrypt.decode("", ""), StringCrypt.decode("", "") + msec);

        // Setting this flag stops onPlaybackStateChanged from starting the load timeout again for
        // this playback.
        spark.firstFrameRendered = true;
        spark.lastEventTime = System.currentTimeMillis();
        long dura = System.currentTimeMillis();
        // In reducedMode the volume is set to 0.9f once the first frame appears.
        if (Spark.reducedMode) {
            spark.setPlayerVolume(0.9f);
        }

        //播放成功后清除信息
        spark.infoView.setVisibility(View.GONE);

        // afterFirstFrame runs before any queued track choice is applied.
        spark.afterFirstFrame();
        // Applies the selection queued by onTracksChanged: kind 0 (on-demand) indexes vodSubtitles
        // and every other kind (live passes 1) indexes liveSubtitles. Subtitles on the owner are
        // cleared before selectTrack, and the field is nulled so each queued choice is applied
        // once.
        if (spark.pendingTrackSelection != null) {
            switch (spark.pendingTrackSelection.kind) {
                case 0 -> {
                    Spark target = spark.pendingTrackSelection.owner;
                    target.clearSubtitles();
                    ArrayList list = target.viewModel.vodSubtitles;
                    target.selectTrack(spark.pendingTrackSelection.index, list);
                }
                default -> {
                    Spark target = spark.pendingTrackSelection.owner;
                    target.clearSubtitles();
                    ArrayList list = target.viewModel.liveSubtitles;
                    target.selectTrack(spark.pendingTrackSelection.index, list);
                }
            }
            spark.pendingTrackSelection = null;
        }
        Log.i(StringCrypt.decode("", ""), StringCrypt.decode("", ""));
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
        Log.i(StringCrypt.decode("", ""), StringCrypt.decode("", "") + repeatMode);
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        Log.i(StringCrypt.decode("", ""), StringCrypt.decode("", "") + shuffleModeEnabled);
    }


    @Override
    public void onTracksChanged(Tracks tracks) {
        Log.i(StringCrypt.decode("", ""),
                StringCrypt.decode("", "")
                        + spark.viewModel.tracksDirty
                        + StringCrypt.decode("", "") + spark.isLive());

        if (spark.viewModel.tracksDirty) {
            // 切换 tracks 重置字幕选择 UI 显示
            if (spark.isLive()) {
                // The do-while(false) lets each break jump straight to the log line and the
                // tracksDirty check below.
                do {
                    // 直播
                    if (Spark.trackMode == 1) {
                        // Only trackMode 1 rebuilds the live list; with no current channel, or any
                        // other mode, liveSubtitles keeps whatever it held.
                        ChannelBean bean = ChannelState.getInstance().currentChannel;
                        String pref_lang;
                        if (bean == null)
                            break;
                        else
                            pref_lang = (String) ChannelState.getInstance().subtitleLanguages.get(String.valueOf(bean.getChid()));

                        // The list is cleared before the mapped info is checked, so a null result
                        // leaves it empty and tracksDirty stays set for the next track change.
                        spark.viewModel.liveSubtitles.clear();
                        MappingTrackSelector.MappedTrackInfo mappedTrackInfo = spark.trackSelector.getCurrentMappedTrackInfo();
                        if (mappedTrackInfo == null) {
                            break;
                        }

                        // Only text renderers feed the live list; audio tracks are not collected
                        // for live content.
                        for (int i = 0; i < mappedTrackInfo.getRendererCount(); i++) {
                            if (mappedTrackInfo.getRendererType(i) == C.TRACK_TYPE_TEXT) {
                                Spark.collectTracks(i, mappedTrackInfo, spark.viewModel.liveSubtitles);
                            }
                        }

                        int prefLangIndex = -1;

                        // The close entry is appended after the real tracks and only when at least
                        // one was found, so index size-1 always means close.
                        if (!spark.viewModel.liveSubtitles.isEmpty()) {
                            //live直播CLOSE,添加 close
                            String close = spark.getResources().getString(R.string.close);
                            SubtitleMenu bean_close = new SubtitleMenu(close, close, 0, 0, 0, false);
                            spark.viewModel.liveSubtitles.add(bean_close);

                            // A saved value equal to the close label clears subtitles and points
                            // at the last entry; otherwise the first language that matches
                            // ignoring case wins, e.g. [en, fr, close] with "FR" gives 1.
                            if (!TextUtils.isEmpty(pref_lang)) {
                                //手动选择过CLOSE
                                if (pref_lang.equals(bean_close.getLanguage()) && pref_lang.equals(spark.getString(R.string.close))) {
                                    spark.clearSubtitles();
                                    prefLangIndex = spark.viewModel.liveSubtitles.size() - 1;
                                } else
                                    for (int i = 0; i < spark.viewModel.liveSubtitles.size(); i++) {
                                        String s = ((SubtitleMenu) spark.viewModel.liveSubtitles.get(i)).getLanguage();
                                        if (pref_lang.equalsIgnoreCase(s)) {
                                            prefLangIndex = i;
                                            break;
                                        }
                                    }
                            }
                        }

                        // With no per-channel match, an empty global subtitleLanguage defaults to
                        // close (the last entry); otherwise FeatureToggle.indexOfLanguage picks
                        // the index.
                        if (!spark.viewModel.liveSubtitles.isEmpty() && prefLangIndex == -1) {
                            //手动没选过去默认
                            if (TextUtils.isEmpty(LanguagePrefs.subtitleLanguage))
                                prefLangIndex = spark.viewModel.liveSubtitles.size() - 1;
                            else
                                prefLangIndex = FeatureToggle.indexOfLanguage(spark.viewModel.liveSubtitles, LanguagePrefs.subtitleLanguage);
                        }


                        // Only the entry whose position equals prefLangIndex is marked selected,
                        // so the menu matches the queued choice.
                        for (int i = 0; i < spark.viewModel.liveSubtitles.size(); i++) {
                            SubtitleMenu bean1 = (SubtitleMenu) spark.viewModel.liveSubtitles.get(i);
                            bean1.setSelected(i == prefLangIndex);
                        }

                        spark.viewModel.subtitleIndex = prefLangIndex;
                        // Kind 1 tells onRenderedFirstFrame to resolve the index against
                        // liveSubtitles.
                        spark.pendingTrackSelection = new PendingTrackSelection(spark, prefLangIndex, 1);
                    }

                    Log.i(spark.logTag, StringCrypt.decode("", "") + spark.viewModel.liveSubtitles.size());
                } while (false);

                // The flag is cleared only when tracks were found, so an empty rebuild is retried
                // on the next track change.
                if (!spark.viewModel.liveSubtitles.isEmpty())
                    spark.viewModel.tracksDirty = false;

                return;
            }
            // 点播

            spark.viewModel.tracksDirty = false;
            spark.viewModel.vodSubtitles.clear();
            spark.viewModel.audioTracks.clear();
            boolean text_bool = false;
            // Only trackMode 1 builds the on-demand menus; in any other mode the adapters receive
            // the lists just cleared.
            boolean vod_multilingual = Spark.trackMode == 1;

            do {
                if (vod_multilingual) {
                    MappingTrackSelector.MappedTrackInfo mappedTrackInfo = spark.trackSelector.getCurrentMappedTrackInfo();

                    if (mappedTrackInfo == null) {
                        spark.viewModel.tracksDirty = true;
                        break;
                    }

                    for (int i = 0; i < mappedTrackInfo.getRendererCount(); i++) {
                        if (mappedTrackInfo.getRendererType(i) == C.TRACK_TYPE_TEXT) {
                            Spark.collectTracks(i, mappedTrackInfo, spark.viewModel.vodSubtitles);
                        }
                        // A single pass over the renderers fills both lists, text into
                        // vodSubtitles and audio into audioTracks.
                        if (mappedTrackInfo.getRendererType(i) == C.TRACK_TYPE_AUDIO) {
                            Spark.collectTracks(i, mappedTrackInfo, spark.viewModel.audioTracks);
                        }
                    }

                    // text_bool is true when no subtitle track was found, which also skips adding
                    // the close entry.
                    text_bool = spark.viewModel.vodSubtitles.isEmpty();
                    if (!text_bool) {
                        //非直播CC,添加 字幕 close
                        String close = spark.getResources().getString(R.string.close);
                        SubtitleMenu bean_close = new SubtitleMenu(close, close, 0, 0, 0, false);
                        spark.viewModel.vodSubtitles.add(bean_close);
                    }

                    // The adapters receive the lists after close has been appended, so their
                    // positions match the indexes chosen below.
                    spark.subtitleTrackAdapter.setItems(spark.viewModel.vodSubtitles);
                    spark.audioTrackAdapter.setItems(spark.viewModel.audioTracks);
                    int pref;
                    // An empty preference selects close, the last entry, e.g. [en, close] gives 1;
                    // if the list is empty, size-1 gives -1.
                    if (TextUtils.isEmpty(LanguagePrefs.subtitleLanguage))
                        pref = spark.viewModel.vodSubtitles.size() - 1;   //默认CLOSE
                    else
                        pref = FeatureToggle.indexOfLanguage(spark.viewModel.vodSubtitles, LanguagePrefs.subtitleLanguage);
                    spark.viewModel.subtitleIndex = pref;
                    spark.subtitleTrackAdapter.selectedPosition = pref;

                    // Audio has no close entry, so its index always comes from indexOfLanguage
                    // using audioLanguage.
                    pref = FeatureToggle.indexOfLanguage(spark.viewModel.audioTracks, LanguagePrefs.audioLanguage);
                    spark.viewModel.audioIndex = pref;
                    spark.audioTrackAdapter.selectedPosition = pref;

                    // A kind 0 selection is queued only when subtitles exist, and it is applied
                    // once the first frame is drawn.
                    if (!text_bool) {
                        spark.pendingTrackSelection = new PendingTrackSelection(spark, spark.viewModel.subtitleIndex, 0);
                    }
                } else {
                    spark.subtitleTrackAdapter.setItems(spark.viewModel.vodSubtitles);
                    spark.audioTrackAdapter.setItems(spark.viewModel.audioTracks);
                }

                // With no subtitles the flag is set again; the next two statements enable the
                // subtitle menu (index 2) and the audio menu (index 1) only in trackMode 1 when
                // their lists have entries.
                if (text_bool) {
                    spark.viewModel.tracksDirty = true;
                }

                ((VodMenu) spark.viewModel.vodMenus.get(2)).setEnable(!text_bool && vod_multilingual);
                ((VodMenu) spark.viewModel.vodMenus.get(1)).setEnable(!spark.viewModel.audioTracks.isEmpty() && vod_multilingual);

                Log.i(spark.logTag, StringCrypt.decode("", "") + spark.viewModel.vodSubtitles.size());
                Log.i(spark.logTag, StringCrypt.decode("", "") + spark.viewModel.audioTracks.size());
            } while (false);

            // The menus are refreshed after their enabled states have been set.
            spark.updateTrackMenus();


            // Any audio track or subtitle clears the flag and overrides the step above, so
            // on-demand retries only when both lists are empty.
            if (!spark.viewModel.audioTracks.isEmpty() || !spark.viewModel.vodSubtitles.isEmpty())
                spark.viewModel.tracksDirty = false;

        }
    }

    /**
     * This override and those after it, apart from the logging ones above, have empty bodies, so
     * these events change nothing on spark.
     */
    @Override
    public void onMetadata(Metadata metadata) {
    }


    @Override
    public void onMaxSeekToPreviousPositionChanged(long l) {

    }

    /**
     * Older single-argument overload; the three-argument version below is also empty.
     */
    @Deprecated
    @Override
    public void onPositionDiscontinuity(int reason) {
    }

    @Override
    public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
    }

    @Override
    public void onAvailableCommandsChanged(Player.Commands availableCommands) {
    }

    @Override
    public void onSeekBackIncrementChanged(long seekBackIncrementMs) {

    }

    @Override
    public void onSeekForwardIncrementChanged(long seekForwardIncrementMs) {

    }

    @Override
    public void onAudioAttributesChanged(AudioAttributes audioAttributes) {
    }

    @Override
    public void onVideoSizeChanged(VideoSize videoSize) {
    }


    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
    }

    @Override
    public void onMediaMetadataChanged(MediaMetadata mediaMetadata) {
    }

    @Override
    public void onPlaylistMetadataChanged(MediaMetadata mediaMetadata) {
    }

    @Override
    public void onTrackSelectionParametersChanged(TrackSelectionParameters parameters) {

    }

    @Override
    public void onDeviceVolumeChanged(int volume, boolean muted) {

    }

    @Override
    public void onDeviceInfoChanged(DeviceInfo deviceInfo) {

    }

    @Override
    public void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {

    }

    @Override
    public void onSurfaceSizeChanged(int width, int height) {

    }

    @Override
    public void onAudioSessionIdChanged(int audioSessionId) {

    }

    @Override
    public void onMediaItemTransition(MediaItem mediaItem, int reason) {

    }

    @Override
    public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {

    }

    /**
     * Error handling happens only in onPlayerError; this change notification is left empty.
     */
    @Override
    public void onPlayerErrorChanged(PlaybackException error) {

    }

    @Override
    public void onPlayerStateChanged(boolean a, int b) {

    }

    @Override
    public void onVolumeChanged(float volume) {

    }

    /**
     * The grouped events callback is empty, so each event is handled only through its own method.
     */
    @Override
    public void onEvents(Player player, Player.Events events) {

    }

    @Override
    public void onCues(List<Cue> cues) {
    }

    /**
     * Cue updates in both overloads leave subtitle display to the player's own rendering.
     */
    @Override
    public void onCues(CueGroup cueGroup) {

    }


}
