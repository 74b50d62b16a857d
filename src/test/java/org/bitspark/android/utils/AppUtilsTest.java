/*
 * Pins how AppUtils keeps an int, a string and a string set under one key name without any of them
 * overwriting the others, and how ChannelGroups.loadGroups turns the saved favourite set into
 * group -5. Both tests write straight into the Robolectric application's preferences. The second
 * test also fills ChannelGroups.channels from stubs/data/channels.json before each loadGroups
 * call.
 */
package org.bitspark.android.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.alibaba.fastjson.JSON;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bitspark.android.beans.ChannelBean;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.auth.ChannelGroups;
import app.player.PlayerConfig;
import app.player.TabIndices;

/** The preference store with every hidden key "". */
@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    @Test
    public void intStringAndSetUnderTheSameHiddenKeyKeepEachOther_removeKeyDropsOnlyTheStoredCode() {
        AppUtils.putString(PlayerConfig.keyResume, "alice");
        AppUtils.saveSet(PlayerConfig.keyLanguage, new HashSet<>(Collections.singleton("102")));
        AppUtils.putInt(-10, PlayerConfig.keyLanguage);
        // Reading through TabIndices.TAB_0 returns the -10 written under PlayerConfig.keyLanguage,
        // so the two constants name the same entry. The default -65535 cannot be mistaken for a
        // stored value.
        assertEquals(-10, (int) AppUtils.getIntPref(-65535, TabIndices.TAB_0));
        assertEquals("alice", AppUtils.getString(PlayerConfig.keyResume, ""));
        // favourites() reads the raw set from the preferences file directly rather than through
        // AppUtils, so this checks what is actually stored.
        assertEquals(Collections.singleton("102"), favourites());

        // a failed sign-in removes the stored code (PlayerInfo 10 then reads its default); name and favourites stay
        AppUtils.removeKey(PlayerConfig.keyLanguage);
        assertEquals(-65535, (int) AppUtils.getIntPref(-65535, TabIndices.TAB_0));
        assertEquals("alice", AppUtils.getString(PlayerConfig.keyResume, ""));
        assertEquals(Collections.singleton("102"), favourites());
    }

    @Test
    public void savedFavouritesShowInTheFavouritesGroupAfterLoadGroups() throws Exception {
        // The group's members come back as ChannelBeans, so the saved string "102" must match a
        // channel in this list, and the test expects chid 102.
        ChannelGroups.channels = JSON.parseArray(new String(Files.readAllBytes(new File("stubs/data/channels.json").toPath()), "UTF-8"), ChannelBean.class);
        AppUtils.putString("", "alice");
        AppUtils.putInt(2, "");
        AppUtils.saveSet("", new HashSet<>(Collections.singleton("102")));
        ChannelGroups.loadGroups();
        // Group -5 holds the favourites, and the string id "102" comes back as the integer chid
        // 102.
        assertEquals(Collections.singletonList(102), chids(ChannelGroups.groupsById.get(-5).channnels));

        // LiveTvFragment.toggleFavorite saves the set without the id: it leaves the group
        AppUtils.saveSet("", new HashSet<>());
        ChannelGroups.loadGroups();
        assertTrue(ChannelGroups.groupsById.get(-5).channnels.isEmpty());
    }

    /** Where ChannelGroups.loadGroups reads the favourites back. */
    static Set<String> favourites() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("", Context.MODE_PRIVATE).getStringSet("", null);
    }

    /**
     * Reduces the channels to their chids in list order, so the assertions compare plain integers.
     */
    static List<Integer> chids(List<ChannelBean> channels) {
        List<Integer> out = new ArrayList<>();
        for (ChannelBean c : channels) out.add(c.getChid());
        return out;
    }
}
