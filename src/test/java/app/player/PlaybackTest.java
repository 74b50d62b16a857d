package app.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import java.lang.reflect.Field;
import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.api.PendingResult;
import org.bitspark.android.utils.CastManager;
import android.view.KeyEvent;
import android.view.View;



import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.bitspark.android.Constants.VIDEO_TYPE;
import org.bitspark.android.beans.EpgBeans;
import org.bitspark.android.beans.HistoryBean;
import org.bitspark.android.utils.AppUtils;
import app.auth.EpgCache;
import app.auth.HistoryCache;


import org.bitspark.android.Spark;
import org.bitspark.android.TestHost;
import org.bitspark.android.SpkApplication;
import org.bitspark.android.beans.ChannelBean;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import app.auth.ChannelGroups;
import app.channel.LiveTvFragment;
import app.state.ChannelState;
import com.tvbus.engine.TVCore;
import com.tvbus.engine.TVService;
import io.binstream.libtvcar.Libtvcar;
import standin.ServiceServer;

/**
 * Playback from Spark after a sign-in at the stand-in server. The engine is the VideoView's MediaPlayer (see the first
 * test), which Robolectric's ShadowVideoView stands for: the host's part, reporting the stream prepared or failed, is
 * done here through the listeners the app gave the view.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class PlaybackTest {
    ServiceServer server;
    Spark spark;
    LiveTvFragment live;

    @Before
    public void setUp() throws Exception {
        server = ServiceServer.start(0, new File("stubs/data"));
        SpkApplication.setServerAddress(server.base);
        spark = TestHost.signedInOnTv(server);
        live = spark.liveTvFragment;
        idle(500);
    }

    @After
    public void tearDown() {
        Spark.resetPlayer(spark);
        server.stop();
    }

    void idle(long ms) {
        TestHost.idle(ms);
    }

    void key(int code) {
        TestHost.key(spark.getWindow(), code);
    }

    /** From the live tab down to the first group (1) and into its first channel, World News. */
    void playFirstChannel() {
        play(1, 0);
    }

    /** From the live tab down to the group and into its channel at row. */
    void play(int group, int row) {
        key(KeyEvent.KEYCODE_DPAD_DOWN);
        for (int i = 0; i <= live.groupAdapter.groupIds.indexOf(group); i++) key(KeyEvent.KEYCODE_DPAD_DOWN);
        key(KeyEvent.KEYCODE_DPAD_RIGHT);
        for (int i = 0; i < row; i++) key(KeyEvent.KEYCODE_DPAD_DOWN);
        key(KeyEvent.KEYCODE_DPAD_CENTER);
    }

    /** A one-day guide for the channel: a past programme with a catch-up address, the one on now and the next. */
    void guide(int epgId) {
        long now = System.currentTimeMillis() + AppUtils.timeOffset;
        List<EpgBeans.EpgBean> today = new ArrayList<>();
        String[] names = {"Earlier", "Now on", "Next up"};
        for (int i = 0; i < 3; i++) {
            EpgBeans.EpgBean bean = new EpgBeans.EpgBean();
            bean.setId(epgId + "-" + i);
            bean.setName(names[i]);
            bean.setTime(now + (2 * i - 3) * 600000L);
            bean.setEndTime(now + (2 * i - 1) * 600000L);
            bean.setPlaybackUrl(i == 0 ? server.base + "/files/media/episode.mp4" : "");
            today.add(bean);
        }
        HashMap<Long, List<EpgBeans.EpgBean>> days = new HashMap<>();
        days.put(AppUtils.toDayStart(now), today);
        Spark.cache.put(EpgCache.epgKeyPrefix + epgId, days, 3600);
    }

    boolean waitPlaying(long ms) {
        for (long t = 0; t < ms && !Spark.player.isPlaying(); t += 100) idle(100);
        return Spark.player.isPlaying();
    }

    /** The host's MediaPlayer for the address the view was given, prepared (the stand-in's files run some seconds). */
    MediaPlayer hostPlayer() throws Exception {
        String url = video().getVideoPath();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(10000, 0));
        MediaPlayer mp = new MediaPlayer();
        mp.setDataSource(url);
        mp.prepare();
        return mp;
    }

    ShadowVideoView video() {
        return Shadow.extract(Spark.player);
    }

    @Test
    public void enterOnAChannelPlaysItsSourceAndTheOverlayHidesAfterItsTime() throws Exception {
        guide(101);
        playFirstChannel();
        ChannelBean world = (ChannelBean) ChannelGroups.channelsById.get(101);
        assertSame(world, ChannelState.getInstance().currentChannel);
        // the engine is the one the sign-in's stored int computes: every int preference is the hidden name "", which
        // holds the auth code 0 after sign-in, so streamOption 0, the MediaPlayer of the VideoView
        assertEquals(0, Spark.playerType);
        assertEquals(world.getSources().get(0).getAddress(), video().getVideoPath());
        assertEquals(ShadowVideoView.START, video().getCurrentVideoState());
        assertTrue(Spark.player.isPlaying());
        assertEquals("World News", spark.titleView.getText().toString());
        assertEquals(View.VISIBLE, spark.infoPanel.getVisibility());
        // playing the channel sets now and next from its guide: the programme 20 min long, half run
        assertEquals("Now on", spark.currentNameView.getText().toString());
        assertEquals("Next up", spark.nextNameView.getText().toString());
        assertEquals(1200000, spark.programProgress.getMax());
        assertTrue(Math.abs(spark.programProgress.getProgress() - 600000) < 60000);
        // the host reports the stream prepared: the load timeout starts, the loading view goes
        video().getOnPreparedListener().onPrepared(hostPlayer());
        assertEquals(View.GONE, spark.loadingView.getVisibility());
        idle(5200);
        // 96 hides the info overlay after its 5 s
        assertEquals(View.GONE, spark.infoPanel.getVisibility());
        assertTrue(Spark.player.isPlaying());
    }

    @Test
    public void anErrorStopsThePlayerAndTheLoadTimeoutRetriesTheSource94() throws Exception {
        playFirstChannel();
        String url = spark.playUrl;
        video().getOnPreparedListener().onPrepared(hostPlayer());
        // the source stops answering: the error listener stops the view and clears its address
        assertTrue(video().getOnErrorListener().onError(hostPlayer(), MediaPlayer.MEDIA_ERROR_UNKNOWN, 0));
        assertEquals(ShadowVideoView.STOP, video().getCurrentVideoState());
        assertFalse(Spark.player.isPlaying());
        idle(5200);
        // 94 after the 5 s load timeout: the same address again
        assertEquals(url, video().getVideoPath());
        assertEquals(ShadowVideoView.START, video().getCurrentVideoState());
    }

    @Test
    public void expiry1000ShowsItsDialogAndStopStopsThePlayer() {
        playFirstChannel();
        Spark.handler.sendEmptyMessage(1000);
        idle(200);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(200);
        assertFalse(Spark.player.isPlaying());
    }

    @Test
    public void quit9998CountsDownTo9999WhichSavesAndExits() {
        Spark.handler.sendEmptyMessage(9998);
        idle(200);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        idle(10500);
        assertTrue(spark.isFinishing());
    }

    @Test
    public void retry99StepsThroughTheChannelsSourcesThenReplaysTheChannelAtArg1() {
        playFirstChannel();
        ChannelBean world = (ChannelBean) ChannelGroups.channelsById.get(101);
        assertEquals(2, world.getSources().size());
        Spark.handler.obtainMessage(99, 3, 0).sendToTarget();
        idle(200);
        assertEquals(1, ChannelState.getInstance().position);
        assertEquals(world.getSources().get(1).getAddress(), video().getVideoPath());
        // at the last source: the channel at arg1 of the whole list, from its first source, and the steps cleared
        Spark.handler.obtainMessage(99, 3, 0).sendToTarget();
        idle(200);
        ChannelBean third = (ChannelBean) ChannelGroups.channels.get(3);
        assertSame(third, ChannelState.getInstance().currentChannel);
        assertEquals(third.getSources().get(0).getAddress(), video().getVideoPath());
    }

    /** The receiver's media client: keeps the request it is asked to load. */
    public static class Client extends RemoteMediaClient {
        MediaLoadRequestData request;

        Client() {
            super(null);
        }

        @Override
        public PendingResult<MediaChannelResult> load(MediaLoadRequestData request) {
            this.request = request;
            return null;
        }
    }

    @Test
    public void castStopsBeforeLoadFirstWithoutAUrlThenAtTheHiddenMetadataKey() throws Exception {
        playFirstChannel();
        Field f = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        f.setAccessible(true);
        sun.misc.Unsafe unsafe = (sun.misc.Unsafe) f.get(null);
        CastManager manager = CastManager.getInstance();
        Client client = (Client) unsafe.allocateInstance(Client.class);
        manager.session = (CastSession) unsafe.allocateInstance(CastSession.class);
        manager.mediaClient = client;
        manager.enabled = true;
        // the cast URL is set (prepareCast) only after the check that one is there: the first cast loads nothing
        spark.menuAdapter.focusListener.postToUiThread();
        idle(200);
        assertEquals(null, client.request);
        // the play/pause button shows, so the task clicks it, and its click (SparkClickListener 5) pauses the local player
        assertFalse(Spark.player.isPlaying());
        assertTrue(spark.playPauseButton.isSelected());

        // with a URL the task builds the metadata, whose keys are hidden names (""): the cast library refuses an empty
        // key ("null and empty keys are not allowed"), postToUiThread catches that, and nothing reaches load
        manager.url = spark.playUrl;
        spark.menuAdapter.focusListener.postToUiThread();
        idle(200);
        assertEquals(null, client.request);
        assertFalse(Spark.player.isPlaying());
    }

    @Test
    public void catchUpFromTheGuidePlaysWhatThe80BundlesHiddenKeysLeave() {
        guide(101);
        key(KeyEvent.KEYCODE_DPAD_DOWN);
        for (int i = 0; i <= live.groupAdapter.groupIds.indexOf(1); i++) key(KeyEvent.KEYCODE_DPAD_DOWN);
        key(KeyEvent.KEYCODE_DPAD_RIGHT);
        key(KeyEvent.KEYCODE_DPAD_RIGHT);
        key(KeyEvent.KEYCODE_DPAD_DOWN);
        key(KeyEvent.KEYCODE_DPAD_UP);
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        // every key of the bundle is "": the last value put (the focus name) is the URL, the title and the video type
        // read, which no VIDEO_TYPE matches (STATIC stays); not live, so the one-second progress loop runs
        assertEquals(FocusTarget.CHANNELS.name(), spark.playUrl);
        assertEquals(FocusTarget.CHANNELS.name(), video().getVideoPath());
        assertEquals(FocusTarget.CHANNELS.name(), spark.titleView.getText().toString());
        assertEquals(VIDEO_TYPE.STATIC, spark.videoType);
        assertFalse(spark.isLive());
        // the guide knows the programme: the history's newest entry is it, a catch-up of World News
        HistoryBean entry = HistoryCache.historyQueue.getLast();
        assertEquals(VIDEO_TYPE.BSPALYBACK, entry.type);
        assertEquals("101 101-0 World News Earlier", entry.chid + " " + entry.subId + " " + entry.name + " " + entry.subTitle);
    }

    /** UP/DOWN over the live channel full screen choose the previous/next one of the live page's list (News: World News,
     *  City News, Business Today) as the list does (its guide, logo, source), wrapping at the ends. */
    @Test
    public void upDownZapThroughTheLivePagesListWrappingAtItsEnds() {
        guide(101);
        playFirstChannel();
        key(KeyEvent.KEYCODE_DPAD_DOWN);
        ChannelBean city = (ChannelBean) ChannelGroups.channelsById.get(102);
        assertSame(city, ChannelState.getInstance().currentChannel);
        assertSame(city, spark.viewModel.channel.getValue());
        assertEquals("City News", spark.titleView.getText().toString());
        assertEquals("", spark.currentNameView.getText().toString()); // no guide of its own
        assertEquals(city.getSources().get(0).getAddress(), video().getVideoPath());
        key(KeyEvent.KEYCODE_DPAD_UP);
        key(KeyEvent.KEYCODE_DPAD_UP);
        // before the first: the last, Business Today, which shares World News' guide
        assertSame(ChannelGroups.channelsById.get(103), ChannelState.getInstance().currentChannel);
        assertEquals("Now on", spark.currentNameView.getText().toString());
        key(KeyEvent.KEYCODE_DPAD_DOWN);
        assertSame(ChannelGroups.channelsById.get(101), ChannelState.getInstance().currentChannel);
        assertTrue(Spark.player.isFocused());
        assertFalse(Spark.menuOpened);
    }

    /** A source the TVBus engine serves (Tennis Court's tvbus:// address) goes to the engine, whose onPrepared hands the
     *  play URL it prepared to 81; each onInfo sends 71 and 201; 9990 stops the engine's service and releases Libtvcar. */
    @Test
    public void anEngineSourcePlaysThroughTheEngineItsInfoTicksAnd9990StopsIt() {
        String local = server.base + "/files/media/live1.mp4";
        play(2, 2);
        for (int t = 0; t < 50 && !local.equals(spark.playUrl); t++) idle(100);
        ChannelBean tennis = (ChannelBean) ChannelGroups.channelsById.get(203);
        assertTrue(tennis.getSources().get(0).getAddress().startsWith("tvbus://"));
        assertSame(tennis, ChannelState.getInstance().currentChannel);
        assertEquals(local, Spark.enginePlayUrl);
        assertEquals(local, video().getVideoPath());
        assertEquals(ShadowVideoView.START, video().getCurrentVideoState());
        // a live channel prepared: HandlerTask 3 hides the info overlay (96) at once
        assertEquals(View.GONE, spark.infoPanel.getVisibility());
        // 71 on the next tick shows spark.progress, which nothing sets, and its suffix, a hidden name: "0" (as computed
        // with erased names; the play URL too is read from the reports at the name "")
        assertEquals("", spark.progressText.getText().toString());
        idle(1100);
        assertEquals("0", spark.progressText.getText().toString());
        // 201: a live stream not playing 10 s after its last event is started again at its play URL
        Spark.player.stop();
        assertEquals(ShadowVideoView.STOP, video().getCurrentVideoState());
        spark.lastEventTime -= 11000;
        idle(1100);
        assertEquals(local, video().getVideoPath());
        assertEquals(ShadowVideoView.START, video().getCurrentVideoState());

        Spark.handler.sendEmptyMessage(9990);
        idle(100);
        assertEquals(TVService.class.getName(), shadowOf(spark).getNextStoppedService().getComponent().getClassName());
        assertTrue(Libtvcar.released);
        TVCore.getInstance().stop();
    }

    /** BACK over the playing channel hides the overlay, then opens the menu with the focus in its page (SparkEventHandler
     *  0, the menu state); from there the tabs (SparkFocusListener) switch the pages and TabPageListener checks their tab. */
    @Test
    public void backFromThePlayerOpensTheMenuAndTheTabsSwitchPages() {
        playFirstChannel();
        key(KeyEvent.KEYCODE_BACK);
        assertEquals(View.GONE, spark.infoPanel.getVisibility());
        key(KeyEvent.KEYCODE_BACK);
        assertTrue(Spark.menuOpened);
        assertTrue(live.searchEditText.isFocused());
        key(KeyEvent.KEYCODE_DPAD_UP);
        assertTrue(spark.homeTab.isFocused());
        assertEquals(TabIndices.TAB_6, spark.viewPager.current);
        View[] tabs = {spark.liveTab, spark.vodTab, spark.historyTab, spark.userTab, spark.appsTab, spark.settingTab};
        for (int page = 0; page <= 5; page++) {
            key(KeyEvent.KEYCODE_DPAD_RIGHT);
            assertTrue(tabs[page].isFocused());
            assertEquals(page, spark.viewPager.current);
            assertEquals(tabs[page].getId(), spark.tabGroup.getCheckedRadioButtonId());
            assertEquals(page == 0, spark.menuPageSelected);
        }
        assertEquals(View.GONE, spark.historyPanel.emptyView.getVisibility()); // loaded on the way: World News is in it
        assertTrue(Spark.player.isPlaying());
    }
}
