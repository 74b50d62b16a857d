package org.bitspark.android;

import android.app.Application;

import app.network.ApiConfig;
import app.player.PlaybackSettings;

public final class SpkApplication extends Application {
    public static SpkApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        setServerAddress(getString(R.string.server_address));
    }

    /** Points the sign-in URLs (AuthClient.getUrl ordinals 0 and 1) and the API base at the server address. */
    public static void setServerAddress(String address) {
        PlaybackSettings.userAgent = address + "/login";
        PlaybackSettings.cookie = address + "/register";
        ApiConfig.baseUrl = address + "/";
    }
}
