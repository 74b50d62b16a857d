/*
 * An update notice: an integer version and a url string.
 */
package org.bitspark.android.beans;

public final class UpdateInfo {
    public int version;
    public String url;
}
