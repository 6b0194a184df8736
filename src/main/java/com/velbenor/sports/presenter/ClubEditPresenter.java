/*
 * Validates and submits edits to a club. When images are queued in the inherited imagePaths, the
 * logo is uploaded first through ProfileUploadHandler and onEventReady submits afterwards;
 * otherwise submitClubUpdate sends at once. Before sending, a chosen hobby and a city saved by
 * saveNames override the category and location that the caller passed.
 */
package com.velbenor.sports.presenter;

import android.text.TextUtils;

import com.velbenor.sports.model.ActivityPublishModel2;
import com.velbenor.sports.model.bean.HobbyEntity;
import com.velbenor.sports.views.activitys.BasePostActivity;

public class ClubEditPresenter extends BasePostPresenter {

    public void setHobby(HobbyEntity hobby) {

        this.hobby = hobby;
    }

    /**
     * Set by setHobby; when it is non-null it replaces both category codes in submitClubUpdate,
     * with its id becoming the category code.
     */
    private HobbyEntity hobby;
    ActivityPublishModel2 editModel;

    public ClubEditPresenter(BasePostActivity activity) {
        super(activity);
        editModel = new ActivityPublishModel2(activity);
    }


    @Override
    protected void onEventReady(long clubId, String clubName, String clubCulture, String des, String path, String
            parentCategoryCode, String categoryCode, String city, String district) {
        // The path parameter is passed in the logo slot of submitClubUpdate.
        submitClubUpdate(clubId, clubName, clubCulture, des, path, parentCategoryCode, categoryCode, city, district);
    }

    public void saveNames(String city, String countyName) {
        editModel.setCity(city);
        editModel.setDistrict(countyName);
    }

    /**
     * Checks trimmed lengths in order and shows only the first failure: a name of "  abcd  " trims
     * to 4 characters and is rejected, while a trimmed length from 5 to 15 passes.
     */
    public boolean validateInput(String clubName, String clubCulture, String clubDes) {
        boolean valid = false;
        if (clubName.trim().length() < 5 || clubName.trim().length() > 15) {
            activity.showMsg("部落名称需要5到15个字");
        } else if (clubCulture.trim().length() < 5 || clubCulture.trim().length() > 25) {
            activity.showMsg("部落口号需要5到25个字");
        } else if (clubDes.trim().length() < 10 || clubDes.trim().length() > 200) {
            activity.showMsg("部落描述需要10至200个字");
        } else {
            valid = true;
        }
        return valid;
    }

    /** 换了队徽时先上传，上传完由 onEventReady 提交 */
    public void submitWithLogo(long clubId, String clubName, String clubCulture, String clubDes, String clubLogo,
                               String parentCategoryCode, String categoryCode, String city, String district) {
        if (imagePaths.isEmpty()) {
            submitClubUpdate(clubId, clubName, clubCulture, clubDes, clubLogo, parentCategoryCode, categoryCode, city, district);
        } else if (!submitting) {
            uploadImages(new ProfileUploadHandler(this, clubId, clubName, clubCulture, clubDes, parentCategoryCode,
                    categoryCode, city, district));
        }
    }

    public void submitClubUpdate(long clubId, String clubName, String clubCulture, String clubDes, String clubLogo,
                                 String parentCategoryCode, String categoryCode, String city, String district) {
        // paused is true while ClubEditHandler's request runs, which blocks duplicate updates.
        if (paused)
            return;
        if (hobby != null) {
            parentCategoryCode = "";
            categoryCode = hobby.id;
        }
        // When a city was saved, both city and district come from the model, even if the saved
        // district is empty.
        if (!TextUtils.isEmpty(editModel.getCity())) {
            //如果需要更新城市
            city = editModel.getCity();
            district = editModel.getDistrict();
        }
        editModel.updateActivity(clubId, clubName, parentCategoryCode, categoryCode, clubCulture, clubDes, clubLogo,
                city, district, new ClubEditHandler(this, clubId, clubName, parentCategoryCode, categoryCode,
                        clubCulture, clubDes, clubLogo, city, district));
    }
}
