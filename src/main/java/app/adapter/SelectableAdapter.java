package app.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mars.xlog.Log;

import org.bitspark.android.Spark;
import org.bitspark.android.utils.AppUtils;
import app.channel.AppFlags;
import app.dialog.DialogBuilder;
import app.player.FocusTarget;
import crypt.StringCrypt;

/**
 * Base adapter providing directional selection helpers for RecyclerView lists that need
 * explicit current/target tracking.
 */
public abstract class SelectableAdapter extends RecyclerView.Adapter {

    /** Shared log tag for selection diagnostics. */
    public static final String TAG = StringCrypt.decode("", "");
    /** Attached RecyclerView instance. */
    public RecyclerView recyclerView;
    /** Adapter kind; kind 2 notifies the main handler when moving above the first item. */
    public final int kind;
    /** Index of the currently selected item. */
    public int currentPosition = 0;
    /** Pending item that should become focused. */
    public int targetPosition = -1;
    public DialogBuilder scrollListener = null;

    /**
     * Constructs the adapter and records which kind this instance represents.
     *
     * @param kind numeric adapter kind
     */
    public SelectableAdapter(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
        recyclerView.setOnKeyListener(new RecyclerKeyListener(this, 1, recyclerView));
        recyclerView.setOnFocusChangeListener(new ListFocusListener(3, this));
    }

    public static boolean moveSelection(SelectableAdapter a, int amount) {
        a.targetPosition = a.currentPosition + amount;
        Log.i(TAG, StringCrypt.decode("", "") + a.currentPosition + StringCrypt.decode("", "") + a.targetPosition);
        if (a.targetPosition < 0 || a.targetPosition >= a.getItemCount()) {
            if (a.targetPosition != a.getItemCount()) {
                if (a.targetPosition == -1) {
                    AppFlags.focusTarget = FocusTarget.OUTSIDE;
                    a.notifyItemChanged(0);
                    if (a.kind == 2) {

                        Spark.handler.sendEmptyMessage(120);
                        return true;
                    }
                }
                return false;
            }
        } else {
            a.notifyItemChanged(a.currentPosition);
            a.currentPosition = a.targetPosition;
            a.notifyItemChanged(a.currentPosition);
            a.recyclerView.scrollToPosition(a.currentPosition);
            return true;
        }
        return true;
    }

}
