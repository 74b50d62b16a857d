package androidx.appcompat.app;

import androidx.lifecycle.LifecycleOwnerKt;

import app.livesettings.SettingSaveCoroutine;
import app.livesettings.SettingsController;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class m0_2 implements Runnable {
    public final Object owner;
    public final int kind;
    public final Object arg;

    public m0_2(Object obj, int i, Object obj2) {
        this.owner = obj;
        this.kind = i;
        this.arg = obj2;
    }

    @Override
    public final void run() {
        SettingsController controller = (SettingsController) this.owner;
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(controller.player), EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT, new SettingSaveCoroutine(controller, (String) this.arg, null));
    }
}
