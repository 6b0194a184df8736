/*
 * Adapts the MenuDialog's MenuListener callbacks to a FilterListener, so screens implement only
 * the filter side. Reset and area selection each pass through default methods that call other
 * defaults, so an implementation can override either end of each chain.
 */
package com.velbenor.sports.views;

import android.content.Context;

import com.velbenor.sports.model.bean.SportsTypeInfo;

/**
 * 活动筛选：全部 / 按运动类型 / 按地区
 */
public class FilterDialog extends MenuDialog {

    public interface FilterListener {
        void onSportTypeSelected(SportsTypeInfo.SportType sportType);

        /** 选了"全部"，清除筛选 */
        default void onFilterReset() {
            // By default a reset goes on to resetFilter, which does nothing unless it is
            // overridden.
            resetFilter();
        }

        default void resetFilter() {
        }

        /** 选了地区 */
        default void onCitySelected(String provinceName, String cityName, String countyName) {
            // Only the county reaches onFilterSelected, as its location, with null start and end
            // times; province and city are dropped.
            onFilterSelected(null, null, countyName);
        }

        default void onFilterSelected(String startTime, String endTime, String location) {
        }
    }

    public FilterDialog(Context context) {
        super(context);
    }

    public void setFilterListener(final FilterListener filterListener) {
        setListener(new MenuListener() {
            @Override
            public void onAllSelected() {
                filterListener.onFilterReset();
            }

            @Override
            public void onSportTypeSelected(SportsTypeInfo.SportType sportType) {
                filterListener.onSportTypeSelected(sportType);
            }

            @Override
            public void onAreaSelected(String province, String city, String county) {
                filterListener.onCitySelected(province, city, county);
            }
        });
    }

    public void showDialog() {
        // showDialog and showFilter both just call display().
        display();
    }

    public void showFilter() {
        display();
    }
}
