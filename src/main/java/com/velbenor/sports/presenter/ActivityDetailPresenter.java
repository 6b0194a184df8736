/*
 * Presenter for the activity detail screen. It keeps the loaded activity in an ActivityModel and
 * turns taps into network requests or screen launches. attachView creates the three models and
 * stores the view as ActivityDetialActivity, so it must run before any load or open method, since
 * each of them reads detailModel or activity. Replies go to handler objects that are given this
 * presenter, and the open methods pack the cached activity into a Bundle for the next screen.
 */
package com.velbenor.sports.presenter;

import android.app.Activity;
import android.os.Bundle;

import com.velbenor.sports.model.ActivityModel;
import com.velbenor.sports.model.CommentModel;
import com.velbenor.sports.model.OrderListModel;
import com.velbenor.sports.model.bean.OrderInfo;
import com.velbenor.sports.views.CommentView;
import com.velbenor.sports.views.activitys.ActivityApplyActivity;
import com.velbenor.sports.views.activitys.ActivityDetialActivity;
import com.velbenor.sports.views.activitys.AddrMapActivity;
import com.velbenor.sports.views.activitys.PreparePayActivity;

import java.io.Serializable;

public class ActivityDetailPresenter extends CommentPresenter {
	ActivityDetialActivity activity;
	ActivityModel detailModel;
	private OrderListModel signUpModel;

	@Override
	public void attachView(CommentView view) {
		// All three models are created from the view's context here rather than in the
		// constructor, so they stay null until attachView has run.
		detailModel = new ActivityModel(view.getContext());
		commentModel = new CommentModel(view.getContext(), 1);
		signUpModel = new OrderListModel(view.getContext());
		// This cast throws if a CommentView of any other type is attached, and the navigation
		// methods below rely on this concrete type.
		this.activity = (ActivityDetialActivity) view;
		commentView = view;
	}

	public ActivityDetailPresenter(ActivityDetialActivity view) {
		super(view);
	}

	public void loadDetail2(long activityId) {
		detailModel.fetchActivity(activityId, new ActivityDetailHandler(this));
	}

	public void loadApplicants(long id) {
		detailModel.submitActivity(id, new ActivityApplyHandler(this));
	}

	/** 点了评论: 重新加载报名的人 */
	public void onShowEdit() {
		clearEditing();
		// Takes the id from the cached detail, so this relies on loadDetail2 having filled the
		// model first.
		loadApplicants(detailModel.getActivity().getActivityId());
	}

	public void loadTopic(long orderId) {
		signUpModel.updateOrderStatus(orderId, 1, new AddOrderResponseHandler2(
				this));
	}

	public void onImageClick(int position) {
		// The detail may not have arrived yet, and until it does an image tap is ignored.
		if (detailModel.getActivity() != null) {
			activity.openImagePage(detailModel.getActivity().getImagesList(),
					position);
		}
	}

	@Override
	public void onBeforeExit() {
		// The caller gets RESULT_OK only when the view reports it is expanded. Otherwise the
		// result is left as it was.
		if (activity.isExpanded()) {
			activity.setResult(Activity.RESULT_OK);
		}
	}

	public void openMap() {
		// The coordinates are held as strings. If parseDouble throws on a null or non-numeric
		// value, the catch skips the launch, so no half-filled Bundle is sent.
		try {
			Bundle bundle = new Bundle();
			bundle.putDouble("key_gpsx",
					Double.parseDouble(detailModel.getActivity().getGpsX()));
			bundle.putDouble("key_gpsy",
					Double.parseDouble(detailModel.getActivity().getGpsY()));
			bundle.putString("key_addr", detailModel.getActivity().getAddress());
			activity.toActivity(AddrMapActivity.class, bundle);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void openApply(long topicId) {
		Bundle bundle = new Bundle();
		bundle.clear();
		bundle.putLong("key_topic_ic", topicId);
		// The apply list is cast to Serializable for the Bundle, so the model's list type must
		// implement it or the cast throws. 0x1 identifies this request when the result comes back.
		bundle.putSerializable("key_entity", detailModel.getActivity());
		bundle.putSerializable("key_item",
				(Serializable) detailModel.getApplyItems());
		activity.toActivityForResult(ActivityApplyActivity.class, bundle, 0x1);
	}

	public void openPayment(OrderInfo order) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("key_order", order);
		bundle.putSerializable("key_entity", detailModel.getActivity() );
		activity.toActivity(PreparePayActivity.class, bundle);
	}

	public void showDetail() {
		activity.shareActivity(detailModel.getActivity());
	}
}
