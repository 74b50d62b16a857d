/*
 * Binds view_live_setting_content, keeping its root, its title text and its list grid, each found
 * once when constructed. inflate gives the root parent's layout params without attaching it, so
 * adding it to a container is left to the caller.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.leanback.widget.VerticalGridView;

import com.thunder.ott.android.R;

public final class LiveSettingContentBinding {
    public final View root;
    public final TextView title;
    public final VerticalGridView list;

    public LiveSettingContentBinding(View root) {
        this.root = root;
        this.title = root.findViewById(R.id.title);
        this.list = root.findViewById(R.id.list);
    }

    public static LiveSettingContentBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return new LiveSettingContentBinding(inflater.inflate(R.layout.view_live_setting_content, parent, false));
    }
}
