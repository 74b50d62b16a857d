package app.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;

import org.bitspark.android.Spark;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.SpeedBean;

/**
 * State shared by Spark and its pages: the live channel and its now/next programmes, the brands
 * loaded for the home page, and the VoD item being played (vod, playingSource) with its menus
 * (episodes, audio, subtitles, the playback speeds), seasons and tracks, and the index chosen in each.
 */
public final class ChannelViewModel extends ViewModel {
    public final MutableLiveData epgNow = new MutableLiveData();
    public final MutableLiveData epgNext = new MutableLiveData();
    public final MutableLiveData channel = new MutableLiveData();
    public final ArrayList brands = new ArrayList();

    public ChannelBean vod;
    public ChannelBean.SourcesBean playingSource;

    public final ArrayList vodMenus = new ArrayList();
    public final ArrayList seasons = new ArrayList();
    public final ArrayList episodes = new ArrayList();
    public final ArrayList subtitles = new ArrayList();
    public final ArrayList tracks = new ArrayList();
    public final ArrayList speeds = new ArrayList();
    public final ArrayList liveSubtitles = new ArrayList();
    public final ArrayList vodSubtitles = new ArrayList();
    public final ArrayList audioTracks = new ArrayList();
    public final ArrayList channelIds = new ArrayList();
    public boolean tracksDirty = true;
    public int menuIndex;
    public int seasonIndex;
    public int subtitleIndex;
    public int audioIndex;
    public int trackIndex;
    public int speedIndex = 2;

    {
        for (float speed : new float[] {0.5f, 0.75f, 1f, 1.25f, 1.5f, 2f}) speeds.add(new SpeedBean(speed + "x", speed, speed == 1f));
    }

    public final boolean hasBrand() {
        return !brands.isEmpty();
    }

    /** Asks Spark to show the account (sign-in) tab. */
    public final void requestLogin() {
        Spark.handler.sendEmptyMessage(106);
    }

    /** True while the live channel shown is an adult one that is not unlocked. */
    public final boolean isLocked() {
        ChannelBean current = (ChannelBean) channel.getValue();
        return current != null && current.getLevel() >= 18 && !Spark.unlocked;
    }

    /** Shows season i (its sources) in the episode list. */
    public final void selectSeason(int i) {
        episodes.clear();
        episodes.addAll(vod.getSeasonSources(i + 1));
    }

    /** Position of the source being played in the episode list, or def when it is not there. */
    public final int episodePosition(int def) {
        int position = episodes.indexOf(playingSource);
        return position >= 0 ? position : def;
    }
}
