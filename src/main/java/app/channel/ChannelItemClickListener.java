/*
 * Handles a click on an entry of a season's source list. When the channel fragment's view model is
 * valid, it records the clicked source and passes the index, the channel and the whole list to
 * selectSource. Otherwise it shows a toast advising deletion of outdated programs.
 */
package app.channel;

import android.view.View;

import com.thunder.ott.android.R;

import app.adapter.EpisodeAdapter2;
import app.adapter.ItemClickListener;

import org.bitspark.android.beans.ChannelBean;

import app.widget.ToastUtil;

public final class ChannelItemClickListener implements ItemClickListener {
    public final ChannelFragment fragment;
    public final EpisodeAdapter2 sourceList;
    public final ChannelBean channel;

    public ChannelItemClickListener(ChannelFragment fragment,EpisodeAdapter2 es,ChannelBean channel) {
        this.fragment=fragment;
        this.sourceList=es;
        this.channel=channel;
    }

    @Override // app.adapter.ItemClickListener
    public final void onItemClick(int index, View view) {
        if(fragment.viewModel.valid) {
            //select source
            fragment.viewModel.selectedSource = (ChannelBean.SourcesBean) sourceList.sources.get(index);
            fragment.viewModel.selectSource(index, channel, sourceList.sources);
        }
        else {
            ToastUtil.makeText(fragment.j(), 0,fragment.m().getString(R.string.advise_delete_outdated_programs)).show();
        }
    }
}
