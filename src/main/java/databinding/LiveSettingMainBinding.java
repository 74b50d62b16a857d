/*
 * Binds view_live_setting_main, keeping the title and the setting_list grid found under root at
 * construction. inflate takes parent's layout params without attaching the root, so the caller is
 * expected to add the returned root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.leanback.widget.VerticalGridView;

import com.thunder.ott.android.R;

public final class LiveSettingMainBinding {
    public final View root;
    public final TextView title;
    public final VerticalGridView settingList;

    public LiveSettingMainBinding(View root) {
        this.root = root;
        this.title = root.findViewById(R.id.title);
        this.settingList = root.findViewById(R.id.setting_list);
    }

    public static LiveSettingMainBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return new LiveSettingMainBinding(inflater.inflate(R.layout.view_live_setting_main, parent, false));
    }
}
