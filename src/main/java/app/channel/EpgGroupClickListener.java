/*
 * Passes group clicks to LiveTvFragment.toggleGroup and always returns true, which marks the click
 * handled so ExpandableListView skips its own expand and collapse.
 */
package app.channel;

import android.view.View;
import android.widget.ExpandableListView;

public final class EpgGroupClickListener implements ExpandableListView.OnGroupClickListener {
    public final LiveTvFragment fragment;

    public EpgGroupClickListener(LiveTvFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        LiveTvFragment.toggleGroup(fragment, parent, groupPosition);
        return true;
    }
}
