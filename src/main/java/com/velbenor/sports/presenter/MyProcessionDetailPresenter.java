/*
 * Loads the detail of one relay by id for the fragment, and opens a share dialog with the content
 * the caller provides.
 */
package com.velbenor.sports.presenter;

import com.loopj.android.http.RequestParams;
import com.velbenor.sports.api.ApiRequestClient;
import com.velbenor.sports.api.ApiUrls;
import com.velbenor.sports.model.info.MyProcessionDeatailInfo;
import com.velbenor.sports.views.fragments.MyProcessionDeatilFragment;

/**
 * 我的接力：我邀请的接力者和获得的奖励，分享邀请
 */
public class MyProcessionDetailPresenter {

    private MyProcessionDeatilFragment fragment;

    public MyProcessionDetailPresenter(MyProcessionDeatilFragment fragment) {
        this.fragment = fragment;
    }

    public void loadDetail(long id) {
        RequestParams params = new RequestParams();
        params.put("id", Long.toString(id));
        ApiRequestClient.getWithToken(fragment.getActivity(), ApiUrls.myRelayDetailApi, params,
                new ViewResponseHandler<MyProcessionDeatailInfo>(fragment, MyProcessionDeatailInfo.class) {
                    @Override
                    void onResult(MyProcessionDeatailInfo result) {
                        // The fragment is called only when both the result map and its inner map
                        // are present.
                        if (result.getResultMap() != null && result.getResultMap().getMap() != null) {
                            fragment.onDetailLoaded(result.getResultMap().getMap());
                        }
                    }
                });
    }

    public void share(String title, String content, String imageUrl, String url) {
        // A new ShareHelper is made for each share, so no share content carries over between
        // calls.
        ShareHelper helper = new ShareHelper(fragment);
        helper.setShareContent(title, content, imageUrl, url);
        helper.showShareDialog();
    }
}
