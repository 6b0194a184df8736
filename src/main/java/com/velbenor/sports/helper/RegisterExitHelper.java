package com.velbenor.sports.helper;

import android.content.Context;

import com.velbenor.sports.dao.ChatMessageDao;
import com.velbenor.sports.dao.PushChatMessageDao;
import com.velbenor.sports.model.SessionManager;
import com.velbenor.sports.model.bean.MemberInfo;
import com.velbenor.sports.util.TaskExecutor;
import com.velbenor.sports.views.activitys.TabsMainActivity2;

/**
 * 主页的登录状态与未读消息数
 */
public class RegisterExitHelper {
    private Context context;

    public RegisterExitHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public boolean isLoggedIn() {
        return SessionManager.getInstance().hasToken(context);
    }

    public MemberInfo getMemberInfo() {
        return SessionManager.getInstance().loadMember(context);
    }

    /** 在后台统计聊天和推送的未读数，交给主页显示 */
    public void checkUnreadMessages(final TabsMainActivity2 activity) {
        final long userId = SessionManager.getInstance().getUserId(context);
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                int count = new ChatMessageDao(context).countUnread(userId)
                        + new PushChatMessageDao(context).countUnreadTo(userId);
                activity.showUnreadCount(count);
            }
        });
    }
}
