/*
 * Tracks whether the player is buffering or seeking, and draws the seek preview by moving the seek
 * bar and a floating time label to a target position. The buffering listener calls isBusy and
 * leaves the seek bar's played progress alone while either flag is set; this file never writes the
 * flags.
 */
package app.player;

import android.view.View;

import org.bitspark.android.Spark;
import org.bitspark.android.utils.AppUtils;

import callback.CallbackAdapter;
import crypt.StringCrypt;

    public final class SeekController {

        public final String logTag = StringCrypt.decrypt("", "");

        // ── State flags ────────────────────────────────────────────────────
        public boolean buffering = false;
        public boolean seeking = false;

        public long lastSeekTime = 0;

        public final CallbackAdapter onSeekTick = new CallbackAdapter(this, 0);
        public final Spark spark;
        public long elapsed  = 0;
        public int retryCount = 5;
        public final int MAX_RETRY = 4;
        public int failCount = 0;
        public final CallbackAdapter onRetryTick = new CallbackAdapter(this, 1);
        public final PlayerInfo info;

        // ─────────────────────────────────────────────────────────────────
        public SeekController(Spark spark, PlayerInfo info) {
            this.spark = spark;
            this.info  = info;
        }

        /** Returns true while buffering or seeking */
        public final boolean isBusy() {
            // Both flags start false, so a new controller reports idle.
            return buffering || seeking;
        }

        /** Moves the seek bar and the time label to the given position in ms */
        public final void showSeekPreview(long targetMs) {
            // Negative targets and durations of zero or less return early, leaving the bar and
            // label untouched; the duration check also keeps the percentage step from dividing by
            // zero.
            if (targetMs < 0) return;
            Spark host = spark;

            long totalMs = host.player.getDuration();
            if (totalMs <= 0) return;

            // For example, a target of 45000 out of 180000 ms gives progress 25 and a label time
            // of 45 seconds; the arithmetic is done in long before the casts.
            int progress     = (int) ((targetMs * 100) / totalMs);
            int totalSeconds = (int) (targetMs / 1000);

            host.seekBar.setProgress(progress);
            host.seekTimeText.setText(AppUtils.formatTime(totalSeconds));

            // Places the label over the thumb: the bar's x plus the thumb's center within the bar,
            // minus half the label's width, then shifted 100 pixels right.
            float centerX = host.seekBar.getX()
                    + host.seekBar.getThumb().getBounds().centerX()
                    - (host.seekTimeText.getWidth() / 2f) + 100;

            host.seekTimeText.setX(centerX);

            // A label narrower than 84 pixels is hidden. This includes a width of 0 before the
            // label has been laid out, so the first preview after layout changes can leave it
            // invisible.
            if (host.seekTimeText.getWidth() < 84) {
                host.seekTimeText.setVisibility(View.INVISIBLE);
            } else {
                host.seekTimeText.setVisibility(View.VISIBLE);
            }
        }
    }
