package org.bitspark.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.lzy.okgo.model.Response;
import com.thunder.ott.android.R;

import java.io.File;
import java.time.Duration;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.auth.AuthClient;
import app.auth.ResponseCallback;
import standin.ServiceServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    ServiceServer server;
    Spark spark;

    @Before
    public void setUp() throws Exception {
        server = ServiceServer.start(0, new File("stubs/data"));
        SpkApplication.setServerAddress(server.base);
        spark = Robolectric.buildActivity(Spark.class).setup().get();
        idle(3000);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    void idle(long ms) {
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try { Thread.sleep(5); } catch (InterruptedException e) { }
        }
    }

    void signIn(String user, String pass) throws Exception {
        okhttp3.Response raw = new OkHttpClient().newCall(new Request.Builder().url(server.base + "/login")
                .post(new FormBody.Builder().add("user", user).add("pass", pass).build()).build()).execute();
        new ResponseCallback(1, spark.authClient).onSuccess(new Response<>(raw.body().string(), raw.code(), raw.message(), raw.headers(), null));
        idle(3000);
    }

    @Test
    public void startWithoutLoginShowsTheAccountPage() {
        assertEquals(View.VISIBLE, spark.contentView.getVisibility());
        assertTrue(spark.userTab.isChecked() || spark.userTab.hasFocus());
    }

    @Test
    public void signInShowsTheUserOnTheHomePage() throws Exception {
        signIn("alice", "secret1");
        assertEquals(0, AuthClient.authInfo.code);
        TextView name = spark.findViewById(R.id.home_username);
        assertEquals("alice", name.getText().toString());
    }

    @Test
    public void wrongPasswordAndUnknownName() throws Exception {
        signIn("alice", "nope");
        assertEquals(spark.getString(R.string.password_err), ShadowToast.getTextOfLatestToast());
        signIn("nobody", "x");
        assertEquals(spark.getString(R.string.no_such_accout_err), ShadowToast.getTextOfLatestToast());
    }
}
