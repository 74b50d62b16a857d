package androidx.mediarouter.app;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.Collection;

import app.channel.AppFlags;
import app.channel.LiveTvFragment;
import crypt.StringCrypt;

public final class c_2 extends Handler {
    public final Object a;
    public final int b;

    public c_2(Object owner, Looper looper, int selector) {
        super(looper);
        this.a = owner;
        this.b = selector;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (this.b) {
            case 3:
                if (msg.what == 2) {
                    ((LiveTvFragment) this.a).showGroupChannels(msg.arg1);
                }
                return;
            default:
                AppFlags flags = (AppFlags) this.a;
                switch (msg.what) {
                    case 1:
                        flags.refresh();
                        return;
                    case 2:
                        flags.showGroups((Collection) msg.getData().getSerializable(StringCrypt.decrypt("", "")));
                        return;
                    case 3:
                        flags.showGroup(msg.arg1, (String) msg.obj);
                        return;
                    default:
                        return;
                }
        }
    }
}
