package org.bitspark.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import com.thunder.ott.android.R;

import java.time.Duration;
import java.util.Collections;
import java.util.HashSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.auth.ChannelGroups;
import app.state.ChannelState;
import org.bitspark.android.utils.AppUtils;

/** Leaving the app. Spark's own BACK key does not reach this flow (handleKey opens the menu or leaves BACK to the
 *  activity), so these start where SparkEventHandler hands BACK to AppUtils.handleBack (mode 3, action 1). */
@RunWith(RobolectricTestRunner.class)
public class LeaveAppTest {
    Spark spark;
    HashSet favorites = ChannelGroups.favoriteIds;

    @After
    public void tearDown() {
        ChannelGroups.favoriteIds = favorites;
        ChannelState.getInstance().history.clear();
    }

    @Before
    public void setUp() {
        spark = Robolectric.buildActivity(Spark.class).setup().get();
        idle(1000);
    }

    void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    AlertDialog back() {
        spark.setMenuVisible(true);
        spark.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        idle(100);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Quit now (DialogActionListener 0) → 9999: history then favourites saved under the same erased name, so the
     *  string kept is the favourites' JSON (pinned), and the activity finishes. */
    @Test
    public void backThenQuitNowSavesAndExits() {
        ChannelState.getInstance().history.add(7);
        ChannelGroups.favoriteIds = new HashSet<>(Collections.singleton("3"));
        AlertDialog popup = back();
        assertTrue(popup.isShowing());
        assertEquals(spark.getString(R.string.quit_now), popup.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        popup.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        assertFalse(popup.isShowing());
        assertTrue(spark.isFinishing());
        assertEquals("[\"3\"]", AppUtils.getString(ChannelState.getInstance().favoritesKey, null));
    }

    /** The popup counts down under its (erased, "") message; at the end DismissCountdownTimer sends 9999 and the app exits. */
    @Test
    public void quitCountdownEndsInExit() {
        AlertDialog popup = back();
        idle(1000);
        assertTrue(((TextView) popup.findViewById(R.id.message)).getText().toString().matches("\n[1-9]"));
        assertFalse(spark.isFinishing());
        idle(9000);
        assertFalse(popup.isShowing());
        assertTrue(spark.isFinishing());
    }
}
