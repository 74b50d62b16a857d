package app.player;

import android.net.Uri;
import android.text.TextUtils;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.MediaMetadata;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

import channel.ChannelState;
import crypt.StringCrypt;
import org.bitspark.android.Constants$VIDEO_TYPE;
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
        if (!this.handler.spark.shouldPauseDirectly()) {
            if (this.handler.spark.mediaPlayer.isPlaying()) {
                this.handler.spark.playPauseButton.performClick();
            } else {
                this.handler.spark.mediaPlayer.pause();
            }
        } else {
            this.handler.spark.mediaPlayer.pause();
        }
        CastManager manager = CastManager.getInstance();
        if (manager.enabled) {
            if ((manager.session != null || (manager.session = manager.castContext.a().c()) != null) && manager.enabled) {
                if ((manager.mediaClient != null || (manager.mediaClient = manager.session.f()) != null) && !TextUtils.isEmpty(manager.url)) {
                    if (this.handler.spark.videoType == Constants$VIDEO_TYPE.BSLIVE) {
                        String channelName = ChannelState.getInstance().current.getName().getInit().toString();
                        String title = this.handler.spark.titleText.getText().toString();
                        Spark.prepareCast();
                        CastManager instance = CastManager.getInstance();
                        instance.channelName = channelName;
                        instance.title = title;
                        CastManager.getInstance().duration = 0;
                        CastManager.getInstance().position = 0;
                    }
                    CastManager castManager = CastManager.getInstance();
                    if (castManager.enabled) {
                        MediaMetadata mediaMetadata = new MediaMetadata(1);
                        if (castManager.title != null) {
                            String titleKey = StringCrypt.decrypt("", "");
                            MediaMetadata.j(1, titleKey);
                            mediaMetadata.b.putString(titleKey, castManager.title);
                        }
                        if (castManager.channelName != null) {
                            String channelKey = StringCrypt.decrypt("", "");
                            MediaMetadata.j(1, channelKey);
                            mediaMetadata.b.putString(channelKey, castManager.channelName);
                        }
                        String str = castManager.url;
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
                                e.printStackTrace();
                            }
                            Uri parse = Uri.parse(castManager.url);
                            str = parse.buildUpon().encodedAuthority(StringHelper.builderOf(hostAddress).append(StringCrypt.decrypt("", "")).append(parse.getPort()).toString()).build().toString();
                        }
                        StringCrypt.decrypt("", "");
                        String contentType = StringCrypt.decrypt("", "");
                        long duration = castManager.duration;
                        if (duration < 0L && duration != -1L) {
                            throw new IllegalArgumentException("Invalid stream duration");
                        }
                        MediaInfo mediaInfo = new MediaInfo(str, 1, contentType, mediaMetadata, duration, null, null, null, null, null, null, null, -1L, null, null, null, null);
                        r4.f mediaClient = castManager.mediaClient;
                        Boolean autoplay = Boolean.TRUE;
                        String credentials = StringCrypt.decrypt("", "");
                        String atvCredentials = StringCrypt.decrypt("", "");
                        long position = castManager.position;
                        mediaLoadRequestData = new MediaLoadRequestData(mediaInfo, null, autoplay, position, 1.0d, null, null, credentials, null, atvCredentials, null, 0L);
                        b5.l_2.b("Must be called from the main thread.");
                        if (!mediaClient.F()) {
                            r4.f.x();
                        } else {
                            r4.f.G(new r4.i_2(mediaClient, mediaLoadRequestData, 1));
                        }
                    }
                }
            }
        }
    }
}
