/*
 * Formats a picked date as year-month-day with the month and day zero-padded, and shows it in the
 * birthday field.
 */
package com.velbenor.sports.views.activitys;

import com.velbenor.sports.views.DateSelectDialog;

class MyInfoDateCallback implements DateSelectDialog.DateSelectListener{
    final MyInfoActivity activity;

    MyInfoDateCallback(MyInfoActivity activity){
        this.activity=activity;
    }
    @Override
    public void onDateSelected(String year, String month, String day) {
        String date=year+"-";
        // Padding applies only to one-character values. For example, month "3" and day "7" become
        // "-03-07".
        date+=month.length()<2?"0"+month:month;
        date+="-";
        date+=day.length()<2?"0"+day:day;
        activity.birthdayView.setText(date);
    }
}
