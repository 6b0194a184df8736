/*
 * Checks the run-event form, optionally uploads the selected images, and then publishes the event
 * with the resulting image URLs. validateInput is meant to pass before submitPostWithImages is
 * called, because onPostReady reads hobby.id without checking it. The fields submitting, paused
 * and imagePaths come from BasePostPresenter. City and district come from setFilters and fall back
 * to the location saved in AppPrefs. On a successful publish the activity is closed with
 * RESULT_OK.
 */
package com.velbenor.sports.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.velbenor.sports.R;
import com.velbenor.sports.api.ApiRequestClient;
import com.velbenor.sports.dao.AppPrefs;
import com.velbenor.sports.model.bean.HobbyEntity;
import com.velbenor.sports.model.bean.LocationInfo;
import com.velbenor.sports.model.info.BaseInfo;
import com.velbenor.sports.views.activitys.ActivityYuePostActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 发布活动约跑：校验输入，上传图片，再提交活动
 */
public class HobbyPostPresenter extends BasePostPresenter {

    private ActivityYuePostActivity postActivity;
    private HobbyEntity hobby;
    private String city;
    private String district;

    public HobbyPostPresenter(ActivityYuePostActivity activity) {
        super(activity);
        this.postActivity = activity;
    }

    public void setHobby(HobbyEntity hobby) {
        this.hobby = hobby;
    }

    /** 活动所在城市与区县 */
    public void setFilters(String city, String district) {
        this.city = city;
        this.district = district;
    }

    /**
     * Shows a message for the first check that fails, in the order written, and returns false.
     * title, addr, contact and desc must not be null, since trim() is called on them. Blank
     * strings of spaces count as empty.
     */
    public boolean validateInput(String title, String desc, String addr, String contact, String startTime,
                                 String endTime) {
        if (TextUtils.isEmpty(title.trim())) {
            postActivity.showMsg("标题不能为空!");
        } else if (hobby == null || TextUtils.isEmpty(hobby.id)) {
            postActivity.showMsg("请选择运动类型");
        } else if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
            postActivity.showMsg("请选择活动时间");
        } else if (startTime.compareTo(endTime) >= 0) {
            postActivity.showMsg("结束时间要晚于开始时间");
        } else if (TextUtils.isEmpty(addr.trim())) {
            postActivity.showMsg("请选择活动地点");
        } else if (TextUtils.isEmpty(contact.trim())) {
            postActivity.showMsg("请填写联系方式");
        } else if (TextUtils.isEmpty(desc.trim())) {
            postActivity.showMsg("请填写活动描述");
        } else {
            return true;
        }
        return false;
    }

    /** withImages 为 true 且选了图片时先上传图片，再在 onPostReady 提交活动 */
    public void submitPostWithImages(String title, String desc, String limitFlag, String limitNumber,
                                     String feeFlag, String fee, String address, String contact,
                                     String startTime, String endTime, boolean withImages) {
        // Ignores the call while a submission is already running or the screen is paused.
        if (submitting || paused) {
            return;
        }
        // When withImages is false, any selected images are skipped and the event is published
        // with an empty URL list.
        if (withImages && imagePaths != null && !imagePaths.isEmpty()) {
            List<File> files = new ArrayList<File>();
            for (String path : imagePaths) {
                files.add(new File(path));
            }
            // The upload handler keeps every form value, so they are still available once the
            // upload finishes.
            ApiRequestClient.uploadFiles(postActivity, files, new ClubSaveUploadHandler(this, title, desc,
                    limitFlag, limitNumber, feeFlag, fee, address, contact, startTime, endTime));
        } else {
            onPostReady(title, desc, limitFlag, limitNumber, feeFlag, fee, address, contact, startTime, endTime,
                    new ArrayList<String>());
        }
    }

    @Override
    protected void onPostReady(String title, String desc, String limitFlag, String limitNumber,
                               String feeFlag, String fee, String address, String contact,
                               String startTime, String endTime, List<String> urls) {
        LocationInfo location = new AppPrefs(postActivity).getLocation();
        // The filter city wins if set, otherwise the saved location's city is used.
        String postCity = TextUtils.isEmpty(city) ? location.getCity() : city;
        // The district also depends on whether city is empty, so a district set without a city is
        // replaced by the saved location's district.
        String postDistrict = TextUtils.isEmpty(city) ? location.getDistrict() : district;
        // Latitude and longitude always come from the saved location, even when the city and
        // district come from the filters.
        ApiRequestClient.publishActivity(postActivity, title, desc, "", hobby.id, limitFlag, limitNumber,
                feeFlag, fee, postCity, postDistrict, address, location.getLat(), location.getLon(), contact,
                startTime, endTime, urls, new ViewResponseHandler<BaseInfo>(postActivity, BaseInfo.class) {
                    @Override
                    void onResult(BaseInfo result) {
                        postActivity.showMsg(postActivity.getStringFromResoure(R.string.text_add_succeed));
                        postActivity.setResult(Activity.RESULT_OK);
                        postActivity.finish();
                    }
                });
    }
}
