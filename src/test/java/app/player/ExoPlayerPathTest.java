package app.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.SurfaceTexture;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Bundle;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;

import androidx.media3.common.C;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.exoplayer.trackselection.MappingTrackSelector;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.bitspark.android.Spark;
import org.bitspark.android.SpkApplication;
import org.bitspark.android.TestHost;
import org.bitspark.android.beans.SubtitleMenu;
import org.bitspark.android.beans.VodMenu;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import standin.ServiceServer;

/**
 * The ExoPlayer path of Spark's player. The stored preference selects playerType 0 with erased names, and
 * trackMode (the multilingual switch PlayerListener reads) 0 likewise: these tests take the other branches the code
 * holds (playerType 1, trackMode 1). The stand-in's episode.mp4 (H.264, two AAC and two mov_text tracks, 5 s) comes
 * from the stand-in server; the device's part, its decoders, is given through ShadowMediaCodecList/ShadowMediaCodec
 * (video buffers pass through, each AAC frame gives 1024 silent PCM samples), and its window surface to the view.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class ExoPlayerPathTest {
    ServiceServer server;
    Spark spark;

    static void decoder(String name, String mime) {
        MediaFormat format = new MediaFormat();
        format.setString(MediaFormat.KEY_MIME, mime);
        MediaCodecInfoBuilder.CodecCapabilitiesBuilder caps = MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(format);
        if (mime.startsWith("video")) caps.setColorFormats(new int[]{MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible});
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName(name).setCapabilities(caps.build()).build());
        ShadowMediaCodec.addDecoder(name, new ShadowMediaCodec.CodecConfig(100_000, 100_000, mime.startsWith("video")
                ? (ByteBuffer in, ByteBuffer out) -> out.put(in)
                : (ByteBuffer in, ByteBuffer out) -> { in.position(in.limit()); out.put(new byte[2048]); }));
    }

    @Before
    public void setUp() throws Exception {
        decoder("host.avc.decoder", "video/avc");
        decoder("host.aac.decoder", "audio/mp4a-latm");
        server = ServiceServer.start(0, new File("stubs/data"));
        SpkApplication.setServerAddress(server.base);
        spark = TestHost.signedInOnTv(server);
        TestHost.idle(300);
        assertEquals(0, Spark.playerType);
        assertEquals(0, Spark.trackMode);
        Spark.playerType = 1;
        Spark.trackMode = 1;
    }

    @After
    public void tearDown() {
        Spark.resetPlayer(spark);
        Spark.playerType = 0;
        Spark.trackMode = 0;
        server.stop();
    }

    /** 85 with the address under the erased key, as VodPlaybackTest plays it. */
    void play85(String url) {
        Bundle item = new Bundle();
        item.putString("", url);
        android.os.Message msg = Spark.handler.obtainMessage(85);
        msg.setData(item);
        msg.sendToTarget();
        TestHost.idle(50);
        // the host creates the view's window surface and tells the holder's callbacks (ExoPlayer's)
        Surface surface = new Surface(new SurfaceTexture(0));
        SurfaceHolder holder = (SurfaceHolder) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{SurfaceHolder.class},
                (p, m, a) -> m.getName().equals("getSurface") ? surface : null);
        for (SurfaceHolder.Callback cb : ((ShadowSurfaceView) Shadow.extract(Spark.player)).getFakeSurfaceHolder().getCallbacks())
            cb.surfaceCreated(holder);
    }

    static List<String> names(List menus) {
        List<String> names = new ArrayList<>();
        for (Object m : menus) names.add(((SubtitleMenu) m).getName() + "/" + ((SubtitleMenu) m).getLanguage());
        return names;
    }

    void playing(String url) {
        play85(url);
        for (int t = 0; t < 40 && !spark.firstFrameRendered; t++) TestHost.idle(100);
        assertTrue(spark.firstFrameRendered);
    }

    /** The language of the track of a type the player plays. */
    static String playingLanguage(int type) {
        for (androidx.media3.common.Tracks.Group g : Spark.player.exoPlayer.getCurrentTracks().getGroups())
            if (g.getType() == type && g.isSelected()) return g.getMediaTrackGroup().getFormat(0).language;
        return null;
    }

    /** The bar's menu takes the focus (its listener fills the option list), then the option is clicked. */
    void choose(int menu, int choice) {
        // each item is as wide as its list (item_vod_menu, item_vod_audio): scroll to it first
        spark.menuList.scrollToPosition(menu);
        TestHost.idle(100);
        spark.menuList.findViewHolderForAdapterPosition(menu).itemView.requestFocus();
        TestHost.idle(100);
        spark.optionList.scrollToPosition(choice);
        TestHost.idle(100);
        spark.optionList.findViewHolderForAdapterPosition(choice).itemView.performClick();
        TestHost.idle(300);
    }

    @Test
    public void theTracksReachTheMenusAndChoicesSetTheSelectorsOverrides() {
        playing(server.base + "/files/media/episode.mp4");
        // onTracksChanged: an entry per track, "close" after the subtitles; both menus on, the bar filled
        assertEquals(List.of("en/en", "fr/fr"), names(spark.viewModel.audioTracks));
        assertEquals(List.of("en/en", "fr/fr", "Close/Close"), names(spark.viewModel.vodSubtitles));
        assertTrue(((VodMenu) spark.viewModel.vodMenus.get(1)).isEnable());
        assertTrue(((VodMenu) spark.viewModel.vodMenus.get(2)).isEnable());
        assertEquals(4, spark.menuAdapter.getItemCount());
        // no subtitle language preferred: "close", applied at the first frame (text off); the audio index is that of
        // language "" (LanguagePrefs.audioLanguage): -1, as computed with erased names
        assertEquals(2, spark.viewModel.subtitleIndex);
        assertEquals(2, spark.subtitleTrackAdapter.selectedPosition);
        assertTrue(spark.trackSelector.getParameters().disabledTrackTypes.contains(C.TRACK_TYPE_TEXT));
        assertEquals(null, playingLanguage(C.TRACK_TYPE_TEXT));
        assertEquals(-1, spark.viewModel.audioIndex);
        assertEquals("en", playingLanguage(C.TRACK_TYPE_AUDIO));

        // the info panel and its lists, as ENTER and Options show them
        spark.showControls(5000);
        spark.setExpanded(true);
        TestHost.idle(100);
        choose(2, 1);
        assertSame(spark.subtitleTrackAdapter, spark.optionList.getAdapter());
        assertFalse(spark.trackSelector.getParameters().disabledTrackTypes.contains(C.TRACK_TYPE_TEXT));
        assertEquals(1, override(C.TRACK_TYPE_TEXT).groupIndex);
        assertEquals("fr", playingLanguage(C.TRACK_TYPE_TEXT));
        assertEquals(1, spark.viewModel.subtitleIndex);
        choose(2, 2);
        assertTrue(spark.trackSelector.getParameters().disabledTrackTypes.contains(C.TRACK_TYPE_TEXT));
        assertEquals(null, playingLanguage(C.TRACK_TYPE_TEXT));

        // audio: SparkEventHandler looks for renderer type 1 (C.TRACK_TYPE_AUDIO) and overrides its group
        choose(1, 1);
        assertSame(spark.audioTrackAdapter, spark.optionList.getAdapter());
        assertEquals(1, override(C.TRACK_TYPE_AUDIO).groupIndex);
        assertEquals("fr", playingLanguage(C.TRACK_TYPE_AUDIO));
        assertEquals(1, spark.viewModel.audioIndex);

        // speed: the view model's speeds, 1x marked; a choice sets the player's speed
        assertEquals(1f, Spark.player.exoPlayer.getPlaybackParameters().speed, 0f);
        choose(3, 4);
        assertSame(spark.speedAdapter, spark.optionList.getAdapter());
        assertEquals(4, spark.speedAdapter.selectedPosition);
        assertEquals(1.5f, Spark.player.exoPlayer.getPlaybackParameters().speed, 0f);
    }

    DefaultTrackSelector.SelectionOverride override(int type) {
        MappingTrackSelector.MappedTrackInfo info = spark.trackSelector.getCurrentMappedTrackInfo();
        for (int r = 0; r < info.getRendererCount(); r++)
            if (info.getRendererType(r) == type) return spark.trackSelector.getParameters().getSelectionOverride(r, info.getTrackGroups(r));
        return null;
    }

    @Test
    public void atTheEndTheNextEpisodePlaysThenWithoutOneThePlayerLeavesAndStaysStopped() {
        String url = server.base + "/files/media/episode.mp4";
        playing(url);
        Bundle next = new Bundle();
        next.putString("", url);
        Spark.nextEpisode = next;
        for (int t = 0; t < 70 && spark.currentItem != next; t++) TestHost.idle(100);
        // STATE_ENDED: tryPlayNext plays the next bundle
        assertSame(next, spark.currentItem);
        assertEquals(null, Spark.nextEpisode);
        TestHost.idle(500);
        assertTrue(Spark.player.exoPlayer.isPlaying());
        assertFalse(Spark.menuOpened);
        for (int t = 0; t < 70 && !Spark.menuOpened; t++) TestHost.idle(100);
        // no next episode: exitPlayer stops, clears the state, shows the pages
        assertTrue(Spark.menuOpened);
        assertEquals(Player.STATE_IDLE, Spark.player.exoPlayer.getPlaybackState());
        assertEquals(0, spark.duration);
        assertEquals(View.VISIBLE, spark.contentView.getVisibility());
        // past the 5 s load timeout nothing plays the left episode again (stop() once kept play-when-ready)
        TestHost.idle(6000);
        assertEquals(Player.STATE_IDLE, Spark.player.exoPlayer.getPlaybackState());
        assertFalse(Spark.player.exoPlayer.isPlaying());
    }

    @Test
    public void aStreamOfNoMediaShowsTheErrorsTailAndTheLoadTimeoutTriesAgain() {
        // an address that answers with no media (the stand-in's search answer, JSON): no extractor recognises it
        play85(server.base + "/vod/search?q=x");
        for (int t = 0; t < 40 && Spark.player.exoPlayer.getPlayerError() == null; t++) TestHost.idle(100);
        assertNotNull(Spark.player.exoPlayer.getPlayerError());
        // STATIC: the hidden prefix ("") and the tail after the last ':'
        assertEquals(" Source error", ShadowToast.getTextOfLatestToast());
        // IDLE with play-when-ready and no first frame armed the 5 s load timeout: 94 tries again, and fails again
        int shown = ShadowToast.shownToastCount();
        TestHost.idle(4000);
        assertEquals(shown, ShadowToast.shownToastCount());
        for (int t = 0; t < 40 && ShadowToast.shownToastCount() == shown; t++) TestHost.idle(100);
        assertEquals(shown + 1, ShadowToast.shownToastCount());
        assertEquals(" Source error", ShadowToast.getTextOfLatestToast());
    }
}
