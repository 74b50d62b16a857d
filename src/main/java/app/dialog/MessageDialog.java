/*
 * Collects the dialog's texts, icon and listeners in public fields and copies them into a new
 * AppDialog when create is called. Changing a field afterwards does not alter a dialog that was
 * already created. Each create call makes a separate dialog.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;

/** Builds a dialog with title, icon, message and a positive and a negative button. */
public final class MessageDialog {
    public final Context context;
    public String title;
    public String message;
    public int icon;
    public String positiveText;
    public DialogInterface.OnClickListener positiveListener;
    public String negativeText;
    public DialogInterface.OnClickListener negativeListener;

    public MessageDialog(Context context) {
        this.context = context;
    }

    /**
     * Both buttons are always set, each from its own text and listener, even when a text or
     * listener was left unset.
     */
    public final AppDialog create() {
        AppDialog dialog = new AppDialog(context);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setIcon(icon);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, positiveText, positiveListener);
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, negativeText, negativeListener);
        return dialog;
    }
}
