/*
 * Creates or updates a red count badge on the message tab of the main screen; it changes views, so
 * it must run on the UI thread.
 */
package com.velbenor.sports.views.activitys;

import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velbenor.sports.R;

/**
 * 在“消息”标签的右上角显示未读消息数，没有时不显示
 */
class ShowUnreadRunnable implements Runnable {

    private static final String TAG_UNREAD = "unread";

    final TabsMainActivity2 activity;
    final int count;

    ShowUnreadRunnable(TabsMainActivity2 activity, int count) {
        this.activity = activity;
        this.count = count;
    }

    @Override
    public void run() {
        RelativeLayout messageTab = (RelativeLayout) activity.findViewById(R.id.tab_message);
        if (messageTab == null) {
            return;
        }
        // The badge is found again by its tag, so repeated runs reuse one view instead of adding a
        // new badge each time.
        TextView badge = (TextView) messageTab.findViewWithTag(TAG_UNREAD);
        if (badge == null) {
            badge = new TextView(activity);
            badge.setTag(TAG_UNREAD);
            badge.setTextColor(Color.WHITE);
            badge.setTextSize(9);
            badge.setBackgroundColor(Color.RED);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Pins the badge to the tab's top right corner.
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            messageTab.addView(badge, params);
        }
        // Counts above 99 show as 99+, e.g. 150 gives 99+; zero or a negative count hides the
        // badge.
        badge.setText(count > 99 ? "99+" : String.valueOf(count));
        badge.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }
}
