/*
 * Turns D-pad presses on a list into moves of the owning adapter's position; only key-down events
 * count, and releases return false. Kind 0 treats a NavigableAdapter as a grid with pageSize
 * columns, while kind 1 moves a SelectableAdapter and any other kind a SelectableAdapter2, one
 * step back or forward along the list's scroll axis.
 */
package app.adapter;

import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerKeyListener implements View.OnKeyListener {
    public final Object adapter;
    public final int kind;
    public final RecyclerView recyclerView;

    public RecyclerKeyListener(Object adapter, int kind, RecyclerView recyclerView) {
        this.adapter = adapter;
        this.kind = kind;
        this.recyclerView = recyclerView;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        // A list without a layout manager counts as vertical, so UP and DOWN step it.
        boolean horizontal = this.recyclerView.getLayoutManager() != null && this.recyclerView.getLayoutManager().canScrollHorizontally();
        int back = horizontal ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_UP;
        int forward = horizontal ? KeyEvent.KEYCODE_DPAD_RIGHT : KeyEvent.KEYCODE_DPAD_DOWN;
        switch (this.kind) {
            case 0: {
                NavigableAdapter navigable = (NavigableAdapter) this.adapter;
                // Up and down jump a whole row: with 4 columns, DOWN from position 2 asks for
                // position 6.
                int columns = navigable.pageSize;
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_UP:
                        return navigable.moveBy(-columns);
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        return navigable.moveBy(columns);
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        // LEFT stops at the first column: position 8 with 4 columns gives 8 % 4 ==
                        // 0, so false is returned and the key goes elsewhere. RIGHT has no such
                        // check.
                        return navigable.position % columns != 0 && navigable.moveBy(-1);
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        return navigable.moveBy(1);
                    default:
                        return false;
                }
            }
            case 1:
                if (keyCode == back) {
                    return SelectableAdapter.moveSelection((SelectableAdapter) this.adapter, -1);
                }
                if (keyCode == forward) {
                    return SelectableAdapter.moveSelection((SelectableAdapter) this.adapter, 1);
                }
                return false;
            default:
                if (keyCode == back) {
                    return SelectableAdapter2.moveSelection((SelectableAdapter2) this.adapter, -1);
                }
                if (keyCode == forward) {
                    return SelectableAdapter2.moveSelection((SelectableAdapter2) this.adapter, 1);
                }
                return false;
        }
    }
}
