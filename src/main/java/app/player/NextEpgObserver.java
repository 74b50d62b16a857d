/*
 * Refreshes only the next-programme area: on each change it reads epgNext from spark's view model
 * and writes its name and start–end label into spark's views, or calls clearNextProgram when there
 * is no next entry.
 */
package app.player;

import org.bitspark.android.Spark;
import org.bitspark.android.beans.EpgBeans;
import org.bitspark.android.utils.TimeUtils;
import crypt.StringCrypt;

public final class NextEpgObserver implements androidx.lifecycle.Observer {

    public final Spark spark;

    public NextEpgObserver(Spark spark) {
        this.spark = spark;
    }

    @Override
    public void onChanged(Object bean) {
        EpgBeans.EpgBean nowEpg = (EpgBeans.EpgBean) bean;
        // The displayed value comes from the view model, not from the cast argument.
        EpgBeans.EpgBean next = (EpgBeans.EpgBean) spark.viewModel.epgNext.getValue();

        if (next != null) {
            String NextName = next.getName();
            String content = StringHelper.concat(TimeUtils.formatTime(next.getTime()),
                    StringCrypt.decode("", "") + TimeUtils.formatTime(next.getEndTime()));
            spark.nextNameView.setText(NextName);
            spark.nextTimeView.setText(content);

        } else {
            spark.clearNextProgram();
        }
    }
}
