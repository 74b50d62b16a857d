/*
 * Describes one channel as serializable data: ids, level, a playback flag, a name, a logo with big
 * and small image strings, tags and sources. The nested beans hold those parts and implement
 * Serializable alongside the outer class. Besides the plain accessors, the class offers two
 * derived reads. getSeasonSources filters the sources by season, and getSearch gives the channel's
 * name text, never null.
 */
package org.bitspark.android.beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChannelBean implements Serializable {
    public int chid;
    public int sid;
    public int level;
    public int epgSameAs;
    public boolean hasPlayBack;
    public NameBean name;
    public LogoBean logo;
    public List<TagsBean> tags;
    public List<SourcesBean> sources;

    public int getChid() {
        return chid;
    }

    public void setChid(int chid) {
        this.chid = chid;
    }

    public int getSid() {
        return sid;
    }

    public void setSid(int sid) {
        this.sid = sid;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getEpgSameAs() {
        return epgSameAs;
    }

    public void setEpgSameAs(int epgSameAs) {
        this.epgSameAs = epgSameAs;
    }

    public boolean isHasPlayBack() {
        return hasPlayBack;
    }

    public void setHasPlayBack(boolean hasPlayBack) {
        this.hasPlayBack = hasPlayBack;
    }

    public NameBean getName() {
        return name;
    }

    public void setName(NameBean name) {
        this.name = name;
    }

    public LogoBean getLogo() {
        return logo;
    }

    public void setLogo(LogoBean logo) {
        this.logo = logo;
    }

    public List<TagsBean> getTags() {
        return tags;
    }

    public void setTags(List<TagsBean> tags) {
        this.tags = tags;
    }

    public List<SourcesBean> getSources() {
        return sources;
    }

    public void setSources(List<SourcesBean> sources) {
        this.sources = sources;
    }

    /** The sources of one season (seasons count from 1). */
    public List<SourcesBean> getSeasonSources(int season) {
        // A new list is built on each call, so callers may change it without touching sources. It
        // keeps the sources' order, and a null sources list or no match gives an empty list rather
        // than null.
        ArrayList<SourcesBean> list = new ArrayList<>();
        if (sources != null) {
            for (SourcesBean source : sources) {
                // Matching is by exact equality with the season field. With sources of seasons 1,
                // 2 and 1, asking for season 1 returns the first and third source, in that order;
                // a source left unset holds 0 and matches only season 0.
                if (source.season == season) list.add(source);
            }
        }
        return list;
    }

    /** The text a search matches against: the channel's name. */
    public String getSearch() {
        // Name is checked before init, so init is never read through a null name. Either null
        // falls back to the empty string, so callers can run string matching on the result without
        // a null check.
        return name == null || name.init == null ? "" : name.init;
    }

    /** A multi-language text; init is its default language. */
    public static class NameBean implements Serializable {
        /**
         * May be null; getSearch turns a null here into an empty string.
         */
        public String init;

        public String getInit() {
            return init;
        }

        public void setInit(String init) {
            this.init = init;
        }
    }

    public static class LogoBean implements Serializable {
        /**
         * The logo's picture, whose big and small fields hold the two image strings; it may be
         * null.
         */
        public ImageBean image;

        public ImageBean getImage() {
            return image;
        }

        public void setImage(ImageBean image) {
            this.image = image;
        }

        public static class ImageBean implements Serializable {
            public String big;
            public String small;

            public String getBig() {
                return big;
            }

            public void setBig(String big) {
                this.big = big;
            }

            public String getSmall() {
                return small;
            }

            public void setSmall(String small) {
                this.small = small;
            }
        }
    }

    /**
     * A tag with an id, a type number, a restricted-access flag and a name, held in
     * ChannelBean.tags and in GroupBeanModel.items.
     */
    public static class TagsBean implements Serializable {
        public int id;
        public int type;
        public boolean restrictedAccess;
        public NameBean name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public boolean isRestrictedAccess() {
            return restrictedAccess;
        }

        public void setRestrictedAccess(boolean restrictedAccess) {
            this.restrictedAccess = restrictedAccess;
        }

        public NameBean getName() {
            return name;
        }

        public void setName(NameBean name) {
            this.name = name;
        }
    }

    /**
     * One entry of a channel's sources, holding an address and subTitle string, an id and the
     * season it belongs to; getSeasonSources filters on that season.
     */
    public static class SourcesBean implements Serializable {
        public int id;
        /**
         * Compared with == by getSeasonSources; left unset, it is 0.
         */
        public int season;
        public String address;
        public String subTitle;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getSeason() {
            return season;
        }

        public void setSeason(int season) {
            this.season = season;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }
    }
}
