/*
 * A settings entry holding only its name, set at construction, with no setter.
 */
package org.bitspark.android.beans;

public final class SettingBean {
    public String name;

    public SettingBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
