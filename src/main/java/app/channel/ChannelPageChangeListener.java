package app.channel;

import androidx.viewpager2.widget.ViewPager2;

import crypt.StringCrypt;
import player.PlayerFragment;
import app.ui.ProgressRunnable;

/**
 * ViewPager2 page change callback for a pending tab change: when the view model's
 * tab is selected, shows its page if its fragment exists, otherwise retries after
 * a delay and selects the tab.
 *
 */
public final class ChannelPageChangeListener extends ViewPager2.OnPageChangeCallback {
    public final ChannelFragment fragment;

    public ChannelPageChangeListener(ChannelFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public final void onPageSelected(final int position) {
        if(fragment.tabChangePending && position==fragment.viewModel.tabIndex){
            final String tag=StringCrypt.decode("", "") + fragment.viewModel.tabIndex;
            final PlayerFragment fragment2 = (PlayerFragment) (fragment.getActivity().getSupportFragmentManager().findFragmentByTag(tag));
            if(fragment2 != null){
                fragment.showPage(tag);
            }
            else {
                fragment.handler.postDelayed(new ProgressRunnable(this,21,tag),500L);
                // Select the tab of this page
                fragment.tabLayout.selectTab(fragment.tabLayout.getTabAt(position), true);
            }
            fragment.tabChangePending=false;
        }
    }

}
