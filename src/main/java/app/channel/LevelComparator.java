/*
 * Orders channels by ascending level; Integer.compare avoids the overflow that subtracting two
 * levels could hit.
 */
package app.channel;

import java.util.Comparator;

import org.bitspark.android.beans.ChannelBean;

public final class LevelComparator implements Comparator<ChannelBean> {

    @Override
    public final int compare(ChannelBean a, ChannelBean b) {
        return Integer.compare(a.getLevel(), b.getLevel());
    }
}
