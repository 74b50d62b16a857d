/*
 * Counts down ten seconds in one-second ticks. Each tick rewrites the popup's message view with
 * the stored message and the whole seconds left. When the countdown ends, it posts message 9999 to
 * Spark's shared handler and dismisses the dialog. Nothing happens until the caller invokes
 * start(), which it inherits from CountDownTimer.
 */
package app.player;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.thunder.ott.android.R;

import app.dialog.AppDialog;
import app.dialog.PopupDialog;
import org.bitspark.android.Spark;

public final class DismissCountdownTimer extends CountDownTimer {
    public final String message;
    public final PopupDialog viewHolder;
    public final AppDialog dialog;

    public DismissCountdownTimer(String message, PopupDialog viewHolder, AppDialog dialog) {
        // The total is 10000 ms and the tick interval is 1000 ms, so onTick shows a count that
        // falls roughly once per second.
        super(10000L, 1000L);
        this.message = message;
        this.viewHolder = viewHolder;
        this.dialog = dialog;
    }

    
/**
     * 当倒计时结束时调用的方法
     * 该方法会向Spark的Handler发送消息并关闭对话框
     */
    @Override
    public void onFinish() {
        // 向Spark的Handler发送9999消息
        Spark.handler.sendEmptyMessage(9999);
        // 关闭当前对话框
        this.dialog.dismiss();
    }

    
/**
     * 每隔1秒更新一次倒计时数字显示
     * 
     * @param millisUntilFinished 距离倒计时结束的毫秒数
     */
    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division drops the fraction, so 9400 ms left is shown as 9.
        final var text = message + "\n" + millisUntilFinished / 1000;
        // 更新对话框中的消息文本
        TextView messageView = (TextView) this.viewHolder.contentView.findViewById(R.id.message);
        // If the message view is missing, the text update is skipped instead of throwing; the
        // countdown and dismissal still run.
        if (messageView != null) {
            messageView.setText(text);
        }
    }
}
