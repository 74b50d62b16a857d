/*
 * Routes a row's key events by kind to the owning adapter's handler, where true consumes the
 * event. Brand and episode kinds pass keys on only when their adapter has a key listener and
 * otherwise let the event through; channel and group kinds always hand it to their owner's onKey.
 */
package app.adapter;

import android.view.KeyEvent;
import android.view.View;

public final class ItemKeyListener implements View.OnKeyListener {
    public final int position;
    public final int kind;
    public final Object adapter;

    public ItemKeyListener(int position, int kind, Object adapter) {
        this.position = position;
        this.kind = kind;
        this.adapter = adapter;
    }

    public ItemKeyListener(int kind) {
        this(-1, kind, null);
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        switch (this.kind) {
            case 0:
                // Kind 0 swallows DPAD_RIGHT for both press and release, so focus never moves
                // right from such a row.
                return keyCode == KeyEvent.KEYCODE_DPAD_RIGHT;
            case 1:
            case 2: {
                BrandAdapter brandAdapter = (BrandAdapter) this.adapter;
                return brandAdapter.keyListener != null && brandAdapter.keyListener.onKey(view, keyCode, event);
            }
            case 3:
                return ((ChannelAdapter) this.adapter).presenter.owner.onKey(view, keyCode, event);
            case 4:
                return ((GroupAdapter) this.adapter).listener.owner.onKey(view, keyCode, event);
            default: {
                EpisodeAdapter2 episodeAdapter = (EpisodeAdapter2) this.adapter;
                return episodeAdapter.keyListener != null && episodeAdapter.keyListener.onKey(view, keyCode, event);
            }
        }
    }
}
