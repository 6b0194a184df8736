/*
 * Shows the current user's name and avatar. A tap on the start button opens the waiting activity
 * for a match, passing the saved location and a page index in the bundle.
 */
package com.velbenor.sports.views.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velbenor.sports.R;
import com.velbenor.sports.dao.AppPrefs;
import com.velbenor.sports.model.UserManager;
import com.velbenor.sports.model.bean.LocationInfo;
import com.velbenor.sports.model.bean.User;
import com.velbenor.sports.views.activitys.ShanYueWaittingActivity;

/**
 * 闪约：以当前位置开始匹配附近想运动的人
 */
public class ShanYueFragment extends BaseFragment implements View.OnClickListener {

    public static ShanYueFragment newInstance(int index) {
        ShanYueFragment fragment = new ShanYueFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_INDEX, index);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_shanyue_home;
    }

    @Override
    public String getTitle() {
        return "闪约";
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        User user = UserManager.getInstance().getUser(getActivity());
        // Without a logged-in user, the name and avatar keep their layout defaults.
        if (user != null) {
            ((TextView) view.findViewById(R.id.shanyue$name$text)).setText(user.getNickname());
            imageLoader.displayImage(user.getHeadPortrait(), (ImageView) view.findViewById(R.id.shanyue$head$img), imageOptions);
        }
        view.findViewById(R.id.shanyue$start$btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Uses the last location stored in AppPrefs rather than a fresh fix.
        LocationInfo location = new AppPrefs(getActivity()).getLocation();
        Bundle bundle = new Bundle();
        // Latitude goes under key_gpsx and longitude under key_gpsy.
        bundle.putDouble("key_gpsx", location.getLat());
        bundle.putDouble("key_gpsy", location.getLon());
        // Matching starts from page 1.
        bundle.putInt("key_page_index", 1);
        toActivity(ShanYueWaittingActivity.class, bundle);
    }
}
