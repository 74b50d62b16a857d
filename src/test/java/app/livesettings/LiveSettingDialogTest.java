package app.livesettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.media3.common.C;


import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;


import org.bitspark.android.Spark;
import org.bitspark.android.TestHost;
import org.bitspark.android.SpkApplication;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.SubtitleMenu;
import org.bitspark.android.utils.AppUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowViewRootImpl;

import app.auth.ChannelGroups;
import app.state.ChannelState;
import standin.ServiceServer;

/** The live-settings dialog over a live channel (World News, two sources), from Spark after a stand-in sign-in, by remote keys. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class LiveSettingDialogTest {
    ServiceServer server;
    Spark spark;
    ChannelBean world;

    @Before
    public void setUp() throws Exception {
        ChannelState.instance = null;
        server = ServiceServer.start(0, new File("stubs/data"));
        SpkApplication.setServerAddress(server.base);
        spark = TestHost.signedInOnTv(server);
        // a live channel plays as the live page plays it
        world = (ChannelBean) ChannelGroups.channelsById.get(101);
        spark.liveTvFragment.playChannel(world);
        idle(500);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    void idle(long ms) {
        TestHost.idle(ms);
    }

    Dialog open() {
        spark.settingButton.performClick();
        idle(300);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((ShadowViewRootImpl) Shadow.extract(dialog.getWindow().getDecorView().getViewRootImpl())).callWindowFocusChanged(true);
        idle(100);
        return dialog;
    }

    /** A remote key delivered to the dialog's window. */
    void key(Dialog dialog, int code) {
        TestHost.key(dialog.getWindow(), code);
    }

    static void texts(View view, List<String> out) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
    }

    /** Every text the dialog shows (title first), and the focused row's. */
    List<String> shown(Dialog dialog) {
        List<String> out = new ArrayList<>();
        texts(dialog.getWindow().getDecorView(), out);
        return out;
    }

    String focused(Dialog dialog) {
        List<String> out = new ArrayList<>();
        texts(dialog.getWindow().getDecorView().findFocus(), out);
        return String.join(" ", out);
    }

    LiveSettingDialog settings() {
        return ((SettingsController) ((SettingButtonListener) shadowOf(spark.settingButton).getOnClickListener()).owner).getOverlayManager().getSettingDialog();
    }

    /** From the playing channel by remote keys: once its overlay has hidden, ENTER on the player view shows it again;
     *  RIGHT then focuses the settings button, whose ENTER opens the dialog on its rows. */
    @Test
    public void rightFromThePlayerFocusesTheSettingsButtonAndEnterOpensTheDialog() {
        for (int t = 0; t < 60 && spark.infoPanel.isShown(); t++) idle(100);
        assertFalse(spark.infoPanel.isShown());
        TestHost.key(spark.getWindow(), KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(Spark.player.isFocused());
        for (int code : new int[]{KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER}) {
            assertTrue(spark.infoPanel.isShown());
            TestHost.key(spark.getWindow(), code);
            idle(100);
            assertTrue(spark.settingButton.isFocused());
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(shown(dialog).contains("Source"));
    }

    /** On a device's graphics (native) the first opening throws: the title's asset font is named by a
     *  hidden name, "" here, and Typeface.createFromAsset finds no asset "" (as computed with erased names). */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void onNativeGraphicsTheFirstOpeningThrowsAtTheTitlesAssetFont() {
        RuntimeException thrown = assertThrows(RuntimeException.class, () -> spark.settingButton.performClick());
        assertEquals("Font asset not found ", thrown.getMessage());
    }

    /** Open the panel, choose a row (its panel opens), BACK to the rows (focus on the row chosen last), BACK closes. */
    @Test
    public void openChooseRowAndBackOut() {
        Dialog dialog = open();
        List<String> rows = shown(dialog);
        assertTrue(rows.toString(), rows.containsAll(Arrays.asList("Source", "Subtitle language", "Display mode")));
        assertEquals("Source", focused(dialog));
        key(dialog, KeyEvent.KEYCODE_DPAD_DOWN);
        key(dialog, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals("Display mode", focused(dialog));
        key(dialog, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(PendingTrackSelection.DISPLAY, settings().state);
        assertTrue(shown(dialog).containsAll(Arrays.asList("Display mode", "Original", "Full screen")));
        key(dialog, KeyEvent.KEYCODE_BACK);
        assertTrue(dialog.isShowing());
        assertEquals(PendingTrackSelection.MAIN, settings().state);
        assertEquals("Display mode", focused(dialog));
        key(dialog, KeyEvent.KEYCODE_BACK);
        assertFalse(dialog.isShowing());
    }

    /** Source: the channel's two sources, the playing one focused; choosing the second plays it and closes. */
    @Test
    public void sourceSwitchesPlayback() {
        Dialog dialog = open();
        key(dialog, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(PendingTrackSelection.SOURCE, settings().state);
        assertEquals("Source 1", focused(dialog));
        key(dialog, KeyEvent.KEYCODE_DPAD_DOWN);
        key(dialog, KeyEvent.KEYCODE_DPAD_CENTER);
        assertFalse(dialog.isShowing());
        assertEquals(1, ChannelState.getInstance().position);
        assertEquals(world.getSources().get(1).getAddress(), spark.playUrl);
    }

    /**
     * Subtitles: the stream's languages (as PlayerListener lists them, with "close") and the position; Bottom is stored
     * (preference and settingState) and closes; "close" turns text tracks off, is saved for the channel and closes.
     */
    @Test
    public void subtitlesLanguageAndPosition() {
        spark.viewModel.liveSubtitles.addAll(Arrays.asList(new SubtitleMenu("English", "en", 2, 0, 0, false),
                new SubtitleMenu("Close", "Close", 0, 0, 0, false)));
        Dialog dialog = open();
        key(dialog, KeyEvent.KEYCODE_DPAD_DOWN);
        key(dialog, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(PendingTrackSelection.SUBTITLE, settings().state);
        assertTrue(shown(dialog).containsAll(Arrays.asList("English", "Close", "Subtitle position", "Top", "Bottom")));
        for (int i = 0; i < 3; i++) key(dialog, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals("Bottom", focused(dialog));
        key(dialog, KeyEvent.KEYCODE_DPAD_CENTER);
        idle(300);
        assertFalse(dialog.isShowing());
        assertEquals(1, spark.settingState.subtitlePosition);
        assertEquals("Bottom", spark.settingState.subtitlePositionName.getValue());
        assertEquals(1, AppUtils.getIntPref(0, "").intValue());

        dialog = open();
        assertEquals("Subtitle language", focused(dialog));
        key(dialog, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals("Bottom", focused(dialog));
        for (int i = 0; i < 2; i++) key(dialog, KeyEvent.KEYCODE_DPAD_UP);
        assertEquals("Close", focused(dialog));
        key(dialog, KeyEvent.KEYCODE_DPAD_CENTER);
        assertFalse(dialog.isShowing());
        assertTrue(spark.trackSelector.getParameters().disabledTrackTypes.contains(C.TRACK_TYPE_TEXT));
        assertEquals("Close", ChannelState.getInstance().subtitleLanguages.get(String.valueOf(world.getChid())));
    }

    /**
     * Display mode: choosing Original sets resize mode 2 on the player view and closes. Pinned as the code computes it:
     * the panel marks Original on first opening although the player view starts in mode 1 (full screen).
     */
    @Test
    public void displayModeSetsResizeMode() {
        assertEquals(1, Spark.player.getResizeMode());
        Dialog dialog = open();
        key(dialog, KeyEvent.KEYCODE_DPAD_DOWN);
        key(dialog, KeyEvent.KEYCODE_DPAD_DOWN);
        key(dialog, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals("Original", focused(dialog));
        key(dialog, KeyEvent.KEYCODE_DPAD_CENTER);
        assertFalse(dialog.isShowing());
        assertEquals(2, Spark.player.getResizeMode());
    }
}
