/*
 * Saves a member's edited profile on the release screen, building on ReleasePresenter3's upload
 * queue and picture list. publishRelease resets the queue and, if images are pending, uploads them
 * with a ReleaseUploadHandler whose onFinish calls submitRelease. Otherwise it submits at once.
 * The same call then sends a removal request for deleted pictures of type 17. submitRelease copies
 * the chosen sports' category codes onto the member and sends it with a ReleaseSubmitHandler.
 */
package com.velbenor.sports.presenter;

import com.velbenor.sports.model.SportsTypeModel;
import com.velbenor.sports.model.bean.ImageInfo;
import com.velbenor.sports.model.bean.MemberInfo;
import com.velbenor.sports.model.bean.PicInfo;
import com.velbenor.sports.model.bean.SportsTypeInfo;
import com.velbenor.sports.views.activitys.ReleaseActivity;

import java.util.List;

/**
 * 我发布的操作类
 * 
 */
public class ReleasePresenter2 extends ReleasePresenter3 {

	SportsTypeModel releaseModel;

	public ReleasePresenter2(ReleaseActivity activity) {
		super(activity, 1);
		releaseModel = new SportsTypeModel(activity);
	}

	/* 提交发布 */
	public void submitRelease(MemberInfo member) {
		// Copies at most five codes in list order. E.g. with 3 types, fields 01 to 03 are set and
		// 04 and 05 keep their earlier values; a sixth type is ignored.
		if (releaseModel.getSportsTypes() != null) {
			int count = releaseModel.getSportsTypes().size();
			if (count > 0)
				member.setSportCategory01(releaseModel.getSportsTypes().get(0)
						.getCategoryCode());
			if (count > 1)
				member.setSportCategory02(releaseModel.getSportsTypes().get(1)
						.getCategoryCode());
			if (count > 2)
				member.setSportCategory03(releaseModel.getSportsTypes().get(2)
						.getCategoryCode());
			if (count > 3)
				member.setSportCategory04(releaseModel.getSportsTypes().get(3)
						.getCategoryCode());
			if (count > 4)
				member.setSportCategory05(releaseModel.getSportsTypes().get(4)
						.getCategoryCode());
		}
		releaseModel.loadMemberSports(member, new ReleaseSubmitHandler(this));
	}

	public void publishRelease(MemberInfo member) {
		resetUploadQueue();
		if (uploadModel.getPendingCount() > 0) {
			uploadModel.upload(new ReleaseUploadHandler(this, member));
		} else {
			submitRelease(member);
		}
		
		// Runs right after the upload or submit request is started, without waiting for its
		// result.
		if (deletedPics != null && deletedPics.size() > 0) {
			StringBuilder ids = new StringBuilder();
			for (PicInfo pic : deletedPics) {
				// Type 17 is the type addImages gives to server images, so only those are sent for
				// removal.
				if (pic.getType() == 17) {
					ids.append(pic.getImgId()).append("&");
				}
			}
			if (ids.length() > 0) {
				// Drops the trailing separator, e.g. ids 5 and 9 become "5&9".
				ids.deleteCharAt(ids.length() - 1);
				removeImage(ids.toString());
			}
		}

	}

	@Override
	public void onUploadDone(List imageUris) {
		// Stores the uploaded paths only if nothing is selected yet, then requests the sport
		// types.
		if (releaseModel.getSelectedSports().isEmpty()) {
			releaseModel.setSelectedSports(imageUris);
		}
		loadSportTypes();
	}

	/**
	 * 添加图片信息
	 */
	public void addImages(List<ImageInfo> list) {
		for (int i = 0; i < list.size(); i++) {
			picModel.addPicInfo(list.get(i).getImgUrl(), 17, list.get(i)
					.getImgId());
		}
	}

	public void loadSportTypes() {
		releaseModel.loadSportTypes(new SportsTypeHandler(this));
	}

	/**
	 * The ids go through releaseModel.searchSports with an ImageBindHandler, which only logs the
	 * reply.
	 */
	public void removeImage(String selectedIds) {
		releaseModel.searchSports(selectedIds, new ImageBindHandler(this));
	}

	public void setSportTypes(List<SportsTypeInfo.SportType> sports) {
		releaseModel.setSportsTypes(sports);
	}
}
