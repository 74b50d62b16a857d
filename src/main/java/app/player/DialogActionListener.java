/*
 * Handles the dialog's buttons using the action fixed at construction; every branch closes the
 * dialog.
 */
package app.player;

import android.content.DialogInterface;

import org.bitspark.android.Spark;

/** Dialog buttons: 0 quit now (message 9999), else ignore (close the dialog). */
public final class DialogActionListener implements DialogInterface.OnClickListener {
    public final int action;

    public DialogActionListener(int action) {
        this.action = action;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (action) {
            case 0:
                // sendEmptyMessage only queues the message, so it is handled after this click
                // returns and after the dialog has been dismissed.
                Spark.handler.sendEmptyMessage(9999);
                dialog.dismiss();
                break;
            default:
                dialog.dismiss();
                break;
        }
    }
}
