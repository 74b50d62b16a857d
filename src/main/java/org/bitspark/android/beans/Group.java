/*
 * A channel group: id, type, name, url, restricted flag and its channel list.
 */
package org.bitspark.android.beans;

import java.util.List;

public class Group {
    public int id;
    public int type;
    public String name;
    public String url;
    public boolean restrictedAccess;
    public List<ChannelBean> channnels;
}
