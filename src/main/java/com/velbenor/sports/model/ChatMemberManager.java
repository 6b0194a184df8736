package com.velbenor.sports.model;

import android.content.Context;

import com.velbenor.sports.dao.ChatMessageDao;
import com.velbenor.sports.dao.MemberDao;
import com.velbenor.sports.model.bean.MemberInfo;
import com.velbenor.sports.model.callback.ResultListener;
import com.velbenor.sports.util.TaskExecutor;

import java.util.LinkedList;
import java.util.List;

/**
 * 消息：某个会员(家长)名下有消息往来的会员列表
 */
public class ChatMemberManager extends BaseModel {
    private MemberDao memberStore;
    private ChatMessageDao chatDao;
    private ChatManager chatManager;
    /**
     * Kept as a LinkedList so callers can add at either end.
     */
    private LinkedList<MemberInfo> memberList = new LinkedList<MemberInfo>();

    public ChatMemberManager(Context context) {
        super(context);
        memberStore = new MemberDao(context);
        chatDao = new ChatMessageDao(context);
        chatManager = new ChatManager(context);
    }

    public LinkedList<MemberInfo> getMemberList() {
        return memberList;
    }

    public void loadMembers(final MemberInfo parent, final ResultListener<List<MemberInfo>> listener) {
        // Read the user id on the calling thread, before the background task runs.
        final long userId = SessionManager.getInstance().getUserId(context);
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // The query and unread counts run on a worker thread, and the listener is called
                // there too.
                List<MemberInfo> members = memberStore.findRelatedMembers(parent, userId);
                // A null result skips the loop and is passed on as null.
                for (int i = 0; members != null && i < members.size(); i++) {
                    // 未读数：对方发来、还没读的消息
                    members.get(i).setNewMessageCount(chatDao.countUnreadBetween(members.get(i).getUserId(), userId));
                }
                // Always reports code "0", even when no members were found.
                listener.onResult("0", members);
            }
        });
    }

    /**
     * Replaces the list; a null list leaves it empty.
     */
    public void setMembers(List<MemberInfo> members, MemberInfo parent) {
        memberList.clear();
        if (members != null) {
            memberList.addAll(members);
        }
    }

    /** 把与该会员的消息标记为已读 */
    public void clearUnread(MemberInfo member, long sonId) {
        // Marks messages read via the chat manager; unread counts already loaded are not updated
        // here.
        chatManager.markMessagesRead(member, sonId);
    }
}
