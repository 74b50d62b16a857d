package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.thunder.ott.android.R;

import org.bitspark.android.beans.Source;

/**
 * Binds one source row of the live settings. The name text is resolved at construction. setSource
 * keeps the Source the row stands for and displays its name. inflate returns a root that is sized
 * by parent but not attached to it.
 */
public final class SourceItemBinding {
    public final View root;
    public final TextView name;
    public Source source;

    public SourceItemBinding(View root) {
        this.root = root;
        this.name = root.findViewById(R.id.name);
    }

    public static SourceItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return new SourceItemBinding(inflater.inflate(R.layout.item_live_setting_source, parent, false));
    }

    public final void setSource(Source source) {
        this.source = source;
        this.name.setText(source.getName());
    }
}
