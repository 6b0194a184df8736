/*
 * Maps a sport category code to an icon resource by scanning AppConstants.HOBBY_LIST.
 */
package com.velbenor.sports.util;

import com.velbenor.sports.model.bean.HobbyEntity;
import com.velbenor.sports.model.constants.AppConstants;

/**
 * 运动类别图标
 */
public class SportTypeUtils {

    /** 类别编码对应的图标，不认识的编码为 0 */
    public static int getSportIcon(String categoryCode) {
        for (HobbyEntity hobby : AppConstants.HOBBY_LIST) {
            // The first entry whose id equals the code wins. A null code matches nothing and gives
            // 0. List entries are expected to have non-null ids.
            if (hobby.id.equals(categoryCode)) {
                return hobby.imgId;
            }
        }
        return 0;
    }

    public static int getSportTypeIcon(String categoryCode) {
        return getSportIcon(categoryCode);
    }

    public static int getIconRes(String categoryCode) {
        return getSportIcon(categoryCode);
    }
}
