package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.thunder.ott.android.R;

import org.bitspark.android.beans.SettingBean;

/**
 * Binds one live-setting row, finding its name text once in the constructor. setBean keeps the
 * SettingBean so the row can later say which setting it shows, and writes the bean's name. inflate
 * does not attach the root to parent.
 */
public final class SettingItemBinding {
    public final View root;
    public final TextView name;
    public SettingBean bean;

    public SettingItemBinding(View root) {
        this.root = root;
        this.name = root.findViewById(R.id.name);
    }

    public static SettingItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return new SettingItemBinding(inflater.inflate(R.layout.item_live_setting, parent, false));
    }

    public final void setBean(SettingBean bean) {
        this.bean = bean;
        this.name.setText(bean.getName());
    }
}
