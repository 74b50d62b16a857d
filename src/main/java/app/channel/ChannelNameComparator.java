/*
 * Orders channels by their getInit name text ignoring case, e.g. "abc" before "BBC".
 */
package app.channel;

import java.util.Comparator;

import org.bitspark.android.beans.ChannelBean;

public final class ChannelNameComparator implements Comparator<ChannelBean> {

    @Override
    public final int compare(ChannelBean a, ChannelBean b) {
        return a.getName().getInit().compareToIgnoreCase(b.getName().getInit());
    }
}
