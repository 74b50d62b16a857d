package app.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mars.xlog.Log;

import org.bitspark.android.utils.AppUtils;
import app.player.FocusTarget;
import app.player.PlaybackSettings;
import crypt.StringCrypt;

/**
 * Base recycler adapter that exposes directional navigation logic for focus-driven
 * interfaces.
 */
public abstract class NavigableAdapter extends RecyclerView.Adapter {

    /** Android context passed in by the creator. */
    public final Context context;
    /**
     * Current focus position within the backing data set.
     */
    public int position = 0;
    /**
     * Position that was focused before the last move.
     */
    public int previousPosition = -100;
    /**
     * Position that will receive focus, if valid.
     */
    public int targetPosition = -1;
    /**
     * Number of items per page; depends on the mode.
     */
    public int pageSize = 5;
    /** Attached RecyclerView, populated once the adapter joins the view hierarchy. */
    public RecyclerView recyclerView;
    /** Mode that decides the page size. */
    public final FocusTarget mode;
    /** Navigation callback. */
    public NavigationCallback callback;
    /** Shared log tag for navigation-related diagnostics. */
    public static final String TAG = StringCrypt.decode("", "");

    /**
     * Binds this adapter to the supplied context and logical navigation mode.
     *
     * @param context context passed in by the creator
     * @param mode    mode that selects the page size
     */
    public NavigableAdapter(Context context, FocusTarget mode) {
        this.context = context;
        this.mode = mode;
        if (this.mode == FocusTarget.BITRATE) {
            this.pageSize = PlaybackSettings.bitrateIndex;
        } else if (this.mode == FocusTarget.SPEED) {
            this.pageSize = PlaybackSettings.speedSteps;
        }
    }

    /**
     * Moves the focus by {@code step} positions.
     *
     * @param step positive or negative offset from the current focus position
     * @return {@code false} only if the move goes before the first item
     */
    public final boolean moveBy(int step) {
        this.targetPosition = this.position + step;
        Log.i(TAG, StringCrypt.decode("", "") + this.position + StringCrypt.decode("", "") + this.targetPosition);
        if (this.targetPosition < 0) {
            notifyItemChanged(this.position);
            return false;
        }
        if (this.targetPosition >= 0 && this.targetPosition < getItemCount()) {
            notifyItemChanged(this.position);
            this.previousPosition = this.position;
            this.position = this.targetPosition;
            notifyItemChanged(this.position);
            this.recyclerView.scrollToPosition(this.position);
            return true;
        }
        return this.targetPosition >= getItemCount();
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView2) {
        super.onAttachedToRecyclerView(recyclerView2);
        this.recyclerView = recyclerView2;

        recyclerView2.setOnKeyListener(new RecyclerKeyListener(this, 0, recyclerView2));
        recyclerView2.setOnLongClickListener(new LongClickHandler(this, 0));
        recyclerView2.setOnClickListener(new RowClickListener(10, this));
        recyclerView2.setOnFocusChangeListener(new FocusChangeHandler(this, recyclerView2));
    }

}
