/*
 * Detail panel for a VOD title opened from AppFlags, with name, poster, play button and season
 * tabs over a ViewPager2 of episode pages. bind fills it from the channel and registers itself
 * with the owner's shared DetailModel, so DetailModel.refresh can bind it again. Seasons are
 * counted upward from 1 until one is empty. The last season holding a watched episode is
 * preselected. Back on the play button or on any tab closes the panel through the owner.
 */
package app.channel;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.thunder.ott.android.R;

import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.view.LeanbackTabLayout;

import app.adapter.FocusChangeHandler;
import app.auth.HistoryCache;
import player.PlayerFragment;

public final class ChannelFragment extends BaseFragment implements View.OnKeyListener {
    public AppFlags owner;
    public View detailView;
    public View placeholder;
    public int flags;
    public ChannelBean channel;
    public DetailModel viewModel;
    public boolean tabChangePending;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public View rootView;
    public View playButton;
    public LeanbackTabLayout tabLayout;
    public ViewPager2 pager;

    /**
     * Used when the framework recreates the fragment; channel stays null, so bind returns early.
     */
    public ChannelFragment() {
    }

    public ChannelFragment(AppFlags owner, View detailView, int flags, View placeholder, ChannelBean channel) {
        this.owner = owner;
        this.detailView = detailView;
        this.flags = flags;
        this.placeholder = placeholder;
        this.channel = channel;
        this.viewModel = owner.controller;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_vod_detail, container, false);
        playButton = rootView.findViewById(R.id.vod_detail_play);
        tabLayout = rootView.findViewById(R.id.vod_detail_tabs);
        pager = rootView.findViewById(R.id.vod_detail_pager);
        pager.registerOnPageChangeCallback(new ChannelPageChangeListener(this));
        // The pager's inner RecyclerView is made non-focusable, so D-pad focus lands on tabs and
        // items and not on the container.
        pager.getChildAt(0).setFocusable(false);
        playButton.setOnKeyListener(this);
        bind();
        return rootView;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        playButton.requestFocus();
    }

    public final void bind() {
        // Returns early before the views exist or without a channel, which covers a
        // DetailModel.refresh that arrives at such a time.
        if (rootView == null || channel == null) {
            return;
        }
        // Registers this fragment so DetailModel.refresh binds it again.
        viewModel.fragment = this;
        ((TextView) rootView.findViewById(R.id.vod_detail_name)).setText(channel.getName().getInit());
        String poster = channel.getLogo().getImage().getBig();
        if (poster == null || poster.isEmpty()) {
            poster = channel.getLogo().getImage().getSmall();
        }
        Glide.with(this).load(poster).into((ImageView) rootView.findViewById(R.id.vod_detail_poster));
        // A title without sources gets SourceClickListener in mode 1; otherwise the button uses
        // PlaySourceClickListener with the channel.
        if (channel.getSources() == null || channel.getSources().isEmpty()) {
            playButton.setOnClickListener(new SourceClickListener(this, 1));
        } else {
            playButton.setOnClickListener(new PlaySourceClickListener(this, channel));
        }

        int sourceCount = channel.getSources() == null ? 0 : channel.getSources().size();
        int seasons = 0;
        viewModel.tabIndex = 0;
        // Counting stops at the first empty season or after sourceCount seasons, whichever comes
        // first; e.g. 5 sources in seasons 1 and 2 with season 3 empty give seasons = 2.
        while (seasons < sourceCount && !channel.getSeasonSources(seasons + 1).isEmpty()) {
            for (ChannelBean.SourcesBean source : channel.getSeasonSources(seasons + 1)) {
                // Each season with a watched episode in history overwrites tabIndex, so the last
                // such season wins; with none it stays 0.
                if (HistoryCache.findHistory(channel.getChid(), "" + source.getId()) != null) {
                    viewModel.tabIndex = seasons;
                }
            }
            seasons++;
        }
        pager.setAdapter(new ChannelPagerAdapter(this, requireActivity(), channel, pager, seasons));
        tabLayout.removeAllTabs();
        // One focus handler is shared by all tabs and links them to the pager.
        FocusChangeHandler tabFocus = new FocusChangeHandler();
        tabFocus.owner = pager;
        tabFocus.parent = tabLayout;
        for (int i = 0; i < seasons; i++) {
            TabLayout.Tab tab = tabLayout.newTab().setText(String.valueOf(i + 1));
            // Tabs are added unselected; one selection happens below, after all tabs exist.
            tabLayout.addTab(tab, false);
            tab.view.setFocusable(true);
            tab.view.setOnFocusChangeListener(tabFocus);
            tab.view.setOnKeyListener(this);
        }
        // True only when the preselected tab is past the first.
        tabChangePending = viewModel.tabIndex > 0;
        pager.setCurrentItem(viewModel.tabIndex, false);
        if (seasons > 0) {
            // getTabAt returns null when there are no tabs, hence the seasons check.
            tabLayout.selectTab(tabLayout.getTabAt(viewModel.tabIndex), true);
        }
        playButton.requestFocus();
    }

    public final void showPage(String tag) {
        if (getActivity() == null) {
            return;
        }
        // Looks the tag up in the activity's fragment manager, not this fragment's children; does
        // nothing if no such fragment exists.
        PlayerFragment page = (PlayerFragment) getActivity().getSupportFragmentManager().findFragmentByTag(tag);
        if (page != null) {
            page.focusEpisode();
        }
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        // Back is consumed on both down and up, but the panel closes only on down, so one press
        // closes it once.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                owner.closeDetail(this);
            }
            return true;
        }
        return false;
    }
}
