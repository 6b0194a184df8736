/*
 * Backs the push message list screen. loadPushMessages fills the chat model's queue through
 * LoadPushMessagesTask, and the click and delete handlers then index that same queue. List
 * positions are one higher than queue indexes, so row 1 maps to queue entry 0. A click marks the
 * sender's messages read, then picks a destination from the sign of the sender's user id and the
 * message type.
 */
package com.velbenor.sports.presenter;

import android.os.Bundle;

import com.velbenor.sports.model.ChatManager;
import com.velbenor.sports.model.constants.AppConstants;
import com.velbenor.sports.model.bean.MemberInfo;
import com.velbenor.sports.model.bean.PushChatMessageInfo;
import com.velbenor.sports.util.TaskExecutor;
import com.velbenor.sports.views.activitys.ActivityDetialActivity;
import com.velbenor.sports.views.activitys.ApplyClubUserActivity;
import com.velbenor.sports.views.activitys.BaseTabsActivity;
import com.velbenor.sports.views.activitys.ClubDetialActivity;
import com.velbenor.sports.views.activitys.ClubDynamicDetailActivity;
import com.velbenor.sports.views.activitys.MemberMessageListActivity;
import com.velbenor.sports.views.fragments.DarenShowFragment;
import com.velbenor.sports.views.fragments.MemberInfoFragment;

public class MemberMessagePresenter extends BaseContextHolder {

	MemberMessageListActivity activity;
	ChatManager pushModel;

	public MemberMessagePresenter(MemberMessageListActivity activity) {
		super();
		this.activity = activity;
		this.pushModel = new ChatManager(activity);
	}

	public void loadPushMessages(final long userId) {
		TaskExecutor.execute(new LoadPushMessagesTask(this, userId));
	}

	/**
	 * 点击消息，跳转到对应页面
	 * 
	 * @param loginUser
	 * @param member
	 * @param position
	 */
	public void handleMessageClick(MemberInfo loginUser, MemberInfo member, int position,
			long activityId) {

		// position must be at least 1. The message at queue index position - 1 supplies the type
		// and related ids used below.
		PushChatMessageInfo message = pushModel.getPushMessageQueue().get(position - 1);

		Bundle bundle = new Bundle();

		/**
		 * 跳转处理
		 */
		pushModel.markMessagesRead(loginUser, member.getUserId());
		// Negative user ids take this branch. CLUB_APPLY, CLUB_ACCEPT and ACTIVITY_APPLY_AUDIT
		// derive their target id from the user id, while ACTIVITY_END uses the message's releId.
		if (member.getUserId() < 0) {// 系统消息

			if ("CLUB_APPLY".equals(message.getType())) {// 俱乐部审核
				// Math.abs(id - -10000100L) equals abs(id + 10000100). For example, a user id of
				// -10000105 gives club id 5.
				bundle.putLong("key_club_id", Math.abs(member.getUserId()
						- -10000100L));
				activity.toActivity(ApplyClubUserActivity.class, bundle);
			}

			else if ("CLUB_ACCEPT".equals(message.getType())) {// 加入俱乐部成功
				bundle.putLong("key_club_id", Math.abs(member.getUserId()
						- -10000100L));
				activity.toActivity(ClubDetialActivity.class, bundle);
			}

			else if ("ACTIVITY_APPLY_AUDIT".equals(message.getType())) {// 审核
				bundle.putLong("key_activity_id", Math.abs(member.getUserId()));
				activity.toActivity(ActivityDetialActivity.class, bundle);
			}

			else if ("ACTIVITY_END".equals(message.getType())) {// 活动结束
				bundle.putLong("key_activity_id", Math.abs(message.getReleId()));
				activity.toActivity(ActivityDetialActivity.class, bundle);
			}
		} else {
			// With a non-negative id, comment types open the related item by the message's releId,
			// and CLUB_COMMENT also passes releId2 as the club id. TOPIC_COMMENT opens nothing.
			if ("SHOW_COMMENT".equals(message.getType())) {// 达人秀点赞或评论
				bundle.putLong("key_activity_id", message.getReleId());
				activity.toActivity(DarenShowFragment.class.getName(), bundle);
			} else if ("CLUB_COMMENT".equals(message.getType())) {// 俱乐部
				bundle.putLong("key_club_dynamic_id", message.getReleId());
				bundle.putBoolean("key_is_comment", false);
				bundle.putLong("key_club_id", message.getReleId2());
				activity.toActivity(ClubDynamicDetailActivity.class, bundle);
			} else if ("TOPIC_COMMENT".equals(message.getType())) {// 话题点赞或评论
			} else if ("ACTIVITY_COMMENT".equals(message.getType())) {// 活动点赞或评论
				bundle.putLong("key_activity_id", message.getReleId());
				activity.toActivity(ActivityDetialActivity.class, bundle);
			}else if(loginUser.getUserId()==AppConstants.SECRETARY_MEMBER.getUserId()){
				bundle.putBoolean("key_no_titlebar", true);
				bundle.putLong("key_userid", member.getUserId());
				bundle.putString("key_tag", MemberInfoFragment.class.getName());
				activity.toActivity(BaseTabsActivity.class, bundle);
			}
		}
	}

	public void deleteMessage(int position) {
		pushModel.deletePushMessage(position - 1);// 第一个是列表头部空白
	}
}
