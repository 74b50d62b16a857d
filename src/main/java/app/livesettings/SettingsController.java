/*
 * Connects a Spark activity to the settings overlay. Construction builds the MenuActionHandler,
 * wires the activity's settingButton to a SettingButtonListener, and defers creating the
 * SettingDialogManager until getOverlayManager is first called.
 */
package app.livesettings;

import crypt.StringCrypt;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

import org.bitspark.android.Spark;

public final class SettingsController {
    public final Spark player;
    public final Lazy dialogManager;
    public final MenuActionHandler onSelected;

    public SettingsController(Spark spark) {
        Intrinsics.checkNotNullParameter(spark, StringCrypt.decode("", ""));
        this.player = spark;
        SettingsCallback callback = new SettingsCallback(0, this);
        this.dialogManager = LazyKt.lazy(callback);
        this.onSelected = new MenuActionHandler(0, this);
        // Dereferences settingButton immediately, so that view must already be set when this
        // constructor runs.
        spark.settingButton.setOnClickListener(new SettingButtonListener(1, this));
    }

    public final SettingDialogManager getOverlayManager() {
        return (SettingDialogManager) this.dialogManager.getValue();
    }
}
