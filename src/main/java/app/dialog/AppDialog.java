package app.dialog;

import android.app.AlertDialog;
import android.content.Context;

/** The app's dialog window; the builders of this package fill it. */
public final class AppDialog extends AlertDialog {

    public AppDialog(Context context) {
        super(context);
    }
}
