package app.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.tencent.mars.xlog.Log;
import com.thunder.ott.android.R;

import org.bitspark.android.utils.AppUtils;
import org.bitspark.android.view.LeanbackTabLayout;
import crypt.StringCrypt;

/**
 * Focus-change listener whose {@code kind} selects the behaviour: for kind 0 it
 * refreshes the focused item of a {@link NavigableAdapter}, otherwise it updates a
 * tab's underline and switches the ViewPager to the focused tab.
 */
public final class FocusChangeHandler implements View.OnFocusChangeListener {

    public Object owner;
    public ViewGroup parent;
    public final int kind;

    /**
     * Constructs a handler bound to a navigable adapter and its RecyclerView.
     *
     * @param owner adapter driving navigation
     * @param parent RecyclerView the adapter is attached to
     */
    public FocusChangeHandler(NavigableAdapter owner, RecyclerView parent) {
        this.kind = 0;
        this.owner = owner;
        this.parent = parent;
    }

    /**
     * Creates a handler that mirrors tab focus states to the underline view and the
     * associated ViewPager.
     */
    public FocusChangeHandler() {
        this.kind = 1;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (this.kind) {
            case 0:
                NavigableAdapter adapter = (NavigableAdapter) this.owner;
                if (hasFocus) {
                    if (adapter.targetPosition > 0) {
                        return;
                    }
                    adapter.targetPosition = 0;
                }
                Log.i(NavigableAdapter.TAG, StringCrypt.decode("", "") + hasFocus + StringCrypt.decode("", "") + adapter.position);
                if (adapter.position < ((RecyclerView) this.parent).getAdapter().getItemCount()) {
                    adapter.notifyItemChanged((adapter.position = adapter.position));
                } else {
                    adapter.notifyItemChanged((adapter.position = 0));
                }
                return;
            default:
                View underline = v.findViewById(R.id.tab_underline);
                if (underline != null) {
                    if (hasFocus) {
                        underline.setBackgroundResource(org.bitspark.android.R.drawable.shape_color_fff);
                    } else {
                        underline.setBackgroundResource(org.bitspark.android.R.drawable.shape_color_73ffffff);
                    }
                }

                // 标签获得焦点：ViewPager切换到对应页
                if (hasFocus) {
                    LinearLayout root = (LinearLayout) ((LeanbackTabLayout) this.parent).getChildAt(0);
                    for (int i = 0; i < root.getChildCount(); i++) {
                        if (v == root.getChildAt(i)) {
                            ViewPager2 viewPager2 = (ViewPager2) this.owner;
                            if (viewPager2 != null) {
                                viewPager2.setCurrentItem(i, false);
                            }
                        }
                    }
                }
        }
    }

}
