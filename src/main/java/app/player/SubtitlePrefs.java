/*
 * Holds one tag string, produced by StringCrypt.decrypt when the class loads.
 */
package app.player;

import crypt.StringCrypt;

public abstract class SubtitlePrefs {

    public static final String TAG = StringCrypt.decrypt("", "");
}
