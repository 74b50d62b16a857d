/*
 * Owns the settings dialog for one Activity and creates it lazily: getSettingDialog builds the
 * LiveSettingDialog through the Lazy on first access and returns that same instance afterwards.
 */
package app.livesettings;

import android.app.Activity;

import crypt.StringCrypt;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

public final class SettingDialogManager {
    public final Activity activity;
    public final Lazy dialogHolder;

    public final LiveSettingDialog getSettingDialog() {
        return (LiveSettingDialog) this.dialogHolder.getValue();
    }

    public SettingDialogManager(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, StringCrypt.decode("", ""));
        this.activity = activity;
        SettingsCallback callback = new SettingsCallback(2, this);
        this.dialogHolder = LazyKt.lazy(callback);
    }

    /**
     * Calling this first still constructs the dialog through the Lazy. The field is checked before
     * getDialog because getDialog throws when dialog is null.
     */
    public final void dismiss() {
        LiveSettingDialog settingDialog = getSettingDialog();
        if (settingDialog.dialog != null && settingDialog.getDialog().isShowing()) {
            settingDialog.getDialog().dismiss();
        }
    }
}
