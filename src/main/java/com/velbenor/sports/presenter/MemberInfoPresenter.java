/*
 * Runs a member's profile screen. Each public action asks a model to send a request and passes in
 * a handler class from this package that holds this presenter, so the handler reaches the models
 * and the view through package-private fields. The handlers set and clear the loading and
 * friendApplying flags, which block overlapping requests for dynamics and for friends. The Context
 * constructor sets only memberModel and leaves the view and the other models null.
 */
package com.velbenor.sports.presenter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.velbenor.sports.model.BlackListModel;
import com.velbenor.sports.model.ChatManager;
import com.velbenor.sports.model.ContactModel2;
import com.velbenor.sports.model.DadaShowListModel;
import com.velbenor.sports.model.HobbyModel;
import com.velbenor.sports.model.LoginModel;
import com.velbenor.sports.model.SessionManager;
import com.velbenor.sports.model.bean.MemberInfo;
import com.velbenor.sports.util.StringUtils;
import com.velbenor.sports.views.activitys.BaseActivity;
import com.velbenor.sports.views.activitys.ChatMessageActivity;
import com.velbenor.sports.views.callback2.LoadViewCallback;
import com.velbenor.sports.views.fragments.UpdatePwdFragment;
import com.velbenor.sports.views.widget.MemberInfoView;

public class MemberInfoPresenter extends BasePresenter {

	HobbyModel memberModel;
	MemberInfoView memberView;
	private ContactModel2 friendModel;
	ChatManager chatModel;
	DadaShowListModel followModel;
	BlackListModel blackModel;

	boolean loading = false;
	boolean friendApplying = false;

	public MemberInfoPresenter(MemberInfoView view) {
		this.memberView = view;
		// The view is kept both as memberView for the handlers and as the base class's view; the
		// member model likewise serves as the base model.
		this.view = view;
		memberModel = new HobbyModel(memberView.getActivity());
		this.model = memberModel;
		
		friendModel = new ContactModel2(memberView.getContext());
		chatModel = new ChatManager(memberView.getContext());
		followModel = new DadaShowListModel(memberView.getContext());
		blackModel = new BlackListModel(memberView.getContext());
	}

	public MemberInfoPresenter(Context context) {
		memberModel = new HobbyModel(context);
	}

	public long getLoginUserId(Context context) {
		return SessionManager.getInstance().getUserId(context);
	}

	public MemberInfo getMemberInfo(long userId) {
		return memberModel.getMember(userId);
	}

	/**
	 * The cached member is drawn at once, and MemberInfoHandler2 redraws from the refreshed model
	 * entry when the reply arrives.
	 */
	public void loadMemberInfo(long userId) {
		MemberInfo memberInfo = getMemberInfo(userId);
		memberView.setMemberInfoView(memberInfo);

		memberModel.requestMemberInfo(userId, new MemberInfoHandler2(this, memberView, userId));
	}

	@Override
	public void onLoadDetail(final long userId) {
		if (!loading) {
			memberModel.requestDynamics(userId, new DynamicListHandler(this, memberView));
		}
	}

	/**
	 * 加载会员身材信息
	 * 
	 * @param userId
	 */
	public void loadMemberFigure(long userId) {
		memberModel.requestMemberFigure(userId, new MemberFigureHandler(this, userId));
	}

	/**
	 * 保存个人资料
	 * 
	 * @param info
	 */
	public void saveMemberInfo(MemberInfo info) {
		memberModel.updateMemberInfo(info, new SaveMemberInfoHandler(this, memberView));
	}

	public void openChat(long userId) {
		Bundle bundle = new Bundle();
		MemberInfo info = memberModel.getMember(userId);
		// Does nothing when the member is not cached. Otherwise the chat screen gets the
		// serialized member and its id.
		if (info != null) {
			bundle.putSerializable("key_member", info);
			bundle.putLong("key_userid", userId);
			memberView.toActivity(ChatMessageActivity.class, bundle);
		}
	}

	/**
	 * 加为好友
	 * 
	 * @param context
	 * @param userId
	 */
	public void applyFriend(Context context, long userId, final LoadViewCallback loadingView) {
		// Calls made while a request is running are dropped. A missing token shows the login
		// prompt, which needs context to be a BaseActivity.
		if (!friendApplying) {

			if (!SessionManager.getInstance().hasToken(context)) {
				((BaseActivity) context).showLoginTips();
			} else {
				friendModel.applyFriend(userId, new ApplyFriendHandler(this, loadingView, context, userId));
			}
		}
	}

	public void changePassword(UpdatePwdFragment fragment, String oldPwd, String newPwd,
			String confirmPwd) {
		// The checks run in this order, and the first one that fails shows its message and stops:
		// empty old password, empty new password, new password rejected by
		// StringUtils.isValidPassword, confirmation mismatch, then new password equal to the old
		// one.
		if (TextUtils.isEmpty(oldPwd)) {
			fragment.showMsg("请输入原密码");
		} else if (TextUtils.isEmpty(newPwd)) {
			fragment.showMsg("请输入新密码");
		} else if (!StringUtils.isValidPassword(newPwd)) {
			fragment.showMsg("新密码长度在6个字以上");
		} else if (!newPwd.equals(confirmPwd)) {
			fragment.showMsg("确认密码与新密码不一致");
		} else if (newPwd.equals(oldPwd)) {
			fragment.showMsg("新密码与原密码一致");
		} else {
			String token = new LoginModel(fragment.getActivity()).getToken();
			// The fragment is both the loading view and the target of the result. The token comes
			// from a new LoginModel built on the fragment's activity.
			memberModel.updatePassword(token, oldPwd, newPwd, new ChangePasswordHandler(this, fragment, fragment));
		}
	}
	
	/**
	 * 关注会员
	 * @param userId
	 */
	public void followMember(long userId){
		followModel.followShow(userId, new FollowHandler(this));
	}
	
	/**
	 * 拉黑
	 * @param userId
	 */
	public void blockMember(long userId){
		blackModel.addToBlackList(userId, new BlockHandler(this));
	}
}
