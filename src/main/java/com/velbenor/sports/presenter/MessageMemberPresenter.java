/*
 * Drives the message member list of MessageMemberFragment. showMessages displays the list already
 * held by ChatMemberManager, and loadMessages reloads that list through MessageCallback and
 * MessageUiUpdater. openChat and delete both map the adapter position to a list index by
 * subtracting one. Conversation read state and deletion go through ChatManager.
 */
package com.velbenor.sports.presenter;

import android.os.Bundle;

import com.velbenor.sports.model.ChatManager;
import com.velbenor.sports.model.ChatMemberManager;
import com.velbenor.sports.model.bean.MemberInfo;
import com.velbenor.sports.model.constants.AppConstants;
import com.velbenor.sports.views.activitys.ChatMessageActivity;
import com.velbenor.sports.views.activitys.MemberMessageListActivity;
import com.velbenor.sports.views.fragments.MessageMemberFragment;

/**
 * 消息列表逻辑处理
 */
public class MessageMemberPresenter {

	/**
	 * Package-visible so MessageCallback and MessageUiUpdater can reach the fragment and model.
	 */
	MessageMemberFragment fragment;
	ChatMemberManager messageModel;
	private ChatManager chatModel;
	
	public MessageMemberPresenter(MessageMemberFragment fragment) {
		this.fragment = fragment;
		messageModel = new ChatMemberManager(fragment.getContext());
		chatModel = new ChatManager(fragment.getContext());
	}

	public void showMessages() {
		fragment.showMembers(messageModel.getMemberList());
	}

	public void loadMessages(MemberInfo member) {
		messageModel.loadMembers(member,new MessageCallback(this, member));
	}

	public void openChat(MemberInfo currentMember, int position,long qinziId) {
		Bundle data = new Bundle();
		// Adapter positions are one ahead of list indices, e.g. position 1 selects index 0.
		MemberInfo member = messageModel.getMemberList().get(position - 1);

		// 表示是系统消息
		if (member.getUserId() < -10000000l && member.getUserId() > -10000100l ) {
			data.putSerializable("key_user", member);
			fragment.openTabWithArgs(MessageMemberFragment.class.getName(),
					data);
		} else {
			// The member list screen opens unless both of these hold: the member id is positive
			// and the current member is the stranger or message constant. Only when both hold does
			// the direct chat screen open.
			if( !(member.getUserId() > 0 && (AppConstants.STRANGER_MEMBER.getUserId() == currentMember.getUserId() ||
					AppConstants.MESSAGE_MEMBER.getUserId() == currentMember.getUserId()))){
				data.putSerializable("key_parent", currentMember);
				data.putSerializable("key_son", member);
				data.putSerializable("key_son_id", member.getUserId());
				
				// Marks the conversation read before navigating, in both chat branches.
				chatModel.markMessagesRead(currentMember, member.getUserId());
				fragment.toActivity(MemberMessageListActivity.class, data);
			}else{
				data.putLong("key_userid", qinziId);
				data.putSerializable("key_member", member);
				chatModel.markMessagesRead(currentMember, member.getUserId());
				fragment.toActivity(ChatMessageActivity.class, data);
			}
		}
	}

	/** 删除消息列表里的一项 */
	public void delete(int position, MemberInfo currentMember, long qinziId) {
		// Removes the entry from the model's list first, then deletes the stored conversation for
		// that user, then redraws the list.
		MemberInfo member = messageModel.getMemberList().remove(position - 1);
		chatModel.deleteConversation(currentMember, member.getUserId());
		fragment.refreshAdapter();
	}

	public void updateMember(int position,MemberInfo currentMember ,long qinziId) {
		// Uses only currentMember and qinziId; the position is ignored.
		messageModel.clearUnread(currentMember, qinziId);
	}

}
