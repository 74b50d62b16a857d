/*
 * Binds layout_live_setting_container. The root view and its container FrameLayout are looked up
 * once, in the constructor. inflate passes parent for layout params but does not attach the root,
 * so the caller must add it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.thunder.ott.android.R;

public final class LiveSettingContainerBinding {
    public final View root;
    public final FrameLayout container;

    public LiveSettingContainerBinding(View root) {
        this.root = root;
        this.container = root.findViewById(R.id.container);
    }

    public static LiveSettingContainerBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return new LiveSettingContainerBinding(inflater.inflate(R.layout.layout_live_setting_container, parent, false));
    }
}
