/*
 * Opens the rule screen with the relay activity's rule text once the activity details are loaded.
 */
package com.velbenor.sports.views.activitys;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

/**
 * 标题栏的“规则”：显示接力跑活动的规则
 */
class RelayRuleClickListener implements View.OnClickListener {

    final ActivityRelayDetailActivity activity;

    RelayRuleClickListener(ActivityRelayDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Null details, no relay section or an empty rule all leave the click without effect, so
        // the button does nothing before loading finishes.
        String rule = activity.activityInfo == null || activity.activityInfo.getRelayRaceActivity() == null ? null
                : activity.activityInfo.getRelayRaceActivity().getRule();
        if (TextUtils.isEmpty(rule)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("key_rule", rule);
        activity.openActivity(ActivityRuleActivity.class, bundle);
    }
}
