/*
 * One serializable history entry: channel id, sub id, last position, duration, date, name,
 * subtitle, address and a Constants video type.
 */
package org.bitspark.android.beans;

import java.io.Serializable;

import org.bitspark.android.Constants;

public class HistoryBean implements Serializable {
    public int chid;
    public String subId;
    public long lastPosition;
    public int duration;
    public long date;
    public String name;
    public String subTitle;
    public String address;
    public Constants.VIDEO_TYPE type;
}
