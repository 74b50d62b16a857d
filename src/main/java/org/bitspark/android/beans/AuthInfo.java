/*
 * Plain data holder for an authentication reply: a numeric code and result string, plus a service
 * section of token, endpoint URLs and two flags, and a user section.
 */
package org.bitspark.android.beans;

public final class AuthInfo {
    public int code;
    public String result;
    public ServiceBean service;
    public UserBean user;

    public static final class ServiceBean {
        public String token;
        public String auth_url;
        public String brand_url;
        public String ch_url;
        public String vod_url;
        public String epg_url;
        public String update_url;
        public String message_url;
        public String vod_tag_url;
        public String vod_search_url;
        public String event_url;
        public String wsguard_url;
        public String logo;
        /**
         * Both flags default to false until assigned, like any Java boolean field.
         */
        public boolean enabledVoD;
        public boolean enabledLive;
    }

    public static final class UserBean {
        public String user_name;
        public long EndTime;
    }
}
