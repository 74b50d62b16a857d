/*
 * Builds the popup on each create call with a new TextView that carries the current message.
 * contentView always points to the view of the most recently created popup.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

import com.thunder.ott.android.R;

/** Builds a message popup with one button; contentView holds the message text (R.id.message). */
public final class PopupDialog {
    public final Context context;
    public String message;
    public String buttonText;
    public DialogInterface.OnClickListener buttonListener;
    public TextView contentView;

    public PopupDialog(Context context) {
        this.context = context;
    }

    public final AppDialog create() {
        AppDialog dialog = new AppDialog(context);
        // A new view is made every time because a view can belong to only one dialog; the older
        // popup keeps its own view.
        contentView = new TextView(context);
        contentView.setId(R.id.message);
        contentView.setText(message);
        dialog.setView(contentView);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, buttonText, buttonListener);
        return dialog;
    }
}
