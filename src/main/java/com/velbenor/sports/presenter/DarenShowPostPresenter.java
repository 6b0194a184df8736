/*
 * Presenter for the post screen that publishes a show. The chosen POI's city and the chosen sport
 * type are kept in ClubRecommendModel, and submitPost validates the text and images before the
 * base class uploads them. When the images are ready, the base class calls onImagesReadyWithText,
 * which submits using the sport type's parent and category codes. DarenShowPostResponseHandler
 * then opens the new show.
 */
package com.velbenor.sports.presenter;

import android.os.Bundle;

import com.amap.api.services.core.PoiItem;
import com.velbenor.sports.R;
import com.velbenor.sports.model.ClubRecommendModel;
import com.velbenor.sports.model.bean.SportsTypeInfo;
import com.velbenor.sports.views.activitys.BasePostActivity;
import com.velbenor.sports.views.activitys.BaseTabsActivity;
import com.velbenor.sports.views.fragments.DarenShowFragment;

import java.util.List;

public class DarenShowPostPresenter extends BasePostPresenter {
	ClubRecommendModel recommendModel;

	public DarenShowPostPresenter(BasePostActivity activity) {
		super(activity);
		recommendModel = new ClubRecommendModel(activity);
	}

	public void onPoiSelected(PoiItem poiItem) {
		recommendModel.setCity(poiItem.getCityName());
	}

	public void onSportTypeSelected(SportsTypeInfo.SportType sportType) {
		recommendModel.setSportType(sportType);
	}

	/**
	 * Requires onSportTypeSelected to have been called first, because the type's codes are read
	 * here.
	 */
	private void submitDaren(String text, List<String> imgs) {
		recommendModel.submitShow(text, recommendModel.getSportType().getParentCode(),
				recommendModel.getSportType().getCategoryCode(), imgs,
				new DarenShowPostResponseHandler(this));
	}

	@Override
	protected void onImagesReadyWithText(String text, List<String> imgs) {
		submitDaren(text, imgs);
	}

	public void submitPost(String message) {

		// Accepts 5 to 200 characters inclusive. For example, a 4-character message shows the
		// length prompt, while a 5-character message with at least one image goes on to upload.
		if (message.length() >= 5 && message.length() <= 200) {
			if (imagePaths.size() > 0) {
				submitWithImages(message, false);
			} else {
				activity.showMsg(activity.getStringFromResoure(R.string.no_pic_tips) );
			}
		} else {
			activity.showMsg(activity.getStringFromResoure(R.string.text_post_limited));
		}
		
	}

	public void openDarenShow(int showId) {
		Bundle bundle= new Bundle();
		bundle.putLong("key_activity_id", showId);
		bundle.putString("key_tag", DarenShowFragment.class.getName());
		activity.toActivity(BaseTabsActivity.class, bundle);
		// The post activity finishes after launching the show screen, so going back does not
		// return to the form.
		activity.finish();
	}
}
