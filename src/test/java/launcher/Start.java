/*
 * The start (README): runs the app in its host. Starts the stand-in server, points the server address at it, lets
 * Robolectric build SpkApplication and launch Spark on a TV-sized screen, then reads one command a line from standard
 * input (UP DOWN LEFT RIGHT ENTER BACK MENU 0-9, "hold <key>" a long press, "text <words>", "wait <ms>", "quit"),
 * hands keys to the focused window and after each line prints the shown texts of every window, popup and toast (the
 * focused view marked [*]). As the device would, it reports a video the player view plays prepared and its first frame
 * shown, plays it at the speed the app sets and reports its end. Run by start.sh;
 * options come as system properties: start.user and start.pass (--sign-in), start.port (the stand-in's port, 0: a
 * free one).
 */
package launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import androidx.test.platform.app.InstrumentationRegistry;
import app.auth.ResponseCallback;
import com.lzy.okgo.model.Response;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import org.bitspark.android.Spark;
import org.bitspark.android.SpkApplication;
import org.bitspark.android.view.MyProcessRelativeLayout;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.ShadowViewRootImpl;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;
import standin.ServiceServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi", shadows = Start.HostVideoView.class)
public final class Start {
    static final String EOF = new String("end of input");
    ServiceServer server;
    Spark spark;
    int toasts;

    @Test
    public void run() throws Exception {
        server = ServiceServer.start(Integer.getInteger("start.port", 0));
        try {
            SpkApplication.setServerAddress(server.base);
            status("stand-in server on " + server.base);
            InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
            spark = Robolectric.buildActivity(Spark.class).setup().get();
            // the host reports the focused view, as a device does (Robolectric's activity reports none unless told)
            spark.getWindow().getDecorView().getViewTreeObserver().addOnGlobalFocusChangeListener((was, now) -> shadowOf(spark).setCurrentFocus(now));
            if (System.getProperty("start.user") != null) {
                Thread signIn = signIn(System.getProperty("start.user"), System.getProperty("start.pass", ""));
                while (signIn.isAlive()) pass(20);
            }
            pass(100);
            print("start");
            BlockingQueue<String> lines = new LinkedBlockingQueue<>();
            Thread reader = new Thread(() -> {  // a thread of its own, so that the looper runs on while no line comes
                try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
                    for (String line; (line = in.readLine()) != null; ) lines.add(line);
                } catch (Exception ignored) {
                }
                lines.add(EOF);
            });
            reader.setDaemon(true);
            reader.start();
            while (true) {
                String line = lines.poll(20, TimeUnit.MILLISECONDS);
                if (line == null) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                    prepareVideo(20);
                    continue;
                }
                if (line == EOF || line.trim().equals("quit")) break;
                line = line.trim();
                if (line.isEmpty()) continue;
                if (command(line)) {
                    focus();
                    print(line);
                }
                if (spark.isFinishing()) {
                    status("Spark finished");
                    break;
                }
            }
        } finally {
            server.stop();
        }
    }

    static final Map<String, Integer> KEYS = Map.of("UP", KeyEvent.KEYCODE_DPAD_UP, "DOWN", KeyEvent.KEYCODE_DPAD_DOWN,
            "LEFT", KeyEvent.KEYCODE_DPAD_LEFT, "RIGHT", KeyEvent.KEYCODE_DPAD_RIGHT, "ENTER", KeyEvent.KEYCODE_DPAD_CENTER,
            "BACK", KeyEvent.KEYCODE_BACK, "MENU", KeyEvent.KEYCODE_MENU);

    /** Carries out one command line; false when it is not one. */
    boolean command(String line) throws Exception {
        String[] words = line.split("\\s+", 2);
        if (KEYS.containsKey(words[0])) {
            key(KEYS.get(words[0]));
        } else if (words[0].equals("hold") && words.length > 1 && KEYS.containsKey(words[1])) {
            hold(KEYS.get(words[1]));
        } else if (words[0].matches("[0-9]")) {
            key(KeyEvent.KEYCODE_0 + words[0].charAt(0) - '0');
        } else if (words[0].equals("text")) {
            View focus = top().findFocus();
            if (!(focus instanceof EditText)) {
                status("no text field has the focus");
                return true;
            }
            ((EditText) focus).setText(words.length > 1 ? words[1] : "");
            ((EditText) focus).setSelection(((EditText) focus).length());
            pass(50);
        } else if (words[0].equals("wait") && words.length > 1 && words[1].matches("[0-9]+")) {
            pass(Long.parseLong(words[1]));
        } else {
            status("unknown command: " + line + " (UP DOWN LEFT RIGHT ENTER BACK MENU 0-9, hold KEY, text WORDS, wait MS, quit)");
            return false;
        }
        return true;
    }

    /** Lets the given real time pass on the main looper, running posted and delayed work and network answers. */
    static void pass(long ms) throws InterruptedException {
        for (long left = ms; left > 0; left -= 20) {
            Thread.sleep(Math.min(20, left));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(20, left)));
            prepareVideo(Math.min(20, left));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The speed the app last set on the device's MediaPlayer of the video shown. */
    static float speed = 1;
    /** The device's MediaPlayer of the video shown, until its end is reported. */
    static MediaPlayer device;

    /**
     * The host's media part: a video the player view was started on while the app shows it loading is prepared by the
     * device's MediaPlayer (the stand-in's files run ten seconds) and reported through the listeners the app gave the
     * view (prepared, then its first frame shown); once shown it plays on, up to its end, by the time that passed at the
     * speed the app set, and its end is reported once through the completion listener.
     */
    static void prepareVideo(long passed) {
        ShadowVideoView video = Spark.player == null ? null : Shadow.extract(Spark.player);
        if (video == null || video.getCurrentVideoState() != ShadowVideoView.START) return;
        if (Spark.handler.spark.loadingView.getVisibility() != View.VISIBLE) {
            Spark.player.seekTo(Math.min(Spark.player.getDuration(), Spark.player.getCurrentPosition() + (long) (passed * speed)));
            if (device != null && Spark.player.getCurrentPosition() >= Spark.player.getDuration()) {
                MediaPlayer ended = device;
                device = null;
                video.getOnCompletionListener().onCompletion(ended);
            }
            return;
        }
        try {
            video.setDuration(10000);
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getVideoPath()), new ShadowMediaPlayer.MediaInfo(10000, 0));
            MediaPlayer host = new MediaPlayer() {
                @Override
                public void setPlaybackParams(PlaybackParams params) {
                    speed = params.getSpeed();
                }
            };
            speed = 1;
            host.setDataSource(video.getVideoPath());
            host.prepare();
            device = host;
            video.getOnPreparedListener().onPrepared(host);
            ((MediaPlayer.OnInfoListener) ReflectionHelpers.getField(Spark.player, "mOnInfoListener")).onInfo(host, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        } catch (Exception e) {
            status("the video could not be prepared: " + e);
        }
    }

    /** The device's video view: a video given to it starts at its beginning. */
    @Implements(VideoView.class)
    public static class HostVideoView extends ShadowVideoView {
        @Implementation
        @Override
        protected void setVideoPath(String path) {
            super.setVideoPath(path);
            seekTo(0);
        }
    }

    /** A key press (down and up) on the focused window, through its view root as the input system would. */
    void key(int code) throws InterruptedException {
        View root = focus();
        long now = SystemClock.uptimeMillis();
        root.getViewRootImpl().dispatchKeyFromIme(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, code, 0));
        shadowOf(Looper.getMainLooper()).idle();
        root.getViewRootImpl().dispatchKeyFromIme(new KeyEvent(now, now + 50, KeyEvent.ACTION_UP, code, 0));
        pass(50);
    }

    /** A long press: the key held down past the long-press time, then let go. */
    void hold(int code) throws InterruptedException {
        View root = focus();
        long now = SystemClock.uptimeMillis();
        root.getViewRootImpl().dispatchKeyFromIme(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, code, 0));
        pass(ViewConfiguration.getLongPressTimeout() + 100);
        root.getViewRootImpl().dispatchKeyFromIme(new KeyEvent(now, SystemClock.uptimeMillis(), KeyEvent.ACTION_UP, code, 0));
        pass(50);
    }

    /** The shown windows (activity, dialogs, popups) from bottom to top. */
    static List<View> windows() {
        List<View> out = new ArrayList<>();
        WindowManagerGlobal wm = WindowManagerGlobal.getInstance();
        for (String name : wm.getViewRootNames()) {
            View root = wm.getRootView(name);
            if (root != null && root.getVisibility() == View.VISIBLE) out.add(root);
        }
        return out;
    }

    /** The window that gets the keys: the topmost shown one that takes focus. */
    static View top() {
        List<View> roots = windows();
        for (int i = roots.size() - 1; i > 0; i--) {
            if ((((WindowManager.LayoutParams) roots.get(i).getLayoutParams()).flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0) return roots.get(i);
        }
        return roots.get(0);
    }

    /** Gives the window focus to the top window, as the window manager does, and returns that window. */
    static View focus() {
        View top = top();
        for (View root : windows()) {
            if (root.hasWindowFocus() != (root == top)) ((ShadowViewRootImpl) Shadow.extract(root.getViewRootImpl())).callWindowFocusChanged(root == top);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return top;
    }

    /** Prints the screen: every shown text of every window, and a new toast. */
    void print(String after) {
        StringBuilder out = new StringBuilder("---- screen after: ").append(after).append('\n');
        List<View> roots = windows();
        for (View root : roots) {
            out.append("== ").append(name(root)).append(root == top() ? " (focused window)" : "").append('\n');
            texts(root, 1, out);
        }
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            Toast toast = ShadowToast.getLatestToast();
            out.append("== toast\n");
            if (toast.getView() != null) texts(toast.getView(), 1, out);
            else out.append("  ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        }
        System.out.print(out);
    }

    /** The kind of window: the activity, a dialog, a popup, or the window's title. */
    String name(View root) {
        if (root == spark.getWindow().getDecorView()) return "activity " + spark.getClass().getSimpleName();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (root == dialog.getWindow().getDecorView()) return "dialog " + dialog.getClass().getSimpleName();
        }
        CharSequence title = ((WindowManager.LayoutParams) root.getLayoutParams()).getTitle();
        return title.toString().startsWith("PopupWindow") ? "popup" : "window " + title;
    }

    static void texts(View view, int depth, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        String mark = view.isFocused() ? "[*] " : "";
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String shown = text.getText().length() > 0 ? text.getText().toString() : text.getHint() != null && text.getHint().length() > 0 ? "(" + text.getHint() + ")" : "";
            if (!shown.isEmpty() || !mark.isEmpty()) out.append(" ".repeat(depth)).append(mark).append(shown.replace("\n", " / ")).append('\n');
        } else if (!mark.isEmpty()) {
            out.append(" ".repeat(depth)).append(mark).append('(').append(view.getClass().getSimpleName()).append(")\n");
        }
        // the share a bar, or an episode's row, shows filled
        int filled = view instanceof MyProcessRelativeLayout ? ((MyProcessRelativeLayout) view).progress
                : view instanceof ProgressBar && !((ProgressBar) view).isIndeterminate() ? ((ProgressBar) view).getProgress() * 100 / ((ProgressBar) view).getMax() : 0;
        if (filled > 0) out.append(" ".repeat(depth)).append("(filled ").append(filled).append("%)\n");
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) texts(group.getChildAt(i), depth + 1, out);
        }
    }

    /**
     * The --sign-in option: asks the stand-in's sign-in endpoint with the name and password and hands its answer to the
     * callback the app's own sign-in request would have had (ResponseCallback kind 1, on the app's AuthClient).
     */
    Thread signIn(String user, String pass) {
        Handler main = new Handler(Looper.getMainLooper());
        Thread thread = new Thread(() -> {
            try {
                OkHttpClient client = new OkHttpClient();
                okhttp3.Response raw = client.newCall(new Request.Builder().url(server.base + "/login")
                        .post(new FormBody.Builder().add("user", user).add("pass", pass).build()).build()).execute();
                Response<String> answer = new Response<>(raw.body().string(), raw.code(), raw.message(), raw.headers(), null);
                status("sign-in answer: HTTP " + raw.code());
                main.post(() -> new ResponseCallback(1, spark.authClient).onSuccess(answer));
            } catch (Exception e) {
                status("sign-in failed: " + e);
            }
        });
        thread.start();
        return thread;
    }

    static void status(String text) {
        System.out.println("# " + text);
    }
}
