/*
 * Publishes a new post with a chosen hobby, optional images and an optional POI location title.
 * validateContent checks the text length and that a hobby was set. onImagesReadyWithText stores
 * the image list once, then calls publish. publish sends the request through ActivityPublishModel
 * with a PostHandler, unless that handler's earlier request is still running.
 */
package com.velbenor.sports.presenter;

import com.amap.api.services.core.PoiItem;
import com.velbenor.sports.R;
import com.velbenor.sports.model.ActivityPublishModel;
import com.velbenor.sports.model.PoiSearchModel;
import com.velbenor.sports.model.bean.HobbyEntity;
import com.velbenor.sports.views.activitys.BasePostActivity;

import java.util.List;

/**
 * 最新动态发布
 */
public class PostPresenter extends BasePostPresenter {

	ActivityPublishModel postModel;
	private PoiSearchModel locationModel;
	/**
	 * True from PostHandler.onStart until onFinish, and read by publish to drop duplicate
	 * submissions.
	 */
	boolean submitting2;

	private HobbyEntity hobby;

	public void setHobby(HobbyEntity hobby) {
		this.hobby = hobby;
	}

	public PostPresenter(BasePostActivity activity) {
		super(activity);
		postModel = new ActivityPublishModel(activity);
		locationModel = new PoiSearchModel(activity);
	}

	public void publish(String content) {
		if (!submitting2) {
			// The address stays null when no POI is selected; otherwise the POI title is sent.
			String address = null;
			if (locationModel.getSelectedPoi() != null) {
				address = locationModel.getSelectedPoi().getTitle();
			}
			// hobby must already be set, which validateContent checks, or hobby.id throws
			// NullPointerException.
			postModel.publishActivity(activity.getActivity(), content, "",
					hobby.id, postModel.getImagePaths(), address,
					new PostHandler(this));
		}
	}

	public void setLocation(PoiItem poi) {
		locationModel.setSelectedPoi(poi);
	}

	@Override
	protected void onImagesReadyWithText(String content,
			List<String> imageUris) {
		// Images are taken only while the stored list is empty, so a second call reuses the first
		// list.
		if (postModel.getImagePaths().isEmpty()) {
			postModel.setImagePaths(imageUris);
		}
		publish(content);
	}

	public boolean validateContent(String content) {
		// The length must be 5 to 200 characters: 4 and 201 fail, while 5 and 200 pass.
		if (content.length() < 5 || content.length() > 200) {
			activity.showMsg(activity
					.getStringFromResoure(R.string.text_post_limited));
		} else {
			if (hobby == null) {
				activity.showMsg(activity
						.getStringFromResoure(R.string.text_choice_type));
			} else {
				return true;
			}
		}
		return false;
	}

}
