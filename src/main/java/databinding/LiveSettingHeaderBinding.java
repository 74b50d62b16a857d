/*
 * Binds view_live_setting_header: root, title and list grid are resolved once in the constructor.
 * inflate uses parent only for layout params and leaves the new root detached, so the caller must
 * add it itself.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.leanback.widget.VerticalGridView;

import com.thunder.ott.android.R;

public final class LiveSettingHeaderBinding {
    public final View root;
    public final TextView title;
    public final VerticalGridView list;

    public LiveSettingHeaderBinding(View root) {
        this.root = root;
        this.title = root.findViewById(R.id.title);
        this.list = root.findViewById(R.id.list);
    }

    public static LiveSettingHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return new LiveSettingHeaderBinding(inflater.inflate(R.layout.view_live_setting_header, parent, false));
    }
}
