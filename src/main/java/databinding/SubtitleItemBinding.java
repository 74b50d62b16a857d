package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.thunder.ott.android.R;

import org.bitspark.android.beans.SubtitleMenu;

/**
 * Binds one subtitle row of the live settings. The name text is found once at construction.
 * setSubtitle keeps the SubtitleMenu so the row knows its track and shows that track's name.
 * inflate leaves the root unattached for its adapter.
 */
public final class SubtitleItemBinding {
    public final View root;
    public final TextView name;
    public SubtitleMenu subtitle;

    public SubtitleItemBinding(View root) {
        this.root = root;
        this.name = root.findViewById(R.id.name);
    }

    public static SubtitleItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return new SubtitleItemBinding(inflater.inflate(R.layout.item_live_setting_subtitle, parent, false));
    }

    public final void setSubtitle(SubtitleMenu subtitle) {
        this.subtitle = subtitle;
        this.name.setText(subtitle.getName());
    }
}
