/*
 * Gathers device and app facts into static fields. Constructing it with the Spark activity fills
 * in language and country, package name, app version, a persistent device UUID, a user agent
 * string, screen size and density, a thread count, a MAC address and the platform mode, logging
 * each one. The static block sets defaults, which stay in place wherever a lookup fails. All
 * results live in static fields, so each new instance overwrites the values for the whole process;
 * the only instance field is the Spark reference.
 */
package app.player;

import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.LocaleList;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.tencent.mars.xlog.Log;
import com.thunder.ott.android.R;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Locale;
import java.util.UUID;

import crypt.StringCrypt;
import device.DeviceTag;
import org.bitspark.android.Spark;
import org.bitspark.android.utils.AppUtils;

public final class DeviceInfo2 {
    public static int screenWidth;
    public static int screenHeight;
    public static float screenDensity;
    public static String appName;
    public static String userAgent;
    public static String packageName;
    public static String osRelease;
    public static int sdkVersion;
    public static int versionCode;
    public static int threadCount;
    public static String versionName;
    public static String macAddress;
    public static PlatformMode platform;
    public static String language;
    public static String country;
    public static final String epgNowKey;
    public static final String epgNextKey;

    public final Spark spark;

    static {
        StringCrypt.decrypt("", "");
        packageName = StringCrypt.decrypt("", "");
        StringCrypt.decrypt("", "");
        osRelease = "";
        sdkVersion = 0;
        versionCode = 1;
        threadCount = 1500000;
        versionName = "";
        macAddress = "";
        platform = PlatformMode.ON;
        language = "";
        country = "";
        epgNowKey = StringCrypt.decrypt("", "");
        epgNextKey = StringCrypt.decrypt("", "");
        StringCrypt.decrypt("", "");
    }

    public DeviceInfo2(Spark spark) {
        Locale locale;
        String output;
        Log.i(StringCrypt.decrypt("", ""), StringCrypt.decrypt("", ""));
        Log.i(StringCrypt.decrypt("", ""), StringCrypt.decrypt("", ""));
        // From API 24 the first entry of the user's locale list is used; older releases fall back
        // to the default locale.
        if (Build.VERSION.SDK_INT >= 24) {
            locale = LocaleList.getDefault().get(0);
        } else {
            locale = Locale.getDefault();
        }
        language = locale.getLanguage();
        country = locale.getCountry();
        Log.i(StringCrypt.decrypt("", ""), StringCrypt.decrypt("", "") + language + StringCrypt.decrypt("", "") + country);
        Log.i(StringCrypt.decrypt("", ""), StringCrypt.decrypt("", "") + Build.MODEL + StringCrypt.decrypt("", "") + Build.BOARD);
        this.spark = spark;
        packageName = spark.getPackageName().toString();
        Log.i(StringCrypt.decrypt("", ""), StringCrypt.decrypt("", "") + packageName);
        // Double-checked locking on DeviceUuid.class means only one thread creates the shared
        // UUID; the inner check repeats the null test after the lock is taken.
        if (org.bitspark.android.utils.DeviceUuid.uuid == null) {
            synchronized (org.bitspark.android.utils.DeviceUuid.class) {
                if (org.bitspark.android.utils.DeviceUuid.uuid == null) {
                    SharedPreferences sharedPreferences = spark.getSharedPreferences(StringCrypt.decrypt("", ""), 0);
                    String string = sharedPreferences.getString(StringCrypt.decrypt("", ""), null);
                    // A UUID already saved in preferences wins, which keeps the same ID across
                    // launches.
                    if (string != null) {
                        org.bitspark.android.utils.DeviceUuid.uuid = UUID.fromString(string);
                    } else {
                        String androidId = Settings.Secure.getString(spark.getContentResolver(), StringCrypt.decrypt("", ""));
                        try {
                            // Otherwise a name-based UUID is derived from the Android ID, unless
                            // that ID is null or equals the compared string. In that case the
                            // telephony device ID is used instead, and a random UUID only when
                            // both are missing. The result is saved with commit, which writes
                            // synchronously.
                            if (androidId != null && !StringCrypt.decrypt("", "").equals(androidId)) {
                                org.bitspark.android.utils.DeviceUuid.uuid = UUID.nameUUIDFromBytes(androidId.getBytes(StringCrypt.decrypt("", "")));
                            } else {
                                String deviceId = ((TelephonyManager) spark.getSystemService(StringCrypt.decrypt("", ""))).getDeviceId();
                                org.bitspark.android.utils.DeviceUuid.uuid = deviceId != null ? UUID.nameUUIDFromBytes(deviceId.getBytes(StringCrypt.decrypt("", ""))) : UUID.randomUUID();
                            }
                            sharedPreferences.edit().putString(StringCrypt.decrypt("", ""), org.bitspark.android.utils.DeviceUuid.uuid.toString()).commit();
                        } catch (UnsupportedEncodingException e) {
                            // A charset error from getBytes is rethrown unchecked, so construction
                            // fails instead of continuing without a UUID.
                            throw new RuntimeException(e);
                        }
                    }
                }
            }
        }
        Log.i(StringCrypt.decrypt("", ""), StringCrypt.decrypt("", "") + org.bitspark.android.utils.DeviceUuid.uuid.toString());
        try {
            // If the package lookup fails, versionName keeps its previous value, initially the
            // empty string; versionCode below likewise keeps its previous value, initially 1.
            versionName = spark.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Log.i(StringCrypt.decrypt("", ""), StringCrypt.decrypt("", "") + versionName);
        try {
            versionCode = this.spark.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Log.i(StringCrypt.decrypt("", ""), StringCrypt.decrypt("", "") + versionCode);
        appName = this.spark.getString(R.string.app_name);
        String deviceTag = DeviceTag.get(spark);
        String format = StringCrypt.decrypt("", "");
        String release = Build.VERSION.RELEASE;
        // The format string receives its arguments in this order: app name, version name, OS
        // release, device model, device tag.
        userAgent = String.format(format, appName, versionName, release, Build.MODEL, deviceTag);
        Log.i(StringCrypt.decrypt("", ""), StringCrypt.decrypt("", "") + userAgent);
        // Spark.displayMetrics must already be set; its pixel width, height and density are copied
        // as they are.
        DisplayMetrics displayMetrics = Spark.displayMetrics;
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        screenDensity = displayMetrics.density;
        Log.i(StringCrypt.decrypt("", ""), StringCrypt.decrypt("", "") + screenWidth);
        Log.i(StringCrypt.decrypt("", ""), StringCrypt.decrypt("", "") + screenHeight);
        Log.i(StringCrypt.decrypt("", ""), StringCrypt.decrypt("", "") + screenDensity);
        if (Locale.getDefault().getLanguage().indexOf(StringCrypt.decrypt("", "")) != -1) {
            StringCrypt.decrypt("", "");
        }
        osRelease = release;
        Log.i(StringCrypt.decrypt("", ""), StringCrypt.decrypt("", "") + osRelease);
        sdkVersion = Build.VERSION.SDK_INT;
        Log.i(StringCrypt.decrypt("", ""), StringCrypt.decrypt("", "") + sdkVersion);
        try {
            // Runs an external command and collects its standard output in 24-byte chunks; if
            // starting or reading fails, a fixed fallback string is used instead.
            InputStream inputStream = new ProcessBuilder(StringCrypt.decrypt("", ""), StringCrypt.decrypt("", "")).start().getInputStream();
            byte[] bytes = new byte[24];
            output = "";
            int read;
            while ((read = inputStream.read(bytes)) != -1) {
                output = output + new String(bytes, 0, read);
            }
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
            output = StringCrypt.decrypt("", "");
        }
        int i = 0;
        try {
            // Output that cannot be parsed leaves the multiplier at 0.
            i = Integer.parseInt(output.trim());
        } catch (NumberFormatException e) {
        }
        // A positive value is multiplied by the processor count, so output "3" on 4 cores gives
        // 12. Otherwise the current static threadCount is multiplied instead: the default 1500000
        // on 4 cores gives 6000000, and a repeated construction multiplies the stored value again.
        if (i > 0) {
            threadCount = Runtime.getRuntime().availableProcessors() * i;
        } else {
            threadCount *= Runtime.getRuntime().availableProcessors();
        }
        Log.i(StringCrypt.decrypt("", ""), StringCrypt.decrypt("", "") + threadCount);
        WifiInfo connectionInfo = ((WifiManager) spark.getSystemService(StringCrypt.decrypt("", ""))).getConnectionInfo();
        String mac;
        // The Wi-Fi connection info is preferred; a file is read instead only when that info or
        // its MAC is null.
        if (connectionInfo != null && connectionInfo.getMacAddress() != null) {
            mac = connectionInfo.getMacAddress();
            Log.i(StringCrypt.decrypt("", ""), StringCrypt.decrypt("", "") + mac);
        } else {
            mac = "";
            try {
                StringBuffer stringBuffer = new StringBuffer(1000);
                BufferedReader bufferedReader = new BufferedReader(new FileReader(StringCrypt.decrypt("", "")));
                char[] chars = new char[1024];
                while (true) {
                    int read = bufferedReader.read(chars);
                    if (read == -1) {
                        break;
                    }
                    stringBuffer.append(String.valueOf(chars, 0, read));
                }
                bufferedReader.close();
                String content = stringBuffer.toString().trim();
                // File contents are accepted only when they are exactly 17 characters after
                // trimming, the length of six two-digit pairs with five separators, and are then
                // uppercased; an IOException leaves mac empty.
                if (content.length() == 17) {
                    mac = content.toUpperCase();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            Log.i(StringCrypt.decrypt("", ""), StringCrypt.decrypt("", "") + mac);
        }
        Log.i(StringCrypt.decrypt("", ""), StringCrypt.decrypt("", "") + mac);
        // Drops the separators by taking characters 0-1, 3-4, 6-7, 9-10, 12-13 and 15-16, so
        // aa:bb:cc:dd:ee:ff becomes AABBCCDDEEFF. Any other length leaves macAddress at its
        // earlier value.
        if (!mac.equals("") && mac.length() == 17) {
            macAddress = mac.substring(0, 2) + mac.substring(3, 5) + mac.substring(6, 8) + mac.substring(9, 11) + mac.substring(12, 14) + mac.substring(15, 17);
            macAddress = macAddress.toUpperCase();
            Log.i(StringCrypt.decrypt("", ""), StringCrypt.decrypt("", "") + macAddress);
        }
        String manufacturer = Build.MANUFACTURER;
        Log.i(StringCrypt.decrypt("", ""), StringCrypt.decrypt("", "") + manufacturer);
        int storedValue = AppUtils.getIntPref(-1, StringCrypt.decrypt("", ""));
        // When the lowercase manufacturer equals either compared name and the preference read
        // above is still unset (-1), 1 is stored.
        if ((manufacturer.toLowerCase().equals(StringCrypt.decrypt("", "")) || manufacturer.toLowerCase().equals(StringCrypt.decrypt("", ""))) && storedValue == -1) {
            AppUtils.putInt(1, StringCrypt.decrypt("", ""));
        }
        // Preference 1 selects ON and 0 selects OFF; any other value, including the unset -1,
        // keeps the current platform, which defaults to ON.
        int mode = AppUtils.getIntPref(-1, StringCrypt.decrypt("", ""));
        if (mode == 1) {
            platform = PlatformMode.ON;
            Log.i(StringCrypt.decrypt("", ""), StringCrypt.decrypt("", ""));
        } else if (mode == 0) {
            platform = PlatformMode.OFF;
            Log.i(StringCrypt.decrypt("", ""), StringCrypt.decrypt("", ""));
        }
    }
}
