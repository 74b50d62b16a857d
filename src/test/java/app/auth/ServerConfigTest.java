/*
 * Checks how AuthClient.getUrl turns ServerConfig constants into full addresses before and after a
 * sign-in, and that ChannelListParser builds ChannelGroups from the server's channel list. Each
 * test starts a ServiceServer over stubs/data, points SpkApplication at its base, clears the
 * static AuthClient.authInfo and builds a Spark activity. Because every expected URL is built from
 * base, the tests do not depend on the port the server picks. signIn posts the login form with a
 * plain OkHttpClient and hands the body to handleAuthResponse. The token it yields is what the
 * later assertions append, and the server is stopped after every test.
 */
package app.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.bitspark.android.Spark;
import org.bitspark.android.SpkApplication;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.utils.AppUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.player.PlayerConfig;
import standin.ServiceServer;

/** AuthClient.getUrl's table (ServerConfig by ordinal) and the channel-list parse thread, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ServerConfigTest {
    ServiceServer server;
    Spark spark;
    String base;

    @Before
    public void setUp() throws Exception {
        // Port 0 is passed to ServiceServer.start, and the address the server reports comes back
        // in server.base.
        server = ServiceServer.start(0, new File("stubs/data"));
        base = server.base;
        SpkApplication.setServerAddress(base);
        // authInfo is static, so a sign-in from an earlier test would still hold a token here; the
        // before-sign-in test needs it empty to get "" for homeDataUrl.
        AuthClient.authInfo = null;
        spark = Robolectric.buildActivity(Spark.class).setup().get();
        // Runs the main-looper work posted during the activity's setup before any test reads the
        // URL table.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * A null form makes a GET and any other form a POST; the call blocks on the test thread and
     * returns the body text whatever the HTTP status.
     */
    String fetch(String url, FormBody form) throws Exception {
        Request.Builder request = new Request.Builder().url(url);
        if (form != null) request.post(form);
        return new OkHttpClient().newCall(request.build()).execute().body().string();
    }

    /** Hands the stand-in's /login answer to handleAuthResponse; returns the token. */
    String signIn() throws Exception {
        // The status passed is always 200, not the code the server answered with.
        AuthClient.handleAuthResponse(spark.authClient, fetch(base + "/login",
                new FormBody.Builder().add("user", "alice").add("pass", "secret1").build()), 200);
        // Every token-bearing URL asserted later ends with this value, e.g. base +
        // "/channels?token=" + t.
        return AuthClient.authInfo.service.token;
    }

    @Test
    public void signInUrlsComeFromTheServerAddressBeforeSignIn_theOthersAreEmpty() {
        assertEquals(base + "/login", AuthClient.getUrl(ServerConfig.LOGIN));
        assertEquals(base + "/register", AuthClient.getUrl(ServerConfig.REGISTER));
        // Before sign-in the fallback resolves to the same /login address as LOGIN.
        assertEquals(base + "/login", AuthClient.getUrl(ServerConfig.LOGIN_FALLBACK));
        // homeDataUrl has no address until sign-in data exists, so it is the empty string.
        assertEquals("", AuthClient.getUrl(ServerConfig.homeDataUrl));
    }

    @Test
    public void afterSignInEachConstantLandsOnTheUrlItsCallerNeeds() throws Exception {
        String t = signIn();
        assertEquals(base + "/login", AuthClient.getUrl(ServerConfig.LOGIN));
        assertEquals(base + "/register", AuthClient.getUrl(ServerConfig.REGISTER));
        assertEquals(base + "/login", AuthClient.getUrl(ServerConfig.LOGIN_FALLBACK));
        assertEquals(base + "/channels?token=" + t, AuthClient.getUrl(ServerConfig.chUrl));
        assertEquals(base + "/vod/groups?token=" + t, AuthClient.getUrl(ServerConfig.vodUrl));
        assertEquals(base + "/update?token=" + t, AuthClient.getUrl(ServerConfig.updateKey));
        assertEquals(base + "/events?token=" + t, AuthClient.getUrl(ServerConfig.homeDataUrl));
        // brandsUrl is the one signed-in address without a token.
        assertEquals(base + "/brands", AuthClient.getUrl(ServerConfig.brandsUrl));
        // The constant USERNAME maps to the /guard address carrying the token.
        assertEquals(base + "/guard?token=" + t, AuthClient.getUrl(ServerConfig.USERNAME));
        // hidden separators are "": HomeFragment.playEvent's guide URL is epg_url+token, the channel id, the token again
        assertEquals(base + "/epg?token=" + t + 7 + t, AuthClient.appendToken(AuthClient.getUrl(ServerConfig.epgUrl) + "" + 7));
        // ItemClickListener2: auth_url, the channel id, the token
        assertEquals(base + "/login" + 101 + t, AuthClient.appendToken(AuthClient.getUrl(ServerConfig.apiHost) + "" + 101));
    }

    @Test
    public void theStoredLoginModeIsThePortSplicedInFrontOfEveryUrl() throws Exception {
        // the login mode and the port share the int under "", and replaceFirst("", n) prefixes n
        String t = signIn();
        // The int is stored after sign-in and every URL below changes, so getUrl reads it at call
        // time rather than keeping what sign-in computed.
        AppUtils.putInt(2, PlayerConfig.keyAudio);
        assertEquals("2" + base + "/login", AuthClient.getUrl(ServerConfig.LOGIN));
        assertEquals("2" + base + "/register", AuthClient.getUrl(ServerConfig.REGISTER));
        assertEquals("2" + base + "/login", AuthClient.getUrl(ServerConfig.LOGIN_FALLBACK));
        assertEquals("2" + base + "/events?token=" + t, AuthClient.getUrl(ServerConfig.homeDataUrl));
        assertEquals("2" + base + "/brands", AuthClient.getUrl(ServerConfig.brandsUrl));
        // Here epgUrl is the bare guide address, without the channel id that playEvent appends.
        assertEquals("2" + base + "/epg?token=" + t, AuthClient.getUrl(ServerConfig.epgUrl));
        assertEquals("2" + base + "/update?token=" + t, AuthClient.getUrl(ServerConfig.updateKey));
        assertEquals("2" + base + "/login", AuthClient.getUrl(ServerConfig.apiHost));
        assertEquals("2" + base + "/guard?token=" + t, AuthClient.getUrl(ServerConfig.USERNAME));
    }

    @Test
    public void parseThreadBuildsTheGroupsFromTheChannelListAndTellsSpark() throws Exception {
        signIn();
        // Clears the static results and any pending message 30, so the assertions below can only
        // pass on what this parser thread produced.
        ChannelGroups.channels = null;
        ChannelGroups.groupsById = null;
        Spark.handler.removeMessages(30);
        ChannelListParser thread = new ChannelListParser(1, fetch(AuthClient.getUrl(ServerConfig.chUrl), null));
        thread.start();
        // join waits for the parse to finish, so its static fields and the queued message are in
        // place before they are read.
        thread.join();
        assertTrue(Spark.handler.hasMessages(30));
        assertEquals(12, ChannelGroups.channels.size());
        // The key set goes through a TreeSet to be compared in ascending order. The negative ids
        // sit next to the server's groups 1 to 4.
        assertEquals(Arrays.asList(-5, -4, -3, 1, 2, 3, 4), new ArrayList<>(new java.util.TreeSet<>(ChannelGroups.groupsById.keySet())));
        // Group -5 comes out empty here; the -4 and -3 lists show that parser-made groups are
        // filled from the same 12 channels.
        assertTrue(ChannelGroups.groupsById.get(-5).channnels.isEmpty());
        assertEquals(Arrays.asList(101, 201, 302), chids(-4));
        assertEquals(Arrays.asList(101, 102, 103, 201, 202, 203, 301, 302, 303, 304, 401), chids(-3));
        assertEquals(Arrays.asList(101, 102, 103), chids(1));
        assertEquals(Arrays.asList(401, 402), chids(4));
    }

    /**
     * Lists a group's channel ids in their stored order. It fails with a NullPointerException if
     * the group id is absent.
     */
    static List<Integer> chids(int group) {
        List<Integer> out = new ArrayList<>();
        for (ChannelBean c : ChannelGroups.groupsById.get(group).channnels) out.add(c.getChid());
        return out;
    }
}
