/*
 * Gives a focused row a visible cue by kind: kind 4, made for live source rows, bolds the row's
 * text while it is focused or selected; any other kind scales the row up over 150 ms on focus and
 * back to full size when focus leaves.
 */
package app.adapter;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.thunder.ott.android.R;

public final class ItemFocusListener implements View.OnFocusChangeListener {
    public final int kind;
    public final Object adapter;

    public ItemFocusListener(int kind) {
        this.kind = kind;
        this.adapter = null;
    }

    public ItemFocusListener(LiveSourceAdapter adapter) {
        this.kind = 4;
        this.adapter = adapter;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (this.kind) {
            case 4:
                ((TextView) view.findViewById(R.id.tv)).setTypeface(null, hasFocus || view.isSelected() ? Typeface.BOLD : Typeface.NORMAL);
                return;
            default:
                // Kind 3 grows to 1.05 times, every other scaling kind to 1.1.
                float scale = hasFocus ? (this.kind == 3 ? 1.05f : 1.1f) : 1.0f;
                view.animate().scaleX(scale).scaleY(scale).setDuration(150L).start();
                return;
        }
    }
}
