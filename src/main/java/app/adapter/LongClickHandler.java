package app.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mars.xlog.Log;

import org.bitspark.android.utils.AppUtils;
import crypt.StringCrypt;

/**
 * Long-click listener for a list that forwards the long press to the view of the
 * focused item. The {@code kind} selects which adapter type the listener works with.
 */
public final class LongClickHandler implements View.OnLongClickListener {

    /** Adapter type: 0 navigable adapter, 1 focus list adapter, otherwise group adapter. */
    public final int kind;
    /** Adapter the long press is forwarded for. */
    public final RecyclerView.Adapter target;

    /**
     * Binds this handler to the provided adapter and its kind.
     *
     * @param target adapter whose focused item receives the long press
     * @param kind   adapter type
     */
    public LongClickHandler(RecyclerView.Adapter target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public boolean onLongClick(View v) {
        switch (this.kind) {
            case 0:
                NavigableAdapter na = (NavigableAdapter) this.target;

                RecyclerView.ViewHolder vh_n = na.recyclerView.findViewHolderForAdapterPosition(na.position);
                if (vh_n != null && vh_n.itemView != null) {
                    vh_n.itemView.performLongClick();
                }
                Log.i(NavigableAdapter.TAG, StringCrypt.decode("", ""));
                return true;
            case 1:
                SelectableAdapter2 adapter = (SelectableAdapter2) this.target;
                RecyclerView.ViewHolder vh_s = adapter.recyclerView.findViewHolderForAdapterPosition(adapter.selectedPosition);
                if (vh_s != null && vh_s.itemView != null) {
                    vh_s.itemView.performLongClick();
                }
                Log.i(SelectableAdapter2.TAG, StringCrypt.decode("", ""));
                return true;
            default:
                GroupAdapter ga = (GroupAdapter) this.target;
                ga.selectable = true;
                ga.listener.getClass();
                return false;
        }
    }

    /** Group adapters always use kind 2; the given kind is ignored. */
    public LongClickHandler(GroupAdapter target, int ignored) {
        this.kind = 2;
        this.target = target;
    }

}
