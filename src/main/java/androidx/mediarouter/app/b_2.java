package androidx.mediarouter.app;

import android.view.View;

import app.livesettings.LiveSettingDialog;
import app.livesettings.SelectionHandler;
import app.livesettings.SettingDialogManager;
import app.livesettings.SettingsController;

import com.bumptech.glide.c_2;
import com.thunder.ott.android.R;

import org.bitspark.android.beans.SettingBean;

public final class b_2 implements View.OnClickListener {
    public final int kind;
    public final Object owner;

    public b_2(int i, Object obj) {
        this.kind = i;
        this.owner = obj;
    }

    @Override
    public final void onClick(View view) {
        SettingsController controller = (SettingsController) this.owner;
        SettingDialogManager manager = controller.getOverlayManager();
        LiveSettingDialog dialog = manager.getSettingDialog();
        dialog.onSettingChanged = new SelectionHandler(manager, 2, controller.onSelected);
        if (dialog.settingItems.isEmpty()) {
            dialog.settingItems.add(new SettingBean(controller.player.getString(R.string.Source)));
            dialog.settingItems.add(new SettingBean(controller.player.getString(R.string.Subtitles_Language)));
            dialog.settingItems.add(new SettingBean(controller.player.getString(R.string.Display_mode)));
            c_2.E(dialog.settingAdapter, dialog.settingItems);
        }
        dialog.showSettings();
        dialog.getDialog().show();
    }
}
