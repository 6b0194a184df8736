/*
 * Opens the rule screen with the rule text of the loaded activity's HugThighActivity section.
 */
package com.velbenor.sports.views.activitys;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

/**
 * 标题栏的“规则”：显示抱大腿活动的规则
 */
class RuleClickListener implements View.OnClickListener {

    final ActivityDetailActivity activity;

    RuleClickListener(ActivityDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A null link in the chain or an empty rule ends the click without effect, so nothing
        // opens before the details arrive.
        String rule = activity.activityInfo == null || activity.activityInfo.getHugThighActivity() == null ? null
                : activity.activityInfo.getHugThighActivity().getRule();
        if (TextUtils.isEmpty(rule)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("key_rule", rule);
        activity.openActivity(ActivityRuleActivity.class, bundle);
    }
}
