/*
 * Gson TypeToken subclass that captures the generic type ArrayList<TargetPoint>, used to read a
 * target point list from JSON.
 */
package com.velbenor.sports.views.activitys;

import com.google.gson.reflect.TypeToken;
import com.velbenor.sports.model.bean.TargetPoint;

import java.util.ArrayList;

class SportTargetPointListType extends TypeToken<ArrayList<TargetPoint>> {


    final SportActivity activity;

    SportTargetPointListType(SportActivity activity) {
        this.activity = activity;
    }
}
