/*
 * Handles a member photo list response for MemberPhotoPresenter. It runs LoadingResponseHandler's
 * onSuccess first, then parses MemberPhoto and, on an accepted response, stores the images in
 * HobbyModel, either replacing or appending according to isLoggedIn(), and refreshes the
 * fragment's adapter. The loading flag raised in onStart and cleared in onFinish gates
 * onLoadDetail.
 */
package com.velbenor.sports.presenter;

import com.velbenor.sports.api.ApiRequestClient2;
import com.velbenor.sports.api.LoadingResponseHandler;
import com.velbenor.sports.model.bean.MemberPhoto;
import com.velbenor.sports.views.BaseView;

import java.util.List;

import org.apache.http.Header;

class MemberPhotoHandler extends LoadingResponseHandler {
    final MemberPhotoPresenter presenter;

    MemberPhotoHandler(MemberPhotoPresenter presenter, BaseView view) {
        super(view);
        this.presenter = presenter;
    }

    @Override
    public void onStart() {
        presenter.loading = true;
        presenter.requireLogin();
    }

    @Override
    public void onFinish() {
        presenter.loading = false;
    }

    @Override
    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
        presenter.checkLogin();
    }

    @Override
    public void onSuccess(int i, Header[] headers, String s) {
        // The base handling runs before any parsing, so it happens even when the body is rejected.
        super.onSuccess(i,headers,s);
        ApiRequestClient2<MemberPhoto> client = new ApiRequestClient2<>();
        MemberPhoto response = client.parseJson(s,MemberPhoto.class);
        if (response != null && presenter.memberModel.isResponseOk(response)) {
            response.getResultMap().getPage().getTotalCount();
            List<MemberPhoto.Image> images = response.getResultMap().getPage().getResult();
            if (presenter.isLoggedIn()) {
                presenter.memberModel.setPhotos(images,true);
                // Only the replacing branch hands the whole photo list to setPhotoView; the
                // appending branch relies on refreshAdapter below.
                presenter.fragment.setPhotoView(presenter.memberModel.getPhotos());
                presenter.onLoginFailure();
            }else {
                presenter.memberModel.setPhotos(images,false);
                if(images.size() != 0){
                    presenter.onLoginFailure();
                }else {
                    presenter.onLoginSuccess();
                }
            }
            presenter.fragment.refreshAdapter();
            presenter.onLogout();
        }else {
            presenter.checkLogin();
            presenter.fragment.showNetErr(response != null ? response.getErrorMsg() : null);
        }
    }
}
