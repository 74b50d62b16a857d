/*
 * Hands playback from the local player to a Cast receiver. run first pauses local playback. Then,
 * once CastManager is enabled and has a session, a remote media client and a non-empty URL, it
 * builds media metadata, media info and a load request from CastManager's fields and loads them on
 * the receiver. CastManager is a shared singleton: this task fills its session and client lazily
 * and, for live video, overwrites its title, channel, duration and position before reading them
 * back.
 */
package app.player;

import android.net.Uri;
import android.text.TextUtils;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.MediaMetadata;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

import app.state.ChannelState;
import crypt.StringCrypt;
import org.bitspark.android.Constants.VIDEO_TYPE;
import org.bitspark.android.Spark;
import org.bitspark.android.utils.CastManager;

public final class CastLoadTask implements Runnable {
    public final SparkEventHandler handler;

    public CastLoadTask(SparkEventHandler sparkEventHandler) {
        this.handler = sparkEventHandler;
    }

    @Override
    public final void run() {
        MediaLoadRequestData mediaLoadRequestData;
        // When the player must not be paused directly and is playing, the pause goes through a
        // click on the play/pause button so the button's own handler runs; in every other case the
        // player is paused outright.
        if (!this.handler.spark.shouldPauseDirectly()) {
            if (this.handler.spark.player.isPlaying()) {
                this.handler.spark.playPauseButton.performClick();
            } else {
                this.handler.spark.player.pause();
            }
        } else {
            this.handler.spark.player.pause();
        }
        CastManager manager = CastManager.getInstance();
        if (manager.enabled) {
            // The session and remote media client are cached in CastManager, and each is fetched
            // from the Cast framework only while its field is still null, so later runs reuse
            // them. Nothing is loaded if either stays null or the URL is empty.
            if ((manager.session != null || (manager.session = manager.castContext.getSessionManager().getCurrentCastSession()) != null) && manager.enabled) {
                if ((manager.mediaClient != null || (manager.mediaClient = manager.session.getRemoteMediaClient()) != null) && !TextUtils.isEmpty(manager.url)) {
                    // For live video the title and channel are refreshed from the current channel
                    // and the on-screen title, and duration and position are zeroed so the
                    // receiver starts at time 0 with no fixed length.
                    if (this.handler.spark.videoType == VIDEO_TYPE.BSLIVE) {
                        String channelName = ChannelState.getInstance().currentChannel.getName().getInit().toString();
                        String title = this.handler.spark.titleView.getText().toString();
                        Spark.prepareCast();
                        CastManager instance = CastManager.getInstance();
                        instance.channelName = channelName;
                        instance.title = title;
                        CastManager.getInstance().duration = 0;
                        CastManager.getInstance().position = 0;
                    }
                    CastManager castManager = CastManager.getInstance();
                    if (castManager.enabled) {
                        // Metadata type 1 is MediaMetadata.MEDIA_TYPE_MOVIE; title and channel are
                        // added only when they are non-null.
                        MediaMetadata mediaMetadata = new MediaMetadata(1);
                        if (castManager.title != null) {
                            String titleKey = StringCrypt.decrypt("", "");
                            mediaMetadata.putString(titleKey, castManager.title);
                        }
                        if (castManager.channelName != null) {
                            String channelKey = StringCrypt.decrypt("", "");
                            mediaMetadata.putString(channelKey, castManager.channelName);
                        }
                        String str = castManager.url;
                        // When the URL contains the compared string, its host is replaced by this
                        // device's network address while the scheme, path and query are kept.
                        if (castManager.url.contains(StringCrypt.decrypt("", ""))) {
                            // First non-loopback IPv4 address of this device
                            String hostAddress = null;
                            try {
                                search:
                                for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                                    for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                                        if (!address.isLoopbackAddress() && address.getHostAddress().indexOf(':') == -1) {
                                            hostAddress = address.getHostAddress();
                                            break search;
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                // An enumeration failure is only logged and leaves hostAddress
                                // null.
                                e.printStackTrace();
                            }
                            Uri parse = Uri.parse(castManager.url);
                            str = parse.buildUpon().encodedAuthority(StringHelper.toBuilder(hostAddress).append(StringCrypt.decrypt("", "")).append(parse.getPort()).toString()).build().toString();
                        }
                        StringCrypt.decrypt("", "");
                        String contentType = StringCrypt.decrypt("", "");
                        long duration = castManager.duration;
                        // Buffered stream type with castManager.duration as the length; live video
                        // arrives here with a duration of 0.
                        MediaInfo mediaInfo = new MediaInfo.Builder(str).setStreamType(MediaInfo.STREAM_TYPE_BUFFERED).setContentType(contentType).setMetadata(mediaMetadata).setStreamDuration(duration).build();
                        Boolean autoplay = Boolean.TRUE;
                        String credentials = StringCrypt.decrypt("", "");
                        String atvCredentials = StringCrypt.decrypt("", "");
                        long position = castManager.position;
                        // Autoplay starts the receiver at castManager.position at normal speed
                        // (rate 1.0), with the credential strings sent along with the media.
                        mediaLoadRequestData = new MediaLoadRequestData.Builder().setMediaInfo(mediaInfo).setAutoplay(autoplay).setCurrentTime(position).setPlaybackRate(1.0d).setCredentials(credentials).setAtvCredentials(atvCredentials).build();
                        castManager.mediaClient.load(mediaLoadRequestData);
                    }
                }
            }
        }
    }
}
