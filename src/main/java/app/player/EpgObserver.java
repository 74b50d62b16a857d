/*
 * Shows the current and next programme whenever the observed EPG value changes, reading both from
 * spark's view model rather than from the argument. For the current programme it sets the name, a
 * start–end time label and a progress bar sized to the programme's length, then restarts one
 * ProgressRunnable on the shared main handler. The next programme gets only a name and time label.
 * Whenever an entry is missing, spark clears the matching area.
 */
package app.player;

import app.channel.AppFlags;
import org.bitspark.android.Spark;
import org.bitspark.android.beans.EpgBeans;
import org.bitspark.android.utils.TimeUtils;
import app.ui.ProgressRunnable;
import crypt.StringCrypt;

public final class EpgObserver implements androidx.lifecycle.Observer {

    public final Spark spark;

    public EpgObserver(Spark spark) {
        this.spark = spark;
    }

    @Override
    public void onChanged(Object bean) {
        EpgBeans.EpgBean nowEpg = (EpgBeans.EpgBean) bean;

        EpgBeans.EpgBean now = (EpgBeans.EpgBean) spark.viewModel.epgNow.getValue();
        EpgBeans.EpgBean next = (EpgBeans.EpgBean) spark.viewModel.epgNext.getValue();

        if (now != null) {
            String NowName = now.getName();
            String content = StringHelper.concat(TimeUtils.formatTime(now.getTime()),
                    StringCrypt.decode("", "") + TimeUtils.formatTime(now.getEndTime()));

            spark.currentNameView.setText(NowName);
            spark.currentTimeView.setText(content);

            // The bar's maximum is the programme length in the units used by getTime and
            // elapsedSince, narrowed to int; for example, a start of 1000 and an end of 4000 give
            // a max of 3000.
            long value = (now.getEndTime() - now.getTime());
            spark.programProgress.setMax((int) value);
            spark.programProgress.setProgress((int) TimeUtils.elapsedSince(now.getTime()));
            Long reminder = now.getTime();

            // The old runnable is removed before the new one is posted, so only one is queued per
            // spark and an updater for an older programme cannot linger on the handler.
            if (spark.progressRunnable != null)
                AppFlags.mainHandler.removeCallbacks(spark.progressRunnable);
            spark.progressRunnable = new ProgressRunnable(spark, 15, reminder);
            AppFlags.mainHandler.post(spark.progressRunnable);

            if (next != null) {
                String NextName = next.getName();
                content = StringHelper.concat(TimeUtils.formatTime(next.getTime()),
                        StringCrypt.decode("", "") + TimeUtils.formatTime(next.getEndTime()));
                spark.nextNameView.setText(NextName);
                spark.nextTimeView.setText(content);
            } else {
                spark.clearNextProgram();
            }

        } else {
            spark.clearCurrentProgram();
        }
    }
}
