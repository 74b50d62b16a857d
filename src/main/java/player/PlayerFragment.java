/*
 * Shows the episodes adapter in a six-column grid built in code, and can move focus to the first
 * cell shown.
 */
package player;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.EpisodeAdapter2;

public final class PlayerFragment extends Fragment {
    public static final String ARG_INDEX = "index";
    public EpisodeAdapter2 episodes;
    public RecyclerView listView;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listView = new RecyclerView(requireContext());
        listView.setLayoutManager(new GridLayoutManager(requireContext(), 6));
        // episodes must be set before the view is created, because it is read only here; a later
        // assignment does not reach the list.
        listView.setAdapter(episodes);
        return listView;
    }

    public final void focusEpisode() {
        // Before onCreateView runs, or while no items are bound, there is no child and the call
        // does nothing.
        if (listView != null && listView.getChildCount() > 0) {
            listView.getChildAt(0).requestFocus();
        }
    }
}
