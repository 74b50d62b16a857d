/*
 * Holds one event tile's data: an image string or an image resource id, a title, a tag and a
 * channel number.
 */
package org.bitspark.android.beans;

public final class EventBean {
    public String image;
    public int imageRes;
    public String title;
    public int tag;
    public int channel;

    public EventBean() {
    }

    public EventBean(int imageRes, String title, int tag) {
        this.imageRes = imageRes;
        this.title = title;
        this.tag = tag;
    }
}
