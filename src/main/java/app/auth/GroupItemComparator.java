/*
 * Orders tag items by ascending numeric id; Integer.compare avoids the overflow that subtracting
 * ids could cause.
 */
package app.auth;

import java.util.Comparator;

import org.bitspark.android.beans.ChannelBean;

public final class GroupItemComparator implements Comparator<ChannelBean.TagsBean> {

    @Override
    public int compare(ChannelBean.TagsBean a, ChannelBean.TagsBean b) {
        return Integer.compare(a.getId(), b.getId());
    }
}
