package org.bitspark.android.utils;

import android.media.MediaPlayer;
import android.view.View;

import java.util.ArrayList;

import app.auth.AuthClient;
import app.channel.AppFlags;
import app.channel.ChannelFragment;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.SubtitleMenu;

/** The switchable preview feature: off unless enabled; holds its own player and the channel picked for the detail page. */
public final class FeatureToggle {
    public static final FeatureToggle instance = new FeatureToggle();
    public boolean enabled;
    public final MediaPlayer player = new MediaPlayer();
    public ChannelBean channel;
    public String tab;

    public void disable() {
        enabled = false;
    }

    public void stopPlayback() {
        disable();
    }

    public void reset() {
        channel = null;
        tab = null;
    }

    public void resetPlayer() {
        reset();
    }

    /** Signed in with an accepted account. */
    public boolean isSubscribed() {
        return AuthClient.authInfo != null && AuthClient.authInfo.code == 0;
    }

    public void setCurrentChannel(ChannelBean channel, String tab) {
        this.channel = channel;
        this.tab = tab;
    }

    public ChannelFragment createDetailFragment(AppFlags owner, View detailView, int flags, View placeholder) {
        return new ChannelFragment(owner, detailView, flags, placeholder, channel);
    }

    /** Index of the track whose language is lang, or -1. */
    public static int indexOfLanguage(ArrayList tracks, String lang) {
        for (int i = 0; i < tracks.size(); i++) {
            if (lang.equalsIgnoreCase(((SubtitleMenu) tracks.get(i)).getLanguage())) return i;
        }
        return -1;
    }
}
