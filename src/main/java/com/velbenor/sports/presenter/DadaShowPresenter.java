/*
 * Presenter shared by the show screens: the recommended list, the newest list, the single-show
 * detail, and a variant built from a Context only. The constructor used decides which fragment
 * field is set. The response handlers in this package read those fields directly, so each method
 * must be called on an instance built for the screen it touches; for example, showRecom needs
 * recomFragment. List loads reset paging and then fetch through DadaShowListModel with a handler
 * that sets and clears the loading flag.
 */
package com.velbenor.sports.presenter;

import android.content.Context;
import android.os.Bundle;

import com.loopj.android.http.RequestParams;
import com.velbenor.sports.R;
import com.velbenor.sports.api.ApiRequestClient;
import com.velbenor.sports.api.ApiUrls;
import com.velbenor.sports.model.CommentModel;
import com.velbenor.sports.model.ContactModel2;
import com.velbenor.sports.model.DadaShowListModel;
import com.velbenor.sports.model.HobbyModel;
import com.velbenor.sports.model.SessionManager;
import com.velbenor.sports.model.bean.DadaShowInfo;
import com.velbenor.sports.model.bean.ImageInfo;
import com.velbenor.sports.model.info.BaseInfo;
import com.velbenor.sports.views.ConcernCountView;
import com.velbenor.sports.util.DensityUtil;
import com.velbenor.sports.views.activitys.BaseActivity;
import com.velbenor.sports.views.activitys.BaseTabsActivity;
import com.velbenor.sports.views.activitys.ImagePageActivity;
import com.velbenor.sports.views.callback2.LoadViewCallback;
import com.velbenor.sports.views.fragments.BaseFragment;
import com.velbenor.sports.views.fragments.DarenListFragment;
import com.velbenor.sports.views.fragments.DarenNewerFragment;
import com.velbenor.sports.views.fragments.DarenRecomFragment;
import com.velbenor.sports.views.fragments.DarenShowFragment;
import com.velbenor.sports.views.fragments.MemberInfoFragment;

import java.io.Serializable;

public class DadaShowPresenter extends BasePresenter {
	DadaShowListModel dadaShowListModel;
	ContactModel2 contactModel2;
	HobbyModel hobbyModel;
	/**
	 * The list handlers set this in onStart and clear it in onFinish. While it is true, loadNearby
	 * and loadFollowed return without sending a request.
	 */
	boolean loading;
	/**
	 * Only the fragment field matching the constructor used is non-null; the other two stay null.
	 */
	DarenShowFragment showFragment;
	Context context;
	CommentModel commentModel;
	DarenRecomFragment recomFragment;
	DarenNewerFragment newerFragment;
	// 关注结果也要通知的界面(可为空)
	ConcernCountView secondView;
	/**
	 * Only the getter and setter below touch this.
	 */
	private int praiseCount;

	public DadaShowPresenter(DarenRecomFragment view) {
		recomFragment = view;
		this.view = view;
		context = view.getActivity();
		dadaShowListModel = new DadaShowListModel(context);
		contactModel2 = new ContactModel2(context);
		hobbyModel = new HobbyModel(context);
		this.model = dadaShowListModel;
	}

	public DadaShowPresenter(DarenNewerFragment view) {
		newerFragment = view;
		this.view = view;
		context = view.getActivity();
		dadaShowListModel = new DadaShowListModel(context);
		contactModel2 = new ContactModel2(context);
		hobbyModel = new HobbyModel(context);
		this.model = dadaShowListModel;
	}

	public DadaShowPresenter(DarenShowFragment view) {
		showFragment = view;
		this.view = view;
		context = view.getActivity();
		dadaShowListModel = new DadaShowListModel(context);
		contactModel2 = new ContactModel2(context);
		hobbyModel = new HobbyModel(context);
		// Only this constructor creates commentModel and uses it as the model, so onLoadDetail and
		// the comment handlers work only on detail-screen instances.
		commentModel = new CommentModel(context, 2);
		this.model = commentModel;
	}

	/**
	 * Leaves view, model and every fragment null. This suits only calls that use context and the
	 * models, such as addFriend, onImageClick or openMemberInfo.
	 */
	public DadaShowPresenter(Context context) {
		dadaShowListModel = new DadaShowListModel(context);
		contactModel2 = new ContactModel2(context);
		hobbyModel = new HobbyModel(context);
		this.context = context;
	}

	public CommentModel getCommentModel() {
		return commentModel;
	}
	
	public void openShowDetail(int postion) {
		// The position indexes the model's current show list. The show's fields are copied into a
		// bundle that opens BaseTabsActivity with DarenShowFragment as its tag, and the show id
		// goes in as a long under key_activity_id.
		DadaShowInfo.ShowInfo itemView = dadaShowListModel.getShows().get(postion);
		long createdTime = itemView.getCreatedTime();
		String memberLogo = itemView.getMemberLogo();
		String memberName = itemView.getMemberName();
		String city = itemView.getCity();
		int praiseNum = itemView.getPraiseNum();
		int comment = itemView.getCommentNum();
		String desc = itemView.getShowDesc();
		int showId = itemView.getShowId();
		long userId = itemView.getUserId();

		Bundle bundle = new Bundle();
		bundle.putString("key_addr", city);
		bundle.putString("key_member", memberLogo);
		bundle.putInt("key_praise_count", praiseNum);
		bundle.putInt("key_comment_count", comment);
		bundle.putString("key_user", memberName);
		bundle.putString("key_message", desc);
		bundle.putLong("key_time", createdTime);
		bundle.putLong("key_activity_id", showId);
		bundle.putLong("key_userid", userId);
		bundle.putSerializable("key_imgs", (Serializable)itemView.getShowImages());
		bundle.putString("key_tag", DarenShowFragment.class.getName());
		((BaseFragment) view).toActivity(BaseTabsActivity.class, bundle);
	}

	public void openDarenList() {
		Bundle bundle = new Bundle();
		bundle.putString("key_tag", DarenListFragment.class.getName());
		((BaseFragment) view).toActivity(BaseTabsActivity.class, bundle);
	}

	public int getPraiseCount() {
		return praiseCount;
	}

	public void setPraiseCount(int praiseCount) {
		this.praiseCount = praiseCount;
	}

	/** 点了秀的第几张图片 */
	public void onImageClick(int position) {
		// Does nothing until a show detail has been loaded and stored as the selected show.
		DadaShowInfo.ShowInfo info = dadaShowListModel.getSelectedShow();
		if (info != null) {
			Bundle bundle = new Bundle();
			bundle.putSerializable("key_imgs_obj", (Serializable) info.getShowImages());
			bundle.putInt("key_img_position", position);
			DensityUtil.toActivity(context, ImagePageActivity.class, bundle);
		}
	}

	/** 推荐：列表绑定到已有数据，再取第一页 */
	public void loadRecommendShows() {
		// The list is bound to the model's current shows first, so existing data is visible before
		// the reply arrives.
		showRecom();
		loadRecomList();
	}

	public void loadRecomList() {
		// Paging is reset through the base class before the fetch; without this the request would
		// continue from the previous page state.
		resetPage();
		loadNearby();
	}

	/** 最新：列表绑定到已有数据，再取第一页 */
	public void loadNewestShows() {
		showNewer();
		loadNewerList();
	}

	public void loadNewerList() {
		resetPage();
		loadFollowed();
	}

	/** 删除自己的哒人秀 */
	public void deleteItem(long showId) {
		RequestParams params = new RequestParams();
		params.put("showId", Long.toString(showId));
		// The result handler checks showFragment before newerFragment. On the detail screen it
		// calls onDeleteSuccess; on the newest list it shows a message and reloads; on the
		// recommended list nothing further happens.
		ApiRequestClient.postWithToken(context, ApiUrls.delShowApi, params,
				new ViewResponseHandler<BaseInfo>((BaseFragment) view, BaseInfo.class) {
					@Override
					void onResult(BaseInfo result) {
						if (showFragment != null) {
							showFragment.onDeleteSuccess();
						} else if (newerFragment != null) {
							newerFragment.showMsg("删除成功！");
							loadNewerList();
						}
					}
				});
	}

	public void showRecom() {
		recomFragment.showList(dadaShowListModel.getShows());
	}
	
	public void showNewer() {
		newerFragment.showList(dadaShowListModel.getShows());
	}

	public void loadNearby() {
		// A call made while a request is in flight is dropped, and the caller gets no signal that
		// it was skipped.
		if (loading) {
			return;
		}
		dadaShowListModel.fetchShowsNearby("", new NearbyShowsResponseHandler(
				this));
	}

	public void loadFollowed() {
		if (loading) {
			return;
		}
		// Both lists use fetchShowsNearby: the recommended list passes an empty string and the
		// newest list passes "1", each with its own handler.
		dadaShowListModel.fetchShowsNearby("1",
				new FollowedShowsResponseHandler(this));
	}

	public void loadShowInfo(long showId) {
		dadaShowListModel.fetchShowInfo(showId, new ShowDetailResponseHandler(
				this));
	}
	
	public void loadPraisers(long showId){
		// Requests page 1 with a page size of 10.
		dadaShowListModel.fetchShowPage(showId, 1, 10, new CommentPraiseResponseHandler(this));
	}

	@Override
	public void onLoadDetail(long showId) {
		commentModel.fetchComments(showId, new CommentListResponseHandler(this));
	}

	public void addFriend(final Context context, final int position,
			final long userId, final LoadViewCallback callback) {
		// Without a session token, no request is made and login tips are shown. This cast requires
		// the passed context to be a BaseActivity.
		if (!SessionManager.getInstance().hasToken(context)) {
			((BaseActivity) context).showLoginTips();
			return;
		}
		contactModel2.applyFriend(userId, new AddFriendResponseHandler(this,
				callback, context, userId));
	}

	public void followShow(long showId) {
		dadaShowListModel.followShow(showId, new BaseInfoResponseHandler(this));
	}

	public void shareShow() {
		// The rest needs a loaded selected show and a non-null showFragment. The first image's URL
		// becomes the share image, or an empty string when the show has no images.
		if (dadaShowListModel.getSelectedShow() == null) {
			return;
		}

		ShareHelper helper = new ShareHelper(showFragment);
		DadaShowInfo.ShowInfo info = dadaShowListModel.getSelectedShow();
		String title = showFragment
				.getStringFromResoure(R.string.text_share_dada_show_title);
		String images = (info.getShowImages() == null || info.getShowImages()
				.size() == 0) ? "" : ((ImageInfo) info.getShowImages().get(0)).getImgUrl();
		long showId = info.getShowId();
		String content = showFragment
				.getStringFromResoure(R.string.text_share_dada_show_content);
		// The share URL is formatted from a string resource with the show id inserted.
		helper.setShareContent(title, content, images,showFragment.getString(R.string.text_share_dada_show_url, showId));
		helper.showShareDialog();
	}
	public void openMemberInfo(long userId) {

		Bundle bundle = new Bundle();
		bundle.putBoolean("key_no_titlebar", true);
		bundle.putLong("key_userid", userId);
		bundle.putBoolean("key_no_titlebar", true);
		bundle.putString("key_tag", MemberInfoFragment.class.getName());
		DensityUtil.toActivity(context,BaseTabsActivity.class, bundle);
	}
}
