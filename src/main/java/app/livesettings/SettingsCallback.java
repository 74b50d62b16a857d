/*
 * Produces one of three results by kind, and owner must have the type that kind expects. Kind 0
 * builds a new SettingDialogManager for the controller's player. Kind 1 dismisses the owning
 * LiveSettingDialog and returns Unit. Any other kind builds a new LiveSettingDialog on the
 * manager's activity.
 */
package app.livesettings;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SettingsCallback implements Function0 {
    public final int kind;
    public final Object owner;

    public SettingsCallback(int i, Object obj) {
        this.kind = i;
        this.owner = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return new SettingDialogManager(((SettingsController) this.owner).player);
            case 1:
                ((LiveSettingDialog) this.owner).getDialog().dismiss();
                return Unit.INSTANCE;
            default:
                return new LiveSettingDialog(((SettingDialogManager) this.owner).activity);
        }
    }
}
