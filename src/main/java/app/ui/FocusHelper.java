package app.ui;

import android.view.View;

import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.RecyclerView;

public final class FocusHelper {

    private FocusHelper() {
    }

    public static void requestFocus(View view) {
        if (view != null) {
            view.requestFocus();
        }
    }

    /** Selects the grid's row at position and focuses the grid. */
    public static void select(VerticalGridView grid, int position) {
        grid.setSelectedPosition(position);
        grid.requestFocus();
    }

    /** Focuses the row at position, scrolling to it first when it is not laid out yet. */
    public static void focusPosition(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder != null) {
            holder.itemView.requestFocus();
            return;
        }
        list.scrollToPosition(position);
        list.post(() -> {
            RecyclerView.ViewHolder shown = list.findViewHolderForAdapterPosition(position);
            if (shown != null) {
                shown.itemView.requestFocus();
            }
        });
    }
}
