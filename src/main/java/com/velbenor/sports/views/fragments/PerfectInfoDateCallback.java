/*
 * Formats the chosen date as year-month-day and stores it in both the fragment's birthday field
 * and its label.
 */
package com.velbenor.sports.views.fragments;

import com.velbenor.sports.views.DateSelectDialog;

class PerfectInfoDateCallback implements DateSelectDialog.DateSelectListener {
    final PerfectInfoFragment2 fragment;

    PerfectInfoDateCallback(PerfectInfoFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDateSelected(String year, String month, String day) {
        String temp = year + "-";
        // Single-digit parts get a leading zero, so year 1990, month 3 and day 7 become
        // 1990-03-07; two-digit parts pass through unchanged.
        if(month.length() < 2) {
            temp += ("0" + month);
        } else {
            temp += month;
        }

        if(day.length() < 2) {
            temp += ("-0" + day);
        } else {
            temp += ("-" + day);
        }

        fragment.birthday = temp;
        fragment.birthdayView.setText(temp);
    }
}
