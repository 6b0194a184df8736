/*
 * Presenter for the main fragment, which shows recommended banners and a grid of shows. Banners
 * come from the cache through loadBanners and from the network through loadActivities. Shows come
 * from fetchShows through loadDadaShows, and page by page through onLoadData and loadData. Each
 * load has a helper class that writes into bannerModel or dadaModel and then calls view7, and the
 * package-private fields and the two loading flags exist so those helpers can reach them. Taps
 * open detail screens, passing the needed ids in a Bundle.
 */
package com.velbenor.sports.presenter;

import android.os.Bundle;

import com.velbenor.sports.model.BannerModel;
import com.velbenor.sports.model.DadaShowListModel;
import com.velbenor.sports.model.StarListModel;
import com.velbenor.sports.model.bean.ActivityRecommendInfo;
import com.velbenor.sports.model.bean.DadaShowInfo;
import com.velbenor.sports.model.bean.StarInfo;
import com.velbenor.sports.model.callback.CompleteListener;
import com.velbenor.sports.views.activitys.ActivityDetialActivity;
import com.velbenor.sports.views.activitys.BaseTabsActivity;
import com.velbenor.sports.views.activitys.WebActivity;
import com.velbenor.sports.views.fragments.DarenShowFragment;
import com.velbenor.sports.views.fragments.MainFragment2;

import java.util.List;

public class MainFragmentPresenter extends BasePresenter {

	MainFragment2 view7;
	BannerModel bannerModel;
	DadaShowListModel dadaModel;
	private StarInfo starInfo;
	private boolean initialized;
	private StarListModel starModel;

	public MainFragmentPresenter(MainFragment2 view) {
		super();
		this.view7 = view;
		bannerModel = new BannerModel(view.getContext());
		// Page sizes are set per model: 5 banners, 7 stars and 4 * 3 = 12 shows.
		bannerModel.setPageSize(5);
		starModel = new StarListModel(view.getContext());
		starModel.setPageSize(7);
		dadaModel = new DadaShowListModel(view.getContext());
		model = dadaModel;
		this.view = view;
		dadaModel.setPageSize(4 * 3);
	}

	/**
	 * Each flag is set by its response handler from onStart to onFinish, and the matching load
	 * method skips a request while it is true.
	 */
	boolean recommendLoading, dadaLoading;

	public void showBanners() {
		view7.setActivityList(bannerModel.getBanners());
	}

	public void loadBanners() {
		bannerModel.loadCached(new BannerLoadCallback(this));
	}

	public void loadActivities() {
		if (!recommendLoading) {
			// Page 1 is always requested, so this refreshes the recommendations rather than paging
			// them.
			bannerModel.fetchBanners(1, new BannerResponseHandler(this));
		}
	}

	public void onBannerClick(int position) {
		Bundle bundle = new Bundle();
		ActivityRecommendInfo.ActivityInfo activityInfo = (ActivityRecommendInfo.ActivityInfo) bannerModel
				.getBanners().get(position % bannerModel.getBanners().size());
		long activityId = activityInfo.getActivityId();
		// A type 1 banner opens its link address in WebActivity. Any other type opens the activity
		// detail by id and title.
		if (activityInfo.getType() == 1) {
			Bundle extras = new Bundle();
			extras.putString("key_url", activityInfo.getLinkAddress());
			extras.putString("key_view_type", "view2");
			view7.toActivity(WebActivity.class, extras);
		} else {
			bundle.putLong("key_activity_id", activityId);
			bundle.putString("key_title", activityInfo.getActivityTitle());
			view7.toActivity(ActivityDetialActivity.class, bundle);
		}
	}

	public void refreshBannerCount() {
		int size = bannerModel.getBanners().size();
		view7.autoScrollTick(size);
	}

	public void onBannerPageChanged(int position) {
		// Uses the same modulo as onBannerClick, so the indicator stays within the banner count.
		view7.updateIndicator(position % bannerModel.getBanners().size());
	}

	public void loadDadaShows(CompleteListener completeListener) {
		dadaModel.fetchShows(new DadaLoadCallback(this, completeListener));
	}

	@Override
	public void onLoadData() {
		if (!dadaLoading) {
			dadaModel.fetchShowsNearby("", new DadaResponseHandler(this));
		}
	}

	@Override
	public void loadData() {
		// A request is made only while the model reports more pages, and onLoadData still drops it
		// while a load is running.
		if (!dadaModel.isLastPage()) {
			onLoadData();
		}

	}

	public void onDadaItemClick(int position, long sourceId) {
		Bundle bundle = new Bundle();
		// The show's own id overwrites this value when the position lookup succeeds. If the lookup
		// throws, the catch skips the launch.
		bundle.putLong("key_activity_id", sourceId);
		List<DadaShowInfo.ShowInfo> shows = dadaModel.getShows();
		try {
			DadaShowInfo.ShowInfo showInfo = shows.get(position);
			bundle.putInt("key_comment_count", showInfo.getCommentNum());
			bundle.putLong("key_activity_id", showInfo.getShowId());
			bundle.putInt("key_praise_count", showInfo.getPraiseNum());
			bundle.putString("key_tag", DarenShowFragment.class.getName());
			view7.toActivity(BaseTabsActivity.class, bundle);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void showDadaList() {
		view7.showShowList(dadaModel.getShows());
	}
}
