/*
 * Starts SettingSaveCoroutine with the controller and the String arg, using the default start mode
 * and no extra context.
 */
package app.livesettings;

import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/** Saves the chosen subtitle position (SettingSaveCoroutine) in the player's lifecycle scope. */
public final class SettingSaveTask implements Runnable {
    public final Object owner;
    public final int kind;
    public final Object arg;

    public SettingSaveTask(Object owner, int kind, Object arg) {
        this.owner = owner;
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public final void run() {
        SettingsController controller = (SettingsController) this.owner;
        // Because the job runs in the player's lifecycle scope, it is cancelled if the player is
        // destroyed before the save finishes; arg must be a String or the cast fails.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(controller.player), EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT, new SettingSaveCoroutine(controller, (String) this.arg, null));
    }
}
