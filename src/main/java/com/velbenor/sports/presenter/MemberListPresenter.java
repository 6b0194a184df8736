/*
 * Runs the member list screen in one of two modes set by listType. Type 1 uses MemberListModel
 * with MemberListHandler, and type 2 uses ActivityModel with CommentPraiseHandler. The chosen
 * model also becomes the base class's model. The loading flag that those handlers set stops page
 * requests from overlapping.
 */
package com.velbenor.sports.presenter;

import android.os.Bundle;

import com.velbenor.sports.model.ActivityModel;
import com.velbenor.sports.model.MemberListModel;
import com.velbenor.sports.views.activitys.BaseTabsActivity;
import com.velbenor.sports.views.activitys.MemberMoreListActivity;
import com.velbenor.sports.views.fragments.MemberInfoFragment;

public class MemberListPresenter extends BasePresenter {

	MemberMoreListActivity activity;

	MemberListModel memberListModel;

	ActivityModel commentPraiseModel;

	boolean loading = false;

	private int listType;

	public MemberListPresenter(MemberMoreListActivity activity, int listType) {
		this.activity = activity;
		this.listType = listType;
		// Any other listType leaves both models null and the base model unset.
		if (listType == 1) {// 好友列表
			memberListModel = new MemberListModel(activity.getActivity());
			this.model = memberListModel;
		} else if (listType == 2) {// 评论，点赞列表
			commentPraiseModel = new ActivityModel(activity.getActivity());
			this.model = commentPraiseModel;
		}
		this.view = activity;
	}

	public void refreshList() {
		if (listType == 1) {// 好友列表
			activity.showMembers(memberListModel.getMembers());
		} else {
			activity.showMembers(commentPraiseModel.getMembers());
		}
	}

	@Override
	public void onLoadDetail(long id) {
		if (!loading) {
			if (listType == 1) {// 好友列表
				memberListModel.requestMembers(id, new MemberListHandler(this));
			} else if (listType == 2) {// 评论，点赞列表
				commentPraiseModel.requestCommentPraise(id, new CommentPraiseHandler(this));
			}

		}
	}

	
	public void openMemberProfile(int position, long userId) {
		Bundle bundle = new Bundle();
		// The bundle names MemberInfoFragment under key_tag and asks for no title bar;
		// BaseTabsActivity receives it along with the userId.
		bundle.putLong("key_userid", userId);
		bundle.putBoolean("key_no_titlebar", true);
		bundle.putString("key_tag", MemberInfoFragment.class.getName());
		activity.toActivity(BaseTabsActivity.class, bundle);
	}

}
