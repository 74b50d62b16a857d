/*
 * Runs exactly one cleanup step each time the dialog is dismissed, chosen by kind. target must
 * have the type that kind expects, or the cast throws on dismiss.
 */
package app.player;

import android.content.DialogInterface;
import android.os.CountDownTimer;

import app.channel.LiveTvFragment;
import app.channel.TabSelectListener;

/** On dismiss: 0 cancels the countdown timer, 1 and 2 clear the live page's dialogShowing. */
public final class OnDismissHandler implements DialogInterface.OnDismissListener {
    public final int kind;
    public final Object target;

    public OnDismissHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        switch (kind) {
            case 0:
                ((CountDownTimer) target).cancel();
                break;
            case 1:
                ((LiveTvFragment) target).dialogShowing = false;
                break;
            default:
                ((TabSelectListener) target).owner.dialogShowing = false;
                break;
        }
    }
}
