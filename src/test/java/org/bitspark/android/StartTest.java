package org.bitspark.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.thunder.ott.android.R;

import java.io.File;
import java.time.Duration;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.auth.AuthClient;
import app.auth.ServerConfig;
import app.player.PlayerConfig;
import app.player.TabIndices;
import org.bitspark.android.utils.AppUtils;
import standin.ServiceServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    ServiceServer server;
    Spark spark;

    @Before
    public void setUp() throws Exception {
        server = ServiceServer.start(0, new File("stubs/data"));
        SpkApplication.setServerAddress(server.base);
        spark = Robolectric.buildActivity(Spark.class).setup().get();
        idle(3000);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    void idle(long ms) {
        TestHost.idle(ms);
    }

    void signIn(String user, String pass) throws Exception {
        TestHost.signIn(server, spark, user, pass);
        idle(3000);
    }

    @Test
    public void startWithoutLoginShowsTheAccountPage() {
        assertEquals(View.VISIBLE, spark.contentView.getVisibility());
        assertTrue(spark.userTab.isChecked() || spark.userTab.hasFocus());
    }

    @Test
    public void signInShowsTheUserOnTheHomePage() throws Exception {
        signIn("alice", "secret1");
        assertEquals(0, AuthClient.authInfo.code);
        TextView name = spark.findViewById(R.id.home_username);
        assertEquals("alice", name.getText().toString());
    }

    @Test
    public void wrongPasswordAndUnknownName() throws Exception {
        signIn("alice", "nope");
        assertEquals(spark.getString(R.string.password_err), ShadowToast.getTextOfLatestToast());
        signIn("nobody", "x");
        assertEquals(spark.getString(R.string.no_such_accout_err), ShadowToast.getTextOfLatestToast());
    }

    /** The app's own sign-in request from a stored login (mode 1 and a name; PlayerInfo 9 → autoLogin → postAuthRequest).
     *  With the erased names the stored mode is also the port getUrl splices in, so step 0 and the fallback step 1 both go
     *  to "1http://…", which the request refuses: the code's result, kept and pinned, is its login error, the stored mode
     *  cleared and message 10's account page. */
    @Test
    public void ownSignInRequestEndsInTheLoginError() {
        AppUtils.putInt(1, PlayerConfig.keyAudio);
        AppUtils.putString(PlayerConfig.keyResume, "alice");
        assertEquals("1" + server.base + "/login", AuthClient.getUrl(ServerConfig.LOGIN_FALLBACK));
        Spark.showHome(spark);
        Spark.handler.sendEmptyMessage(9);
        idle(3000);
        assertEquals(2, spark.authClient.step);
        assertEquals(spark.getString(R.string.login_error_msg), ShadowToast.getTextOfLatestToast());
        assertEquals(-1, (int) AppUtils.getIntPref(-1, PlayerConfig.keyAudio));
        assertEquals(TabIndices.TAB_3, spark.viewPager.current);
    }

    /** Register this device, the Account page's button: the stand-in registers the id and answers a user name; the code
     *  stores it, then the empty password under the same erased name, and mode 2, and signs in (11, 9). With no name left
     *  autoLogin ends in message 10 without a request (pinned). Mode 2 is now the port getUrl splices in: a second
     *  registration goes to "2http://…" and never reaches the server (pinned). */
    @Test
    public void registerThisDevice() {
        View button = spark.findViewById(R.id.register_button);
        assertTrue(button.isShown());
        button.performClick();
        idle(3000);
        assertEquals(1, server.devices.size());
        assertEquals(12, server.devices.keySet().iterator().next().length());
        assertEquals("", AppUtils.getString(PlayerConfig.keyResume, null));
        assertEquals(2, (int) AppUtils.getIntPref(0, PlayerConfig.keyAudio));
        assertEquals(TabIndices.TAB_3, spark.viewPager.current);
        assertEquals(0, spark.authClient.step);
        assertNull(ShadowToast.getTextOfLatestToast());

        button.performClick();
        idle(3000);
        assertEquals(1, server.devices.size());
    }
}
