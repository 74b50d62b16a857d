/*
 * Handles menu keys by kind: kind 4 lets a DPAD_UP press jump from a pager page to its tab, and
 * any other kind hands the key to the menu adapter's key listener when one is set.
 */
package app.adapter;

import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import app.channel.ChannelPagerAdapter;

public final class MenuKeyListener implements View.OnKeyListener {
    public final int kind;
    public final Object owner;

    public MenuKeyListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        switch (this.kind) {
            case 4: {
                if (keyCode != KeyEvent.KEYCODE_DPAD_UP || event.getAction() != KeyEvent.ACTION_DOWN) {
                    return false;
                }
                ChannelPagerAdapter pagerAdapter = (ChannelPagerAdapter) this.owner;
                // The tab layout's first child is the row of tabs, and the tab at the pager's
                // current page index is the one to focus.
                LinearLayout tabs = (LinearLayout) pagerAdapter.host.tabLayout.getChildAt(0);
                View tab = tabs.getChildAt(pagerAdapter.pager.getCurrentItem());
                // True only if focus moved; otherwise the key continues to default handling.
                return tab != null && tab.requestFocus();
            }
            default: {
                BaseMenuAdapter adapter = (BaseMenuAdapter) this.owner;
                return adapter.keyListener != null && adapter.keyListener.onKey(view, keyCode, event);
            }
        }
    }
}
