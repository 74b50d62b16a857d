/*
 * A named option with a selected flag. It repeats Menu's fields and methods but does not extend
 * Menu, so it cannot stand in for a Menu.
 */
package org.bitspark.android.beans;

public final class Source {
    public String name;
    public boolean selected;

    public Source(String name, boolean selected) {
        this.name = name;
        this.selected = selected;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
