/*
 * Holds shared static network settings: a base URL string and a Retrofit instance that starts out
 * null.
 */
package app.network;

import retrofit2.Retrofit;

import crypt.StringCrypt;

public abstract class ApiConfig {
    public static String baseUrl = StringCrypt.decode("", "");

    public static Retrofit retrofit = null;
}
