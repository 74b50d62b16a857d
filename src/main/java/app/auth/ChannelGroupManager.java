/*
 * Builds the shared in-memory channel group tables from the group models held in groupModels.
 * buildGroups must run after groupModels is set. It replaces the history channel id set, the group
 * table, the level-1 group table and the name-to-id map with new ones, adding fixed groups before
 * one entry per model. findTagById searches the same models for a tag. All state is static and
 * shared across the app.
 */
package app.auth;

import static crypt.StringCrypt.decrypt;

import android.util.SparseArray;

import com.tencent.mars.xlog.Log;
import com.thunder.ott.android.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.channel.AppFlags;

import org.bitspark.android.Spark;
import org.bitspark.android.SpkApplication;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.Group;
import org.bitspark.android.beans.GroupBeanModel;
import org.bitspark.android.beans.GroupL1;
import org.bitspark.android.utils.AppUtils;
import org.bitspark.android.utils.LimitQueue;

public final class ChannelGroupManager {
    /**
     * Must be set before buildGroups or findTagById do anything; while it is null they return
     * early or return null.
     */
    public static volatile List<GroupBeanModel> groupModels = null;
    public static volatile SparseArray groupsById = null;
    public static volatile SparseArray level1GroupsById = null;
    public static volatile HashSet channelIds = null;
    public static HashMap groupIdByName = null;
    public static final String logTag = decrypt("", "");

    public static void buildGroups() {
        if (groupModels == null) {
            return;
        }

        long now = new Date().getTime();
        Log.i(logTag, decrypt("", "") + now);
        // Starts empty so channelIds is non-null even without a history cache; when a cache
        // exists, it is replaced by the queued channels' ids as strings.
        channelIds = new HashSet();
        HistoryCache history = Spark.historyCache;
        if (history != null) {
            HashSet ids;
            // Copies the queue while holding the cache object's lock, so writers that lock the
            // same object cannot change it during the loop.
            synchronized (history) {
                ids = new HashSet();
                for (ChannelBean bean : HistoryCache.channelQueue) {
                    ids.add(String.valueOf(bean.getChid()));
                }
            }
            channelIds = ids;
        }
        Log.i(logTag, decrypt("", "") + channelIds.toString());
        groupsById = new SparseArray<Group>();
        groupIdByName = new HashMap();
        level1GroupsById = new SparseArray();
        // Level-1 group 0 is the fixed entry that holds groups -10 and -5; group -20 carries the
        // search URL but is added to no level-1 group.
        GroupL1 grpL1All = new GroupL1();
        grpL1All.id = 0;
        grpL1All.name = SpkApplication.instance.getApplicationContext().getString(R.string.Recommend);
        grpL1All.groups = new HashSet<>();

        level1GroupsById.put(grpL1All.id, grpL1All);
        groupIdByName.put(grpL1All.name, grpL1All.id);
        int i;
        Group grpFavorite = new Group();
        i = -10;
        grpFavorite.name = SpkApplication.instance.getApplicationContext().getString(R.string.Popular);
        grpFavorite.id = i;
        grpFavorite.channnels = new ArrayList<>();

        groupsById.put(grpFavorite.id, grpFavorite);
        grpL1All.groups.add(grpFavorite.id);
        Group grpHistory = new Group();
        i = -5;
        grpHistory.name = SpkApplication.instance.getApplicationContext().getString(R.string.Favorites);
        grpHistory.id = -5;
        grpHistory.channnels = new ArrayList<>();
        groupsById.put(grpHistory.id, grpHistory);
        grpL1All.groups.add(grpHistory.id);
        Group grpSearch = new Group();
        grpSearch.id = -20;
        grpSearch.url = AuthClient.getUrl(ServerConfig.vodSearchUrl);
        grpSearch.channnels = new ArrayList<>();
        groupsById.put(grpSearch.id, grpSearch);
        Log.i(logTag, decrypt("", "") + AppFlags.groupsDisabled);
        Map<Group, GroupL1> grpL1s = new HashMap();
        // Each model yields a group and a level-1 group with the same id, the latter holding only
        // that group; nothing is added while AppFlags.groupsDisabled is set. An id of 0, -5, -10
        // or -20, or a repeated id, replaces that entry through SparseArray.put. A repeated name
        // remaps groupIdByName to the later id.
        for (GroupBeanModel groupBeanModel : groupModels) {
            if (!AppFlags.groupsDisabled) {
                Group grp = new Group();
                grp.id = groupBeanModel.group_id;
                grp.name = groupBeanModel.group_name;
                grp.restrictedAccess = groupBeanModel.restrictedAccess;
                grp.channnels = new ArrayList<>();
                // The URL is the tag URL, a separator and the id; before a service block exists,
                // getUrl gives an empty prefix.
                grp.url = AuthClient.getUrl(ServerConfig.vodTagUrl) + decrypt("", "") + grp.id;
                groupsById.put(grp.id, grp);
                GroupL1 grpL1 = new GroupL1();
                grpL1.name = groupBeanModel.group_name;
                grpL1.id = groupBeanModel.group_id;
                grpL1.groups = new HashSet<>();
                grpL1.groups.add(groupBeanModel.group_id);
                level1GroupsById.put(grpL1.id, grpL1);
                groupIdByName.put(grpL1.name, grpL1.id);
            }
        }
    }

    /**
     * Scans every tag of every model in order and returns the first with a matching id; returns
     * null when none matches or no models are set.
     */
    public static ChannelBean.TagsBean findTagById(int i) {
        if (groupModels == null) {
            return null;
        }
        for (GroupBeanModel model : groupModels) {
            for (ChannelBean.TagsBean t : model.items) {
                if (t.getId() == i) {
                    return t;
                }
            }
        }
        return null;
    }

    static {
        decrypt("", "");
        SimpleDateFormat mdyUTC = new SimpleDateFormat(decrypt("", ""), Locale.getDefault());
    }
}
