/*
 * Tracks the Cast session state in a lazily created singleton. getInstance builds it once, takes
 * the shared CastContext and registers it as the listener for CastSession events. From then on,
 * the framework's started and resumed callbacks call attach and the ended callback calls detach,
 * keeping enabled, session and mediaClient in step. The remaining callbacks do nothing, so a
 * suspended or failing session leaves the state as it was. The url, names, duration and position
 * fields are only stored here for other code to set and read.
 */
package org.bitspark.android.utils;

import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

/** The cast state: enabled while a cast session is up; url and the texts of what to load on it. */
public final class CastManager implements SessionManagerListener<CastSession> {
    public static CastManager instance;
    public boolean enabled;
    public CastSession session;
    public CastContext castContext;
    public RemoteMediaClient mediaClient;
    public String url, channelName, title;
    public long duration, position;

    public static synchronized CastManager getInstance() {
        // The method is synchronized, so two first calls cannot both build an instance and
        // register it twice as a listener.
        if (instance == null) {
            instance = new CastManager();
            instance.castContext = CastContext.getSharedInstance();
            // If the context is null, no callback reaches this instance, and enabled stays false
            // unless attach is called directly.
            if (instance.castContext != null) {
                instance.castContext.getSessionManager().addSessionManagerListener(instance, CastSession.class);
            }
        }
        return instance;
    }

    public void attach(CastSession castSession) {
        session = castSession;
        mediaClient = castSession.getRemoteMediaClient();
        enabled = true;
    }

    public void detach() {
        enabled = false;
        session = null;
        mediaClient = null;
    }

    @Override
    public void onSessionStarted(CastSession castSession, String sessionId) {
        attach(castSession);
    }

    @Override
    public void onSessionResumed(CastSession castSession, boolean wasSuspended) {
        attach(castSession);
    }

    @Override
    public void onSessionEnded(CastSession castSession, int error) {
        detach();
    }

    @Override
    public void onSessionStarting(CastSession castSession) {
    }

    @Override
    public void onSessionStartFailed(CastSession castSession, int error) {
    }

    @Override
    public void onSessionEnding(CastSession castSession) {
    }

    @Override
    public void onSessionResuming(CastSession castSession, String sessionId) {
    }

    @Override
    public void onSessionResumeFailed(CastSession castSession, int error) {
    }

    @Override
    public void onSessionSuspended(CastSession castSession, int reason) {
    }
}
