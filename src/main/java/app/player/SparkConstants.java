/*
 * Holds DEFAULT_INDEX; loading the class runs one decrypt call and discards its result.
 */
package app.player;

import crypt.StringCrypt;

public abstract class SparkConstants {

    static public final int DEFAULT_INDEX = 0;

    static {
        StringCrypt.decrypt("", "");
    }

}
