/*
 * Holds the video types that Spark chooses its playback path by.
 */
package org.bitspark.android;

public final class Constants {

    public enum VIDEO_TYPE {
        BSLIVE,
        BSVOD,
        BSPALYBACK,
        STATIC
    }
}
