/*
 * Passes a click on a guide entry to LiveTvFragment.playEpgItem with the stored epgId and returns
 * the inverted result, so the list treats the click as handled only when that call returns false.
 */
package app.channel;

import android.view.View;
import android.widget.ExpandableListView;

public final class EpgChildClickListener implements ExpandableListView.OnChildClickListener {
    public final LiveTvFragment fragment;
    public final int epgId;

    public EpgChildClickListener(LiveTvFragment fragment, int epgId) {
        this.fragment = fragment;
        this.epgId = epgId;
    }

    @Override
    public final boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        return !LiveTvFragment.playEpgItem(fragment, v, groupPosition, childPosition, epgId);
    }
}
