/*
 * State shared by the VOD page and its detail panel: the selected source, the play type, the
 * season tab and the bound fragment. selectSource builds a player bundle for the chosen source,
 * updates the activity's view model through handOn and sends message 80 with the bundle to the
 * activity's handler. bundle turns a title and a source into that Bundle and sets the video type
 * from the address prefix. handOn also builds the next source's bundle ahead of time into
 * Spark.nextEpisode.
 */
package app.channel;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import java.util.List;

import org.bitspark.android.Constants;
import org.bitspark.android.Spark;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.SeasonMenu;

import app.player.FocusTarget;
import app.viewmodel.ChannelViewModel;
import crypt.StringCrypt;

public final class DetailModel {
    public boolean valid = true;
    public ChannelBean.SourcesBean selectedSource;
    public boolean playRequested;
    public FocusTarget playType = FocusTarget.CHANNELS;
    public int tabIndex;
    public ChannelFragment fragment;

    public final void selectSource(int index, ChannelBean channel, List sources) {
        // index must lie within sources; selectedSource and playRequested are set even when no
        // bundle results.
        ChannelBean.SourcesBean source = (ChannelBean.SourcesBean) sources.get(index);
        selectedSource = source;
        playRequested = true;
        Bundle bundle = bundle(channel, source);
        // A source without an address stops here, so neither the view model nor the player is
        // told.
        if (bundle == null) {
            return;
        }
        handOn(index, channel, sources);
        Message msg = new Message();
        msg.what = 80;
        msg.setData(bundle);
        Spark.handler.sendMessage(msg);
    }

    /** Hands the player the title, its source at index (the season menu's seasons, the playing one's index) and the next source's bundle. */
    public final void handOn(int index, ChannelBean channel, List sources) {
        ChannelBean.SourcesBean source = (ChannelBean.SourcesBean) sources.get(index);
        ChannelViewModel viewModel = Spark.handler.spark.viewModel;
        viewModel.vod = channel;
        viewModel.playingSource = source;
        // the episode menu's seasons, named as the detail's tabs, the playing episode's one chosen
        viewModel.seasons.clear();
        // Seasons start at 1 and stop at the first empty one; e.g. a source in season 2 of three
        // seasons gives menus 1, 2, 3 with 2 marked, and seasonIndex becomes 1.
        for (int s = 1; !channel.getSeasonSources(s).isEmpty(); s++) viewModel.seasons.add(new SeasonMenu(String.valueOf(s), s == source.getSeason()));
        viewModel.seasonIndex = source.getSeason() - 1;
        // The last source leaves nextEpisode null; it is also null when the next source has no
        // address.
        Spark.nextEpisode = index + 1 < sources.size() ? bundle(channel, (ChannelBean.SourcesBean) sources.get(index + 1)) : null;
    }

    /** The player's bundle for a title's source; null when the source has no address. */
    public final Bundle bundle(ChannelBean channel, ChannelBean.SourcesBean source) {
        String vurl = source.getAddress();
        if (TextUtils.isEmpty(vurl)) {
            return null;
        }
        Bundle bundle = new Bundle();
        bundle.putString(StringCrypt.decode("", ""), vurl);
        bundle.putInt(StringCrypt.decode("", ""), channel.getChid());
        bundle.putInt(StringCrypt.decode("", ""), channel.getLevel());
        bundle.putString(StringCrypt.decode("", ""), channel.getName().getInit());
        bundle.putString(StringCrypt.decode("", ""), String.valueOf(source.getId()));
        bundle.putString(StringCrypt.decode("", ""), source.getSubTitle());
        // The play type's enum name, CHANNELS unless changed.
        bundle.putString(StringCrypt.decode("", ""), playType.name());
        Constants.VIDEO_TYPE type = Constants.VIDEO_TYPE.STATIC;
        // An address starting with either prefix is BSVOD; every other address is STATIC.
        if (vurl.startsWith(StringCrypt.decode("", "")) || vurl.startsWith(StringCrypt.decode("", ""))) {
            type = Constants.VIDEO_TYPE.BSVOD;
        }
        bundle.putString(StringCrypt.decode("", ""), type.name());
        return bundle;
    }

    /**
     * Binds the registered detail fragment again; does nothing when none is registered.
     */
    public final void refresh() {
        if (fragment != null) {
            fragment.bind();
        }
    }
}
