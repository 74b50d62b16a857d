package app.network;

import retrofit2.Retrofit;

import app.util.StringCrypt;

public abstract class ApiConfig {
    public static final String baseUrl = StringCrypt.decode("", "");

    public static Retrofit retrofit = null;
}
