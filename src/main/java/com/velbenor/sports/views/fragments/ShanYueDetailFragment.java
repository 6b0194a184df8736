/*
 * Adds only a factory that stores the index under ARG_INDEX; all detail behaviour comes from
 * YueSportDetailFragment.
 */
package com.velbenor.sports.views.fragments;

import android.os.Bundle;

/**
 * 闪约的运动详情，与约运动详情相同（约运动的 id 取自界面的 key_topic_ic）
 */
public class ShanYueDetailFragment extends YueSportDetailFragment {

    public static ShanYueDetailFragment newInstance(int index) {
        ShanYueDetailFragment fragment = new ShanYueDetailFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_INDEX, index);
        fragment.setArguments(args);
        return fragment;
    }
}
