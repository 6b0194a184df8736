/*
 * Drives club creation from the add-club screen. validateInput checks the three text fields, the
 * chosen hobby and a picked image, and shows only the first problem as a message. submit uploads
 * the first picked image through HobbyUploadHandler. onHobbyReady then sends the club with the
 * logo URL, city, district and saved coordinates. On success the screen shows a message, posts an
 * event and closes. imagePaths, submitting and paused come from BasePostPresenter.
 */
package com.velbenor.sports.presenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.velbenor.sports.R;
import com.velbenor.sports.api.ApiRequestClient;
import com.velbenor.sports.dao.AppPrefs;
import com.velbenor.sports.model.bean.HobbyEntity;
import com.velbenor.sports.model.bean.LocationInfo;
import com.velbenor.sports.model.info.BaseInfo;
import com.velbenor.sports.views.activitys.AddClubActivity;
import com.velbenor.sports.views.activitys.BasePostActivity;
import com.velbenor.sports.views.activitys.LocalImagesActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 创建部落：校验输入，上传部落头像，再提交部落资料
 */
public class ClubPostPresenter2 extends BasePostPresenter {

    private AddClubActivity addClubActivity;
    private String city;
    private String district;

    public ClubPostPresenter2(AddClubActivity activity) {
        super(activity);
        this.addClubActivity = activity;
    }

    /** 打开本地图片选择，single 为 true 时只选一张（部落头像，由头像框的选图流程显示） */
    public void openImagePicker(boolean single) {
        // When a single image is wanted and the head-icon view exists, clicking it hands picking
        // to that view's own flow instead of opening the picker here.
        View head = addClubActivity.findViewById(R.id.iv_head_icon);
        if (single && head != null) {
            head.performClick();
            return;
        }
        Bundle bundle = new Bundle();
        // Caps the picker at 1 image for the avatar and 9 otherwise.
        bundle.putInt("key_num", single ? 1 : 9);
        addClubActivity.toActivityForResult(LocalImagesActivity.class, bundle, BasePostActivity.REQUEST_PICK_IMAGES);
    }

    /** 所在城市与区县 */
    public void setFilters(String city, String district) {
        this.city = city;
        this.district = district;
    }

    public boolean validateInput(String clubName, String clubCulture, String clubDes, HobbyEntity hobby) {
        // Lengths are counted on trimmed text, so "  ab  " counts as 2, and a 16-character name
        // fails this first branch. Branches run in order, so only the first failing rule is
        // reported.
        if (clubName.trim().length() < 5 || clubName.trim().length() > 15) {
            addClubActivity.showMsg("部落名称需要5到15个字");
        } else if (clubCulture.trim().length() < 5 || clubCulture.trim().length() > 25) {
            addClubActivity.showMsg("部落口号需要5到25个字");
        } else if (clubDes.trim().length() < 10 || clubDes.trim().length() > 200) {
            addClubActivity.showMsg("部落描述需要10至200个字");
        } else if (hobby == null || TextUtils.isEmpty(hobby.id)) {
            addClubActivity.showMsg("请选择部落的运动类型");
        } else if (imagePaths == null || imagePaths.isEmpty()) {
            addClubActivity.showMsg("请选择部落头像");
        } else {
            return true;
        }
        return false;
    }

    /** 先上传头像，成功后 onHobbyReady 提交部落 */
    public void submit(String clubName, String clubCulture, String clubDes, HobbyEntity hobby) {
        // Skipped while a submit is in flight or the screen is paused. It reads imagePaths.get(0)
        // without checking, so validateInput must have returned true first.
        if (submitting || paused) {
            return;
        }
        List<File> files = new ArrayList<File>();
        files.add(new File(imagePaths.get(0)));
        ApiRequestClient.uploadFiles(addClubActivity, files,
                new HobbyUploadHandler(this, clubName.trim(), clubCulture.trim(), clubDes.trim(), hobby));
    }

    @Override
    protected void onHobbyReady(String clubName, String clubCulture, String clubDes, String logoUrl,
                                HobbyEntity hobby) {
        LocationInfo location = new AppPrefs(addClubActivity).getLocation();
        // With no city set through setFilters, both city and district fall back to the location
        // saved in AppPrefs; once a city is set, both come from the fields.
        String clubCity = TextUtils.isEmpty(city) ? location.getCity() : city;
        String clubDistrict = TextUtils.isEmpty(city) ? location.getDistrict() : district;
        // Latitude and longitude come from the saved location even when city and district were
        // chosen.
        ApiRequestClient.createClub(addClubActivity, clubName, "", hobby.id, clubCulture, clubDes, logoUrl,
                clubCity, "0", "", clubDistrict, Double.toString(location.getLat()),
                Double.toString(location.getLon()),
                new ViewResponseHandler<BaseInfo>(addClubActivity, BaseInfo.class) {
                    @Override
                    void onResult(BaseInfo result) {
                        addClubActivity.showMsg(addClubActivity.getStringFromResoure(R.string.text_add_succeed));
                        addClubActivity.postEvent();
                        addClubActivity.finish();
                    }
                });
    }
}
