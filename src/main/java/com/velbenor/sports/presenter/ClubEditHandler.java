/*
 * Handles the reply to a club update sent by ClubEditPresenter. The submitted values are captured
 * at construction so that, once the server accepts the change, they can be rebuilt into a Club and
 * passed to the activity's onClubUpdated before the activity closes. While the request runs, the
 * presenter's paused flag is true, which makes submitClubUpdate return without sending a second
 * update.
 */
package com.velbenor.sports.presenter;

import android.app.Activity;

import com.loopj.android.http.TextHttpResponseHandler;
import com.velbenor.sports.R;
import com.velbenor.sports.api.ApiRequestClient2;
import com.velbenor.sports.model.info.BaseInfo;
import com.velbenor.sports.model.bean.ClubShowInfo;
import com.velbenor.sports.views.activitys.ClubEditActivity;

import org.apache.http.Header;

class ClubEditHandler extends TextHttpResponseHandler {

    /**
     * Submitted values, kept because only they, not the parsed BaseInfo, are used to build the
     * updated Club.
     */
    final ClubEditPresenter presenter;
    final long clubId;
    final String clubName;
    final String parentCategoryCode;
    final String categoryCode;
    final String clubCulture;
    final String clubDes;
    final String clubLogo;
    final String city;
    final String district;

    ClubEditHandler(ClubEditPresenter clubEditPresenter, long clubId,
                    String clubName, String parentCategoryCode,
                    String categoryCode, String clubCulture, String clubDes,
                    String clubLogo, String city, String district) {
        presenter = clubEditPresenter;
        this.clubId = clubId;
        this.clubName = clubName;
        this.parentCategoryCode = parentCategoryCode;
        this.categoryCode = categoryCode;
        this.clubCulture = clubCulture;
        this.clubDes = clubDes;
        this.clubLogo = clubLogo;
        this.city = city;
        this.district = district;
    }

    @Override
    public void onStart() {
        presenter.paused = true;
        presenter.activity.showLoadding(presenter.activity.getStringFromResoure(R.string.text_loadding));
    }

    @Override
    public void onFinish() {
        presenter.paused = false;
        presenter.activity.hideLoadding();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        presenter.activity.showNetErr(null);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        ApiRequestClient2<BaseInfo> requestClient = new ApiRequestClient2<BaseInfo>();
        BaseInfo response = requestClient.parseJson(responseString, BaseInfo.class);

        if (presenter.editModel.checkResponse(response)) {
            presenter.activity.showMsg(presenter.activity.getStringFromResoure(R.string.text_update_succeed));
            // RESULT_OK is set before finish, so the calling screen receives it when this activity
            // closes.
            presenter.activity.setResult(Activity.RESULT_OK);
            // 更新完成后，将修改信息传回，更新其他界面信息
            ClubShowInfo.Club club = new ClubShowInfo.Club();
            club.setClubId(clubId);
            club.setClubName(clubName);
            club.setParentCategory(parentCategoryCode);
            club.setCategoryCode(categoryCode);
            club.setClubCulture(clubCulture);
            club.setClubDesc(clubDes);
            club.setClubLogo(clubLogo);
            club.setCity(city);
            club.setDistrict(district);
            ((ClubEditActivity) presenter.activity).onClubUpdated(club);
            presenter.activity.finish();
        } else {
            // A rejected or unparsable reply shows the server's error text when a response object
            // exists, and null otherwise.
            presenter.activity.showNetErr(response != null ? response.getErrorMsg() : null);
        }
    }
}
