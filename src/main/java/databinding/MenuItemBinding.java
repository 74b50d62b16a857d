/*
 * Binds one live-setting menu row. The name text is found once at construction. setMenu keeps the
 * Menu for later lookups and shows its name. inflate leaves the root detached for the list adapter
 * that owns it to place.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.thunder.ott.android.R;

import org.bitspark.android.beans.Menu;

public final class MenuItemBinding {
    public final View root;
    public final TextView name;
    public Menu menu;

    public MenuItemBinding(View root) {
        this.root = root;
        this.name = root.findViewById(R.id.name);
    }

    public static MenuItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return new MenuItemBinding(inflater.inflate(R.layout.item_live_setting_menu, parent, false));
    }

    public final void setMenu(Menu menu) {
        this.menu = menu;
        this.name.setText(menu.getName());
    }
}
