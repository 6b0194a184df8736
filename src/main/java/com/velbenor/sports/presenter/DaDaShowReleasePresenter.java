/*
 * Release-screen presenter that submits a show through ClubRecommendModel, using the selected
 * sport type's parent and category names. Images are uploaded first. onUploadDone stores the
 * uploaded paths, unless paths are already stored, and then submits; AddClubResponseHandler
 * handles the reply.
 */
package com.velbenor.sports.presenter;

import com.velbenor.sports.R;
import com.velbenor.sports.model.ClubRecommendModel;
import com.velbenor.sports.model.bean.SportsTypeInfo;
import com.velbenor.sports.views.activitys.ReleaseActivity;

import java.util.List;

@Deprecated
public class DaDaShowReleasePresenter extends ReleasePresenter3 {
	ClubRecommendModel clubRecommendModel;

	public DaDaShowReleasePresenter(ReleaseActivity activity) {
		super(activity, 0);
		clubRecommendModel = new ClubRecommendModel(activity);		
	}

	/**
	 * params[0] is sent as the show text, so at least one parameter must be passed. If no sport
	 * type is selected, nothing is sent and a prompt is shown instead.
	 */
	public void submit(String... params) {
		SportsTypeInfo.SportType info = sportTypeModel.getSelectedType();
		if (info != null) {
			clubRecommendModel.submitShow(params[0], info.getParentName(),
					info.getCategoryName(), clubRecommendModel.getImagePaths(),
					new AddClubResponseHandler(this));
		} else {
			activity.showMsg(activity
					.getStringFromResoure(R.string.text_choice_type));
		}
	}

	@Override
	public void onUploadDone(List paths, String... params) {
		if (clubRecommendModel.getImagePaths().isEmpty()) {
			clubRecommendModel.setImagePaths(paths);
		}
		submit(params);
	}
}
