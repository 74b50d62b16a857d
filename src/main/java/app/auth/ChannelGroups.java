/*
 * Rebuilds the shared channel lookup tables and display groups from the static channels list.
 * loadGroups reads favorite chids from private shared preferences and replaces all three maps with
 * new ones. It then walks channels once. Each channel is indexed by chid and by positive sid, and
 * filed into one group per tag. It joins favorites when its chid is stored, and joins the
 * all-channels group, plus the optional playback group, when its level is below 18. channels must
 * be set before the call.
 */
package app.auth;

import android.content.Context;

import com.tencent.mars.xlog.Log;
import com.thunder.ott.android.R;

import app.player.PlaybackSettings;
import crypt.StringCrypt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.bitspark.android.SpkApplication;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.Group;

public final class ChannelGroups {
    public static final String logTag = StringCrypt.decrypt("", "");
    /**
     * Raw list of ChannelBean objects that loadGroups reads; it is not modified here.
     */
    public static volatile List channels;
    /**
     * Chids of favorite channels, held as strings just as they come from preferences.
     */
    public static volatile HashSet favoriteIds;
    /**
     * Channels keyed by getChid and by getSid; only channels with a sid above 0 enter
     * channelsBySid, and a later channel with the same key replaces an earlier one.
     */
    public static volatile HashMap channelsById, channelsBySid;
    /**
     * Groups keyed by tag id, plus the fixed keys -5, -4 and -3 for the groups named from the
     * Favorites_live, Playback and All_A_Z resources.
     */
    public static volatile HashMap<Integer, Group> groupsById;

    public static void loadGroups() {
        // A missing stored set yields an empty one; copying into a new HashSet gives loadGroups a
        // set of its own instead of the preference's instance.
        favoriteIds = new HashSet<>(SpkApplication.instance.getApplicationContext().
                getSharedPreferences(StringCrypt.decrypt("", ""), Context.MODE_PRIVATE).
                getStringSet(StringCrypt.decrypt("", ""), new HashSet<>()));
        Log.i(logTag, StringCrypt.decrypt("", "") + favoriteIds.toString());
        // New maps replace the previous ones on every call, so entries from an earlier list never
        // remain, even when the early return below is taken.
        channelsById = new HashMap<>();
        groupsById = new HashMap<>();
        channelsBySid = new HashMap<>();
        // With no channels, readers get empty maps and no fixed groups at all, not even favorites.
        if (channels == null || channels.size() == 0) {
            Log.i(logTag, StringCrypt.decrypt("", ""));
            return;
        }
        Group allFavorites = new Group();
        allFavorites.name = SpkApplication.instance.getApplicationContext().getString(R.string.Favorites_live);
        allFavorites.type = -5;
        allFavorites.channnels = new ArrayList<>();
        groupsById.put(-5, allFavorites);
        // Group -4 exists only while PlaybackSettings.logEnabled is set; the later add to -4
        // checks the same flag, so it never reaches a missing group.
        if (PlaybackSettings.logEnabled) {
            Group allPlayback = new Group();
            allPlayback.name = SpkApplication.instance.getApplicationContext().getString(R.string.Playback);
            allPlayback.type = -4;
            allPlayback.channnels = new ArrayList<>();
            groupsById.put(-4, allPlayback);
        }
        Group allChannels = new Group();
        allChannels.name = SpkApplication.instance.getApplicationContext().getString(R.string.All_A_Z);
        allChannels.type = -3;
        allChannels.channnels = new ArrayList<>();
        groupsById.put(-3, allChannels);
        for (Object object: channels) {
            List<ChannelBean.TagsBean> tagsBeans = ((ChannelBean) object).getTags();
            channelsById.put(((ChannelBean)object).getChid(), object);
            if (((ChannelBean)object).getSid() > 0)
                channelsBySid.put(((ChannelBean)object).getSid(), object);
            // A channel with several tags lands in several groups.
            for (ChannelBean.TagsBean tagsBean: tagsBeans) {
                // For an existing group, the channel is skipped when the group is not
                // restrictedAccess and the channel level is exactly 18, or when keepScreenOn is
                // set and the tag type is 104.
                if (groupsById.get(tagsBean.getId()) != null) {
                    if (!((Group) groupsById.get(tagsBean.getId())).restrictedAccess && ((ChannelBean)object).getLevel() == 18
                            || PlaybackSettings.keepScreenOn && tagsBean.getType() == 104)
                        continue;
                    ((Group) groupsById.get(tagsBean.getId())).channnels.add((ChannelBean)object);
                } else {
                    Group group = new Group();
                    group.name = tagsBean.getName().getInit();
                    group.restrictedAccess = tagsBean.isRestrictedAccess();
                    // The skip test runs before the group is stored, so a skipped tag creates no
                    // group; e.g. a level-18 channel with a new unrestricted tag 7 leaves key 7
                    // absent, and the next channel tagged 7 creates it afresh.
                    if (!group.restrictedAccess && ((ChannelBean)object).getLevel() == 18
                            || PlaybackSettings.keepScreenOn && tagsBean.getType() == 104)
                        continue;
                    group.type = tagsBean.getType();
                    group.channnels = new ArrayList<>();
                    group.channnels.add((ChannelBean)object);
                    groupsById.put(tagsBean.getId(), group);
                }

            }
            // Favorites match on the chid turned into a string, and the indexOf test keeps a
            // channel from being added twice.
            if (favoriteIds.contains("" + ((ChannelBean)object).getChid()) && groupsById.get(-5).channnels.indexOf(object) < 0)
                groupsById.get(-5).channnels.add((ChannelBean) object);

            // Only channels below level 18 enter group -3 and, when enabled and the channel has
            // playback, group -4; tag groups apply their own level test above.
            if(((ChannelBean)object).getLevel()<18) {
                ((Group) groupsById.get(-3)).channnels.add((ChannelBean) object);
                if(((ChannelBean)object).isHasPlayBack() && PlaybackSettings.logEnabled)
                    ((Group) groupsById.get(-4)).channnels.add((ChannelBean) object);
            }
        }

        // An empty favorites group is dropped unless PlaybackSettings.allowDownload is set, in
        // which case the empty group stays.
        if (!PlaybackSettings.allowDownload && groupsById.get(-5) != null && ((Group) groupsById.get(-5)).channnels != null && ((Group) groupsById.get(-5)).channnels.size() == 0)
            groupsById.remove(-5);
        Log.i(logTag, StringCrypt.decrypt("", "") + groupsById.size());
    }
}
