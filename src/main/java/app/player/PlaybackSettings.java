/*
 * Holds app-wide playback settings as static fields on an abstract class, so every reader shares
 * one copy per process. Non-final fields are plain mutable state that any code may overwrite at
 * runtime, while the final primitives and booleans are fixed constants. The two strings built with
 * StringCrypt.decrypt are computed once, when the class is first initialized.
 */
package app.player;

import crypt.StringCrypt;

    public abstract class PlaybackSettings {

        public static String userAgent     = "";

        public static String cookie        = "";

        public static String token         = "";

        /**
         * Computed once at class initialization; unlike apiBase it is not final, so it can be
         * reassigned later.
         */
        public static String defaultUrl    = StringCrypt.decrypt("", "");

        public static boolean autoPlay      = false;

        public static boolean autoNext      = true;

        public static boolean showAds       = true;

        public static boolean debugMode     = false;

        public static String region        = "";

        public static ScreenMode defaultScreen = ScreenMode.DEFAULT;

        /**
         * From here on, the final int and boolean fields are constant expressions, which Java
         * copies into each class that reads them at compile time. Changing one means the classes
         * that use it must be rebuilt too, or they keep the old value.
         */
        public static final int bufferMinMs     = -1;

        public static final int bufferMaxMs     = 1800000;

        public static final int bufferStepMs    = 1209600000;

        public static final int defaultVolume   = 5;

        public static final int maxConnections  = 2;

        public static final int bufferMinSec    = 3;

        public static final int bufferMaxSec    = 1;

        public static final int cacheDays       = 1;

        public static final int sessionTimeout  = 5;

        public static final int retryLimit      = 2;

        public static final int speedSteps      = 8;

        public static final boolean useHardwareDecode = true;

        public static final boolean allowSeek        = true;

        public static final boolean allowDownload    = true;

        public static final boolean useCdn           = true;

        public static final boolean keepScreenOn     = true;

        public static final boolean trackEvents      = true;

        public static final boolean allowPip         = true;

        public static final boolean sendAnalytics    = true;

        public static final boolean offlineMode      = true;

        public static final boolean logEnabled       = true;

        public static final boolean showBanner       = true;

        public static String deviceId   = "";

        public static String channelId  = "";

        public static String appVersion = "";

        /**
         * Built by a method call, so unlike the constants above it is not copied into callers; it
         * is read from this class at runtime.
         */
        public static final String apiBase = StringCrypt.decrypt("", "");



        public static boolean loggedIn      = false;

        public static boolean brandMode     = true;

        public static boolean rememberPosition   = true;

        public static boolean rememberVolume     = true;

        public static boolean adultFilter        = false;

        public static boolean skipIntro          = false;

        public static boolean firstRun           = false;

        public static boolean testMode           = false;

        public static String lastError  = "";

        public static String tag        = "";

        /**
         * Mutable default of 6 that any code may change; no range is checked here.
         */
        public static int bitrateIndex  = 6;
    }
