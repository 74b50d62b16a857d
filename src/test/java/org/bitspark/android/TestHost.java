package org.bitspark.android;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.time.Duration;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import app.auth.ResponseCallback;
import standin.ServiceServer;

/** What the tests share: the main looper run with real time between steps (network answers come on other threads),
 *  and the start's sign-in (GUIDE decision 7): the stand-in's /login answer handed to ResponseCallback kind 1. */
public final class TestHost {

    public static void idle(long ms) {
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try { Thread.sleep(20); } catch (InterruptedException e) { }
        }
    }

    public static void signIn(ServiceServer server, Spark spark, String user, String pass) throws IOException {
        okhttp3.Response raw = new OkHttpClient().newCall(new Request.Builder().url(server.base + "/login")
                .post(new FormBody.Builder().add("user", user).add("pass", pass).build()).build()).execute();
        new ResponseCallback(1, spark.authClient).onSuccess(new Response<>(raw.body().string(), raw.code(), raw.message(), raw.headers(), null));
    }
}
