/*
 * A Menu entry for a season that adds nothing beyond name and selected.
 */
package org.bitspark.android.beans;

public class SeasonMenu extends Menu {

    public SeasonMenu(String name, boolean selected) {
        super(name, selected);
    }
}
