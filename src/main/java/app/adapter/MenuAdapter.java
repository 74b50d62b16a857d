/*
 * Lists menu entries by name and gives each row key, touch and click listeners. The focus listener
 * is attached only when the base class has a focusListener. Replacing the items clears the
 * selection first, so an index from the old list does not carry over.
 */
package app.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.thunder.ott.android.R;

import java.util.List;

import org.bitspark.android.beans.Menu;
import app.ui.ViewInflater;

/** Menu list adapter. */
public final class MenuAdapter extends BaseMenuAdapter {

    public int lastSelected;

    @Override
    public final void setItems(List mL) {
        // -1 means no row is selected; it is set before the base class stores the new list.
        this.selectedPosition = -1;
        super.setItems(mL);
    }

    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final MenuViewHolder vh = (MenuViewHolder) holder;
        final Menu menu = (Menu) this.items.get(position);
        vh.title.setText(menu.getName());

        vh.itemView.setOnKeyListener(new MenuKeyListener(1, this));
        vh.itemView.setOnTouchListener(new ItemTouchListener(this, vh, position, 2));

        if (this.focusListener != null) {
            vh.itemView.setOnFocusChangeListener(new MenuFocusListener(this, position, vh, menu, 0));
        }

        vh.itemView.setOnClickListener(new ClickListener(this, position, 9));
    }

    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = ViewInflater.inflate(parent, R.layout.item_vod_menu, parent, false);
        MenuViewHolder vh = new MenuViewHolder(v);
        vh.title = (TextView) v.findViewById(R.id.item_tv_menu);
        return vh;
    }

    public MenuAdapter() {
        // Starts with a null list; setItems supplies the entries.
        super(null);
    }

}
