/*
 * One shared, mutable map from default header names to their values.
 */
package org.bitspark.android.utils;

import java.util.HashMap;

public final class HeaderConstants {
    public static final HashMap<String, String> defaultHeaders = new HashMap<>();
}
