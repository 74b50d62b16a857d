package app.auth;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bitspark.android.Spark;
import org.bitspark.android.beans.EpgBeans;
import org.bitspark.android.utils.AppUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.cache.CacheStore;

/** EpgCache.getCurrentEpgList on a day map as EpgLoader stores it (day start -> programmes), "now" set through the clock offset. */
@RunWith(RobolectricTestRunner.class)
public class EpgCacheTest {
    static final long HOUR = 3600000L, DAY = 24 * HOUR;
    final long day = AppUtils.toDayStart(System.currentTimeMillis());
    final HashMap<Long, List<EpgBeans.EpgBean>> map = new HashMap<>();

    @Before
    public void setUp() {
        Spark.cache = CacheStore.get(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        AppUtils.timeOffset = 0;
    }

    /** A programme from..to hours after the start of day d, kept in d's list. */
    void programme(long d, long from, long to) {
        EpgBeans.EpgBean bean = new EpgBeans.EpgBean();
        bean.setId(from + "-" + to);
        bean.setTime(d + from * HOUR);
        bean.setEndTime(d + to * HOUR);
        map.computeIfAbsent(d, k -> new ArrayList<>()).add(bean);
    }

    /** The ids of [now, next] for channel 7 at hour h of the day (may be past 24). */
    List<String> at(double h) {
        Spark.cache.put(EpgCache.epgKeyPrefix + 7, map, 3600);
        AppUtils.timeOffset = day + (long) (h * HOUR) - System.currentTimeMillis();
        List<String> ids = new ArrayList<>();
        for (EpgBeans.EpgBean bean : EpgCache.getCurrentEpgList(7)) ids.add(bean.getId());
        return ids;
    }

    @Test
    public void nowAndNextInTheDay() {
        programme(day, 10, 12);
        programme(day, 12, 14);
        programme(day, 14, 16);
        programme(day + DAY, 0, 2);
        assertEquals(List.of("12-14", "14-16"), at(13));
    }

    @Test
    public void nextAcrossMidnightIsTheFirstOfTheNextDay() {
        programme(day, 20, 24);
        programme(day + DAY, 0, 2);
        assertEquals(List.of("20-24", "0-2"), at(23.5));
    }

    /** Last day in the map, now before its first programme: the previous day's programme running past midnight. */
    @Test
    public void previousDayFallbackAfterMidnight() {
        programme(day, 22, 25);
        programme(day + DAY, 1, 3);
        assertEquals(List.of("22-25", "1-3"), at(24.5));
    }
}
