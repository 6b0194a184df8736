/*
 * Opens the rule screen with the rule text of the loaded snatch result's activity section.
 */
package com.velbenor.sports.views.activitys;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

/**
 * 标题栏的“规则”：显示一元夺宝活动的规则
 */
class SnatchRuleClickListener implements View.OnClickListener {

    final ActivitySnatchDetailActivity activity;

    SnatchRuleClickListener(ActivitySnatchDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Three null checks guard the chain; any missing part or an empty rule ends the click
        // without effect, so nothing opens before the details arrive.
        String rule = activity.snatchResult == null || activity.snatchResult.getActivity() == null
                || activity.snatchResult.getActivity().getSnatchActivity() == null ? null
                : activity.snatchResult.getActivity().getSnatchActivity().getRule();
        if (TextUtils.isEmpty(rule)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("key_rule", rule);
        activity.openActivity(ActivityRuleActivity.class, bundle);
    }
}
