package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.thunder.ott.android.R;

/**
 * Binds a plain text row of the live settings, with its name view found once at construction.
 * setText both keeps the string and shows it. inflate gives the root parent's layout params
 * without attaching it.
 */
public final class TextItemBinding {
    public final View root;
    public final TextView name;
    public String text;

    public TextItemBinding(View root) {
        this.root = root;
        this.name = root.findViewById(R.id.name);
    }

    public static TextItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return new TextItemBinding(inflater.inflate(R.layout.item_live_setting_text, parent, false));
    }

    public final void setText(String text) {
        this.text = text;
        this.name.setText(text);
    }
}
