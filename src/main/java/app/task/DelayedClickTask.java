/*
 * Runs one delayed UI step, chosen by selector, on an owner whose type that selector fixes. 14
 * refreshes Spark's focus through a click listener. 15 scrolls the option list to the selected
 * episode. 18 dismisses a message popup and drops it. 21 marks a TextView selected. Any other
 * value focuses the home page's first brand row. An owner of the wrong type for its selector
 * throws ClassCastException.
 */
package app.task;

import android.view.View;
import android.widget.TextView;

import org.bitspark.android.Spark;

import app.auth.MessageCallback;
import app.auth.MessagePopup;
import app.channel.HomeFragment;
import app.player.SparkClickListener;
import app.player.SparkEventHandler;

public final class DelayedClickTask implements Runnable {
    public final int selector;
    public final Object owner;

    public DelayedClickTask(int selector, Object owner) {
        this.selector = selector;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.selector) {
            case 14:
                ((SparkClickListener) this.owner).spark.refreshFocus(0);
                return;
            case 15: {
                Spark spark = ((SparkEventHandler) this.owner).spark;
                spark.optionList.scrollToPosition(spark.episodeAdapter.selectedPosition);
                return;
            }
            case 18: {
                MessagePopup popup = ((MessageCallback) this.owner).popup;
                popup.popup.dismiss();
                // Dismissing comes first because the reference is cleared right after it.
                popup.popup = null;
                return;
            }
            case 21:
                ((TextView) this.owner).setSelected(true);
                return;
            default: {
                HomeFragment fragment = (HomeFragment) this.owner;
                View first = fragment.brandRecyclerView.getLayoutManager().findViewByPosition(0);
                // findViewByPosition gives null while row 0 is not laid out, and focus is then
                // left where it was.
                if (first != null) {
                    first.requestFocus();
                }
                return;
            }
        }
    }
}
