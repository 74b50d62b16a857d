package app.channel;

import android.view.View;
import android.widget.AdapterView;

import app.player.FocusTarget;

/** The live page's guide list: a row selected while the list has the focus makes the guide the focus target. */
public final class EpgSelectedListener implements AdapterView.OnItemSelectedListener {
    public final int selector;
    public final Object owner;

    public EpgSelectedListener(int selector, Object owner) {
        this.selector = selector;
        this.owner = owner;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (parent.hasFocus()) {
            ((LiveTvFragment) this.owner).setFocusTarget(FocusTarget.EPG);
        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
