/*
 * One shared instance holding the last source string.
 */
package org.bitspark.android.utils;

public final class PlayerSession {
    public static final PlayerSession instance = new PlayerSession();
    public String lastSource;

    public static PlayerSession getInstance() {
        return instance;
    }
}
