/*
 * Handles BACK for the live settings dialog. From any state other than MAIN it returns to the
 * settings list, and from MAIN it dismisses the dialog.
 */
package widget;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

import app.livesettings.LiveSettingDialog;
import app.livesettings.PendingTrackSelection;

public final class DialogKeyListener implements DialogInterface.OnKeyListener {
    public final LiveSettingDialog settingDialog;
    public final Dialog dialog;

    public DialogKeyListener(LiveSettingDialog settingDialog, Dialog dialog) {
        this.settingDialog = settingDialog;
        this.dialog = dialog;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        // Only the key release acts, but the press is consumed too, so the dialog's default BACK
        // handling sees neither.
        if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
            if (this.settingDialog.state != PendingTrackSelection.MAIN) {
                this.settingDialog.showSettings();
            } else {
                this.dialog.dismiss();
            }
        }
        return true;
    }
}
