/*
 * Reuses YueSportDetailFragment's behaviour unchanged; only the factory is added, and it stores
 * the page index under ARG_INDEX in the arguments bundle.
 */
package com.velbenor.sports.views.fragments;

import android.os.Bundle;

/**
 * 报名详情：报名的约运动的详情与自己的报名状态（约运动的 id 取自界面的 key_topic_ic）
 */
public class SportEnrollInfoFragment extends YueSportDetailFragment {

    public static SportEnrollInfoFragment newInstance(int index) {
        SportEnrollInfoFragment fragment = new SportEnrollInfoFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_INDEX, index);
        fragment.setArguments(args);
        return fragment;
    }
}
