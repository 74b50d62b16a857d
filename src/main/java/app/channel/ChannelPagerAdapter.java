/*
 * Supplies the ViewPager2 pages for a channel, one PlayerFragment per season, with itemCount pages
 * in all. For each page, createFragment builds an EpisodeAdapter2 filled with that season's
 * sources. It attaches a key listener and a ChannelItemClickListener that points back to the host
 * fragment, then hands the adapter to the new page. If building the adapter throws, the error is
 * logged and null is returned instead of a page.
 */
package app.channel;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.tencent.mars.xlog.Log;

import app.adapter.MenuKeyListener;
import app.adapter.EpisodeAdapter2;

import java.util.ArrayList;

import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.utils.AppUtils;

import crypt.StringCrypt;
import player.PlayerFragment;

/**
 * Pages of a channel's seasons.
 * <p>
 * Each page is a PlayerFragment holding an EpisodeAdapter2 with the sources of
 * its season.
 */
public final class ChannelPagerAdapter extends FragmentStateAdapter {
    public final ChannelFragment host;
    public final ChannelBean channel;
    public final ViewPager2 pager;
    public final int itemCount;

    public ChannelPagerAdapter(ChannelFragment host, FragmentActivity activity,
                               ChannelBean channel, ViewPager2 pager, int itemCount) {
        super(activity);
        this.host = host;
        this.channel = channel;
        this.pager = pager;
        this.itemCount = itemCount;
    }

    @Override
    public Fragment createFragment(int position) {
        EpisodeAdapter2 eas;
        int i;
        try {
            var channelObj = channel;

            eas = new EpisodeAdapter2();
            eas.selectedIndex = 7;
            eas.sources = new ArrayList<>();
            eas.channel = channelObj;
            // Pages count from zero but seasons from one, so position 0 loads season 1 and
            // position 2 loads season 3. The same number is stored as the page's ARG_INDEX
            // argument.
            i = position + 1;
            eas.sources.addAll(channelObj.getSeasonSources(i));

            eas.keyListener = new MenuKeyListener(4, this);

            eas.callback = new ChannelItemClickListener(host, eas, channelObj);
        } catch (Exception e) {
            String tag = StringCrypt.decode("", "");
            String message = e.toString();
            Log.i(tag, message);
            return null;
        }

        // Page fragment for the season, with its number as argument
        PlayerFragment fragment = new PlayerFragment();
        Bundle args = new Bundle();
        args.putInt(PlayerFragment.ARG_INDEX, i);
        fragment.setArguments(args);
        fragment.episodes = eas;
        return fragment;
    }


    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    public long getItemId(int position) {
        // Each position serves as its own item id, so a page is identified only by its season
        // position.
        return position;
    }

}
