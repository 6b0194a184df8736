// Stand-in for com.umeng.fb.model.Conversation of the Umeng feedback SDK (no Maven package), under
// the obfuscated names the project writes. The replies are kept in memory; a sync sends the user's
// unsent replies and reports them, with the developer's replies received (those a run gives with addDevReply).
package com.umeng.fb.d;

import com.umeng.fb.SyncListener;

import java.util.ArrayList;
import java.util.List;

public class a {
    public interface OnChangeListener {
        void onChange();
    }

    private final List<Reply> replies = new ArrayList<>();
    private final List<Reply> devReplies = new ArrayList<>();
    private OnChangeListener changeListener;

    /** getReplyList: the live list of the conversation's replies, oldest first */
    public List<Reply> a() {
        return replies;
    }

    /** setOnChangeListener */
    public void a(OnChangeListener listener) {
        changeListener = listener;
    }

    /** Adds a reply of the user, sent at the next sync. */
    public void addUserReply(String content) {
        replies.add(new Reply(content, Reply.TYPE_USER_REPLY, Reply.STATUS_NOT_SENT));
        if (changeListener != null) {
            changeListener.onChange();
        }
    }

    /** A reply the developer gives on the feedback service (only a run or a test does): received at the next sync. */
    public void addDevReply(String content) {
        devReplies.add(new Reply(content, Reply.TYPE_DEV_REPLY, Reply.STATUS_SENT));
    }

    /** sync */
    public void a(SyncListener listener) {
        List<Reply> received = new ArrayList<>(devReplies);
        devReplies.clear();
        replies.addAll(received);
        List<Reply> sent = new ArrayList<>();
        for (Reply reply : replies) {
            if (Reply.TYPE_USER_REPLY.equals(reply.type) && !Reply.STATUS_SENT.equals(reply.status)) {
                reply.status = Reply.STATUS_SENT;
                sent.add(reply);
            }
        }
        if (listener != null) {
            listener.onReceiveDevReply(received);
            listener.onSendUserReply(sent);
        }
    }
}
