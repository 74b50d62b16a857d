/*
 * Drives Spark's home page after a sign-in at a local ServiceServer: the user line, the event
 * banner and its remote keys, what Enter or a click opens, and the brand row. Each test starts the
 * server over stubs/data, builds Spark, keeps its homeFragment and idles so startup work finishes.
 * Answers arrive on network threads, so waitFor keeps running the main looper until the banner and
 * brand counts reach what the data serves. Banner tests stop the auto loop and turn pages with key
 * events. They read the page through BannerUtils.getRealPosition, so the infinite loop's extra
 * positions do not count.
 */
package app.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.thunder.ott.android.R;
import com.youth.banner.util.BannerUtils;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;


import org.bitspark.android.Spark;
import org.bitspark.android.TestHost;
import org.bitspark.android.SpkApplication;
import org.bitspark.android.beans.BrandBean;
import org.bitspark.android.beans.EventBean;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.state.ChannelState;
import standin.ServiceServer;

/** The home page after a sign-in at the stand-in server (as StartTest signs in): user line, event banner, its keys, events and brands. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    /**
     * Holds a changed copy of the server data for one test; the rule deletes it after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    ServiceServer server;
    Spark spark;
    HomeFragment home;

    @Before
    public void setUp() throws Exception {
        server = ServiceServer.start(0, new File("stubs/data"));
        SpkApplication.setServerAddress(server.base);
        spark = Robolectric.buildActivity(Spark.class).setup().get();
        home = spark.homeFragment;
        // Three seconds of idling let the work started by the activity's setup settle before a
        // test begins.
        idle(3000);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    void idle(long ms) {
        TestHost.idle(ms);
    }

    void signIn(ServiceServer at, String user, String pass) throws Exception {
        TestHost.signIn(at, spark, user, pass);
        // Gives the sign-in answer time to reach the home page's user line before it is read.
        idle(3000);
    }

    /** Lets the main looper run until the answers have come (they come over real network threads), 20 s at most. */
    void waitFor(BooleanSupplier done) {
        // Returns as soon as done holds, or after 20 s of wall time. On timeout it just returns,
        // and the caller's assertions then fail.
        for (long end = System.currentTimeMillis() + 20000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) idle(100);
    }

    /** Signs alice in and waits for the stand-in's three events in the banner and its two brands in the brand row. */
    void signInForTheHomePage() throws Exception {
        signIn(server, "alice", "secret1");
        // 3 events and 2 brands are the counts the stubs/data folder serves.
        waitFor(() -> home.banner.getRealCount() == 3 && home.brandAdapter.getItemCount() == 2);
    }

    /** Moves to the home tab and down into the banner, its auto loop held so that only keys turn its pages. */
    void focusBanner() {
        // The home tab is focused first, then the banner's loop is stopped before the banner takes
        // focus. Otherwise its timed paging, seen in the 3.5 s idle of the banner test, could move
        // the page between key presses.
        spark.homeTab.requestFocus();
        idle(100);
        home.banner.stop();
        home.banner.requestFocus();
        idle(100);
    }

    void key(int code) {
        // Sends both halves of a press, then idles half a second so page and focus changes settle
        // before the next read.
        spark.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        spark.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        idle(500);
    }

    int page() {
        // Maps the banner's raw item, which in loop mode is offset by extra pages, back to a real
        // index from 0 to count - 1.
        return BannerUtils.getRealPosition(home.banner.isInfiniteLoop(), home.banner.getCurrentItem(), home.banner.getRealCount());
    }

    String title() {
        return ((TextView) home.rootView.findViewById(R.id.home_banner_title)).getText().toString();
    }

    EventBean shown(int page) {
        return (EventBean) home.banner.getAdapter().getData(page);
    }

    /** Pages with RIGHT/LEFT to the event with the title given (the banner's order is the order its images loaded in). */
    void showEvent(String title) {
        // Finds the event's real index by title; the title must be among the shown events. Both
        // while loops are needed because RIGHT stops on the last page, so the target may lie on
        // either side.
        int want = 0;
        while (!shown(want).title.equals(title)) want++;
        while (page() < want) key(KeyEvent.KEYCODE_DPAD_RIGHT);
        while (page() > want) key(KeyEvent.KEYCODE_DPAD_LEFT);
    }

    @Test
    public void userLineShowsTheNameAndTheExpiryOrTheNoLimitText() throws Exception {
        // This account has no end time, so the expiry line shows the no-limit text.
        signIn(server, "bob", "secret2");
        assertEquals("bob", ((TextView) home.rootView.findViewById(R.id.home_username)).getText().toString());
        assertEquals(spark.getString(R.string.nolimit), ((TextView) home.rootView.findViewById(R.id.home_expire)).getText().toString());
        // A second sign-in on the same Spark replaces the user line.
        signIn(server, "alice", "secret1");
        assertEquals("alice", ((TextView) home.rootView.findViewById(R.id.home_username)).getText().toString());
        // alice has an end time: it is formatted with the date pattern, a hidden string ("" here), so it shows as ""
        assertEquals("", ((TextView) home.rootView.findViewById(R.id.home_expire)).getText().toString());
    }

    @Test
    public void bannerShowsThePlaceholderThenTheStandInEventsWithTheirTitlesAndLoops() throws Exception {
        // Before any sign-in the banner holds one placeholder page from EventBannerAdapter.
        assertTrue(home.banner.getAdapter() instanceof EventBannerAdapter);
        assertEquals(1, home.banner.getRealCount());
        signInForTheHomePage();
        // Once the events have loaded, the adapter is swapped for BannerPageAdapter.
        assertTrue(home.banner.getAdapter() instanceof BannerPageAdapter);
        assertEquals(3, home.banner.getRealCount());
        // Titles are compared as a set because the page order depends on load order.
        HashSet<String> titles = new HashSet<>();
        for (int i = 0; i < 3; i++) titles.add(shown(i).title);
        assertEquals(new HashSet<>(Arrays.asList("World News at Nine", "Sports weekend", "New on demand: Harbour Lights")), titles);
        assertNotNull(home.banner.getIndicator());
        assertEquals(shown(page()).title, title());
        int before = page();
        // With no keys for 3.5 s, the auto loop turns the page, and the title line follows the new
        // page.
        idle(3500);
        assertNotEquals(before, page());
        assertEquals(shown(page()).title, title());
    }

    @Test
    public void anEventWhoseImageFailsToLoadIsLeftOutOfTheBanner() throws Exception {
        // Files.walk lists each directory before its contents, and Files.copy of a directory makes
        // an empty one, so the tree is rebuilt in order. REPLACE_EXISTING lets the walk's first
        // entry, the root itself, be copied over the already-made data folder.
        Path src = Paths.get("stubs/data"), data = folder.newFolder("data").toPath();
        try (Stream<Path> files = Files.walk(src)) {
            for (Path p : (Iterable<Path>) files::iterator) Files.copy(p, data.resolve(src.relativize(p).toString()), StandardCopyOption.REPLACE_EXISTING);
        }
        Files.delete(data.resolve("files/img/event2.png"));   // the image of Sports weekend
        ServiceServer other = ServiceServer.start(0, data.toFile());
        try {
            signIn(other, "alice", "secret1");
            // The page count differs here, so the wait is on the adapter swap rather than on a
            // count.
            waitFor(() -> home.banner.getAdapter() instanceof BannerPageAdapter);
            assertEquals(2, home.banner.getRealCount());
            assertEquals(new HashSet<>(Arrays.asList("World News at Nine", "New on demand: Harbour Lights")),
                    new HashSet<>(Arrays.asList(shown(0).title, shown(1).title)));
        } finally {
            // Stops the second server even when an assertion fails; the one from setUp is left to
            // tearDown.
            other.stop();
        }
    }

    @Test
    public void bannerKeysPageStopAtTheLastLeaveToTheHomeTabGoDownToTheBrandsAndClick() throws Exception {
        signInForTheHomePage();
        focusBanner();
        while (page() > 0) key(KeyEvent.KEYCODE_DPAD_LEFT);
        key(KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(1, page());
        assertEquals(shown(1).title, title());
        // From page 1 the first RIGHT reaches page 2 and the second has no effect.
        key(KeyEvent.KEYCODE_DPAD_RIGHT);
        key(KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals("RIGHT stays on the last page", 2, page());
        key(KeyEvent.KEYCODE_DPAD_LEFT);
        key(KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(0, page());
        assertTrue(home.banner.hasFocus());
        // Only LEFT on page 0 takes the focus out of the banner.
        key(KeyEvent.KEYCODE_DPAD_LEFT);
        assertTrue("LEFT on the first page goes to the home tab", spark.homeTab.hasFocus());

        // Focus is put back on the banner before each check, since the previous key moved it away.
        focusBanner();
        key(KeyEvent.KEYCODE_BACK);
        assertTrue("BACK goes to the home tab", spark.homeTab.hasFocus());

        focusBanner();
        key(KeyEvent.KEYCODE_DPAD_DOWN);
        assertTrue("DOWN focuses the first brand", home.brandRecyclerView.getLayoutManager().findViewByPosition(0).hasFocus());

        focusBanner();
        home.banner.performClick();
        idle(200);
        assertTrue("a click sends 111: the live tab", spark.liveTab.hasFocus() && spark.liveTab.isChecked());
    }

    @Test
    public void enterPlaysTheEventShownALiveGroupAVodTagOrAChannel() throws Exception {
        signInForTheHomePage();
        focusBanner();
        showEvent("Sports weekend");            // tag 2: the live group Sports
        // Guards that the Sports group is not already current, so the equality after Enter shows
        // that Enter chose it.
        assertNotEquals(2, spark.liveTvFragment.currentGroupId);
        key(KeyEvent.KEYCODE_ENTER);
        idle(1000);
        assertTrue(spark.liveTab.isChecked());
        // viewPager.current is 0 for the live page and 1 for the VOD page, as the later VOD checks
        // show.
        assertEquals(0, spark.viewPager.current);
        assertEquals(2, spark.liveTvFragment.currentGroupId);

        focusBanner();
        showEvent("New on demand: Harbour Lights");  // tag 121: Drama, in the VOD group Series (12)
        assertFalse(spark.vodTab.isChecked());
        key(KeyEvent.KEYCODE_ENTER);
        idle(1000);
        assertTrue(spark.vodTab.isChecked());
        assertEquals(1, spark.viewPager.current);
        // The selected category id is read as keys[selectedIndex]; it must be 12.
        assertEquals(Integer.valueOf(12), spark.vodPanel.categoryAdapter.keys[spark.vodPanel.categoryAdapter.selectedIndex]);

        focusBanner();
        showEvent("World News at Nine");        // tag 0, channel 101: its guide is asked for, then the channel plays
        key(KeyEvent.KEYCODE_ENTER);
        // Playing the channel waits on the guide request first, so the test polls for playUrl
        // instead of idling a fixed time.
        waitFor(() -> spark.playUrl != null);
        assertEquals(101, ChannelState.getInstance().currentChannel.chid);
        assertEquals(server.base + "/files/media/live1.mp4", spark.playUrl);
        assertFalse(Spark.menuOpened);
    }

    @Test
    public void brandRowShowsTheStandInBrandsAndABrandClickOpensItsVodTag() throws Exception {
        signInForTheHomePage();
        spark.homeTab.requestFocus();
        idle(100);
        // The brands keep the order the server lists them in.
        List<BrandBean> brands = home.brandAdapter.getCurrentList();
        assertEquals(2, brands.size());
        assertEquals(server.base + "/files/img/brand1.png", brands.get(0).getImage());
        assertEquals(server.base + "/files/img/brand2.png", brands.get(1).getImage());
        View second = home.brandRecyclerView.getLayoutManager().findViewByPosition(1);
        second.requestFocus();
        // The second brand's tag is 121, so the click must open the VOD page on category 12.
        second.performClick();                   // tags [121]: Drama, in Series (12)
        idle(1000);
        assertTrue(spark.vodTab.isChecked());
        assertEquals(1, spark.viewPager.current);
        assertEquals(Integer.valueOf(12), spark.vodPanel.categoryAdapter.keys[spark.vodPanel.categoryAdapter.selectedIndex]);
    }
}
