/*
 * A single shared holder for a session id, a pending flag and a listener to call when ready;
 * getInstance returns that same object.
 */
package org.bitspark.android.utils;

public final class PlaybackSession {
    public static final PlaybackSession instance = new PlaybackSession();
    public String sessionId;
    public boolean pending;
    public ReadyListener listener;

    public interface ReadyListener {
        void onReady();
    }

    public static PlaybackSession getInstance() {
        return instance;
    }
}
