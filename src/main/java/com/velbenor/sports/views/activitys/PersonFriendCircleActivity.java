/*
 * Personal "circle" feed for either the signed-in user or another user, chosen by intent extras.
 * The FriendCirclePresenter owns the post list and paging; this activity wraps that list in
 * FriendCircleAdapter2 once and is told to redraw through refreshAdapter. A header row shows the
 * user's avatar and backdrop, and comment input, reply hints and delete confirmation are driven by
 * presenter callbacks. Pull to refresh resets paging and reloads from the first page.
 */
package com.velbenor.sports.views.activitys;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velbenor.sports.R;
import com.velbenor.sports.presenter.FriendCirclePresenter;
import com.velbenor.sports.model.bean.FriendCircleInfo;
import com.velbenor.sports.model.bean.ImageInfo;
import com.velbenor.sports.model.bean.MemberInfo;
import com.velbenor.sports.views.FriendCircleCommentView;
import com.velbenor.sports.views.adapter.FriendCircleAdapter2;
import com.velbenor.sports.views.listener.CommentActionListener;
import com.velbenor.sports.views.widget.AppAlertDialog;

import java.io.Serializable;
import java.util.List;

/**
 * 个人圈子界面
 * 
 * 
 */
public class PersonFriendCircleActivity extends BasePagerActivity
		implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<ListView>,
		FriendCircleCommentView, CommentActionListener {

	FriendCirclePresenter presenter;

	private PullToRefreshListView refreshList;

	private ListView listView;

	private FriendCircleAdapter2 adapter;

	/**
	 * Comment bar at the bottom of the screen.
	 */
	private View bottomView;

	private View commentView;

	private EditText contentEdit;

	AppAlertDialog alertDialog;

	/**
	 * Header row holding the avatar (iv_head) and the backdrop image (iv_head_icon).
	 */
	private View headerView;

	/**
	 * Backdrop target; only assigned in showUserCover or showUserInfo, and loadBackdrop needs it
	 * set first.
	 */
	private ImageView headIcon;

	private String title;

	/**
	 * Id of the user whose circle is shown; stays 0 for the signed-in user's own circle.
	 */
	private long userId;

	private boolean isMine;

	@Override
	public int getContentLayoutId() {
		return R.layout.activity_friend_circle;
	}

	@Override
	protected void initViews() {
		super.initViews();
		initImageLoader();
		refreshList = (PullToRefreshListView) findViewById(R.id.lv_list);
		headerView = View.inflate(this, R.layout.header_person_circle, null);
		// isMine and userId come from initDatas, which must run before this point for the right
		// initialisation to be chosen.
		presenter = new FriendCirclePresenter(this);
		if (isMine) {
			presenter.initMine();
		} else {
			presenter.initUser(userId);
		}
		// The adapter is built over the presenter's list, so later loads only need refreshAdapter
		// rather than a new adapter.
		showCircles(presenter.getCircles());
		refreshList.setOnRefreshListener(this);
		// Starts the first load as soon as the screen is built.
		startRefresh();
		setTitle(R.string.title_friend_circle);
		setLeftButtonResoure(null);
		bottomView = findViewById(R.id.bottom);
		commentView = findViewById(R.id.ib_comment);
		contentEdit = (EditText) findViewById(R.id.et_content);
		setTitle(title);
		setRightButtonResoure3(R.drawable.right_add);
	}

	public void startRefresh() {
		// Shows the refresh indicator and then runs the load directly.
		refreshList.setRefreshing(true);
		onRefresh(refreshList);
	}

	@Override
	protected void initDatas() {
		isMine = getIntent().getBooleanExtra("key_is_mine", false);
		if (!isMine) {
			userId = getIntent().getLongExtra("key_userid", 0l);
		}
	}

	@Override
	public void showUserCover(MemberInfo user) {
		ImageView headView = (ImageView) headerView.findViewById(R.id.iv_head);
		headIcon = (ImageView) headerView.findViewById(R.id.iv_head_icon);
		mImageLoader.displayImage(user.getMemberLogo(), headView, mOpt);
		loadBackdrop(user.getBackdropImg());
		setTitle(user.getMemberAlias());
	}

	@Override
	public void onClickRight3(View view) {
		toActivity(FriendCircleReleaseActivity.class, null);
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// Paging goes back to the first page before the reload.
		presenter.resetPage();
		presenter.loadCircles(userId);
	}
		
	@Override
	public void hideLoadding() {
		super.hideLoadding();
		// Stops the pull-to-refresh spinner whenever the base class hides its loading state.
		refreshList.onRefreshComplete();
	}

	@Override
	public void showCircles(List<FriendCircleInfo.FriendCircle> circles) {
		listView = refreshList.getRefreshableView();
		// Added with no data and not selectable, so the header doesn't react to taps.
		listView.addHeaderView(headerView, null, false);
		listView.setDividerHeight(0);
		listView.setOnItemClickListener(this);
		setPagerListView(listView);
		adapter = new FriendCircleAdapter2(this, circles);
		adapter.setListener(this);
		listView.setAdapter(adapter);
	}

	@Override
	public void openImagePage(List<ImageInfo> images, int index) {
		Bundle bundle = new Bundle();
		// The list is passed as Serializable, so the concrete list type given must implement it.
		bundle.putSerializable("key_imgs_obj", (Serializable) images);
		bundle.putInt("key_img_position", index);
		toActivity(ImagePageActivity.class, bundle);
	}

	@Override
	public void onCommentAdded(int position) {

	}

	@Override
	public void replyTo(String name) {
		contentEdit.setHint(getString(R.string.hint_reply_who, name));
		showInput(contentEdit);
	}

	@Override
	public void showDeleteDialog(long topicId, int position, int type) {
		alertDialog = new AppAlertDialog(this);
		alertDialog.setMessage(getStringFromResoure(R.string.text_delete_tips));
		// The confirm listener receives the post id, list position and type it needs to carry out
		// the delete.
		alertDialog.setSureButton(getStringFromResoure(R.string.text_sure),
				new DeleteConfirmListener(this, topicId, position, type));
		alertDialog.setCancelButton(getStringFromResoure(R.string.text_cancel),
				new DeleteCancelListener(this));
		alertDialog.show();
	}

	@Override
	public void resetCommentInput() {
		contentEdit.setText("");
		contentEdit.setHint(getString(R.string.text_add_comment_tips));
		// Clears the reply target, so the next send is no longer a reply to a comment.
		presenter.setReplyCommentId(0L);
	}

	public void onClickSend(View view) {
		// Sends whatever text is in the input; the first argument is passed to the presenter
		// unchanged.
		presenter.sendComment(1, contentEdit.getText().toString());
	}

	@Override
	public void onClickPraise(int position) {
		
	}

	@Override
	public void onClickComment(int position, int commentPosition) {
		presenter.onClickComment(position, commentPosition);
	}

	@Override
	public void onPraiseUpdated(int position, int count) {

	}

	@Override
	public void refreshAdapter() {
		adapter.notifyDataSetChanged();
	}

	@Override
	public void showUserInfo(MemberInfo user) {
		ImageView headView = (ImageView) headerView.findViewById(R.id.iv_head);
		headIcon = (ImageView) headerView.findViewById(R.id.iv_head_icon);
		mImageLoader.displayImage(user.getMemberLogo(), headView, mOpt);
		loadBackdrop(user.getBackdropImg());
		setTitle(user.getMemberAlias());
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		presenter.onItemClicked(position, id);
	}

	@Override
	public void loadMore() {
		presenter.loadMore(userId);
	}

	@Override
	public Context getContext() {
		return this;
	}

	@Override
	public void onBackPressed() {
		// super is not called, so leaving the screen is left to the presenter.
		presenter.onBack();
	}

	@Override
	public void onCommentRemoved(int position) {

	}

	@Override
	public void onCommentUpdated(int coverResourceId, int position) {

	}

	@Override
	public void onCommentCountChanged(int position, int count) {
		
	}

	@Override
	public void loadBackdrop(String backdrop) {
		if (!TextUtils.isEmpty(backdrop)) {
			if (backdrop.startsWith("http")) {
				mImageLoader.displayImage(backdrop, headIcon);
			} else {
				mImageLoader
						.displayImage("file://" + backdrop, headIcon);
			}
		}
	}
}
