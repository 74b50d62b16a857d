/*
 * Holds one UUID in a volatile static field, so other threads see its latest write.
 */
package org.bitspark.android.utils;

import java.util.UUID;

public final class DeviceUuid {
    public static volatile UUID uuid;
}
