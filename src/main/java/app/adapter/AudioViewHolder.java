/*
 * Holds an audio row's text and layout views in selected and unselected pairs; the constructor
 * sets none, so all four start null.
 */
package app.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class AudioViewHolder extends RecyclerView.ViewHolder {
    public TextView selectedText;
    public TextView unselectedText;
    public LinearLayout selectedLayout;
    public LinearLayout unselectedLayout;

    public AudioViewHolder(View view) {
        super(view);
    }
}
