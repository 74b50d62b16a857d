/*
 * A Menu entry with an enable flag that starts true on every new instance.
 */
package org.bitspark.android.beans;

public class VodMenu extends Menu {
    public boolean enable = true;

    public VodMenu(String name, boolean selected) {
        super(name, selected);
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
