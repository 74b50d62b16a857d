package org.bitspark.android;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.Window;

import androidx.test.platform.app.InstrumentationRegistry;

import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.time.Duration;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowViewRootImpl;

import app.auth.ResponseCallback;
import app.channel.AppFlags;
import app.channel.LiveTvFragment;
import standin.ServiceServer;

/** What the tests share: the main looper run with real time between steps (network answers come on other threads),
 *  and the start's sign-in: the stand-in's /login answer handed to ResponseCallback kind 1. */
public final class TestHost {

    public static void idle(long ms) {
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try { Thread.sleep(20); } catch (InterruptedException e) { }
        }
    }

    /** A remote key on a window, through its view root as the input system hands it (arrow keys move the focus there). */
    public static void key(Window window, int code) {
        window.getDecorView().getViewRootImpl().dispatchKeyFromIme(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        window.getDecorView().getViewRootImpl().dispatchKeyFromIme(new KeyEvent(KeyEvent.ACTION_UP, code));
        idle(200);
    }

    public static void signIn(ServiceServer server, Spark spark, String user, String pass) throws IOException {
        okhttp3.Response raw = new OkHttpClient().newCall(new Request.Builder().url(server.base + "/login")
                .post(new FormBody.Builder().add("user", user).add("pass", pass).build()).build()).execute();
        new ResponseCallback(1, spark.authClient).onSuccess(new Response<>(raw.body().string(), raw.code(), raw.message(), raw.headers(), null));
    }

    /** Spark on a TV (no touch mode, its window focused), signed in as alice, once the live groups show with the Live
     *  TV tab focused (the channel list and the VOD groups, whose 22 opens the live page, come over the network). */
    public static Spark signedInOnTv(ServiceServer server) throws IOException {
        // the app's static state, kept between tests in one sandbox
        Spark.unlocked = false;
        Spark.expanded = false;
        Spark.nextEpisode = null;
        AppFlags.pageCache.entries.clear();
        AppFlags.searchMode = false;
        LiveTvFragment.favHintCount = 0;
        LiveTvFragment.restrictedHintCount = 0;
        LiveTvFragment.currentChid = 0;
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        Spark spark = Robolectric.buildActivity(Spark.class).setup().get();
        // the host reports the focused view, as a device does (Robolectric's activity reports none unless told)
        spark.getWindow().getDecorView().getViewTreeObserver().addOnGlobalFocusChangeListener((was, now) -> shadowOf(spark).setCurrentFocus(now));
        ((ShadowViewRootImpl) Shadow.extract(spark.getWindow().getDecorView().getViewRootImpl())).callWindowFocusChanged(true);
        idle(3000);
        signIn(server, spark, "alice", "secret1");
        for (int t = 0; t < 200 && (spark.liveTvFragment.groupAdapter == null || !spark.liveTab.hasFocus()); t++) idle(100);
        return spark;
    }
}
