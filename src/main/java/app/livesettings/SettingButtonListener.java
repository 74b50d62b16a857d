/*
 * On each click, a new SelectionHandler (kind 2, built over the manager and the controller's
 * onSelected) replaces the dialog's onSettingChanged. The entries are built from the same string
 * resources that MenuActionHandler compares against, so a chosen entry's text matches one of its
 * branches.
 */
package app.livesettings;

import android.view.View;

import com.thunder.ott.android.R;

import org.bitspark.android.beans.SettingBean;

/** The live-settings button: fills the dialog's main list once, then shows it. */
public final class SettingButtonListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;

    public SettingButtonListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        SettingsController controller = (SettingsController) this.owner;
        SettingDialogManager manager = controller.getOverlayManager();
        LiveSettingDialog dialog = manager.getSettingDialog();
        dialog.onSettingChanged = new SelectionHandler(manager, 2, controller.onSelected);
        // Filling only while the list is empty keeps repeated clicks from adding the three entries
        // again.
        if (dialog.settingItems.isEmpty()) {
            dialog.settingItems.add(new SettingBean(controller.player.getString(R.string.Source)));
            dialog.settingItems.add(new SettingBean(controller.player.getString(R.string.Subtitles_Language)));
            dialog.settingItems.add(new SettingBean(controller.player.getString(R.string.Display_mode)));
            dialog.settingAdapter.setItems(dialog.settingItems, null);
        }
        dialog.showSettings();
        dialog.getDialog().show();
    }
}
