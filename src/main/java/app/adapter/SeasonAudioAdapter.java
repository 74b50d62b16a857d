/*
 * One adapter serves two layouts, chosen once by the viewType field. Value 0 renders season rows
 * that show a name and a selected state. Any other value renders audio rows, each holding a
 * selected layout and an unselected layout, only one of them shown. The field, not the
 * RecyclerView viewType argument, drives both inflation and binding, so each holder matches the
 * cast in onBindViewHolder. Click, key and focus listeners from the base class are wired only when
 * set.
 */
package app.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.thunder.ott.android.R;

import java.util.List;

import org.bitspark.android.beans.Menu;
import app.ui.ViewInflater;

/**
 * Season or audio track adapter that renders either plain season rows or selectable audio
 * entries, depending on the configured {@code viewType}.
 */
public final class SeasonAudioAdapter extends BaseMenuAdapter {

    /** 0 renders a season row, any other value renders the audio selector layout. */
    public final int viewType;

    /**
     * Constructs the adapter for either the season or audio layout.
     *
     * @param viewType 0 for season layout, any else for audio layout
     * @param mL raw menu items
     */
    public SeasonAudioAdapter(int viewType, List mL) {
        super(mL);
        this.viewType = viewType;
    }

    /**
     * Both branches return the same size.
     */
    @Override
    public final int getItemCount() {
        switch (this.viewType) {
            case 0:
                return this.items.size();
            default:
                return this.items.size();
        }
    }

    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        Menu m;
        switch (this.viewType) {
            case 0:
                final SeasonViewHolder seasonVH = (SeasonViewHolder) holder;
                // setSelected lets state-based drawables mark the row. The matching view is kept
                // in selectedView, and binding other rows does not clear it, so it holds the last
                // selected row bound.
                seasonVH.itemView.setSelected(this.selectedPosition == position);
                if (this.selectedPosition == position) {
                    this.selectedView = seasonVH.itemView;
                }
                m = (Menu) this.items.get(position);
                String mS = m.getName();
                seasonVH.title.setText(mS);

                // Kind 1 tells MenuFocusListener these are season rows; MenuAdapter passes 0 for
                // its rows.
                if (this.focusListener != null) {
                    seasonVH.itemView.setOnFocusChangeListener(new MenuFocusListener(this, position, seasonVH, m, 1));
                }

                if (this.keyListener != null) {
                    // Key kind 2 is for season rows; audio rows use kind 3.
                    seasonVH.itemView.setOnKeyListener(new MenuKeyListener(2, this));
                }
                if (this.clickListener != null) {
                    seasonVH.itemView.setOnClickListener(new ClickListener(this, position, 7));
                }
                return;
            default:
                final AudioViewHolder audioVH = (AudioViewHolder) holder;
                m = (Menu) this.items.get(position);

                // Both texts get the same name, so whichever layout is visible shows it.
                audioVH.selectedText.setText(m.getName());
                audioVH.unselectedText.setText(m.getName());

                boolean selected = this.selectedPosition == position;
                audioVH.itemView.setSelected(selected);

                // 动态切换视图显示
                View selectedLayout = audioVH.selectedLayout;
                View unselectedLayout = audioVH.unselectedLayout;

                // GONE rather than INVISIBLE keeps the hidden layout from taking space. The
                // selected layout shows only for the row at selectedPosition; every other row
                // shows the unselected one.
                if (selected) {
                    selectedLayout.setVisibility(View.VISIBLE);
                    unselectedLayout.setVisibility(View.GONE);
                } else {
                    selectedLayout.setVisibility(View.GONE);
                    unselectedLayout.setVisibility(View.VISIBLE);
                }

                // The touch listener is attached to every audio row, while click and key listeners
                // depend on the base class fields. Season rows get no touch listener.
                audioVH.itemView.setOnTouchListener(new ItemTouchListener(this, audioVH, position, 3));

                if (this.clickListener != null) {
                    audioVH.itemView.setOnClickListener(new ClickListener(this, position, 8));
                }
                if (this.keyListener != null) {
                    audioVH.itemView.setOnKeyListener(new MenuKeyListener(3, this));
                }
        }
    }

    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // The switch uses the field, so the viewType parameter from RecyclerView has no effect on
        // which layout is inflated.
        switch (this.viewType) {
            case 0:
                view = ViewInflater.inflate(parent, R.layout.item_vod_season, parent, false);
                SeasonViewHolder vh1 = new SeasonViewHolder(view);
                vh1.title = (TextView) view.findViewById(R.id.item_tv);
                return vh1;
            default:
                view = ViewInflater.inflate(parent, R.layout.item_vod_audio, parent, false);
                AudioViewHolder vh = new AudioViewHolder(view);
                vh.selectedText = (TextView) view.findViewById(R.id.tv_selected);
                vh.unselectedText = (TextView) view.findViewById(R.id.tv_unselected);
                ImageView iv = (ImageView) view.findViewById(R.id.selected_icon);
                vh.selectedLayout = (LinearLayout) view.findViewById(R.id.selected_layout);
                vh.unselectedLayout = (LinearLayout) view.findViewById(R.id.unselected_layout);
                return vh;
        }
    }

}
