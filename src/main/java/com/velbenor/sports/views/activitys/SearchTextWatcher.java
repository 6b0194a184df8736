/*
 * Turns every edit in the location search box into a search by simulating a click on the search
 * button.
 */
package com.velbenor.sports.views.activitys;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 输入地点关键字时随时搜索
 */
class SearchTextWatcher implements TextWatcher {

    final SelectLocationActivity activity;

    SearchTextWatcher(SelectLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after each change, so typing five characters makes five onClick calls.
        activity.onClick(activity.searchButton);
    }
}
