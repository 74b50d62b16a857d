package device;

import android.content.Context;
import android.content.pm.PackageManager;

/** The device kind named in the user agent: a TV (leanback) or a mobile device. */
public final class DeviceTag {

    private DeviceTag() {
    }

    public static String get(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_LEANBACK) ? "TV" : "Mobile";
    }
}
