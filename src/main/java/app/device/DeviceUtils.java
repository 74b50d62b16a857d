/*
 * Reads the device's ANDROID_ID string from the secure system settings.
 */
package app.device;

import android.content.Context;
import android.provider.Settings;

public final class DeviceUtils {

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
