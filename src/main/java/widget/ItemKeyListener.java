/*
 * Consumes the left and right D-pad keys so focus cannot move sideways off the item; every other
 * key passes on.
 */
package widget;

import android.view.KeyEvent;
import android.view.View;

public final class ItemKeyListener implements View.OnKeyListener {
    public final Object item;

    public ItemKeyListener(Object item) {
        this.item = item;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        return keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT;
    }
}
