/*
 * Drives the trip screen through SportRecordModel. loadTripPoints fetches a page of track points,
 * which TripHistoryResponseHandler stores in the model and draws. loadTrip sends a detail request
 * whose reply TripDeleteResponseHandler handles as a deletion. shareTrip opens a share dialog for
 * a loaded trip.
 */
package com.velbenor.sports.presenter;

import com.velbenor.sports.model.SportRecordModel;
import com.velbenor.sports.model.bean.SportPointInfo;
import com.velbenor.sports.views.activitys.TrackActivity;

public class TripHistoryPresenter {

	/**
	 * 上下文对象
	 */
	TrackActivity activity;
	/**
	 * 行程数据模型
	 */
	SportRecordModel tripModel;

	public TripHistoryPresenter(TrackActivity a) {
		activity = a;
		tripModel = new SportRecordModel(this.activity);
	}

	/**
	 * 加载行程数据
	 * 
	 * @param sportId
	 * @param page
	 */
	public void loadTripPoints(long sportId, int page) {
		tripModel.loadSportList(sportId, page,
				new TripHistoryResponseHandler(this));
	}

	/**
	 * 删除运动记录
	 * 
	 * @param sportId
	 */
	public void loadTrip(long sportId) {
		tripModel.loadSportDetail(sportId, new TripDeleteResponseHandler(this));
	}

	/**
	 * 分享行程
	 * 
	 * @param memo
	 */
	public void shareTrip(String memo) {
		// Sharing needs a loaded trip history with at least one GPS point; otherwise the method
		// returns without showing anything.
		if (tripModel.getTripHistory() == null)
			return;
		if (tripModel.getTripHistory().getIndianaGps().size() == 0)
			return;
		SportPointInfo pointData = tripModel.getTripHistory().getIndianaGps()
				.get(0);
		ShareHelper helper = new ShareHelper(activity);

		helper.share("", "", memo, "");
		helper.showShareDialog();

	}

}
