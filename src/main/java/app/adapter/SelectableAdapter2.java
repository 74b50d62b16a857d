/*
 * Base adapter for lists whose highlighted row is moved in code. selectedPosition is the
 * highlighted row, pendingPosition the last requested target, and moveSelection shifts the
 * highlight and scrolls to it. Attaching to a RecyclerView stores the view for that scroll and
 * installs key, click, long-click and focus listeners on it.
 */
package app.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mars.xlog.Log;

import crypt.StringCrypt;
import org.bitspark.android.Constants.VIDEO_TYPE;
import org.bitspark.android.utils.AppUtils;

public abstract class SelectableAdapter2 extends RecyclerView.Adapter {

    public static final String TAG = StringCrypt.decrypt("", "");
    public final VIDEO_TYPE videoType;
    public int selectedPosition = 0;
    public int pendingPosition = -1;
    /**
     * Static, so it is shared by all subclasses, and every constructor resets it to 0.
     */
    public static int instanceCount = 0;
    public RecyclerView recyclerView;

    public SelectableAdapter2(VIDEO_TYPE videoType) {
        this.videoType = videoType;
        instanceCount = 0;
    }

    // Moves the selection by offset; returns false when the target lies above the first item.
    public static boolean moveSelection(SelectableAdapter2 adapter, int offset) {
        // pendingPosition keeps the requested target even when it is out of range. For example,
        // selectedPosition 2 with offset -3 gives -1, so the current row is redrawn and false is
        // returned.
        adapter.pendingPosition = offset + adapter.selectedPosition;
        String message = StringCrypt.decrypt("", "") + adapter.selectedPosition + StringCrypt.decrypt("", "") + adapter.pendingPosition;
        Log.i(TAG, message);
        if (adapter.pendingPosition < 0) {
            adapter.notifyItemChanged(adapter.selectedPosition);
            return false;
        } else if (adapter.pendingPosition >= 0 && adapter.pendingPosition < adapter.getItemCount()) {
            adapter.notifyItemChanged(adapter.selectedPosition);
            adapter.selectedPosition = adapter.pendingPosition;
            adapter.notifyItemChanged(adapter.selectedPosition);
            // recyclerView is set only in onAttachedToRecyclerView, so moving within range needs
            // the adapter to be attached first.
            adapter.recyclerView.scrollToPosition(adapter.selectedPosition);
            return true;
        } else return adapter.pendingPosition >= adapter.getItemCount();
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        this.recyclerView = recyclerView;

        // A zero change duration makes the notifyItemChanged redraws used for highlighting appear
        // at once; getItemAnimator() must return non-null here.
        recyclerView.getItemAnimator().setChangeDuration(0L);

        recyclerView.setOnKeyListener(new RecyclerKeyListener(this, 2, recyclerView));

        recyclerView.setOnLongClickListener(new LongClickHandler(this, 1));

        recyclerView.setOnClickListener(new RowClickListener(11, this));

        recyclerView.setOnFocusChangeListener(new ListFocusListener(4, this));

    }


}
