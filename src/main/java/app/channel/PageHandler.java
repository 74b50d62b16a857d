/*
 * Forwards each message, on the given looper, to an owner whose type must match selector. Selector
 * 3 expects the live fragment, and any other value expects an AppFlags, so a mismatch throws
 * ClassCastException at the first message. Message codes that have no case are dropped without
 * effect.
 */
package app.channel;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.Collection;

import crypt.StringCrypt;

/** The messages of the live page (3: a group's channels) and of the VOD page (4: refresh, categories, a group). */
public final class PageHandler extends Handler {
    public final Object owner;
    public final int selector;

    public PageHandler(Object owner, Looper looper, int selector) {
        super(looper);
        this.owner = owner;
        this.selector = selector;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (this.selector) {
            case 3:
                // On the live page only code 2 acts, and its arg1 goes unchanged to
                // showGroupChannels; every other code is ignored.
                if (msg.what == 2) {
                    ((LiveTvFragment) this.owner).showGroupChannels(msg.arg1);
                }
                return;
            default:
                AppFlags flags = (AppFlags) this.owner;
                switch (msg.what) {
                    case 1:
                        flags.refresh();
                        return;
                    case 2:
                        // The group collection travels in the message's Bundle as a Serializable,
                        // so the sender must store it under the same key that is read here.
                        flags.showGroups((Collection) msg.getData().getSerializable(StringCrypt.decrypt("", "")));
                        return;
                    case 3:
                        // arg1 and the String in obj are passed through to showGroup; if obj is
                        // not a String, the cast fails.
                        flags.showGroup(msg.arg1, (String) msg.obj);
                        return;
                    default:
                        return;
                }
        }
    }
}
