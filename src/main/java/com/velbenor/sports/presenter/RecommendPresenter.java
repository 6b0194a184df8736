/*
 * Loads the star list for RecommendFragment through StarListModel, capped at four entries by
 * setLimit, and opens a stars web page in WebActivity. RecommendResponseHandler stores the reply
 * and toggles loading. loadStars checks loading so that requests do not overlap.
 */
package com.velbenor.sports.presenter;

import android.content.Context;
import android.os.Bundle;

import com.velbenor.sports.model.RecommendModel;
import com.velbenor.sports.model.StarListModel;
import com.velbenor.sports.util.DensityUtil;
import com.velbenor.sports.views.activitys.WebActivity;
import com.velbenor.sports.views.fragments.RecommendFragment;

public class RecommendPresenter extends  BasePresenter {

	RecommendFragment view12;
	private RecommendModel model8;
	StarListModel starModel;
	boolean loading;
	public RecommendPresenter(RecommendFragment view,Context context) {
		super(view, context);
		this.view12 = view;
		model8 = new RecommendModel(context);
		starModel=new StarListModel(view12.getContext());
		starModel.setLimit(4);
	}

	public void openStarPage() {
		Bundle args=new Bundle();
		// The page and its title are passed to WebActivity under key_url and key_title.
		args.putString("key_url", "http://www.sports.example//user/index");
		args.putString("key_title", "运动明星");
		DensityUtil.startActivity(context, WebActivity.class, args);
	}

	public void loadStars() {
		if(!loading){
			starModel.requestStars(new RecommendResponseHandler(this));
		}
	}

}
