/*
 * Holds a programme guide as serializable data: an id, a playback flag and a list of EpgBean
 * entries. Each entry carries a string id, a name, a playback URL and start and end times as
 * longs. The outer and inner classes only store and return these values, and nothing here checks
 * that the times are ordered or in range.
 */
package org.bitspark.android.beans;

import java.io.Serializable;
import java.util.List;

public class EpgBeans implements Serializable {
    public int id;
    public boolean hasPlayBack;
    public List<EpgBean> epg;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isHasPlayBack() {
        return hasPlayBack;
    }

    public void setHasPlayBack(boolean hasPlayBack) {
        this.hasPlayBack = hasPlayBack;
    }

    public List<EpgBean> getEpg() {
        return epg;
    }

    public void setEpg(List<EpgBean> epg) {
        this.epg = epg;
    }

    /**
     * One guide entry. Its id is a string, unlike the int id of the outer class, and time and
     * endTime are kept exactly as set.
     */
    public static class EpgBean implements Serializable {
        public String id;
        public String name;
        public String playbackUrl;
        public long time;
        public long endTime;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPlaybackUrl() {
            return playbackUrl;
        }

        public void setPlaybackUrl(String playbackUrl) {
            this.playbackUrl = playbackUrl;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }
    }
}
