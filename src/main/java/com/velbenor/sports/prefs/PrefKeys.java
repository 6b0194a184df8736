/*
 * Names the string keys for stored preferences. Only each string value is matched against saved
 * entries: renaming a constant is harmless, but editing its value points it at a different entry
 * and leaves the old data unread.
 */
package com.velbenor.sports.prefs;

public class PrefKeys {

    public static final String locationKey = "key_loc";
    public static final String longitudeKey = "key_lon";
    public static final String cityKey = "key_city";
    public static final String districtKey = "key_district";
    /**
     * The text "key_adderss" must stay exactly as written for saved entries to be found.
     */
    public static final String addressKey = "key_adderss";
    public static final String cityCodeKey = "key_city_code";
    public static final String tokenKey = "key_token";
    public static final String userIdKey = "key_userid";
    /**
     * Likewise, "key_icon_paht" is matched exactly as spelled.
     */
    public static final String iconPathKey = "key_icon_paht";
    public static final String passwordKey = "key_psw";

    public static final String clientIdKey = "key_client_id";
    public static final String notificationKey = "key_is_notification";
    public static final String newMessageKey = "key_new_message";
    public static final String pushTimeKey = "key_push_time";

    public static final String changeLoginKey="key_is_change_login";

    public static final String weightKey="key_weight";
    public static final String heightKey="key_height";
    public static final String accountKey="key_account";
    public static final String loginTypeKey="key_login_type";
    public static final String firstLaunchKey="key_first_launch";

}
