/*
 * Builds a lookup from top-level sport code to a SportType once, at class load, from
 * AppConstants.SPORT_TYPE_NAMES; the map's iteration order is not defined.
 */
package com.velbenor.sports.model.constants;

import com.velbenor.sports.model.bean.SportsTypeInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 运动大类编码对应的类别（名称和本地图标）
 */
public class SportTypeConstants {
    public static final Map<String, SportsTypeInfo.SportType> sportTypes = new HashMap<String, SportsTypeInfo.SportType>();

    static {
        for (Map.Entry<String, String> entry : AppConstants.SPORT_TYPE_NAMES.entrySet()) {
            SportsTypeInfo.SportType type = new SportsTypeInfo.SportType();
            type.setCategoryCode(entry.getKey());
            // Setting parentCode to the same code makes each entry its own parent, so
            // getCategoryLogoRes can match it by either code.
            type.setParentCode(entry.getKey());
            type.setCategoryName(entry.getValue());
            sportTypes.put(entry.getKey(), type);
        }
    }
}
