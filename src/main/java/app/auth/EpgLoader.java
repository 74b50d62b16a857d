/*
 * Background thread that turns a guide file into per-channel day maps in Spark.cache. run parses
 * the file with EpgCache.parseEpgFile and sorts each channel's programmes with EpgComparator. It
 * splits them into lists keyed by AppUtils.toDayStart of each start time, then replaces the
 * channel's cache entry. When all channels are done it posts message 301 to Spark.handler; on any
 * exception it only logs, and 301 is not sent.
 */
package app.auth;

import com.tencent.mars.xlog.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import app.player.PlaybackSettings;
import org.bitspark.android.Spark;
import org.bitspark.android.beans.EpgBeans;
import org.bitspark.android.utils.AppUtils;

import static crypt.StringCrypt.decrypt;

public final class EpgLoader extends Thread {
    public final EpgCache epgCache;
    public final File file;

    public EpgLoader(EpgCache epgCache, File file) {
        this.epgCache = epgCache;
        this.file = file;
    }

    @Override
    public final void run() {
        final long max = Runtime.getRuntime().totalMemory();
        Log.i(decrypt("", ""), decrypt("", "") + max + decrypt("", "") + (int) max);
        // Start of tomorrow in shifted time; it is only logged.
        long lm2 = AppUtils.toDayStart(new Date().getTime() + AppUtils.timeOffset + (24 * 60 * 60 * 1000));
        Log.i(decrypt("", ""), decrypt("", "") + this.epgCache.dateFormat.format(lm2));
        try {
            long t1;
            long t2;
            t1 = new Date().getTime();
            ArrayList<EpgBeans> epgList = EpgCache.parseEpgFile(file);
            for (int m = 0; m < epgList.size(); m++) {
                HashMap<Long, List<EpgBeans.EpgBean>> map = new HashMap<>();
                List<EpgBeans.EpgBean> dayList = new ArrayList<>();

                List<EpgBeans.EpgBean> epgs = epgList.get(m).getEpg();
                Collections.sort(epgs, new EpgComparator());
                long lastDate = 0;
                // Each start day is compared only with the previous one, so this relies on the
                // sort keeping a day's programmes adjacent. A day that appeared again later would
                // replace its earlier list in the map.
                for (int n = 0; n < epgs.size(); n++) {
                    String url = PlaybackSettings.userAgent;
                    long date = AppUtils.toDayStart(epgs.get(n).getTime());
                    //同一天
                    if (lastDate == date) {
                        dayList.add(epgs.get(n));
                    } else {
                        // lastDate 0 marks the first programme, for which there is no finished
                        // list to store yet.
                        if (lastDate != 0) {
                            map.put(lastDate, dayList);
                            dayList = new ArrayList<>();
                        }
                        dayList.add(epgs.get(n));
                        lastDate = date;
                    }
                }
                // Stores the final day's list, which the loop itself never closes.
                if (dayList.size() > 0) {
                    map.put(lastDate, dayList);
                }
                // A channel with no programmes leaves any existing cache entry untouched.
                if (map.size() > 0) {
                    Spark.cache.remove(decrypt("", "") + epgList.get(m).getId());
                    // The third argument is bufferStepMs divided by 1000, with integer truncation.
                    Spark.cache.put(decrypt("", "") + epgList.get(m).getId(), map, PlaybackSettings.bufferStepMs / 1000);
                }
            }
            Spark.handler.sendEmptyMessage(301);
            t2 = new Date().getTime();
            Log.i(decrypt("", ""), decrypt("", "") + (t2 - t1));
        } catch (final Exception e) {
            Log.i(decrypt("", ""), decrypt("", ""));
            e.printStackTrace();
        }
    }

}
