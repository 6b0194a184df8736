/*
 * Runs one chat conversation for ChatMessageActivity: sending, receiving, history paging, message
 * menus and opening a member's profile. All message data lives in the ChatManager held in
 * chatStore. The handlers and runnables in this package reach that store and the activity through
 * package-visible fields. A send first asks the server for its time and then sends. History pages
 * go through HistoryLoadCallback and ShowHistoryRunnable, which post their results to the UI
 * thread.
 */
package com.velbenor.sports.presenter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.loopj.android.http.TextHttpResponseHandler;
import com.velbenor.sports.R;
import com.velbenor.sports.api.ApiRequestClient2;
import com.velbenor.sports.model.ChatManager;
import com.velbenor.sports.model.SessionManager;
import com.velbenor.sports.model.bean.ChatMessageInfo;
import com.velbenor.sports.model.bean.MemberInfo;
import com.velbenor.sports.model.bean.TimeResponseInfo;
import com.velbenor.sports.views.activitys.BaseTabsActivity;
import com.velbenor.sports.views.activitys.ChatMessageActivity;
import com.velbenor.sports.views.fragments.MemberInfoFragment;

import org.apache.http.Header;
import org.jivesoftware.smack.Chat;

/**
 * 会话控制 发送/加载/查看成员.
 */
public class ChatPresenter {

    /**跟谁说话.*/
    private long userId;

    /**当前的会话*/
    private Chat chat;


    private Context context;

    /**最后一条消息时间.*/
    private long lastMessageTime;

    /**
     * Package-visible so that the handlers and runnables can update this screen.
     */
    ChatMessageActivity activity;


    public ChatPresenter(ChatMessageActivity activity, long userId) {
        chatStore = new ChatManager(activity);
        this.userId = userId;
        this.activity = activity;
    }

    /**
     * Shared with SendMessageHandler, HistoryLoadCallback and ShowHistoryRunnable. It holds the
     * message list and the history paging counter.
     */
    ChatManager chatStore;

    public void addLocalMessage(String message) {
        chatStore.openChat(message);
    }


    /**
     * 发送文本消息.
     *
     * @param body
     */
    public void sendText(String body, MemberInfo toMember) {

        // TextUtils.isEmpty is true for both null and "", so neither is sent.
        if (TextUtils.isEmpty(body)) {
            return;
        }

        sendToServer(body, this.userId, toMember);

    }

    public void sendMessage(ChatMessageInfo info) {
        // The send state is set to 1 before the store records and sends the message. A false
        // result from sendChatMessage only shows a network error; the message stays in the store.
        info.setSendState(1);
        chatStore.handleSentChat(info);
        boolean success = chatStore.sendChatMessage(info, info.getToMember());
        if (!success) {
            activity.showMsg(activity.getStringFromResoure(R.string.network_err));
        }
    }

    public void receiveMessage(ChatMessageInfo info) {
        //数据效验
        ChatMessageInfo localMessageInfo = null;
        // A message that equals one already in the list is not added again, but the list is still
        // re-sorted and refreshed. A different object with the same message id returns early with
        // no refresh.
        if (!chatStore.getChatMessageList().contains(info)) {
            for (ChatMessageInfo item : chatStore.getChatMessageList()) {
                if (item.getMessageId() == info.getMessageId()) {
                    localMessageInfo = item;
                    break;
                }
            }
            if (localMessageInfo != null) {
                return;
            }
            // Only messages to or from this conversation's partner are kept.
            if (info.getFromId() == this.userId || info.getToId() == this.userId) {
                chatStore.getChatMessageList().add(info);
            } else {
                return;
            }
        }

        chatStore.sortChatMessages();

        // runOnUiThread keeps the redraw on the UI thread, whatever thread delivers the message.
        activity.runOnUiThread(new RefreshChatRunnable(this));
    }

    public void loadHistory() {
        // The unread count serves as the page index. ShowHistoryRunnable increments it after each
        // page, and resetPaging sets it back to 0, so the next load replaces the list instead of
        // prepending to it.
        chatStore.loadChatMessagesAsync(userId, chatStore.getUnreadChatCount(), new HistoryLoadCallback(this));
    }

    public void resetPaging() {
        chatStore.setUnreadChatCount(0);
    }

    public void sendToServer(String message, long userId, MemberInfo toMember) {
        chatStore.fetchServerTime(new SendMessageHandler(message, userId, toMember));
    }

    class SendMessageHandler extends TextHttpResponseHandler {

        private ChatMessageInfo message = new ChatMessageInfo();

        private MemberInfo sender;

        private MemberInfo member;


        public SendMessageHandler(String message, long userId, MemberInfo member) {
            this.member = member;
            this.message.setBody(message);
            this.sender = SessionManager.getInstance().loadMember(activity);
            this.message.setFrom(this.sender.getUserId() + "@chat-server.example");
            this.message.setTo(userId + "@chat-server.example");
            this.message.setMessageId(System.currentTimeMillis());
            this.message.setSendState(1);
            chatStore.handleSentChat(this.message);
        }

        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onFailure(int i, Header[] headers, String s, Throwable throwable) {

        }

        @Override
        public void onSuccess(int i, Header[] headers, String s) {
            TimeResponseInfo responseInfo = new ApiRequestClient2<TimeResponseInfo>().parseJson(s, TimeResponseInfo.class);
            // On success the server timestamp replaces the local id, is saved as lastMessageTime,
            // and the message is stored again.
            if (chatStore.isSucceed(responseInfo)) {
                lastMessageTime = responseInfo.getResultMap().getTimestamp();
                message.setMessageId(lastMessageTime);
                chatStore.handleSentChat(message);
            }
        }

        @Override
        public void onFinish() {
            // The message is sent in onFinish, which runs after both success and failure. A failed
            // time request still sends the message with its local id.
            chatStore.sendChatMessage(message, member);
        }
    }

    public void handleMessageMenu(int menuId, int position) {
        // menuId is 1-based. For example, menuId 3 reads list index 2, so menuId must be at least
        // 1. Position 0 copies the body to the clipboard; any other position deletes the message.
        ChatMessageInfo info = chatStore.getChatMessageList().get(menuId - 1);
        if (position == 0) {
            activity.setClip(info.getBody());
            activity.showMsg(activity.getStringFromResoure(R.string.clip_tips));
        } else {
            if (chatStore.deleteChatMessage(menuId - 1)) {
                activity.notifyMessagesChanged();
                activity.showMsg(activity.getStringFromResoure(R.string.text_deleteed));
            } else {
                activity.showMsg(activity.getStringFromResoure(R.string.text_delete_fail));
            }
        }
    }

    public void refreshList() {
        activity.showMessages(chatStore.getChatMessageList());
    }

    public void openMemberInfo(long userId) {
        Bundle bundle = new Bundle();
        bundle.putLong("key_userid", userId);
        bundle.putBoolean("key_no_titlebar", true);
        bundle.putString("key_tag", MemberInfoFragment.class.getName());
        activity.toActivity(BaseTabsActivity.class, bundle);
    }

    public void setCurrentChatUserId(long activityId) {
        // Writes a static field, so the value is shared by every ChatManager.
        ChatManager.activeChatUserId = activityId;
    }

}
