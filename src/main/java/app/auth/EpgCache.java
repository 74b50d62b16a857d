/*
 * Serves programme-guide lookups from per-channel maps held in Spark.cache, and parses the guide
 * file that those maps are built from. Each map links a day-start timestamp to that day's
 * programmes. parseEpgFile streams a JSON array into EpgBeans and turns programme start and end
 * strings into epoch milliseconds with timeFormat; EpgLoader then groups the result by day.
 * getCurrentEpgList and findEpgById read the maps back through getEpgMap, and both return null
 * when no map is cached for the id.
 */
package app.auth;

import com.alibaba.fastjson.JSONReader;

import app.player.StringHelper;

import java.io.File;
import java.io.FileReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.bitspark.android.Spark;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.EpgBeans;
import org.bitspark.android.utils.AppUtils;

import static crypt.StringCrypt.decrypt;

public final class EpgCache {
    public static final String epgTag = decrypt("", "");
    public static final String epgKeyPrefix = decrypt("", "");
    /**
     * Shared by every parse call; each time string first goes through a string replacement, and
     * the parsed result is stored as epoch milliseconds.
     */
    public static final SimpleDateFormat timeFormat = new SimpleDateFormat(decrypt("", ""), Locale.getDefault());
    /**
     * Instance field, unlike timeFormat; EpgLoader uses it only to format a date for logging.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat(decrypt("", ""), Locale.getDefault());

    /**
     * Scans every day list in the channel's map and returns the first programme whose id equals
     * eventId. HashMap order is unspecified, so if ids are duplicated, which one is returned is
     * not fixed.
     */
    public static EpgBeans.EpgBean findEpgById(int epgId, String eventId) {
        HashMap<Long, List<EpgBeans.EpgBean>> epgMap = getEpgMap(epgId);
        if (epgMap == null) {
            return null;
        }
        for (Map.Entry<Long, List<EpgBeans.EpgBean>> entry : epgMap.entrySet()) {
            List<EpgBeans.EpgBean> beans = entry.getValue();
            for (EpgBeans.EpgBean bean : beans) {
                if (bean.getId().equals(eventId)) {
                    return bean;
                }
            }
        }
        return null;
    }

    /**
     * The cached object is cast without checks, so whatever is stored under this key must be a
     * HashMap from day start to programme list, in the shape EpgLoader builds.
     */
    public static HashMap<Long, List<EpgBeans.EpgBean>> getEpgMap(int epgId) {
        Object cache = Spark.cache.get(epgKeyPrefix + epgId);
        return cache == null ? null : (HashMap<Long, List<EpgBeans.EpgBean>>) cache;
    }

    /**
     * Returns the programme airing now plus the one after it, or null. It sorts the day keys and
     * finds the first day that starts after now. The day before that becomes currentDay, the found
     * day becomes nextDay, and the day before currentDay becomes previousDay. Example: keys
     * D1<D2<D3 with now inside D2 give current D2, next D3 and previous D1.
     */
    public static ArrayList<EpgBeans.EpgBean> getCurrentEpgList(int epgId) {
        HashMap<Long, List<EpgBeans.EpgBean>> epgMap = getEpgMap(epgId);
        if (epgMap == null)
            return null;
        // Current time shifted by AppUtils.timeOffset; every comparison below uses this value.
        final long max = new Date().getTime() + AppUtils.timeOffset;

        ArrayList<Long> dayKeys = new ArrayList<>(epgMap.keySet());
        Collections.sort(dayKeys);
        long nextDay = 0;
        long currentDay = 0;
        long previousDay = 0;
        for (int i = 0; i < dayKeys.size(); i++) {
            // If the key at index 0 is already above max, it has no predecessor and the loop
            // continues. The keys are sorted, so index 1 is also above max, and key 0 becomes
            // currentDay and key 1 becomes nextDay.
            if (dayKeys.get(i) > max) {
                if (i - 1 >= 0) {
                    currentDay = dayKeys.get(i - 1);
                    nextDay = dayKeys.get(i);
                    if (i - 2 >= 0) {
                        previousDay = dayKeys.get(i - 2);
                    }
                    break;
                }
            }
        }

        // Reached when no day starts after now, or when the only day does. The last day is then
        // used if it started less than 24 hours before max, and nextDay stays 0.
        if (currentDay == 0 && dayKeys.size() >= 1) {
            long l3 = (long) StringHelper.getFromEnd(1, dayKeys);
            // Example: with max at noon, a last day starting at that midnight is 12 hours back and
            // is accepted. A last day starting the previous midnight is 36 hours back and is
            // rejected, so the lookup below finds no list.
            if (max - (24 * 60 * 60 * 1000) < l3) {
                currentDay = l3;
                if (dayKeys.size() >= 2) {
                    previousDay = (long) StringHelper.getFromEnd(2, dayKeys);
                }
            }
        }

        List<EpgBeans.EpgBean> currentList = epgMap.get(currentDay);
        if (currentList == null) {
            return null;
        }
        ArrayList<EpgBeans.EpgBean> temp = new ArrayList<>();

        for (int i = 0; i < currentList.size(); i++) {
            // Both bounds are inclusive, and the first match in list order wins.
            if (currentList.get(i).getTime() <= max && max <= currentList.get(i).getEndTime()) {
                temp.add((currentList.get(i)));
                if (i + 1 < currentList.size()) {
                    temp.add((currentList.get(i + 1)));
                } else if (epgMap.get(nextDay) != null && !epgMap.get(nextDay).isEmpty()) {
                    temp.add(epgMap.get(nextDay).get(0));
                }
                return temp;
            }
        }
        //当前列表中未找到，查找前一天的列表
        List<EpgBeans.EpgBean> previousList = epgMap.get(previousDay);
        // A programme that started the previous day may still be airing after midnight.
        if (previousList == null) {
            return null;
        }
        for (int i = 0; i < previousList.size(); i++) {
            if (previousList.get(i).getTime() <= max && max <= previousList.get(i).getEndTime()) {
                temp.add((previousList.get(i)));
                if (i + 1 < previousList.size()) {
                    temp.add((previousList.get(i + 1)));
                } else if (!currentList.isEmpty()) {
                    temp.add((currentList.get(0)));
                }
                return temp;
            }
        }

        return null;
    }

    /**
     * A positive epgSameAs makes the channel use that id's guide; otherwise its own chid is the
     * EPG id.
     */
    public static int getChannelEpgId(ChannelBean channel) {
        return channel.getEpgSameAs() > 0 ? channel.getEpgSameAs() : channel.getChid();
    }

    /**
     * Streams the file with fastjson's JSONReader, so start and end calls must match the nesting
     * exactly: a top-level array of channel objects, each of which may hold a programme array.
     * Unknown keys are consumed with readObject to keep the reader aligned. Any parse error
     * propagates to the caller.
     */
    public static ArrayList<EpgBeans> parseEpgFile(File file) throws Exception {
        FileReader fileReader = new FileReader(file);
        JSONReader jsonReader = new JSONReader(fileReader);
        jsonReader.startArray();
        ArrayList<EpgBeans> epgList = new ArrayList<>();

        String key;
        Object val;
        EpgBeans epgs;
        while (jsonReader.hasNext()) {
            jsonReader.startObject();
            epgs = new EpgBeans();
            while (jsonReader.hasNext()) {
                key = jsonReader.readString();

                if (key.equals(decrypt("", ""))) {
                    jsonReader.startArray();
                    ArrayList<EpgBeans.EpgBean> epgBeans = new ArrayList<>();
                    while (jsonReader.hasNext()) {
                        jsonReader.startObject();
                        EpgBeans.EpgBean epgBean = new EpgBeans.EpgBean();
                        while (jsonReader.hasNext()) {
                            key = jsonReader.readString();
                            val = jsonReader.readObject();
                            String value;
                            // A null JSON value becomes the empty string, so setters never get
                            // null; for a time key, the empty string makes parse throw.
                            if (val != null)
                                value = val.toString();
                            else
                                value = "";

                            if (key.equals(decrypt("", ""))) {
                                String temp = value;
                                temp = temp.replace(decrypt("", ""), decrypt("", ""));
                                epgBean.setEndTime(timeFormat.parse(temp).getTime());
                            }
                            if (key.equals(decrypt("", ""))) {
                                epgBean.setId(value);
                            }
                            if (key.equals(decrypt("", ""))) {
                                epgBean.setName(value);
                            }
                            if (key.equals(decrypt("", ""))) {
                                epgBean.setPlaybackUrl(value);
                                // The playback URL key skips the remaining key checks for this
                                // entry.
                                continue;
                            }
                            if (key.equals(decrypt("", ""))) {
                                String temp = value;
                                temp = temp.replace(decrypt("", ""), decrypt("", ""));
                                epgBean.setTime(timeFormat.parse(temp).getTime());
                            }
                        }
                        jsonReader.endObject();
                        epgBeans.add(epgBean);
                    }
                    jsonReader.endArray();
                    epgs.setEpg(epgBeans);
                } else if (key.equals(decrypt("", ""))) {
                    epgs.setHasPlayBack(Boolean.parseBoolean(jsonReader.readObject().toString()));
                } else if (key.equals(decrypt("", ""))) {
                    epgs.setId(Integer.parseInt(jsonReader.readObject().toString()));
                } else {
                    jsonReader.readObject();
                }
            }
            // The channel is added even when no programme array was present; in that case setEpg
            // is never called for it.
            epgList.add(epgs);
            jsonReader.endObject();
        }
        jsonReader.endArray();
        jsonReader.close();
        fileReader.close();

        return epgList;
    }

}
