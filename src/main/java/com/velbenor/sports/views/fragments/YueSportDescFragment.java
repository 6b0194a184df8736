/*
 * Static page for the first posting step. It supplies its layout and title to BaseFragment and
 * inflates the same menu_yue_sport_type menu that the detail step uses.
 */
package com.velbenor.sports.views.fragments;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;

import com.velbenor.sports.R;

/**
 * 发布约运动第一步：约运动的玩法说明
 */
public class YueSportDescFragment extends BaseFragment {

    public static YueSportDescFragment newInstance(int index) {
        YueSportDescFragment fragment = new YueSportDescFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_INDEX, index);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_yue_sport_desc;
    }

    @Override
    public String getTitle() {
        return "约运动说明";
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // This fragment does not override onOptionsItemSelected, so selecting an item here is left
        // to default handling.
        inflater.inflate(R.menu.menu_yue_sport_type, menu);
    }
}
