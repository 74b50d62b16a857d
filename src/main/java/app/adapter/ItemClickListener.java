/*
 * Callback for a clicked row, given its position and its view.
 */
package app.adapter;

import android.view.View;

public interface ItemClickListener {
    void onItemClick(int position, View view);
}
