/*
 * Shows live source choices held as Menu objects, one text row each. A row is marked selected and
 * drawn bold when its Menu reports isSelected. Each row gets a LiveSourceClickListener holding
 * this adapter and the holder, plus a key listener. items and listener are public and never
 * assigned here, so items must be set before the count is read.
 */
package app.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.thunder.ott.android.R;

import java.util.ArrayList;

import org.bitspark.android.beans.Menu;

import app.player.SparkEventHandler;
import app.ui.ViewInflater;

public final class LiveSourceAdapter extends BaseGroupAdapter {
    public ArrayList items;
    public SparkEventHandler listener;

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.items.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
        LiveSourceViewHolder liveSourceViewHolder = (LiveSourceViewHolder) viewHolder;
        liveSourceViewHolder.itemView.setOnFocusChangeListener(new ItemFocusListener(this));
        Menu menu = (Menu) this.items.get(i);
        liveSourceViewHolder.name.setText(menu.getName());
        liveSourceViewHolder.itemView.setSelected(menu.isSelected());
        if (menu.isSelected()) {
            // Typeface style 1 is bold and 0 is normal, so only selected sources appear bold.
            liveSourceViewHolder.name.setTypeface(null, 1);
        } else {
            liveSourceViewHolder.name.setTypeface(null, 0);
        }
        liveSourceViewHolder.itemView.setOnClickListener(new LiveSourceClickListener(this, 2, liveSourceViewHolder));
        liveSourceViewHolder.itemView.setOnKeyListener(new ItemKeyListener(0));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = ViewInflater.inflate(viewGroup, R.layout.item_live_source, viewGroup, false);
        LiveSourceViewHolder liveSourceViewHolder = new LiveSourceViewHolder(inflate);
        liveSourceViewHolder.name = (TextView) inflate.findViewById(R.id.tv);
        return liveSourceViewHolder;
    }
}
