/*
 * Builds a table of labels and a set of preference key strings once, when the class is first
 * initialized. It exposes them as static fields alongside negative error codes and a two-element
 * speed array. Initialization runs the static blocks and field initializers strictly top to
 * bottom, ending with the block that fills a raw HashMap and publishes it in labels. One label
 * comes from an Android string resource through the application instance, so that instance must
 * exist before anything touches this class.
 */
package app.player;

import com.thunder.ott.android.R;

import java.util.HashMap;

import org.bitspark.android.SpkApplication;

import crypt.StringCrypt;

    public abstract class PlayerConfig {

        static {
            // Static blocks and field initializers run in source order, so these 21 calls finish
            // before keyLanguage is assigned; their results are not stored.
            StringCrypt.decrypt("", "");
            StringCrypt.decrypt("", "");
            StringCrypt.decrypt("", "");
            StringCrypt.decrypt("", "");
            StringCrypt.decrypt("", "");
            StringCrypt.decrypt("", "");
            StringCrypt.decrypt("", "");
            StringCrypt.decrypt("", "");
            StringCrypt.decrypt("", "");
            StringCrypt.decrypt("", "");
            StringCrypt.decrypt("", "");
            StringCrypt.decrypt("", "");
            StringCrypt.decrypt("", "");
            StringCrypt.decrypt("", "");
            StringCrypt.decrypt("", "");
            StringCrypt.decrypt("", "");
            StringCrypt.decrypt("", "");
            StringCrypt.decrypt("", "");
            StringCrypt.decrypt("", "");
            StringCrypt.decrypt("", "");
            StringCrypt.decrypt("", "");
        }

        /**
         * Each key is decrypted once at class initialization and then fixed for the life of the
         * process. Because the value comes from a method call it is not a compile-time constant,
         * so callers read it from this class at runtime.
         */
        public static final String keyLanguage = StringCrypt.decrypt("", "");

        public static final String keyAudio = StringCrypt.decrypt("", "");

        public static final String keyQuality = StringCrypt.decrypt("", "");

        static {
            // Runs between keyQuality and keySubtitle purely because of where it sits in the
            // source.
            StringCrypt.decrypt("", "");
        }

        public static final String keySubtitle = StringCrypt.decrypt("", "");

        public static final String keyResume = StringCrypt.decrypt("", "");

        public static final String keyBitrate = StringCrypt.decrypt("", "");

        public static final String keyRegion = StringCrypt.decrypt("", "");

        /**
         * Only errorTimeout is final; the other codes are mutable statics, so code comparing
         * against them sees any reassignment. As declared, the six codes are the distinct values
         * -1 to -6.
         */
        public static final int errorTimeout = -4;

        public static int errorNone = -1;

        public static int errorNetwork = -2;

        public static int errorDecode = -3;

        public static int errorFatal = -6;

        public static int errorUnknown = -5;

        /**
         * Set to null here and replaced by the map built in the block below. That block must stay
         * after this line, because if it moved above, this null initializer would run last and
         * wipe the map.
         */
        public static HashMap labels	 = null;

        /**
         * The array reference is final, but any caller can still change its two elements.
         */
        public static final Integer[] presetSpeeds  = {0,1};

        static {

            // Filled in a local first and assigned to labels in one step at the end, so labels
            // holds either null or the complete map, never a partly built one.
            HashMap tmp = new HashMap();

            // Reads a string resource through SpkApplication.instance. If that instance is null
            // here, the exception aborts class initialization, and every later use of PlayerConfig
            // fails with NoClassDefFoundError. The text follows the locale in effect when the
            // class first loads, not later locale changes.
            tmp.put(StringCrypt.decrypt("", ""), SpkApplication.instance.getApplicationContext().getString(R.string.Subtitle_Off));
            // Keys are produced by decrypt at runtime. If two calls yield the same key, put keeps
            // only the later value, so the map can hold fewer than the 57 entries written here.
            tmp.put(StringCrypt.decrypt("", ""), StringCrypt.decrypt("", ""));
            tmp.put(StringCrypt.decrypt("", ""), StringCrypt.decrypt("", ""));
            tmp.put(StringCrypt.decrypt("", ""), StringCrypt.decrypt("", ""));
            tmp.put(StringCrypt.decrypt("", ""), StringCrypt.decrypt("", ""));
            tmp.put(StringCrypt.decrypt("", ""), StringCrypt.decrypt("", ""));
            tmp.put(StringCrypt.decrypt("", ""), StringCrypt.decrypt("", ""));
            tmp.put(StringCrypt.decrypt("", ""), StringCrypt.decrypt("", ""));
            tmp.put(StringCrypt.decrypt("", ""), StringCrypt.decrypt("", ""));
            tmp.put(StringCrypt.decrypt("", ""), StringCrypt.decrypt("", ""));
            tmp.put(StringCrypt.decrypt("", ""), StringCrypt.decrypt("", ""));
            tmp.put(StringCrypt.decrypt("", ""), StringCrypt.decrypt("", ""));
            tmp.put(StringCrypt.decrypt("", ""), StringCrypt.decrypt("", ""));
            tmp.put(StringCrypt.decrypt("", ""), StringCrypt.decrypt("", ""));
            tmp.put(StringCrypt.decrypt("", ""), StringCrypt.decrypt("", ""));
            tmp.put(StringCrypt.decrypt("", ""), StringCrypt.decrypt("", ""));
            tmp.put(StringCrypt.decrypt("", ""), StringCrypt.decrypt("", ""));
            tmp.put(StringCrypt.decrypt("", ""), StringCrypt.decrypt("", ""));
            tmp.put(StringCrypt.decrypt("", ""), StringCrypt.decrypt("", ""));
            tmp.put(StringCrypt.decrypt("", ""), StringCrypt.decrypt("", ""));
            tmp.put(StringCrypt.decrypt("", ""), StringCrypt.decrypt("", ""));
            tmp.put(StringCrypt.decrypt("", ""), StringCrypt.decrypt("", ""));
            tmp.put(StringCrypt.decrypt("", ""), StringCrypt.decrypt("", ""));
            tmp.put(StringCrypt.decrypt("", ""), StringCrypt.decrypt("", ""));
            tmp.put(StringCrypt.decrypt("", ""), StringCrypt.decrypt("", ""));
            tmp.put(StringCrypt.decrypt("", ""), StringCrypt.decrypt("", ""));
            tmp.put(StringCrypt.decrypt("", ""), StringCrypt.decrypt("", ""));
            tmp.put(StringCrypt.decrypt("", ""), StringCrypt.decrypt("", ""));
            tmp.put(StringCrypt.decrypt("", ""), StringCrypt.decrypt("", ""));
            tmp.put(StringCrypt.decrypt("", ""), StringCrypt.decrypt("", ""));
            tmp.put(StringCrypt.decrypt("", ""), StringCrypt.decrypt("", ""));
            tmp.put(StringCrypt.decrypt("", ""), StringCrypt.decrypt("", ""));
            tmp.put(StringCrypt.decrypt("", ""), StringCrypt.decrypt("", ""));
            tmp.put(StringCrypt.decrypt("", ""), StringCrypt.decrypt("", ""));
            tmp.put(StringCrypt.decrypt("", ""), StringCrypt.decrypt("", ""));
            tmp.put(StringCrypt.decrypt("", ""), StringCrypt.decrypt("", ""));
            tmp.put(StringCrypt.decrypt("", ""), StringCrypt.decrypt("", ""));
            tmp.put(StringCrypt.decrypt("", ""), StringCrypt.decrypt("", ""));
            tmp.put(StringCrypt.decrypt("", ""), StringCrypt.decrypt("", ""));
            tmp.put(StringCrypt.decrypt("", ""), StringCrypt.decrypt("", ""));
            tmp.put(StringCrypt.decrypt("", ""), StringCrypt.decrypt("", ""));
            tmp.put(StringCrypt.decrypt("", ""), StringCrypt.decrypt("", ""));
            tmp.put(StringCrypt.decrypt("", ""), StringCrypt.decrypt("", ""));
            tmp.put(StringCrypt.decrypt("", ""), StringCrypt.decrypt("", ""));
            tmp.put(StringCrypt.decrypt("", ""), StringCrypt.decrypt("", ""));
            tmp.put(StringCrypt.decrypt("", ""), StringCrypt.decrypt("", ""));
            tmp.put(StringCrypt.decrypt("", ""), StringCrypt.decrypt("", ""));
            tmp.put(StringCrypt.decrypt("", ""), StringCrypt.decrypt("", ""));
            tmp.put(StringCrypt.decrypt("", ""), StringCrypt.decrypt("", ""));
            tmp.put(StringCrypt.decrypt("", ""), StringCrypt.decrypt("", ""));
            tmp.put(StringCrypt.decrypt("", ""), StringCrypt.decrypt("", ""));
            tmp.put(StringCrypt.decrypt("", ""), StringCrypt.decrypt("", ""));
            tmp.put(StringCrypt.decrypt("", ""), StringCrypt.decrypt("", ""));
            tmp.put(StringCrypt.decrypt("", ""), StringCrypt.decrypt("", ""));
            tmp.put(StringCrypt.decrypt("", ""), StringCrypt.decrypt("", ""));
            tmp.put(StringCrypt.decrypt("", ""), StringCrypt.decrypt("", ""));
            tmp.put(StringCrypt.decrypt("", ""), StringCrypt.decrypt("", ""));
            // The map is a raw type, so readers get Object values back and must cast them.
            labels = tmp;
        }

    }
