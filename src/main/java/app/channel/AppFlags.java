/*
 * A VOD page fragment with a vertical list of first-level categories, a horizontal row of groups
 * in the chosen category, and a five-column grid of a group's channels. reload builds the category
 * list from ChannelGroupManager and shows the first category's groups. showGroups picks a group,
 * the pending one if set, and calls showGroup, which reuses or builds a ChannelListAdapter cached
 * per group id in the static pageCache. Search and favorites are the special group ids -20 and -5,
 * tracked in static flags that all instances share. closeSearch and resetFilters drop cached
 * adapters so the grid is rebuilt.
 */
package app.channel;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.thunder.ott.android.R;

import java.util.Collection;
import java.util.HashMap;

import org.bitspark.android.Spark;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.Group;
import org.bitspark.android.beans.GroupBeanModel;
import org.bitspark.android.beans.GroupL1;

import app.adapter.ChannelListAdapter;
import app.adapter.GroupL1Adapter2;
import app.adapter.NavigableAdapter;
import app.adapter.VodGroupAdapter;
import app.auth.ChannelGroupManager;
import app.player.FocusTarget;
import crypt.StringCrypt;

public final class AppFlags extends BaseFragment implements View.OnClickListener {
    public static final String TAG = StringCrypt.decrypt("", "");
    public static final int DEFAULT_FLAGS = 0;
    public static PageHandler handler;
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static FocusTarget focusTarget;
    public static View focusedView;
    public static boolean searchMode;
    public static boolean favoritesMode;
    public static boolean groupsDisabled;
    /**
     * Static, so cached adapters outlive any one fragment and are shared by all instances; the
     * keys are group ids written as strings.
     */
    public static final PageCache pageCache = new PageCache();

    public View contentView;
    public RecyclerView categoryView;
    public RecyclerView groupsView;
    public RecyclerView listView;
    public RecyclerView channelsView;
    public RecyclerView favoritesView;
    public View searchView;
    public EditText filterView;
    public View placeholder;
    public View detailView;
    public boolean detailShown;
    public boolean gridMode = true;
    public boolean dialogPending;
    public final ActionHolder actionHolder = new ActionHolder();
    public GroupL1Adapter2 categoryAdapter;
    public VodGroupAdapter groupAdapter;
    public ChannelListAdapter channelAdapter;
    public NavigableAdapter pageAdapter;
    public final DetailModel controller = new DetailModel();
    public final HashMap<String, Boolean> channelFlags = new HashMap<>();
    public int selectedTab;
    public String selectedUrl;
    /**
     * The group to select the next time showGroups runs; selectCategory sets it and showGroups
     * resets it to null.
     */
    public Integer pendingGroupId;

    public static final class PageCache {
        public final HashMap<String, ChannelListAdapter> entries = new HashMap<>();
    }

    public static final class ActionHolder {
        public Object pendingAction;
    }

    public AppFlags() {
        // Replaces the static handler on every construction, so the most recently created instance
        // is the one it points at.
        handler = new PageHandler(this, Looper.getMainLooper(), 4);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_vod, container, false);
        categoryView = contentView.findViewById(R.id.vod_category_list);
        categoryView.setLayoutManager(new LinearLayoutManager(requireContext()));
        groupsView = contentView.findViewById(R.id.vod_group_list);
        groupsView.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
        listView = contentView.findViewById(R.id.vod_grid);
        listView.setLayoutManager(new GridLayoutManager(requireContext(), 5));
        // Both names refer to the same grid; what the grid shows depends on the adapter that
        // showGroup sets.
        channelsView = listView;
        favoritesView = listView;
        searchView = contentView.findViewById(R.id.vod_search);
        searchView.setOnClickListener(this);
        filterView = contentView.findViewById(R.id.vod_search_input);
        filterView.addTextChangedListener(new SearchTextWatcher(4, this));
        placeholder = contentView.findViewById(R.id.vod_content);
        detailView = contentView.findViewById(R.id.vod_detail_container);
        // Needs categoryView assigned above; it does nothing if the level-1 groups aren't loaded
        // yet, and a later call can build the list then.
        reload();
        return contentView;
    }

    public final String resolveTab(int groupId) {
        // Null when the group map isn't loaded or holds no entry for the id.
        Object group = ChannelGroupManager.groupsById == null ? null : ChannelGroupManager.groupsById.get(groupId);
        return group == null ? null : ((Group) group).name;
    }

    public final void reload() {
        SparseArray level1 = ChannelGroupManager.level1GroupsById;
        if (categoryView == null || level1 == null) {
            return;
        }
        categoryAdapter = new GroupL1Adapter2(level1, getActivity(), handler);
        categoryView.setAdapter(categoryAdapter);
        if (level1.size() > 0) {
            // The category at the adapter's first key fills the group row.
            showGroups(((GroupL1) level1.get(categoryAdapter.keys[0])).groups);
        }
    }

    public final void showGroups(Collection ids) {
        if (groupsView == null || ChannelGroupManager.groupsById == null) {
            return;
        }
        // Ids missing from groupsById are dropped, so the row shows only groups that are known.
        SparseArray groups = new SparseArray();
        for (Object id : ids) {
            Object group = ChannelGroupManager.groupsById.get((Integer) id);
            if (group != null) {
                groups.put((Integer) id, group);
            }
        }
        groupAdapter = new VodGroupAdapter(groups, getActivity(), handler);
        // indexOf gives -1 when the pending id isn't in this row, and max clamps that to 0; e.g.
        // pending 12 in sorted ids [5, 9, 12] selects index 2, while pending 7 selects 0.
        int index = pendingGroupId == null ? 0 : Math.max(0, groupAdapter.sortedGroupIds.indexOf(pendingGroupId));
        // Cleared right away, so a later reload starts again from the first group.
        pendingGroupId = null;
        groupAdapter.currentPosition = index;
        groupAdapter.selectedPosition = index;
        groupsView.setAdapter(groupAdapter);
        // An empty row leaves the grid on its previous adapter.
        if (!groupAdapter.sortedGroupIds.isEmpty()) {
            int groupId = (Integer) groupAdapter.sortedGroupIds.get(index);
            showGroup(groupId, ((Group) groups.get(groupId)).url);
        }
    }

    public final void showGroup(int groupId, String url) {
        if (listView == null) {
            return;
        }
        selectedTab = groupId;
        selectedUrl = url;
        // -5 is the favorites group; the flag is static and shared.
        favoritesMode = groupId == -5;
        String key = String.valueOf(groupId);
        // On a cache hit the existing adapter keeps its own data and listeners; the url passed
        // here is used only when a new adapter is built.
        ChannelListAdapter adapter = pageCache.entries.get(key);
        if (adapter == null) {
            adapter = new ChannelListAdapter(url, getActivity(), groupId);
            adapter.listener = new ChannelItemClickListener2(this, groupId, 1);
            adapter.media = new EventChannelTask(17, this);
            pageCache.entries.put(key, adapter);
        }
        // Favorites are refilled from the history cache on every visit, so the cached adapter
        // never shows an outdated list.
        if (favoritesMode) {
            adapter.channels.clear();
            adapter.channels.addAll(Spark.historyCache.getChannelList());
            adapter.notifyDataSetChanged();
        }
        channelAdapter = adapter;
        // One adapter is held under both types.
        pageAdapter = adapter;
        listView.setAdapter(adapter);
    }

    public final void refresh() {
        // Replays the last selection. This reuses the cached adapter unless its entry was removed,
        // as closeSearch does, in which case a fresh one is built.
        showGroup(selectedTab, selectedUrl);
    }

    /**
     * Only records the selection and its url; nothing is shown until refresh or showGroup runs.
     */
    public final void loadPage(int groupId) {
        selectedTab = groupId;
        Object group = ChannelGroupManager.groupsById == null ? null : ChannelGroupManager.groupsById.get(groupId);
        // The url is null when the group is unknown.
        selectedUrl = group == null ? null : ((Group) group).url;
    }

    public final void selectCategory(int tag) {
        int groupId = tag;
        // Maps a tag id to its group. Each model whose items hold the tag overwrites groupId, so
        // the last match wins; with no match the tag itself is used as the group id.
        if (ChannelGroupManager.groupModels != null) {
            for (GroupBeanModel model : ChannelGroupManager.groupModels) {
                for (ChannelBean.TagsBean tagsBean : model.items) {
                    if (tagsBean.getId() == tag) {
                        groupId = model.group_id;
                    }
                }
            }
        }
        SparseArray level1 = ChannelGroupManager.level1GroupsById;
        if (categoryAdapter == null || level1 == null) {
            return;
        }
        // The first category whose groups hold the id is selected. Its old row is redrawn before
        // the position changes and the new row after, so both highlights update.
        for (int i = 0; i < categoryAdapter.keys.length; i++) {
            GroupL1 groupL1 = (GroupL1) level1.get(categoryAdapter.keys[i]);
            if (groupL1.groups.contains(groupId)) {
                categoryAdapter.notifyItemChanged(categoryAdapter.currentPosition);
                categoryAdapter.currentPosition = i;
                categoryAdapter.selectedIndex = i;
                categoryAdapter.notifyItemChanged(i);
                pendingGroupId = groupId;
                showGroups(groupL1.groups);
                return;
            }
        }
    }

    @Override
    public final void onClick(View v) {
        openSearch();
    }

    public final void openSearch() {
        searchMode = true;
        // Requires groupsById to be loaded with an entry for -20, the search group.
        showGroup(-20, ((Group) ChannelGroupManager.groupsById.get(-20)).url);
        filterView.setVisibility(View.VISIBLE);
        filterView.requestFocus();
    }

    public final void filter(String text) {
        if (searchMode && channelAdapter != null) {
            // Text typed outside search mode is ignored.
            channelAdapter.getFilter().filter(text);
        }
    }

    public final void closeSearch() {
        searchMode = false;
        if (filterView != null) {
            filterView.setText("");
            filterView.setVisibility(View.GONE);
        }
        // After openSearch selectedTab is -20, so this discards the filtered search adapter and
        // refresh builds an unfiltered one.
        pageCache.entries.remove(String.valueOf(selectedTab));
        refresh();
    }

    public final void resetFilters() {
        searchMode = false;
        favoritesMode = false;
        // Drops every cached adapter for all groups before reload rebuilds the lists.
        pageCache.entries.clear();
        if (filterView != null) {
            filterView.setText("");
            filterView.setVisibility(View.GONE);
        }
        reload();
    }

    public final void closeDetail(Fragment detail) {
        // Removes the detail fragment, swaps the detail container back for the content area and
        // returns focus to the grid.
        getChildFragmentManager().beginTransaction().remove(detail).commit();
        detailView.setVisibility(View.GONE);
        placeholder.setVisibility(View.VISIBLE);
        detailShown = false;
        listView.requestFocus();
    }
}
