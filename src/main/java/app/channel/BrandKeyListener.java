/*
 * Key handling for items in the home brand row, acting only on key-down. Up moves focus to the
 * banner. Down is consumed, so focus can't leave the row downward. Left on the item whose view tag
 * is 0 goes to the home tab, and back is passed to the fragment's handleBack.
 */
package app.channel;

import android.view.KeyEvent;
import android.view.View;

import app.ui.FocusHelper;

public final class BrandKeyListener implements View.OnKeyListener {
    public final HomeFragment fragment;
    public final int mode;

    public BrandKeyListener(HomeFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        // Key-up events return false and pass on; held-key repeats also arrive as ACTION_DOWN and
        // are handled each time.
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
                FocusHelper.requestFocus(fragment.banner);
                return true;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                return true;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                // equals guards against a null or non-Integer tag; on other items, left returns
                // false so the row moves focus itself.
                if (Integer.valueOf(0).equals(v.getTag())) {
                    fragment.focusHomeTab();
                    return true;
                }
                return false;
            case KeyEvent.KEYCODE_BACK:
                fragment.handleBack();
                return true;
            default:
                return false;
        }
    }
}
