package popup;

import android.os.CountDownTimer;

/** Holds the countdown of a popup so that its dismiss listener can cancel it. */
public final class TimerHolder {
    public CountDownTimer timer;
}
