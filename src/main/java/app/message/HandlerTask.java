package app.message;

import org.bitspark.android.Spark;

/** Runnable posted on Spark's handler: 3, a live stream is prepared: hide the info text (message 96). */
public final class HandlerTask implements Runnable {
    public final int kind;

    public HandlerTask(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 3:
                Spark.handler.sendEmptyMessage(96);
                break;
        }
    }
}
