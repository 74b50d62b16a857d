/*
 * Handles a click on a channel list row by hiding the placeholder, showing the detail view,
 * recording the chosen channel with the owner's selected tab, and putting a new detail fragment
 * into the detail container. The owner provides the views, the adapter's channel list, the
 * selected tab and the child fragment manager. The mode picks one of two branches that do the same
 * work in a different order and with different bounds checks. Unless the category id is -5, the
 * owner's detailShown flag is set. Each transaction is committed with the back stack disallowed,
 * so Back never pops a detail fragment.
 */
package app.channel;

import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.thunder.ott.android.R;

import app.adapter.ItemClickListener;

import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.utils.FeatureToggle;

/**
 * 频道列表项点击事件处理器
 */
public final class ChannelItemClickListener2 implements ItemClickListener {

    public final AppFlags owner;
    /**
     * 0 selects the branch that switches the views before checking the position; any other value
     * checks the position first and changes nothing for an out-of-range row.
     */
    public final int mode;
    /**
     * Clicks in the category with id -5 leave owner.detailShown untouched; every other id sets it.
     */
    public final int categoryId;

    public ChannelItemClickListener2(AppFlags owner, int categoryId, int mode) {

        this.mode = mode;
        this.owner = owner;
        this.categoryId = categoryId;
    }
    @Override
    public final void onItemClick(int position, View view) {
        switch (this.mode) {
            case 0:
                // In mode 0 the views are switched even when the position is out of range. The
                // detail view then becomes visible without a new fragment being loaded.
                owner.placeholder.setVisibility(View.INVISIBLE);
                owner.detailView.setVisibility(View.VISIBLE);

                if (categoryId != -5) {
                    owner.detailShown = true;
                }
                // Rows past the end are skipped. For example, with 3 channels, position 3 loads
                // nothing.
                if (position < owner.channelAdapter.channels.size()) {
                    ChannelBean channel = owner.channelAdapter.channels.get(position);
                    // The channel is registered with the resolved tab before the detail fragment
                    // is built. createDetailFragment is given the owner's detail view and
                    // placeholder.
                    FeatureToggle.instance.setCurrentChannel(channel, owner.resolveTab(owner.selectedTab));
                    ChannelFragment fragment = FeatureToggle.instance.createDetailFragment(owner, owner.detailView, AppFlags.DEFAULT_FLAGS, owner.placeholder);
                    FragmentManager manager = owner.getChildFragmentManager();
                    FragmentTransaction transaction = manager.beginTransaction();
                    // replace removes whatever fragment the container holds, so repeated clicks
                    // leave exactly one detail fragment there.
                    transaction.replace(R.id.vod_detail_container, fragment);
                    transaction.disallowAddToBackStack();
                    transaction.commit();
                }
                break;
            default:
                // 添加索引边界检查，防止数组越界异常
                if (owner.channelAdapter != null && position <= owner.channelAdapter.channels.size()  - 1) {
                    if (categoryId != -5) {
                        owner.detailShown = true;
                    }
                    ChannelBean channel = owner.channelAdapter.channels.get(position);

                    owner.placeholder.setVisibility(View.INVISIBLE);
                    owner.detailView.setVisibility(View.VISIBLE);

                    FeatureToggle.instance.setCurrentChannel(channel, owner.resolveTab(owner.selectedTab));
                    ChannelFragment fragment = FeatureToggle.instance.createDetailFragment(owner, owner.detailView, AppFlags.DEFAULT_FLAGS, owner.placeholder);
                    FragmentManager manager = owner.getChildFragmentManager();
                    FragmentTransaction transaction = manager.beginTransaction();
                    transaction.replace(R.id.vod_detail_container, fragment);
                    transaction.disallowAddToBackStack();
                    transaction.commit();
                }
                break;
        }
    }
}
