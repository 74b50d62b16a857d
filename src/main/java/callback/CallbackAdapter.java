package callback;

import app.player.SeekController;

/**
 * Ticks of the seek controller. 0: commits the seek gathered so far (message 93, seconds in arg1).
 * 1: while buffering, counts a failed second; after MAX_RETRY of them asks for a retry (message 94),
 * at most retryCount times, and ticks again a second later.
 */
public final class CallbackAdapter implements Runnable {
    public final SeekController controller;
    public final int kind;

    public CallbackAdapter(SeekController controller, int kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public final void run() {
        SeekController c = controller;
        switch (kind) {
            case 0:
                if (c.elapsed != 0) {
                    c.info.sendMessage(c.info.obtainMessage(93, (int) (c.elapsed / 1000), 0));
                }
                c.elapsed = 0;
                c.seeking = false;
                break;
            default:
                if (!c.buffering) {
                    c.failCount = 0;
                    return;
                }
                c.failCount++;
                if (c.failCount >= c.MAX_RETRY && c.retryCount > 0) {
                    c.failCount = 0;
                    c.retryCount--;
                    c.info.sendEmptyMessage(94);
                }
                c.info.postDelayed(this, 1000);
                break;
        }
    }
}
