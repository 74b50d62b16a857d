package app.state;

import android.os.Bundle;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import app.auth.ChannelGroups;
import crypt.StringCrypt;
import org.bitspark.android.Spark;
import org.bitspark.android.beans.ChannelBean;

/**
 * The live channel being played: the channel, its group, the sources it is played from and the
 * index of the source in use (PlayerInfo 99 steps through them on a retry), the channels played
 * (history, saved on exit with the favourites) and the subtitle language chosen per channel.
 */
public final class ChannelState {
    public static ChannelState instance;

    public ChannelBean currentChannel;
    public int groupId;
    public List sources;
    public int position;
    public final String historyKey = StringCrypt.decrypt("", "");
    public final ArrayList history = new ArrayList();
    public final String favoritesKey = StringCrypt.decrypt("", "");
    public HashSet favorites;
    public final HashMap subtitleLanguages = new HashMap();

    public static synchronized ChannelState getInstance() {
        if (instance == null) {
            instance = new ChannelState();
        }
        instance.favorites = ChannelGroups.favoriteIds;
        return instance;
    }

    /**
     * Plays the live channel (from the group shown on the live page) from its source at position, and hands
     * the focus name to Spark (message 86).
     */
    public final void select(ChannelBean channel, Boolean play, int position, String focusName) {
        if (play) {
            setCurrentChannel(channel, Spark.handler.spark.liveTvFragment.currentGroupId, position, channel.getSources());
        }
        Message message = Spark.handler.obtainMessage(86);
        Bundle data = new Bundle();
        data.putString(StringCrypt.decrypt("", ""), focusName);
        message.setData(data);
        Spark.handler.sendMessage(message);
    }

    public final void setCurrentChannel(ChannelBean channel, int groupId, int position, List sources) {
        this.currentChannel = channel;
        this.groupId = groupId;
        this.position = position;
        this.sources = sources;
        Integer chid = channel.getChid();
        history.remove(chid);
        history.add(chid);
        Spark.playLive(channel, position);
    }

    /** True while the channel has further sources to step through. */
    public final boolean isActive() {
        return currentChannel != null && sources != null && sources.size() > 1;
    }

    public final boolean isAtEnd() {
        return sources == null || position >= sources.size() - 1;
    }

    public final void clear() {
        sources = null;
        position = 0;
    }
}
