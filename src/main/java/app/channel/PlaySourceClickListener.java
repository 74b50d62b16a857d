package app.channel;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.thunder.ott.android.R;

import org.bitspark.android.Constants.VIDEO_TYPE;
import org.bitspark.android.Spark;
import org.bitspark.android.beans.ChannelBean;

import crypt.StringCrypt;
import app.widget.ToastUtil;

/**
 * Click listener that plays the first source of a channel.
 * <p>
 * Selects the source in the view model and sends a play message with its data to
 * Spark's handler; shows a toast instead when the view model is not valid.
 *
 */
public final class PlaySourceClickListener implements View.OnClickListener {
    public final ChannelFragment fragment;
    public final ChannelBean channel;

    public PlaySourceClickListener(ChannelFragment channelFragment, ChannelBean channelBean) {
        this.fragment=channelFragment;
        this.channel=channelBean;
    }

    @Override
    public final void onClick(View view) {
        if(fragment.viewModel.valid) {
            //select the first source
            fragment.viewModel.selectedSource = (ChannelBean.SourcesBean) channel.getSources().get(0);
            fragment.viewModel.playRequested = true;
            //build message
            Message msg = new Message();
            msg.what = 80;

            // Extract and validate video URL
            ChannelBean.SourcesBean source = (ChannelBean.SourcesBean) channel.getSources().get(0);
            String vurl = source.getAddress();
            if (!TextUtils.isEmpty(vurl)) {
                // Pack all metadata into bundle
                Bundle bundle = new Bundle();
                bundle.putString(StringCrypt.decode("", ""), vurl);
                bundle.putInt(StringCrypt.decode("", ""), channel.getChid());
                bundle.putInt(StringCrypt.decode("", ""), channel.getLevel());
                bundle.putString(StringCrypt.decode("", ""), channel.getName().getInit());
                bundle.putString(StringCrypt.decode("", ""), String.valueOf(source.getId()));
                bundle.putString(StringCrypt.decode("", ""), source.getSubTitle());

                bundle.putString(StringCrypt.decode("", ""), fragment.viewModel.playType.name());

                // Determine video type from URL prefix
                VIDEO_TYPE type =VIDEO_TYPE.STATIC;
                if (vurl.startsWith(StringCrypt.decode("", "")) || vurl.startsWith(StringCrypt.decode("", ""))) {
                    type = VIDEO_TYPE.BSVOD;
                }
                bundle.putString(StringCrypt.decode("", ""), type.name());

                // Dispatch play message
                fragment.viewModel.handOn(0, channel, channel.getSeasonSources(source.getSeason()));
                msg.setData(bundle);
                Spark.handler.sendMessage(msg);
            }
        }
        else {
            ToastUtil.makeText(fragment.j(), 0,fragment.m().getString(R.string.advise_delete_outdated_programs)).show();
        }
    }
}
