/*
 * Handles the logo upload step of saving a club. It carries every form value until the upload
 * replies. When the upload state is "success", the values and the returned paths are passed to
 * owner.onPostReady. owner.submitting stays true from onStart until onFinish, and a loading
 * indicator shows for the same span.
 */
package com.velbenor.sports.presenter;

import com.loopj.android.http.TextHttpResponseHandler;
import com.velbenor.sports.R;
import com.velbenor.sports.api.ApiRequestClient2;
import com.velbenor.sports.model.bean.UploadResponseInfo;

import java.util.List;

import org.apache.http.Header;

class ClubSaveUploadHandler extends TextHttpResponseHandler {

    final BasePostPresenter owner;

    final String title;

    final String intro;

    final String category;

    final String city;

    final String district;

    final String logoUrl;


    final String address;

    final String phone;

    final String contact;

    final String extra;


    /**
     * Stores the form values unchanged. They are only read again in onSuccess, after the upload
     * returns.
     */
    ClubSaveUploadHandler(BasePostPresenter owner, String title, String intro, String category, String city, String district, String logoUrl, String address, String phone, String contact, String extra) {
        this.owner = owner;
        this.title = title;
        this.intro = intro;
        this.category = category;
        this.city = city;
        this.district = district;
        this.logoUrl = logoUrl;
        this.address = address;
        this.phone = phone;
        this.contact = contact;
        this.extra = extra;
    }

    @Override
    public void onStart() {
        owner.submitting = true;
        owner.activity.showLoadding(owner.activity.getStringFromResoure(R.string.text_loadding));
    }


    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        owner.activity.showNetErr(null);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        UploadResponseInfo responseInfo = new ApiRequestClient2<UploadResponseInfo>().parseJson(responseString, UploadResponseInfo.class);
        // An unparsable reply shows a network error and does not call onPostReady.
        if (responseInfo == null) {
            owner.activity.showNetErr(null);
            return;
        }
        if ("success".equals(responseInfo.getState())) {
            List<String> logos = responseInfo.getResults().getPath();
            // logoUrl from the form and the uploaded logos list are both passed, with logos last.
            owner.onPostReady(title, intro, category, city, district, logoUrl, address, phone, contact, extra, logos);
        } else {
            owner.activity.showMsg(responseInfo.getMessage());
        }
    }

    @Override
    public void onFinish() {
        owner.submitting = false;
        owner.activity.hideLoadding();
    }
}
