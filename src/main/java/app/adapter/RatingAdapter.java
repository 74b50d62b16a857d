/*
 * Draws a fixed row of five stars for a rating value, marking each star selected and activated,
 * selected only, or neither, depending on how much of the rating reaches it.
 */
package app.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.ViewInflater;

import com.thunder.ott.android.R;

public final class RatingAdapter extends RecyclerView.Adapter {

    /**
     * Read on every bind, so a new rating shows only on rows that are redrawn after the adapter is
     * notified.
     */
    public float rating;

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RatingViewHolder ratingHolder = (RatingViewHolder) holder;
        // Star i is both selected and activated when rating is at least i + 1, only selected when
        // rating is above i but below i + 1, and neither otherwise. For example, rating 3.5 marks
        // stars 0 to 2 fully, star 3 selected only, and star 4 not at all.
        if (rating - 1.0f - position >= 0) {
            ratingHolder.star.setSelected(true);
            ratingHolder.star.setActivated(true);
        } else {
            if (rating > (float) position) {
                ratingHolder.star.setActivated(false);
                ratingHolder.star.setSelected(true);
            } else {
                ratingHolder.star.setSelected(false);
                ratingHolder.star.setActivated(false);
            }
        }
    }

    @Override
    public final int getItemCount() {
        // The count is fixed, so a rating of 5 or more fills all five stars and a rating of 0 or
        // less marks none.
        return 5;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemLayoutView = ViewInflater.inflate(parent, R.layout.item_vod_detail_ratingbar, parent, false);
        RatingViewHolder viewHolder = new RatingViewHolder(itemLayoutView);
        viewHolder.star = (ImageView) itemLayoutView.findViewById(R.id.imageView);
        return viewHolder;
    }
}
