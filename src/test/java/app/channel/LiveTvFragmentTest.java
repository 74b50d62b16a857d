package app.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.thunder.ott.android.R;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;


import org.bitspark.android.Spark;
import org.bitspark.android.TestHost;
import org.bitspark.android.SpkApplication;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.EpgBeans;
import org.bitspark.android.utils.AppUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.adapter.EpgListAdapter;
import app.auth.ChannelGroups;
import app.auth.EpgCache;
import app.player.FocusTarget;
import app.state.ChannelState;
import standin.ServiceServer;

/** The live page, from Spark after a sign-in at the stand-in server, driven by remote keys on a TV-sized screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class LiveTvFragmentTest {
    static final long TEN_MINUTES = 600000L;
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
        server.stop();
    }

    void idle(long ms) {
        TestHost.idle(ms);
    }

    void key(int code) {
        TestHost.key(spark.getWindow(), code);
    }

    /** From the live tab (where sign-in leaves the focus) down past the search box to the group. */
    void toGroup(int id) {
        assertTrue(spark.liveTab.hasFocus());
        key(KeyEvent.KEYCODE_DPAD_DOWN);
        for (int i = 0; i <= live.groupAdapter.groupIds.indexOf(id); i++) key(KeyEvent.KEYCODE_DPAD_DOWN);
    }

    List<String> rows() {
        List<String> out = new ArrayList<>();
        if (live.channelList.getVisibility() != View.VISIBLE) return out;
        for (int i = 0; i < live.channelAdapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = live.channelList.findViewHolderForAdapterPosition(i);
            if (holder != null) out.add(((TextView) holder.itemView.findViewById(R.id.channel_name)).getText().toString());
        }
        return out;
    }

    View focused() {
        return spark.getWindow().getDecorView().findFocus();
    }

    String focusedChannel() {
        return ((ChannelBean) focused().getTag()).getName().getInit();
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
            bean.setTime(now + (2 * i - 3) * TEN_MINUTES);
            bean.setEndTime(now + (2 * i - 1) * TEN_MINUTES);
            bean.setPlaybackUrl(i == 0 ? server.base + "/files/media/episode.mp4" : "");
            today.add(bean);
        }
        HashMap<Long, List<EpgBeans.EpgBean>> days = new HashMap<>();
        days.put(AppUtils.toDayStart(now), today);
        Spark.cache.put(EpgCache.epgKeyPrefix + epgId, days, 3600);
    }

    @Test
    public void openListsTheGroupsAndAGroupsChannelsFrom130() {
        // sign-in ends with 22 (VOD groups loaded), which opens the live page
        assertEquals(0, spark.viewPager.current);
        assertEquals(Arrays.asList(-5, -4, -3, 1, 2, 3, 4), live.groupAdapter.groupIds);
        // the first group is the favourites one, kept while empty: nothing to show yet
        assertEquals(-5, live.currentGroupId);
        assertEquals(View.GONE, live.channelList.getVisibility());

        guide(201);
        spark.showTab(-3, false);
        Spark.handler.obtainMessage(130, 2, 0).sendToTarget();
        idle(500);
        assertTrue(spark.liveTab.isChecked());
        assertEquals(2, live.currentGroupId);
        // number and name (the separator is a hidden string, ""), the programme on now; logos only show when
        // PlaybackSettings.loggedIn, which nothing sets; no favourite mark
        assertEquals(Arrays.asList("4Sports One", "5Football Live", "6Tennis Court"), rows());
        View first = live.channelList.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Now on", ((TextView) first.findViewById(R.id.program_item)).getText().toString());
        assertEquals(View.GONE, first.findViewById(R.id.channel_logo).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.channel_type_icon).getVisibility());
    }

    @Test
    public void keysMoveBetweenGroupsAndChannelsAndBackToTheNavigation() {
        toGroup(-5);
        int toasts = ShadowToast.shownToastCount();
        for (int i = 0; i < 3; i++) key(KeyEvent.KEYCODE_DPAD_RIGHT);
        // the empty favourites group: the hint as often as the code counts (PlaybackSettings.retryLimit, 2)
        assertEquals(toasts + 2, ShadowToast.shownToastCount());
        assertEquals(spark.getString(R.string.Fav_channel), ShadowToast.getTextOfLatestToast());

        key(KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(-4, live.currentGroupId);
        assertEquals(Arrays.asList("1World News", "4Sports One", "8Action Movies"), rows());
        key(KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals("World News", focusedChannel());
        key(KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals("Sports One", focusedChannel());
        key(KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(R.id.group_item, focused().getId());
        assertEquals(-4, (int) (Integer) focused().getTag());
        key(KeyEvent.KEYCODE_DPAD_LEFT);
        assertTrue(Spark.menuOpened);
        assertTrue(spark.liveTab.hasFocus());

        // BACK on the page itself (no list row): 100 closes the menu
        live.onKey(live.liveMenu, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle(100);
        assertFalse(Spark.menuOpened);
        assertEquals(View.GONE, spark.contentView.getVisibility());
    }

    @Test
    public void focusedChannelShowsItsGuideAnd142CarriesNowAndNext() {
        guide(101);
        toGroup(1);
        // 142 for the first channel: now and next go under the same hidden key (""), so the overlay gets the next
        // programme for both
        assertEquals("Next up", ((EpgBeans.EpgBean) spark.viewModel.epgNow.getValue()).getName());
        assertEquals("Next up", ((EpgBeans.EpgBean) spark.viewModel.epgNext.getValue()).getName());

        key(KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals("World News", focusedChannel());
        assertEquals(View.VISIBLE, live.epgListView.getVisibility());
        EpgListAdapter guide = live.epgAdapter;
        int count = 0;
        for (int d = 0; d < guide.getGroupCount(); d++) count += guide.getChildrenCount(d);
        assertEquals(3, count);
        assertEquals("Now on", ((EpgBeans.EpgBean) guide.getChild(guide.epgGroupIndex, guide.currentChildIndex)).getName());

        key(KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals("City News", focusedChannel());
        assertEquals(View.GONE, live.epgListView.getVisibility());
        key(KeyEvent.KEYCODE_DPAD_DOWN);
        // Business Today shares World News' guide (epgSameAs)
        assertEquals("Business Today", focusedChannel());
        assertEquals(View.VISIBLE, live.epgListView.getVisibility());
    }

    @Test
    public void enterPlaysAChannelAndAnAdultOneAfterItsDialog() {
        toGroup(1);
        key(KeyEvent.KEYCODE_DPAD_RIGHT);
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        ChannelBean world = (ChannelBean) ChannelGroups.channelsById.get(101);
        assertSame(world, ChannelState.getInstance().currentChannel);
        assertSame(world, spark.viewModel.channel.getValue());
        assertEquals(world.getSources().get(0).getAddress(), spark.playUrl);

        // the stand-in's one adult channel sits in the locked group, whose unlock is the same flag: make an open
        // group's channel an adult one
        ((ChannelBean) ChannelGroups.channelsById.get(102)).setLevel(18);
        spark.setMenuVisible(true);
        live.channelList.findViewHolderForAdapterPosition(1).itemView.requestFocus();
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertSame(world, ChannelState.getInstance().currentChannel);
        // no PIN: the button unlocks and plays
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        assertTrue(Spark.unlocked);
        assertSame(ChannelGroups.channelsById.get(102), ChannelState.getInstance().currentChannel);
    }

    @Test
    public void lockedGroupOpensThroughItsDialogAndLocksAgainWhenLeft() {
        toGroup(4);
        assertEquals(View.GONE, live.channelList.getVisibility());
        assertEquals(spark.getString(R.string.Click_Restricted_Group), ShadowToast.getTextOfLatestToast());
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(300);
        assertTrue(Spark.unlocked);
        assertEquals(Arrays.asList("11Night Talk", "12After Dark"), rows());
        // one unlock flag: the adult channel of the opened group plays without its own dialog
        key(KeyEvent.KEYCODE_DPAD_RIGHT);
        key(KeyEvent.KEYCODE_DPAD_DOWN);
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertSame(ChannelGroups.channelsById.get(402), ChannelState.getInstance().currentChannel);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        spark.setMenuVisible(true);
        live.channelAdapter.selectedView.requestFocus();
        key(KeyEvent.KEYCODE_DPAD_LEFT);

        key(KeyEvent.KEYCODE_DPAD_UP);
        assertEquals(3, live.currentGroupId);
        assertFalse(Spark.unlocked);
        key(KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(View.GONE, live.channelList.getVisibility());
    }

    @Test
    public void longPressMarksAFavouriteThatSurvivesARestartAndUnmarksIt() {
        toGroup(-4);
        key(KeyEvent.KEYCODE_DPAD_RIGHT);
        focused().performLongClick();
        idle(300);
        assertEquals("World News " + spark.getString(R.string.favorited), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, focused().findViewById(R.id.channel_type_icon).getVisibility());
        // a restart reads the ids back
        ChannelGroups.favoriteIds = null;
        ChannelGroups.loadGroups();
        assertEquals(Arrays.asList(ChannelGroups.channelsById.get(101)), ChannelGroups.groupsById.get(-5).channnels);

        key(KeyEvent.KEYCODE_DPAD_LEFT);
        key(KeyEvent.KEYCODE_DPAD_UP);
        assertEquals(-5, live.currentGroupId);
        assertEquals(Arrays.asList("1World News"), rows());
        key(KeyEvent.KEYCODE_DPAD_RIGHT);
        focused().performLongClick();
        idle(300);
        assertEquals("World News " + spark.getString(R.string.remove_fav), ShadowToast.getTextOfLatestToast());
        // the favourites group emptied: 111 focuses the live tab
        assertTrue(ChannelGroups.groupsById.get(-5).channnels.isEmpty());
        assertTrue(spark.liveTab.hasFocus());
    }

    @Test
    public void searchListsChannelsWhoseNameHoldsTheTextByName() {
        key(KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(R.id.group_ch_search, focused().getId());
        live.searchEditText.setText("a");
        idle(200);
        // Night Talk (a restricted group's) and After Dark (level 18) are left out
        assertEquals(Arrays.asList("8Action Movies", "3Business Today", "10Drama Channel", "9Family Cinema",
                "5Football Live", "7Movie Classics"), rows());
    }

    @Test
    public void pastProgrammeInTheGuideSends80WithTheCatchUpBundle() {
        guide(101);
        toGroup(1);
        key(KeyEvent.KEYCODE_DPAD_RIGHT);
        key(KeyEvent.KEYCODE_DPAD_RIGHT);
        // the guide's first row, the day; down to the programme on now (marked), up to the one before
        assertEquals(R.id.epg_day_item, focused().getId());
        key(KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(R.id.epg_item, focused().getId());
        key(KeyEvent.KEYCODE_DPAD_UP);
        assertEquals("Earlier", ((EpgBeans.EpgBean) focused().getTag()).getName());
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals("101-0", EpgListAdapter.selectedEpgId);
        assertEquals(FocusTarget.EPG, live.focusTarget);
        Bundle item = spark.currentItem;
        assertNotNull(item);
        // every key of the bundle is a hidden name (""): the last value put stays
        assertEquals(FocusTarget.CHANNELS.name(), item.getString(""));
    }

    @Test
    public void guideRefresh301KeepsTheFocusedChannel() {
        toGroup(1);
        key(KeyEvent.KEYCODE_DPAD_RIGHT);
        key(KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals("City News", focusedChannel());
        guide(102);
        Spark.handler.sendEmptyMessage(301);
        idle(700);
        assertEquals("City News", focusedChannel());
        assertEquals("Now on", ((TextView) focused().findViewById(R.id.program_item)).getText().toString());
    }
}
