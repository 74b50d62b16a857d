/*
 * Holds a history row's three text views, nameView, programNow and visitAt; the constructor sets
 * none, so all start null.
 */
package app.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class HistoryViewHolder extends RecyclerView.ViewHolder {
    public TextView nameView;
    public TextView programNow;
    public TextView visitAt;

    public HistoryViewHolder(View view) {
        super(view);
    }
}
