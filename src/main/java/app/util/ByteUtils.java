package app.util;

public final class ByteUtils {

    /** "saved-at ms (13 digits)-seconds to keep " put before a cached value. */
    public static String makePrefix(int seconds) {
        return String.format("%013d-%d ", System.currentTimeMillis(), seconds);
    }

    public static boolean isPrefixed(byte[] data) {
        return data != null && data.length > 15 && data[13] == '-' && indexOf(data, (byte) ' ') > 14;
    }

    /** True when the value's time to keep is over. */
    public static boolean isEmpty(byte[] data) {
        if (!isPrefixed(data)) {
            return false;
        }
        long savedAt = Long.parseLong(new String(data, 0, 13));
        long seconds = Long.parseLong(new String(data, 14, indexOf(data, (byte) ' ') - 14));
        return System.currentTimeMillis() > savedAt + seconds * 1000L;
    }

    /** The value without its prefix. */
    public static byte[] strip(byte[] data) {
        int start = indexOf(data, (byte) ' ') + 1;
        byte[] value = new byte[data.length - start];
        System.arraycopy(data, start, value, 0, value.length);
        return value;
    }

    public static int indexOf(byte[] data, byte b) {
        for (int i = 0; i < data.length; i++) {
            if (data[i] == b) {
                return i;
            }
        }
        return -1;
    }
}
