package app.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lzy.okgo.model.Response;
import com.thunder.ott.android.R;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.bitspark.android.Spark;
import org.bitspark.android.TestHost;
import org.bitspark.android.SpkApplication;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.EpgBeans;
import org.bitspark.android.beans.Group;
import org.bitspark.android.beans.GroupL1;
import org.bitspark.android.beans.HistoryBean;
import org.bitspark.android.utils.AppUtils;
import org.bitspark.android.utils.LimitQueue;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import standin.ServiceServer;

/** The loads after sign-in (message 15), each from the stand-in server's data; every hidden name is "". */
@RunWith(RobolectricTestRunner.class)
public class ServiceDataTest {
    ServiceServer server;
    Spark spark;
    final List<Integer> codes = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void setUp() throws Exception {
        server = ServiceServer.start(0, new File("stubs/data"));
        SpkApplication.setServerAddress(server.base);
        start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Starts Spark and records the codes its handler receives. */
    void start() {
        spark = Robolectric.buildActivity(Spark.class).setup().get();
        ReflectionHelpers.setField(Handler.class, Spark.handler, "mCallback", (Handler.Callback) m -> codes.add(m.what) && false);
        idle(3000);
    }

    void idle(long ms) {
        TestHost.idle(ms);
    }

    /** Idles until the handler got the code (at most ~10 s), then half a second more. */
    void idleUntil(int code) {
        for (int i = 0; i < 1000 && !codes.contains(code); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try { Thread.sleep(10); } catch (InterruptedException e) { }
        }
        idle(500);
    }

    /** Sign-in as the start's option does it: the stand-in's /login answer to ResponseCallback kind 1. */
    void signIn(long dateShift) throws Exception {
        okhttp3.Response raw = new OkHttpClient().newCall(new Request.Builder().url(server.base + "/login")
                .post(new FormBody.Builder().add("user", "alice").add("pass", "secret1").build()).build()).execute();
        Headers headers = raw.headers().newBuilder().set("Date", new java.util.Date(System.currentTimeMillis() + dateShift)).build();
        new ResponseCallback(1, spark.authClient).onSuccess(new Response<>(raw.body().string(), raw.code(), raw.message(), headers, null));
        idleUntil(60);
    }

    static List<Integer> chids(Group group) {
        return group.channnels.stream().map(ChannelBean::getChid).collect(Collectors.toList());
    }

    @Test
    public void channelListGroupsAndOfflineFromTheCache() throws Exception {
        AppUtils.saveSet("", Set.of("201"));
        signIn(0);
        assertEquals(12, ChannelGroups.channels.size());
        assertEquals(Set.of(-5, -4, -3, 1, 2, 3, 4), ChannelGroups.groupsById.keySet());
        assertEquals(List.of(201), chids(ChannelGroups.groupsById.get(-5)));
        assertEquals(List.of(101, 201, 302), chids(ChannelGroups.groupsById.get(-4)));
        assertEquals(11, ChannelGroups.groupsById.get(-3).channnels.size()); // level 18 (402) left out of All
        assertEquals("News", ChannelGroups.groupsById.get(1).name);
        assertEquals(List.of(401, 402), chids(ChannelGroups.groupsById.get(4))); // restricted group keeps level 18
        assertEquals(7, spark.liveTvFragment.groupList.getAdapter().getItemCount()); // 30 showed the live groups

        server.stop(); // offline: kind 0's onError parses the answer cached with its prefix
        ChannelGroups.channels = null;
        codes.clear();
        Spark.applyStartupSettings(spark);
        idleUntil(61);
        assertEquals(12, ChannelGroups.channels.size());
        assertFalse(codes.contains(21));

        Spark.cache.remove(""); // no cache: 21
        Spark.applyStartupSettings(spark);
        idleUntil(21);
        assertTrue(codes.contains(21));
    }

    @Test
    public void vodGroupsWithRecommendPopularAndFavorites() throws Exception {
        signIn(0);
        assertEquals(Arrays.asList(0, 11, 12, 13), keys(ChannelGroupManager.level1GroupsById));
        // -20 is the search group (the search URL's answer, in no category)
        assertEquals(Arrays.asList(-20, -10, -5, 11, 12, 13), keys(ChannelGroupManager.groupsById));
        GroupL1 recommend = (GroupL1) ChannelGroupManager.level1GroupsById.get(0);
        assertEquals(spark.getString(R.string.Recommend), recommend.name);
        assertEquals(Set.of(-10, -5), recommend.groups);
        assertEquals(spark.getString(R.string.Popular), ((Group) ChannelGroupManager.groupsById.get(-10)).name);
        assertEquals(spark.getString(R.string.Favorites), ((Group) ChannelGroupManager.groupsById.get(-5)).name);
        assertEquals("Series", ((GroupL1) ChannelGroupManager.level1GroupsById.get(12)).name);
        assertTrue(((Group) ChannelGroupManager.groupsById.get(13)).restrictedAccess);
        assertEquals("Crime", ChannelGroupManager.findTagById(122).getName().getInit());
        assertTrue(codes.contains(22));
    }

    static List<Integer> keys(android.util.SparseArray array) {
        List<Integer> out = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) out.add(array.keyAt(i));
        return out;
    }

    /**
     * Pins what the guide load computes with the erased key names: no key of the file equals "", so every channel object
     * is parsed to an EpgBeans with id 0 and no programmes; EpgLoader then fails on the missing list before caching, so
     * no day map is stored and no 301 is sent (the download itself succeeded, so no 30 from it either).
     */
    @Test
    public void guideFileDownloadsButErasedKeysParseNoProgrammes() throws Exception {
        signIn(0);
        File file = new File(spark.getCacheDir(), "epg");
        ArrayList<EpgBeans> parsed = EpgCache.parseEpgFile(file);
        assertEquals(6, parsed.size());
        for (EpgBeans beans : parsed) {
            assertEquals(0, beans.getId());
            assertNull(beans.getEpg());
        }
        assertNull(EpgCache.getEpgMap(101));
        assertNull(EpgCache.getCurrentEpgList(101));
        assertFalse(codes.contains(301));
    }

    @Test
    public void historyPositionIsFoundAfterTheCacheIsReadBack() {
        HistoryBean history = new HistoryBean();
        history.chid = 5001;
        history.subId = "2";
        history.lastPosition = 754000;
        LimitQueue<HistoryBean> queue = new LimitQueue<>(50);
        queue.offer(history);
        Spark.cache.put(HistoryCache.historyKey, queue, 3600);
        start(); // a new start reads the queues back from the cache files
        assertEquals(754000, HistoryCache.findHistory(5001, "2").lastPosition);
        assertNull(HistoryCache.findHistory(5001, "1"));
        // every key is "": the recent and channel queues are read from the same entry, so they hold the history entry
        assertTrue(((List<?>) HistoryCache.channelQueue).get(0) instanceof HistoryBean);
        assertTrue(((List<?>) HistoryCache.recentQueue).get(0) instanceof HistoryBean);
    }

    @Test
    public void updateCheckAnswersSixtyThenSixtyOneWhenTheServerIsGone() throws Exception {
        signIn(0); // messages, then 50: checkUpdate posts to the update URL
        assertTrue(codes.indexOf(60) > codes.indexOf(50));
        assertEquals(2, UpdateChecker.updateInfo.version);
        assertEquals(server.base + "/files/app-update.apk", UpdateChecker.updateInfo.url);
        server.stop();
        Spark.handler.sendEmptyMessage(50);
        idleUntil(61);
        assertTrue(codes.contains(61));
    }

    @Test
    public void serverMessageShowsTopRightAndClosesAfterTwentySeconds() throws Exception {
        signIn(0);
        PopupWindow popup = spark.messagePopup.popup;
        assertTrue(popup.isShowing());
        assertEquals("Welcome to the service. Maintenance tonight from 2 to 3 am.",
                ((TextView) popup.getContentView().findViewById(R.id.message_body)).getText().toString());
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) popup.getContentView().getRootView().getLayoutParams();
        assertEquals(Gravity.TOP | Gravity.RIGHT, params.gravity);
        // 530/1920 of DeviceInfo2.screenWidth, which stays 0: DeviceInfo2 stops at its android id look-up by a hidden name
        assertEquals(0, popup.getWidth());
        assertTrue(codes.contains(50));
        idle(20000);
        assertFalse(popup.isShowing());
        assertNull(spark.messagePopup.popup);
    }

    /** Pins what kind 1 computes: it reads the Date header by the hidden name "", which no answer has, so the clock stays. */
    @Test
    public void answerDatedAnHourOffLeavesTheClockOffsetAtZero() throws Exception {
        AppUtils.timeOffset = 0;
        signIn(3600000);
        assertEquals(0, AuthClient.authInfo.code);
        assertEquals(0, AppUtils.timeOffset);
    }
}
