/*
 * Runs a goods search when the enter key is released in the search box.
 */
package com.velbenor.sports.views.activitys;

import android.view.KeyEvent;
import android.view.View;

/**
 * 搜索框里按了回车(搜索)键
 */
class SearchKeyListener implements View.OnKeyListener {

    final SearchGoodsActivity activity;

    SearchKeyListener(SearchGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only key-up is handled, so one press searches once; other keys return false and keep
        // their default handling.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
            activity.hideSoftInput();
            activity.search();
            return true;
        }
        return false;
    }
}
