/*
 * Applies an unread count to the tab screen's badges. The circle tab is given the count every
 * time. A separate red-point label shows the count, or is hidden when the count is zero.
 */
package com.velbenor.sports.views.activitys;

import android.view.View;

class UnreadBadgeUpdater implements Runnable
{
    final TabsMainActivity activity;
    final int count;
    UnreadBadgeUpdater(TabsMainActivity activity,int count)
    {
        this.activity=activity;
        this.count=count;
    }

    @Override
    public void run()
    {
        // 会话未读消息
        activity.circleTab.setNewMessageCount(count, false);// 设置未读消息红点
        // 消息未读消息
        if (count != 0)
        {
            activity.messageRedPoint.setVisibility(View.VISIBLE);
            // Counts above 99 show as "99+" at text size 6. For example, 150 shows "99+", while 42
            // shows "42" at size 9.
            if (count > 99)
            {
                activity.messageRedPoint.setTextSize(6);
                activity.messageRedPoint.setText("99+");
            }
            else
            {
                activity.messageRedPoint.setTextSize(9);
                activity.messageRedPoint.setText(count + "");
            }

        }
        else
        {
            activity.messageRedPoint.setVisibility(View.GONE);
        }

    }
}
