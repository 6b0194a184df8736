package com.velbenor.sports.views.callback;

import com.velbenor.sports.model.bean.SportsTypeInfo;

import java.util.List;

/**
 * Callback that reports a chosen sport type, and separately a list of sport types once it is
 * loaded.
 */
public interface SportTypeListener {
    public void onSportTypeSelected(SportsTypeInfo.SportType sportType);
    public void onSportTypesLoaded(List<SportsTypeInfo.SportType> sportTypes);
}
