package app.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.SeekBar;

import com.thunder.ott.android.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bitspark.android.Constants.VIDEO_TYPE;
import org.bitspark.android.Spark;
import org.bitspark.android.SpkApplication;
import org.bitspark.android.TestHost;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.HistoryBean;
import org.bitspark.android.beans.VodMenu;
import org.bitspark.android.view.MyProcessRelativeLayout;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

import app.adapter.HistoryAdapter;
import app.auth.ChannelGroups;
import app.auth.HistoryCache;
import app.channel.AppFlags;
import app.channel.ChannelFragment;
import player.PlayerFragment;
import standin.ServiceServer;

/**
 * A VOD episode played from Spark after a sign-in at the stand-in server. Every int preference is the hidden name "",
 * so Spark.playerType is 0: the episode plays on the VideoView's MediaPlayer, which Robolectric's ShadowVideoView
 * stands for; the host's part (prepared, position, duration, buffering, completion) is done here through the
 * listeners the app gave it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class VodPlaybackTest {
    ServiceServer server;
    Spark spark;
    MediaPlayer host;
    MediaPlayer.OnBufferingUpdateListener buffering;
    float speed = 1;

    @Before
    public void setUp() throws Exception {
        server = ServiceServer.start(0, new File("stubs/data"));
        SpkApplication.setServerAddress(server.base);
        spark = TestHost.signedInOnTv(server);
        TestHost.idle(300);
    }

    @After
    public void tearDown() {
        Spark.resetPlayer(spark);
        server.stop();
    }

    ShadowVideoView video() {
        return Shadow.extract(Spark.player);
    }

    /** VOD tab, the Series category, Harbour Lights' detail; its first season's page. */
    PlayerFragment detailPage() {
        AppFlags vod = spark.vodPanel;
        spark.vodTab.requestFocus();
        TestHost.idle(500);
        vod.categoryView.findViewHolderForAdapterPosition(2).itemView.performClick();
        for (int t = 0; t < 40 && vod.channelAdapter.channels.isEmpty(); t++) TestHost.idle(100);
        TestHost.idle(300);
        vod.listView.findViewHolderForAdapterPosition(0).itemView.performClick();
        TestHost.idle(1000);
        return (PlayerFragment) spark.getSupportFragmentManager().findFragmentByTag("f0");
    }

    /** ENTER on an episode of the detail (its row's click): DetailModel.selectSource sends 80. */
    PlayerFragment playEpisode(int index) {
        PlayerFragment page = detailPage();
        page.listView.findViewHolderForAdapterPosition(index).itemView.requestFocus();
        page.listView.findViewHolderForAdapterPosition(index).itemView.performClick();
        TestHost.idle(300);
        return page;
    }

    /** 85 with a bundle under the erased key (""), the one value such a bundle keeps. */
    void play85(String value) {
        Bundle item = new Bundle();
        item.putString("", value);
        android.os.Message msg = Spark.handler.obtainMessage(85);
        msg.setData(item);
        msg.sendToTarget();
        TestHost.idle(200);
    }

    /** The host prepares the stream, a minute long, and keeps the buffering listener the app gives its player. */
    void prepared() throws Exception {
        String url = video().getVideoPath();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 0));
        host = new MediaPlayer() {
            @Override
            public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
                buffering = listener;
            }

            @Override
            public void setPlaybackParams(android.media.PlaybackParams params) {
                speed = params.getSpeed();
            }
        };
        host.setDataSource(url);
        host.prepare();
        video().setDuration(60000);
        video().getOnPreparedListener().onPrepared(host);
    }

    @Test
    public void anEpisodeFromTheDetailPlaysWhatThe80BundleLeavesAndTheLoopShowsItsProgress() throws Exception {
        PlayerFragment page = playEpisode(1);
        ChannelFragment detail = (ChannelFragment) spark.vodPanel.getChildFragmentManager().findFragmentById(R.id.vod_detail_container);
        assertSame(page.episodes.sources.get(1), detail.viewModel.selectedSource);
        // every key of the bundle is "": the last value put, the video type (every address starts with the hidden
        // prefix ""), is the URL, the title and the type read, as computed with erased names
        assertEquals(VIDEO_TYPE.BSVOD, spark.videoType);
        assertEquals("BSVOD", spark.playUrl);
        assertEquals("BSVOD", video().getVideoPath());
        assertEquals("BSVOD", spark.titleView.getText().toString());
        assertEquals(ShadowVideoView.START, video().getCurrentVideoState());
        // the pages go, the player keeps the focus, the info panel stays hidden
        assertEquals(View.GONE, spark.contentView.getVisibility());
        assertTrue(Spark.player.isFocused());
        assertEquals(View.GONE, spark.infoPanel.getVisibility());

        prepared();
        assertEquals(View.GONE, spark.loadingView.getVisibility());
        // the host plays on: a quarter in, the one-second loop shows it
        Spark.player.seekTo(15000);
        TestHost.idle(1000);
        assertEquals("01:00", spark.durationText.getText().toString());
        assertEquals("00:15", spark.positionText.getText().toString());
        assertEquals(25, spark.seekBar.getProgress());
        assertEquals(25, spark.miniProgressBar.getProgress());
        Spark.player.seekTo(30000);
        buffering.onBufferingUpdate(host, 70);
        assertEquals("00:30", spark.positionText.getText().toString());
        assertEquals(50, spark.seekBar.getProgress());
        assertEquals(70, spark.seekBar.getSecondaryProgress());
        assertEquals(70, spark.miniProgressBar.getSecondaryProgress());
    }

    /** Played: World News, then S1E2 a quarter in; the menu over it, the History page lists both, newest first; the
     *  detail again marks S1E2; played again it is reopened at its position (84); the saved queue reads back. */
    @Test
    public void whatIsPlayedGoesIntoTheHistoryAndAnEpisodeResumesWhereItWasLeft() throws Exception {
        spark.liveTvFragment.playChannel((ChannelBean) ChannelGroups.channelsById.get(101));
        TestHost.idle(300);
        playEpisode(1);
        prepared();
        Spark.player.seekTo(15000);
        TestHost.idle(1000);
        TestHost.key(spark.getWindow(), KeyEvent.KEYCODE_BACK);
        spark.historyTab.requestFocus();
        TestHost.idle(500);
        HistoryAdapter history = (HistoryAdapter) spark.historyPanel.listView.getAdapter();
        List<String> names = new ArrayList<>();
        for (Object o : history.items) names.add(((HistoryBean) o).name);
        assertEquals(Arrays.asList("Harbour Lights", "World News"), names);
        HistoryBean episode = (HistoryBean) history.items.get(0);
        assertEquals("S1E2 15000 60000", episode.subTitle + " " + episode.lastPosition + " " + episode.duration);

        PlayerFragment page = detailPage();
        View row = page.listView.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(25, ((MyProcessRelativeLayout) row.findViewById(R.id.item_vod_new_episode)).progress);
        row.performClick();
        TestHost.idle(300);
        assertEquals(15000, spark.resumePosition);
        assertEquals(15000, Spark.player.getCurrentPosition());
        assertEquals(ShadowVideoView.START, video().getCurrentVideoState());
        new HistoryCache();
        assertEquals(15000, HistoryCache.findHistory(5003, "2").lastPosition);
    }

    @Test
    public void message85PlaysItsBundleAsPlayItemAndHidesTheOverlay() {
        spark.overlayView.setVisibility(View.VISIBLE);
        String url = server.base + "/files/media/episode.mp4";
        play85(url);
        // the message's bundle is the item; what its "" key holds is URL and title; no VIDEO_TYPE is named so: STATIC
        assertEquals(url, spark.currentItem.getString(""));
        assertEquals(url, video().getVideoPath());
        assertEquals(url, spark.titleView.getText().toString());
        assertEquals(VIDEO_TYPE.STATIC, spark.videoType);
        assertEquals(View.GONE, spark.overlayView.getVisibility());
        video().setDuration(60000);
        Spark.player.seekTo(6000);
        TestHost.idle(1000);
        assertEquals(10, spark.seekBar.getProgress());
    }

    @Test
    public void theSeekBarPausesShowsThePreviewTimeAndSeeksOnReleaseAnd93StepsBySeconds() throws Exception {
        playEpisode(0);
        prepared();
        Spark.player.seekTo(15000);
        TestHost.idle(1000);
        SeekBar.OnSeekBarChangeListener drag = shadowOf(spark.seekBar).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(spark.seekBar);
        assertEquals(ShadowVideoView.PAUSE, video().getCurrentVideoState());
        spark.seekBar.setProgress(75);
        assertEquals("00:45", spark.positionText.getText().toString());
        // the loop is stopped while dragging: the bar stays where the finger is
        TestHost.idle(1000);
        assertEquals(75, spark.seekBar.getProgress());
        drag.onStopTrackingTouch(spark.seekBar);
        assertEquals(45000, Spark.player.getCurrentPosition());
        assertEquals(ShadowVideoView.START, video().getCurrentVideoState());
        assertFalse(spark.seekController.isBusy());
        assertFalse(Spark.paused);

        // the seek preview: bar and label at the target; the label is hidden below 84 px wide, and the panel is gone
        spark.seekController.showSeekPreview(30000);
        assertEquals(50, spark.seekBar.getProgress());
        assertEquals("00:30", spark.seekTimeText.getText().toString());
        assertEquals(View.INVISIBLE, spark.seekTimeText.getVisibility());

        // 93 steps arg1 seconds from the host's position, not below 0
        Spark.handler.obtainMessage(93, 10, 0).sendToTarget();
        TestHost.idle(100);
        assertEquals(55000, Spark.player.getCurrentPosition());
        Spark.handler.obtainMessage(93, -90, 0).sendToTarget();
        TestHost.idle(100);
        assertEquals(0, Spark.player.getCurrentPosition());
    }

    static final int UP = KeyEvent.KEYCODE_DPAD_UP, DOWN = KeyEvent.KEYCODE_DPAD_DOWN, LEFT = KeyEvent.KEYCODE_DPAD_LEFT,
            RIGHT = KeyEvent.KEYCODE_DPAD_RIGHT, ENTER = KeyEvent.KEYCODE_DPAD_CENTER, MENU = KeyEvent.KEYCODE_MENU;

    void keys(int... codes) {
        for (int code : codes) TestHost.key(spark.getWindow(), code);
    }

    /** The remote on a playing episode: ENTER shows the controls on play/pause, which pauses and resumes; each key keeps
     *  them 5 s more; LEFT/RIGHT on the video gather 10 s steps that seek a second later; DOWN reaches the menus, whose
     *  options come up with UP: a speed, then an episode. */
    @Test
    public void theRemoteShowsTheControlsPausesSeeksByStepsAndChoosesFromTheMenus() throws Exception {
        playEpisode(1);
        prepared();
        Spark.player.seekTo(30000);
        keys(ENTER);
        assertEquals(View.VISIBLE, spark.infoPanel.getVisibility());
        assertTrue(spark.playPauseButton.isFocused());
        keys(ENTER);
        assertEquals(ShadowVideoView.PAUSE, video().getCurrentVideoState());
        assertTrue(spark.playPauseButton.isSelected());
        keys(ENTER);
        assertEquals(ShadowVideoView.START, video().getCurrentVideoState());
        assertFalse(spark.playPauseButton.isSelected());
        TestHost.idle(3000);
        keys(RIGHT);
        assertTrue(spark.findViewById(R.id.menu_button).isFocused());
        TestHost.idle(3000);
        assertEquals(View.VISIBLE, spark.infoPanel.getVisibility());
        for (int t = 0; t < 30 && spark.infoPanel.isShown(); t++) TestHost.idle(100);
        assertEquals(View.GONE, spark.infoPanel.getVisibility());
        assertTrue(Spark.player.isFocused());

        keys(LEFT);
        assertEquals(View.VISIBLE, spark.infoPanel.getVisibility());
        assertEquals(33, spark.seekBar.getProgress());
        assertEquals(30000, Spark.player.getCurrentPosition());
        TestHost.idle(1000);
        assertEquals(20000, Spark.player.getCurrentPosition());
        keys(RIGHT, RIGHT);
        TestHost.idle(1000);
        assertEquals(40000, Spark.player.getCurrentPosition());
        assertFalse(spark.seekController.seeking);
        keys(LEFT, LEFT, LEFT, LEFT, LEFT);
        TestHost.idle(1000);
        assertEquals(0, Spark.player.getCurrentPosition());

        keys(ENTER, DOWN);
        assertTrue(spark.menuList.getChildAt(0).isFocused());
        assertSame(spark.episodeAdapter, spark.optionList.getAdapter());
        keys(RIGHT, RIGHT, RIGHT, UP);
        assertSame(spark.speedAdapter, spark.optionList.getAdapter());
        keys(RIGHT, RIGHT, ENTER);
        assertEquals(1.5f, speed, 0f);
        assertEquals(4, spark.viewModel.speedIndex);
        // the episodes' options open on the one playing, S1E2; the next is chosen and plays
        keys(ENTER, DOWN, UP, RIGHT, ENTER);
        assertEquals("S1E3", spark.historyEntry.subTitle);
        assertEquals(ShadowVideoView.START, video().getCurrentVideoState());
    }

    /** The episode menu of a two-season title: the season rows over the playing season's episodes; a season focused
     *  shows its own; an episode chosen plays, its end the next of its season, the season's last end leaves. */
    @Test
    public void theSeasonMenuShowsASeasonsEpisodesAndEachEndPlaysTheNextOfTheSeasonUntilItsLast() throws Exception {
        playEpisode(0);
        prepared();
        keys(ENTER, DOWN);
        assertEquals(View.VISIBLE, spark.seasonList.getVisibility());
        assertEquals(Arrays.asList("1", "2"), names(spark.viewModel.seasons));
        assertEquals(Arrays.asList("S1E1", "S1E2", "S1E3"), names(spark.viewModel.episodes));
        keys(UP, UP, RIGHT);
        assertEquals(Arrays.asList("S2E1", "S2E2", "S2E3"), names(spark.viewModel.episodes));
        keys(DOWN, RIGHT, ENTER);
        assertEquals("S2E2", spark.historyEntry.subTitle);
        prepared();
        video().getOnCompletionListener().onCompletion(host);
        TestHost.idle(300);
        assertEquals("S2E3", spark.historyEntry.subTitle);
        assertSame(spark.viewModel.playingSource, spark.vodPanel.controller.selectedSource);
        assertFalse(Spark.menuOpened);
        prepared();
        video().getOnCompletionListener().onCompletion(host);
        TestHost.idle(300);
        assertTrue(Spark.menuOpened);
        assertEquals(View.VISIBLE, spark.contentView.getVisibility());
    }

    static List<String> names(List<?> items) {
        List<String> names = new ArrayList<>();
        for (Object item : items) names.add(item instanceof ChannelBean.SourcesBean ? ((ChannelBean.SourcesBean) item).getSubTitle() : ((org.bitspark.android.beans.Menu) item).getName());
        return names;
    }

    /** The control row's buttons, reached with RIGHT from play/pause, each clicked with ENTER. */
    @Test
    public void eachButtonOfTheControlRowDoesItsAction() throws Exception {
        keys(DOWN, DOWN, DOWN, DOWN, RIGHT, ENTER);
        playEpisode(0);
        prepared();
        Spark.player.seekTo(20000);
        // +10 s (6), Close (the default): the panel goes, the player has the focus
        keys(ENTER, RIGHT, RIGHT, RIGHT, RIGHT, RIGHT, ENTER);
        assertEquals(30000, Spark.player.getCurrentPosition());
        keys(RIGHT, ENTER);
        assertEquals(View.GONE, spark.infoPanel.getVisibility());
        assertTrue(Spark.player.isFocused());
        // Options (1) shows the menu and option lists, then hides both
        keys(ENTER, RIGHT, RIGHT, ENTER);
        assertEquals(View.VISIBLE, spark.optionList.getVisibility());
        keys(ENTER);
        assertEquals(View.GONE, spark.menuList.getVisibility());
        // Live/VOD (4): the live page shows instead of the VOD one, with the focus; MENU goes back to the video
        keys(RIGHT, RIGHT, ENTER);
        assertEquals(0, spark.viewPager.current);
        assertTrue(spark.contentView.hasFocus());
        keys(MENU);
        assertTrue(Spark.player.isFocused());
        // Menu (0) opens the menu; Replay (3) plays the live channel again
        keys(ENTER, RIGHT, ENTER);
        assertTrue(Spark.menuOpened);
        assertTrue(spark.contentView.hasFocus());
        keys(MENU, ENTER, RIGHT, RIGHT, RIGHT, ENTER);
        assertEquals(VIDEO_TYPE.BSLIVE, spark.videoType);
        assertEquals(((ChannelBean) ChannelGroups.channelsById.get(101)).getSources().get(0).getAddress(), video().getVideoPath());
    }

    @Test
    public void message7ResumesAPausedVideoAnd84ReopensTheUrlWithoutAResumePosition() throws Exception {
        playEpisode(0);
        prepared();
        shadowOf(spark.seekBar).getOnSeekBarChangeListener().onStartTrackingTouch(spark.seekBar);
        assertEquals(ShadowVideoView.PAUSE, video().getCurrentVideoState());
        Spark.handler.sendEmptyMessage(7);
        TestHost.idle(100);
        assertEquals(ShadowVideoView.START, video().getCurrentVideoState());
        assertFalse(Spark.paused);
        assertFalse(spark.playPauseButton.isSelected());

        // 84 on the MediaPlayer path: stop, the same URL again, start; the seek to resumePosition needs a value
        // above 0: an episode played the first time has no history position to resume from
        Spark.player.seekTo(20000);
        Spark.handler.sendEmptyMessage(84);
        TestHost.idle(100);
        assertEquals(ShadowVideoView.STOP, video().getPrevVideoState());
        assertEquals(ShadowVideoView.START, video().getCurrentVideoState());
        assertEquals("BSVOD", video().getVideoPath());
        assertEquals(0, spark.resumePosition);
    }

    @Test
    public void onTheMediaPlayerPathTheMenusComeWithThePlayAndNoTrackIsRead() throws Exception {
        playEpisode(0);
        prepared();
        Spark.player.seekTo(15000);
        TestHost.idle(1000);
        // the menus are the MenuType names, enabled as made, handed to the menu bar as the video starts; only
        // PlayerListener.onTracksChanged (ExoPlayer) sets the audio and subtitle ones from the tracks: MediaPlayer's are never read
        List<String> names = new ArrayList<>();
        for (Object menu : spark.viewModel.vodMenus) {
            names.add(((VodMenu) menu).getName());
            assertTrue(((VodMenu) menu).isEnable());
        }
        assertEquals(Arrays.asList("b", "c", "d_2", "e"), names);
        assertEquals(4, spark.menuAdapter.getItemCount());
        assertTrue(spark.viewModel.audioTracks.isEmpty());
        assertTrue(spark.viewModel.vodSubtitles.isEmpty());
        // the speeds are the view model's own; the detail hands on the title it plays (the season menu's episodes)
        assertEquals(6, spark.viewModel.speeds.size());
        assertEquals(5003, spark.viewModel.vod.getChid());
        assertNull(spark.player.exoPlayer);
    }

    @Test
    public void atTheEndWithoutANextEpisodeThePlayerLeavesAndTheHistoryKeepsTheLastPositionTheLoopSaw() throws Exception {
        PlayerFragment page = playEpisode(2);
        prepared();
        Spark.player.seekTo(45000);
        TestHost.idle(1000);
        // the season's last episode: no next title, no auto-next hint
        assertNull(Spark.nextEpisode);
        assertEquals(View.GONE, spark.nextHintPanel.getVisibility());
        video().getOnCompletionListener().onCompletion(host);
        TestHost.idle(200);
        assertEquals(ShadowVideoView.STOP, video().getCurrentVideoState());
        assertTrue(Spark.menuOpened);
        assertEquals(View.VISIBLE, spark.contentView.getVisibility());
        assertEquals(0, spark.duration);
        assertEquals(45000, HistoryCache.findHistory(5003, "3").lastPosition);
        page.episodes.notifyDataSetChanged();
        TestHost.idle(100);
        View row = page.listView.findViewHolderForAdapterPosition(2).itemView;
        assertEquals(75, ((MyProcessRelativeLayout) row.findViewById(R.id.item_vod_new_episode)).progress);
    }

    @Test
    public void withANextEpisodeTheLoopShowsTheHintInTheLast20sAndTheEndPlaysIt() throws Exception {
        playEpisode(0);
        prepared();
        // the detail hands on the season's next episode as the bundle it builds (its "" key: "BSVOD")
        Bundle next = Spark.nextEpisode;
        assertEquals("BSVOD", next.getString(""));
        Spark.player.seekTo(30000);
        TestHost.idle(1000);
        assertEquals(View.GONE, spark.nextHintPanel.getVisibility());
        Spark.player.seekTo(45000);
        TestHost.idle(1000);
        // the hint's format pattern is a hidden string (""): its text is empty, as computed with erased names
        assertEquals(View.VISIBLE, spark.nextHintPanel.getVisibility());
        assertEquals("", spark.nextHintText.getText().toString());
        // the buffering report under 20 s left shows the info panel for 2 s
        buffering.onBufferingUpdate(host, 100);
        assertEquals(View.VISIBLE, spark.infoPanel.getVisibility());
        TestHost.idle(2100);
        assertEquals(View.GONE, spark.infoPanel.getVisibility());
        video().getOnCompletionListener().onCompletion(host);
        TestHost.idle(200);
        assertEquals("S1E2", spark.historyEntry.subTitle);
        assertEquals(ShadowVideoView.START, video().getCurrentVideoState());
        assertFalse(Spark.menuOpened);
    }
}
