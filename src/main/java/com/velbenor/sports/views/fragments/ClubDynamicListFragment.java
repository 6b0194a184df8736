/*
 * Lists a club's posts under a header showing the club's logo, slogan, name and join state.
 * initData reads the club id and name from the host activity's intent. initViews then builds the
 * header, creates the ClubDynamicListPresenter and starts a full refresh, which resets paging and
 * reloads both the posts and the club. Data comes back through showDynamics, showClubInfo and
 * showJoinState, and later pages through onLoadMore2. While attached, the fragment listens on
 * EventBus for objects posted by other screens and either refreshes the list, reloads the club, or
 * patches a comment count in place.
 */
package com.velbenor.sports.views.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velbenor.sports.R;
import com.velbenor.sports.model.bean.ClubShowInfo;
import com.velbenor.sports.model.bean.ImageInfo;
import com.velbenor.sports.model.bean.ListCommentNumChangeInfo;
import com.velbenor.sports.model.bean.RecommendClubDynamicInfo;
import com.velbenor.sports.presenter.ClubDynamicListPresenter;
import com.velbenor.sports.util.DensityUtil;
import com.velbenor.sports.views.activitys.BaseActivity;
import com.velbenor.sports.views.activitys.ClubDynamicDetailActivity;
import com.velbenor.sports.views.activitys.ClubDynamicPostActivity;
import com.velbenor.sports.views.activitys.ImagePageActivity;
import com.velbenor.sports.views.adapter.ClubDynamicAdapter2;
import com.velbenor.sports.views.callback.ClubDynamicPostListener;
import com.velbenor.sports.views.callback2.DefaultAvatarLoader;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ClubDynamicListFragment extends BasePagerFragment implements View.OnClickListener, PullToRefreshBase.OnRefreshListener, ClubDynamicPostListener {
	private String clubName;
	/**
	 * 0 when the intent has no id. The club update handler ignores events in that case.
	 */
	private long clubId;
	PullToRefreshListView refreshLayout;
	ListView listView;
	ClubDynamicAdapter2 adapter;

	
    private ImageView logoView;
    private TextView nameText;
    private TextView sloganText;
    private TextView joinText;
	
	private ClubDynamicListPresenter presenter;
	
	private LinearLayout headerLayout;

	@Override
	public int getLayoutId() {
		return R.layout.fragment_sport_circle_club;
	}

	@Override
	public int getFilterIcon() {
		return R.drawable.icon_add;
	}

	@Override
	public void onClickRight1(View v) {
		// 发表动态
		presenter.openPostDynamic();
	}

	@Override
	public void initData() {
		super.initData();
		if (getActivity() != null) {
			clubId = getActivity().getIntent().getLongExtra("key_club_id", 0L);
			clubName = getActivity().getIntent().getStringExtra("key_club_name");
		}
	}

	@Override
	protected void initViews(View v) {
		super.initViews(v);
		refreshLayout = (PullToRefreshListView) v.findViewById(R.id.lv_list);
		refreshLayout.setOnRefreshListener(this);
		// Inflated without a parent and added as the list's first row, so it scrolls together with
		// the posts.
		headerLayout =  (LinearLayout) View.inflate(getContext(), R.layout.header_club_dynamic_list, null);
		listView = refreshLayout.getRefreshableView();
		listView.addHeaderView(headerLayout);
		logoView = (ImageView) headerLayout.findViewById(R.id.dynamic_list$club_logo$img);
		nameText = (TextView) headerLayout.findViewById(R.id.dynamic_list$club_name$text);
		sloganText = (TextView) headerLayout.findViewById(R.id.dynamic_list$club_slogan$text);
		joinText = (TextView) headerLayout.findViewById(R.id.dynamic_list$join$text);
		headerLayout.setOnClickListener(this);
		// The header name and the activity title show the intent's name at once, before any club
		// data arrives.
		nameText.setText(clubName);
		((BaseActivity)getActivity()).setTitle(clubName);
		presenter = new ClubDynamicListPresenter(this);
		// The presenter must exist before refreshData, because onRefresh calls it directly.
		presenter.showDynamicList();
		refreshData();
	}

	public static ClubDynamicListFragment newInstance(int position) {
		ClubDynamicListFragment fragment = new ClubDynamicListFragment();
		Bundle args = new Bundle();
		args.putInt("index", position);
		fragment.setArguments(args);
		return fragment;
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		EventBus.getDefault().register(this);
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
		EventBus.getDefault().unregister(this);
	}
	
	/**
	 * Any posted ClubDynamicPostActivity or ClubDynamicDetailActivity instance triggers a full
	 * reload from the first page.
	 */
	@Subscribe
	public void onEventMainThread(ClubDynamicPostActivity event) {
		// 发表动态完成
		refreshData();
	}
	
	@Subscribe
	public void onEventMainThread(ClubDynamicDetailActivity event) {
		refreshData();
	}
	
	@Subscribe
	public void onEventMainThread(ClubDetialFragment event) {
		// Reached when ClubDetialFragment.finishWithResult posts itself. Only the club header is
		// reloaded, not the posts.
		presenter.loadClub(clubId);
	}
	
	@Subscribe
	public void onEventMainThread(ListCommentNumChangeInfo info) {
		// Updates the comment count inside the adapter, so the adapter must already be set when
		// such an event arrives.
		adapter.updateCommentNum(info);
	}
	
	@Subscribe
	public void onEventMainThread(ClubShowInfo.Club club) {
		// The name is stored before the presenter call, so later header clicks pass the new name.
		if (clubId != 0 && clubId == club.getClubId()) {
			this.clubName = club.getClubName();
			presenter.updateClubInfo(club);
		}
	}
	
	public void showClubInfo(ClubShowInfo.Club club) {
		logoView.post(new LogoLoader(logoView, club.getClubLogo(), null));
		// Only the slogan depends on the check. The name and title are set from clubName every
		// time.
		if (!TextUtils.isEmpty(club.getClubCulture()))
			sloganText.setText(club.getClubCulture());
			nameText.setText(clubName);
			((BaseActivity)getActivity()).setTitle(clubName);
	}
	
	public void showJoinState(ClubShowInfo.Club club) {
		logoView.post(new LogoLoader(logoView, club.getClubLogo(), null));
		if (!TextUtils.isEmpty(club.getClubCulture()))
			sloganText.setText(club.getClubCulture());
			// Name and title come from the club data only when the intent supplied no name.
			if (TextUtils.isEmpty(clubName)) {
				nameText.setText(club.getClubName());
				((BaseActivity)getActivity()).setTitle(club.getClubName());
			}
		   // Any isApply other than 1 makes the label a clickable join button. A value of 1 clears
		   // the text and swaps the background.
		   if(1 != club.isApply()){
			   joinText.setText("加 入");
               joinText.setBackgroundResource(R.drawable.icon_jiarubuluowaikuang);
               joinText.setOnClickListener(this);
           }else{
        	   joinText.setText("");
               joinText.setBackgroundResource(R.drawable.icon_quanbu);
           }
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The header root must carry this id for header clicks to open the club detail.
		case R.id.dynamic_list$header$layout :
			presenter.openClubDetail(clubId, clubName);
			break;
		case R.id.dynamic_list$join$text :
			// 申请加入战队
			presenter.applyToClub(clubId);
			break;
		}
	}
	
	@Override
	public void refreshData() {
		// Shows the indicator and then calls onRefresh itself, so the load starts here rather than
		// waiting for a pull.
		refreshLayout.setRefreshing(true);
		onRefresh(refreshLayout);
	}
	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		// Paging is reset before both loads, so a refresh always starts again from the first page.
		presenter.resetPage();
		presenter.loadDetail(clubId);
		presenter.loadClub(clubId);
	}
	@Override
	public void onLoadMore2() {
		presenter.loadMore(clubId);
	}
	@Override
	public void hideLoadding() {
		// Stops only the pull-to-refresh indicator. finishLoading below reaches the base class's
		// own loading handling.
		refreshLayout.onRefreshComplete();
	}
	public void finishLoading() {
		super.hideLoadding();
	}
	
	public void showDynamics(List<RecommendClubDynamicInfo.ClubDynamicInfo> dynamics) {
		// The list is applied through ClubDynamicListInitTask on the UI thread, so this may be
		// called from any thread.
		runOnUiThread(new ClubDynamicListInitTask(this, dynamics));
	}
	
	public void refreshAdapter() {
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * Same as in ClubDetialFragment: it sizes the thumbnail to the view when the posted runnable
	 * runs.
	 */
	private class LogoLoader implements Runnable {
		private ImageView image;
		private String url;
		private DefaultAvatarLoader loader;
		
		public LogoLoader(ImageView image, String url, DefaultAvatarLoader loader) {
			this.image = image;
			this.url = url;
			this.loader = loader;
		}

		@Override
		public void run() {
			String thumpUrl = DensityUtil.getThumbUrl(url, image.getWidth(), image.getHeight(), 1.0f);
			if (loader != null)
			    imageLoader.displayImage(thumpUrl, image, imageOptions, loader);
			else
				imageLoader.displayImage(thumpUrl, image, imageOptions);
		}
	}

	@Override
	public void onImagesSelected(List<RecommendClubDynamicInfo.ClubDynamicImages> imgs, int position) {
		Bundle bundle = new Bundle();
		// Copies only the URL and id of each image. A null list sends an empty list and the
		// position unchanged.
		List<ImageInfo> imageInfos = new ArrayList();
		if(imgs != null){
			for(int i =0;i<imgs.size();i++){
				ImageInfo imageInfo = new ImageInfo();
				imageInfo.setImgUrl(imgs.get(i).getImgUrl());
				imageInfo.setImgId(imgs.get(i).getImgId());
				imageInfos.add(imageInfo);
			}
		}
		// The ArrayList built above is Serializable, so the cast holds.
		bundle.putSerializable("key_imgs_obj", (Serializable) imageInfos);
		bundle.putInt("key_img_position", position);
		toActivity(ImagePageActivity.class, bundle);
	}

	@Override
	public void onIdNameChanged(long clubId, String clubName) {
	}

	@Override
	public void onIndexIdSelected(int index, long id) {
		// Selecting and removing open the same detail path. Only the final flag differs: false
		// here, true below.
		presenter.openDynamicDetail(index, id,false);
	}
	@Override
	public void onIndexIdRemoved(int index, long id) {
		presenter.openDynamicDetail(index, id,true);
	}
}
