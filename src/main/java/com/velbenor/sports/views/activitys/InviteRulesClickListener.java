package com.velbenor.sports.views.activitys;

import android.os.Bundle;
import android.view.View;

/**
 * 标题栏的“规则”：显示邀请活动的规则
 */
class InviteRulesClickListener implements View.OnClickListener {

    final InviteActivity activity;
    final String rule;

    InviteRulesClickListener(InviteActivity activity, String rule) {
        this.activity = activity;
        this.rule = rule;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("key_rule", rule);
        activity.openActivity(ActivityRuleActivity.class, bundle);
    }
}
