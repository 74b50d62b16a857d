package app.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.thunder.ott.android.R;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;


import org.bitspark.android.Spark;
import org.bitspark.android.TestHost;
import org.bitspark.android.SpkApplication;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.auth.AuthClient;
import app.auth.ChannelGroupManager;
import app.auth.HistoryCache;
import app.adapter.HistoryAdapter;
import app.player.FocusTarget;
import org.bitspark.android.Constants;
import org.bitspark.android.beans.HistoryBean;
import player.PlayerFragment;
import org.bitspark.android.beans.Group;
import standin.ServiceServer;

/** The VOD page, from Spark after a sign-in at the stand-in server, driven through its views on a TV-sized screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class VodPageTest {
    ServiceServer server;
    Spark spark;
    LiveTvFragment live;
    AppFlags vod;

    @Before
    public void setUp() throws Exception {
        server = ServiceServer.start(0, new File("stubs/data"));
        SpkApplication.setServerAddress(server.base);
        spark = TestHost.signedInOnTv(server);
        live = spark.liveTvFragment;
        idle(500);
        vod = spark.vodPanel;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    void idle(long ms) {
        TestHost.idle(ms);
    }

    void key(int code) {
        TestHost.key(spark.getWindow(), code);
    }

    /** The VOD tab takes the focus: page 1. */
    void openVod() {
        spark.vodTab.requestFocus();
        idle(500);
    }

    View row(RecyclerView list, int i) {
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    List<String> posters() {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < vod.channelAdapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = vod.listView.findViewHolderForAdapterPosition(i);
            if (holder != null) out.add(((TextView) holder.itemView.findViewById(R.id.channel_name)).getText().toString());
        }
        return out;
    }

    void category(int index) {
        row(vod.categoryView, index).performClick();
        for (int t = 0; t < 40 && vod.channelAdapter.channels.isEmpty(); t++) idle(100);
        idle(300);
    }

    ChannelFragment detail() {
        return (ChannelFragment) vod.getChildFragmentManager().findFragmentById(R.id.vod_detail_container);
    }

    /** The episode rows under a view (a detail shows every season's page). */
    static List<View> episodes(View view, List<View> out) {
        if (view.getId() == R.id.item_vod_new_episode) out.add(view);
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) episodes(((ViewGroup) view).getChildAt(i), out);
        return out;
    }

    @Test
    public void vodTabListsCategoriesAndACategorysGroupAndPosters() {
        openVod();
        assertEquals(1, spark.viewPager.current);
        // the level-1 categories: the recommended one (popular -10 and favourites -5), then one a VOD group
        assertEquals(Arrays.asList(0, 11, 12, 13), Arrays.asList(vod.categoryAdapter.keys));
        // a VOD group's url, as computed with erased names: the tag list URL with the token, then the group's id
        assertEquals(server.base + "/vod/list?token=" + AuthClient.authInfo.service.token + 12, ((Group) ChannelGroupManager.groupsById.get(12)).url);
        assertEquals("Series", ((TextView) row(vod.categoryView, 2).findViewById(R.id.group_l1_v_name)).getText().toString());
        category(2);
        // a category's level-2 groups are the group itself (what=2); its posters come from the group's url (what=3)
        assertEquals(Arrays.asList(12), vod.groupAdapter.sortedGroupIds);
        assertEquals(12, vod.selectedTab);
        assertEquals(Arrays.asList("Harbour Lights", "Cold Case Files"), posters());
        assertEquals(View.GONE, row(vod.listView, 0).findViewById(R.id.collectedIcon).getVisibility());
    }

    @Test
    public void enterOnAPosterOpensTheDetailWithSeasonsAndItsPlayButtonSends80() {
        openVod();
        category(2);
        row(vod.listView, 0).performClick();
        idle(1000);
        ChannelFragment detail = (ChannelFragment) vod.getChildFragmentManager().findFragmentById(R.id.vod_detail_container);
        assertTrue(vod.detailShown);
        assertEquals(View.VISIBLE, vod.detailView.getVisibility());
        assertEquals("Harbour Lights", ((TextView) detail.rootView.findViewById(R.id.vod_detail_name)).getText().toString());
        // two seasons, a tab and a page each; the first season's page lists its three episodes
        assertEquals(2, detail.tabLayout.getTabCount());
        assertEquals(2, detail.pager.getAdapter().getItemCount());
        PlayerFragment page = (PlayerFragment) spark.getSupportFragmentManager().findFragmentByTag("f0");
        assertEquals(3, page.episodes.sources.size());
        // the channel flag request (the sign-in address, the title's id, the token: the path between is hidden) is
        // answered with the title: valid, and kept for the next opening
        assertTrue(vod.controller.valid);
        assertEquals(Collections.singletonMap("5003", true), vod.channelFlags);

        detail.playButton.performClick();
        idle(300);
        // 80 with the first source's bundle: every key is a hidden name (""), so the last value put stays, the
        // video type, BSVOD (every address starts with the hidden prefix "")
        assertEquals("BSVOD", spark.currentItem.getString(""));
        assertEquals(1, spark.currentItem.size());
        // the player gets the title's first source, as from its row, with the one after it
        assertSame(page.episodes.sources.get(0), spark.viewModel.playingSource);
        assertEquals(2, spark.viewModel.seasons.size());
        assertNotNull(Spark.nextEpisode);
    }

    @Test
    public void playButtonShowsTheToastWhenTheViewModelIsNotValid() {
        openVod();
        category(2);
        row(vod.listView, 0).performClick();
        idle(1000);
        ChannelFragment detail = (ChannelFragment) vod.getChildFragmentManager().findFragmentById(R.id.vod_detail_container);
        Bundle before = spark.currentItem;
        detail.viewModel.valid = false;
        detail.playButton.performClick();
        idle(300);
        assertEquals(spark.getString(R.string.advise_delete_outdated_programs), ShadowToast.getTextOfLatestToast());
        assertSame(before, spark.currentItem);
    }

    @Test
    public void longPressOnAPosterAddsAndRemovesAFavourite() {
        openVod();
        category(2);
        row(vod.listView, 1).performLongClick();
        idle(300);
        assertEquals("Cold Case Files " + spark.getString(R.string.favorited), ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("5004"), new ArrayList<>(ChannelGroupManager.channelIds));
        assertEquals(1, ((java.util.Collection) Spark.cache.get(HistoryCache.channelKey)).size());
        assertEquals(View.VISIBLE, row(vod.listView, 1).findViewById(R.id.collectedIcon).getVisibility());

        row(vod.listView, 1).performLongClick();
        idle(300);
        assertEquals("Cold Case Files " + spark.getString(R.string.remove_fav), ShadowToast.getTextOfLatestToast());
        assertTrue(HistoryCache.channelQueue.isEmpty());
        assertTrue(ChannelGroupManager.channelIds.isEmpty());
        // the removal is saved too
        assertTrue(((java.util.Collection) Spark.cache.get(HistoryCache.channelKey)).isEmpty());
    }

    @Test
    public void lockedGroupOpensThroughItsDialog() {
        openVod();
        category(3);
        assertEquals(Arrays.asList(13), vod.groupAdapter.sortedGroupIds);
        row(vod.groupsView, 0).performClick();
        idle(200);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(Spark.unlocked);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(1000);
        assertTrue(Spark.unlocked);
        assertEquals(13, vod.selectedTab);
        assertEquals(Arrays.asList("Midnight"), posters());
    }

    HistoryBean entry(int chid, Constants.VIDEO_TYPE type, String name) {
        HistoryBean bean = new HistoryBean();
        bean.chid = chid;
        bean.type = type;
        bean.name = name;
        bean.subId = "1";
        bean.subTitle = "S1E1";
        bean.date = System.currentTimeMillis();
        return bean;
    }

    @Test
    public void historyTabListsTheEntriesTheFilterKeeps() {
        // entries as a restart would read them back
        HistoryCache.historyQueue.clear();
        HistoryCache.historyQueue.offer(entry(101, Constants.VIDEO_TYPE.BSLIVE, "World News"));
        HistoryCache.historyQueue.offer(entry(999, Constants.VIDEO_TYPE.BSLIVE, "Gone Channel"));
        HistoryCache.historyQueue.offer(entry(101, Constants.VIDEO_TYPE.BSPALYBACK, "No Guide Entry"));
        HistoryCache.historyQueue.offer(entry(5003, Constants.VIDEO_TYPE.BSVOD, "Harbour Lights"));
        spark.historyTab.requestFocus();
        idle(500);
        HistoryAdapter adapter = (HistoryAdapter) spark.historyPanel.listView.getAdapter();
        List<String> names = new ArrayList<>();
        for (Object o : adapter.items) names.add(((HistoryBean) o).name);
        // newest first; a live entry only for a channel that exists, catch-up only where the guide entry exists
        assertEquals(Arrays.asList("Harbour Lights", "World News"), names);
        assertEquals(View.GONE, spark.historyPanel.emptyView.getVisibility());
        // the date and position formats are hidden patterns (""): the VOD row shows " S1E1" after them
        View vodRow = row(spark.historyPanel.listView, 0);
        assertEquals("Harbour Lights", ((TextView) vodRow.findViewById(R.id.history_name)).getText().toString());
        assertEquals("", ((TextView) vodRow.findViewById(R.id.visit_at)).getText().toString());
        assertEquals(" S1E1", ((TextView) vodRow.findViewById(R.id.program_now)).getText().toString());
        // a click selects the row; nothing sets the adapter's click listener, so nothing plays
        Bundle before = spark.currentItem;
        vodRow.performClick();
        idle(200);
        assertNull(adapter.filterHolder);
        assertSame(before, spark.currentItem);
    }

    @Test
    public void anEpisodeChosenByKeysGoesToThePlayerAs80_aTitleKeptAsNotValidShowsTheToast() {
        openVod();
        category(2);
        row(vod.listView, 0).performClick();
        idle(1000);
        ChannelFragment detail = detail();
        assertTrue(detail.playButton.isFocused());
        key(KeyEvent.KEYCODE_DPAD_DOWN);
        assertSame(detail.tabLayout.getTabAt(0).view, spark.getWindow().getDecorView().findFocus());
        key(KeyEvent.KEYCODE_DPAD_DOWN);
        View episode = spark.getWindow().getDecorView().findFocus();
        assertTrue(episodes(detail.rootView, new ArrayList<>()).contains(episode));
        Bundle before = spark.currentItem;
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        idle(300);
        // ChannelItemClickListener: the episode's source is selected and goes to the player as 80 (its bundle, with
        // every key the hidden name "", holds the video type)
        assertSame(episode.getTag(), detail.viewModel.selectedSource);
        assertTrue(before != spark.currentItem);
        assertEquals("BSVOD", spark.currentItem.getString(""));

        // back to the pages (BACK from the player), the title opened again with its flag kept as not valid: the view
        // model is not valid, an episode shows the toast
        key(KeyEvent.KEYCODE_BACK);
        idle(300);
        vod.channelFlags.put("5003", false);
        row(vod.listView, 0).performClick();
        idle(1000);
        assertFalse(vod.controller.valid);
        before = spark.currentItem;
        episodes(detail().rootView, new ArrayList<>()).get(0).performClick();
        idle(200);
        assertEquals(spark.getString(R.string.advise_delete_outdated_programs), ShadowToast.getTextOfLatestToast());
        assertSame(before, spark.currentItem);
    }

    @Test
    public void aTitleWithoutSourcesHasNoSeasonsAndItsPlayButtonShowsTheNoSourceToast() {
        openVod();
        category(1);
        assertEquals(Arrays.asList("The Long Road", "Laugh Out Loud", "Coming Soon"), posters());
        row(vod.listView, 2).performClick();
        idle(1000);
        assertEquals(0, detail().tabLayout.getTabCount());
        Bundle before = spark.currentItem;
        detail().playButton.performClick();
        idle(200);
        assertEquals(spark.getString(R.string.no_source), ShadowToast.getTextOfLatestToast());
        assertSame(before, spark.currentItem);
    }

    @Test
    public void inTheFavouritesViewALongPressReloadsTheListAndMovesTheSelection() {
        openVod();
        category(2);
        row(vod.listView, 0).performLongClick();
        row(vod.listView, 1).performLongClick();
        row(vod.categoryView, 0).performClick();
        idle(300);
        // Recommended: Popular and Favourites; RIGHT in the group row shows the favourites, newest first
        vod.groupsView.requestFocus();
        key(KeyEvent.KEYCODE_DPAD_RIGHT);
        idle(300);
        assertEquals(-5, vod.selectedTab);
        assertEquals(Arrays.asList("Cold Case Files", "Harbour Lights"), posters());

        row(vod.listView, 1).performLongClick();
        idle(300);
        // the list reloads from the favourites and the selection moves to the row before
        assertEquals(Arrays.asList("Cold Case Files"), posters());
        assertEquals(0, vod.channelAdapter.position);
        assertEquals(0, vod.channelAdapter.targetPosition);

        row(vod.listView, 0).performLongClick();
        idle(300);
        // none left: the favourites group again (what=3 with -5) and 108 for Spark, which PlayerInfo serves with
        // openSettings, so the live-settings dialog opens (as computed); the focus goes to the categories
        assertTrue(vod.channelAdapter.channels.isEmpty());
        assertEquals(-5, vod.selectedTab);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(FocusTarget.CATEGORIES, AppFlags.focusTarget);
    }

    @Test
    public void searchListsTheTitlesWhoseSearchTextHoldsTheText() {
        openVod();
        vod.searchView.performClick();
        for (int t = 0; t < 40 && vod.channelAdapter.channels.isEmpty(); t++) idle(100);
        idle(200);
        assertTrue(AppFlags.searchMode);
        assertTrue(vod.filterView.hasFocus());
        // the search group (-20), filled from the search URL when the search opens: every title (the adult one too)
        assertEquals(-20, vod.selectedTab);
        assertEquals(6, posters().size());
        vod.filterView.setText("harb");
        idle(300);
        assertEquals(Arrays.asList("Harbour Lights"), posters());
        // each text is looked for in the whole search group, not in the last result
        vod.filterView.setText("OU");
        idle(300);
        assertEquals(Arrays.asList("Laugh Out Loud", "Harbour Lights"), posters());
    }
}
