/*
 * When the popup closes, cancels any countdown held in the shared timer holder and brings the
 * player controls back for 5000.
 */
package app.player;

import android.os.CountDownTimer;
import android.widget.PopupWindow;

import org.bitspark.android.Spark;

import popup.TimerHolder;

    public final class PopupDismissListener implements PopupWindow.OnDismissListener {
        // Host activity and timer reference
        public final Spark spark;
        public final TimerHolder timerHolder;

        public PopupDismissListener(Spark activity, TimerHolder holder) {
            this.spark = activity;
            this.timerHolder = holder;
        }

        @Override
        public final void onDismiss() {
            CountDownTimer timer = this.timerHolder.timer;
            // The holder may not have a timer yet, so a null one is simply skipped.
            if (timer != null) {
                timer.cancel();                      // release timer resource
            }

            this.spark.showControls(5000);
        }
    }
