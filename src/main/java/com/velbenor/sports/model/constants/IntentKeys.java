/*
 * Names the keys under which screens and services put and read Intent or Bundle extras, so both
 * sides of a hand-off use the same string. Most values are the field name in lower case with a
 * key_ prefix, but several differ. Some constants share a value, so an extra written under one of
 * them is read back under the other.
 */
package com.velbenor.sports.model.constants;

public class IntentKeys {

    public static final String NAME = "key_name";
    
    public static final String IS_MINE = "key_is_mine";
    public static final String ADDR = "key_addr";
    public static final String TAG = "key_tag";
    public static final String TIME = "key_time";
    public static final String NUM = "key_num";
    public static final String FLAG = "key_flag";
    public static final String SPORT_TYPE = "key_sport_type";
    public static final String FROM_AGE = "key_from_age";
    public static final String TO_AGE = "key_to_age";
    public static final String SEX = "key_sex";
    public static final String NO_TITLEBAR = "key_no_titlebar";
    public static final String REFRESH = "key_refresh";
    public static final String SPORT_HISTORY = "key_sport_history";
    
    public static final String ENTITY = "key_entity";
    public static final String VIEW_TYPE = "key_view_type";
    public static final String CLUB_DYNAMIC_ID = "key_club_dynamic_id";
    public static final String CLUB_DYNAMIC_COMMENT = "key_club_dynamic_comment";
    public static final String CLUB_CREATOR_ID = "key_club_creator_id";
    public static final String POSITION = "key_position";
    public static final String IMMEDIATE_LOADING = "key_immediate_loading";
    public static final String CLUB_DYNAMIC_CREATOR_ID = "key_club_dynamic_creator_id";
    public static final String IS_JOIN_CLUB = "key_is_join_club";
    public static final String ITEM = "key_item";
    /**
     * KEY_ORDER and ORDER both hold "key_order", so they are interchangeable, and putting both on
     * one Intent means the later put replaces the earlier one.
     */
    public static final String KEY_ORDER = "key_order";
    public static final String ORDER_ID = "key_order_id";
    public static final String ORDER = "key_order";

    public static final String ACTIVITY_ID = "key_activity_id";
    public static final String IS_SUCCEED = "key_is_succeed";

    public static final String IS_START = "key_is_start";
    /**
     * The stored string is spelled differently from the constant name, so readers and writers must
     * both go through this constant rather than a typed literal.
     */
    public static final String IS_RECORDING = "key_is_recodding";
    public static final String IS_DAEMON = "key_is_daemon";
    /**
     * The only value here without the key_ prefix.
     */
    public static final String WATER_MARK_INFO = "water_mark_info";
    public static final String SPEECH_TIME = "key_speech_time";
    public static final String PHONE_NUMBER = "key_phone_number";
    public static final String CLUB_NAME = "key_club_name";
    public static final String CLUB_ID = "key_club_id";
    public static final String DATAS = "key_datas";

    public static final String CLUB_DETAIL = "key_club_detail";
    public static final String SON_ID = "key_son_id";
    public static final String PARENT = "key_parent";
    public static final String SON = "key_son";
    public static final String IS_MIUI_TIPS = "key_is_miui_tips";
	/**
	 * Same value as ACTIVITY_ID, so the two constants address one extra.
	 */
	public static final String ACTIVITY_ID_KEY = "key_activity_id";
	public static final String FRIEND_ID = "key_friend_id";
	public static final String FRIENDS = "key_friends";

    public static final String PARENT_ID = "key_parent_id";
    public static final String IMG_POSITION = "key_img_position";
    public static final String PRAISE_COUNT = "key_praise_count";
    public static final String COMMENT_COUNT = "key_comment_count";
    public static final String TITLE = "key_title";
    public static final String BACK_TITLE = "key_back_title";
    /**
     * The value ends in "ic", not "icon".
     */
    public static final String TOPIC_ICON = "key_topic_ic";
    public static final String IS_COMMENT = "key_is_comment";
    /**
     * The value has no underscore between user and id.
     */
    public static final String USER_ID = "key_userid";
    public static final String CITY = "key_city";
    public static final String DISTRICT = "key_district";
    /**
     * Values are key_gpsx and key_gpsy, with no underscore before the axis letter.
     */
    public static final String GPS_X = "key_gpsx";
    public static final String GPS_Y = "key_gpsy";
    /**
     * IMGS_DEL, IMGS and IMGS_OBJ are three separate keys, so a list put under one is not found
     * under the others.
     */
    public static final String IMGS_DEL = "key_imgs_del";
    public static final String IMGS = "key_imgs";
    public static final String IMGS_OBJ = "key_imgs_obj";

    public static final String USER = "key_user";
    public static final String URL = "key_url";
    public static final String MEMBER = "key_member";
    public static final String SPORT_ID = "key_sport_id";
    
    public static final String MESSAGE = "key_message";
    public static final String TYPE = "key_type";

}
