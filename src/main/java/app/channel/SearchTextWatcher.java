/*
 * Runs after every edit of the field and passes a String snapshot of the current text to the
 * owner's filter. Because the owner is cast according to selector, selector 3 needs a
 * LiveTvFragment and any other value needs an AppFlags.
 */
package app.channel;

import android.text.Editable;
import android.text.TextWatcher;

/** A search field: filters the live page's channels (3) or the VOD page's titles (4) as its text changes. */
public final class SearchTextWatcher implements TextWatcher {
    public final int selector;
    public final Object owner;

    public SearchTextWatcher(int selector, Object owner) {
        this.selector = selector;
        this.owner = owner;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        switch (this.selector) {
            case 3:
                LiveTvFragment.filterChannels((LiveTvFragment) this.owner, s.toString());
                return;
            default:
                ((AppFlags) this.owner).filter(s.toString());
                return;
        }
    }
}
