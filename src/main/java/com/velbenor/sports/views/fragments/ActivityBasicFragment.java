/*
 * Shows the first page of an activity's detail: the cover, the begin-to-end time range and the
 * rule HTML. newInstance stores the Activity as a Serializable argument under "key_activity".
 * initViews reads it back and fills the views, or returns early, leaving them blank, if the
 * argument is missing. getRule takes the rule from the first sub-activity that is set.
 */
package com.velbenor.sports.views.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.velbenor.sports.R;
import com.velbenor.sports.model.bean.Activity;
import com.velbenor.sports.util.DateUtils;
import com.velbenor.sports.views.utils.HtmlLoader;

/**
 * 活动详情首页：封面、活动时间与玩法规则
 */
public class ActivityBasicFragment extends BaseFragment {

    /**
     * The index goes under the ARG_INDEX key used by BaseFragment, next to the serialized
     * Activity.
     */
    public static ActivityBasicFragment newInstance(int index, Activity activity) {
        ActivityBasicFragment fragment = new ActivityBasicFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_INDEX, index);
        args.putSerializable("key_activity", activity);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_activity_basic;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        // The cast relies on newInstance having stored an Activity under this key.
        Activity activity = (Activity) getArguments().getSerializable("key_activity");
        if (activity == null) {
            return;
        }
        imageLoader.displayImage(activity.getCover(), (ImageView) view.findViewById(R.id.activity_basic$cover$img), imageOptions);
        ((TextView) view.findViewById(R.id.activity_basic$time$text)).setText(
                DateUtils.formatDate(activity.getBeginTime(), "yyyy-MM-dd HH:mm") + " - "
                        + DateUtils.formatDate(activity.getEndTime(), "yyyy-MM-dd HH:mm"));
        // A null or empty rule leaves the WebView unloaded.
        String rule = getRule(activity);
        if (!TextUtils.isEmpty(rule)) {
            HtmlLoader.loadHtml((WebView) view.findViewById(R.id.activity_basic$rule$web), rule);
        }
    }

    /**
     * Checks the sub-activities in a fixed order: hug-thigh, relay race, snatch, then invite
     * friend. The first one that is non-null wins, even if its rule is null. For example, a
     * hug-thigh activity with a null rule returns null even when a relay-race activity with a rule
     * is also set. Returns null when none is set.
     */
    private static String getRule(Activity activity) {
        if (activity.getHugThighActivity() != null) {
            return activity.getHugThighActivity().getRule();
        } else if (activity.getRelayRaceActivity() != null) {
            return activity.getRelayRaceActivity().getRule();
        } else if (activity.getSnatchActivity() != null) {
            return activity.getSnatchActivity().getRule();
        } else if (activity.getInviteFriendActivity() != null) {
            return activity.getInviteFriendActivity().getRule();
        }
        return null;
    }
}
