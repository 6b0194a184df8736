/*
 * Holds app-wide fixed values: cache paths, an intent action, the sport-type catalogue and three
 * built-in chat members. The sport catalogue appears twice, as a code-to-name map and as an
 * ordered list of hobby entries with icons, and the two list the same eleven codes with the same
 * names, so adding or renaming a sport means editing both.
 */
package com.velbenor.sports.model.constants;

import com.velbenor.sports.R;
import com.velbenor.sports.model.bean.HobbyEntity;
import com.velbenor.sports.model.bean.MemberInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AppConstants {

    public static final int DEFAULT_LIMIT = 10;
    /**
     * Has no trailing slash, unlike CACHE_DIR, so callers appending a file name must add the
     * separator themselves.
     */
    public static final String TEMP_CACHE_DIR = "/velbenor/cache/temp";
    public static final String CACHE_DIR = "/velbenor/cache/";
    public static final float DEFAULT_SCALE = 3.0f;
    public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
    /**
     * 1000 * 60 is computed in int and then widened to long, giving 60000.
     */
    public static final long ONE_MINUTE_MILLIS = 1000 * 60;

    public static final String SPORT_RECORD_ACTION = "com.velbenor.sports.action.SPORT_RECORD";

    /**
     * Negative, as are the ids of the three built-in members at the end of this class.
     */
    public static final long SYSTEM_MEMBER_ID = -10000100;

    /**
     * Keyed by sport-type code and built with an instance initializer, which makes it an anonymous
     * HashMap subclass that stays mutable; a HashMap keeps no order, so iterate HOBBY_LIST when
     * sports must appear in a fixed order.
     */
    public static final HashMap<String, String> SPORT_TYPE_NAMES =
            new HashMap<String, String>() {{
                put("STC100002", "跑步");
                put("STC300000", "健身");
                put("STC100005", "爬山");
                put("STC100003", "骑行");
                put("STC100001", "徒步");
                put("STC200001", "篮球");
                put("STC200003", "羽毛球");
                put("STC200002", "足球");
                put("STC100004", "游泳");
                put("STC300001", "瑜伽");
                put("STC500000", "其他");
            }};

    public static final List<HobbyEntity> HOBBY_LIST = new ArrayList<HobbyEntity>() {{
        add(new HobbyEntity("STC100002", "跑步", R.drawable.sport_type_paobu));
        add(new HobbyEntity("STC300000", "健身", R.drawable.sport_type_jianshen));
        add(new HobbyEntity("STC100005", "爬山", R.drawable.sport_type_pashan));
        add(new HobbyEntity("STC100003", "骑行", R.drawable.sport_type_qixing));
        add(new HobbyEntity("STC100001", "徒步", R.drawable.sport_type_tubu));
        add(new HobbyEntity("STC200001", "篮球", R.drawable.sport_type_lanqiu));
        add(new HobbyEntity("STC200003", "羽毛球", R.drawable.sport_type_yumaoqiu));
        add(new HobbyEntity("STC200002", "足球", R.drawable.sport_type_zuqiu));
        add(new HobbyEntity("STC100004", "游泳", R.drawable.sport_type_youyong));
        add(new HobbyEntity("STC300001", "瑜伽", R.drawable.sport_type_yujia));
        add(new HobbyEntity("STC500000", "其他", R.drawable.sport_type_qita));
    }};

    public static final MemberInfo MESSAGE_MEMBER = new MemberInfo(-10000000, "消息", "drawable://2130837883");
    public static final MemberInfo SECRETARY_MEMBER = new MemberInfo(-10000001, "小秘书", "drawable://2130837883");
    public static final MemberInfo STRANGER_MEMBER = new MemberInfo(-10000002, "陌生人", "drawable://2130837801");
}
