/*
 * Handles the HTTP reply to a member apply request sent by MemberPresenter2. A loading message is
 * shown in onStart and hidden in onFinish. On success the body is parsed as BaseInfo, and the
 * presenter's model decides whether the view reports the applied or the apply-failed text.
 */
package com.velbenor.sports.presenter;

import com.loopj.android.http.TextHttpResponseHandler;
import com.velbenor.sports.R;
import com.velbenor.sports.api.ApiRequestClient2;
import com.velbenor.sports.model.info.BaseInfo;

import org.apache.http.Header;

class ApplyHandler extends TextHttpResponseHandler {
    final MemberPresenter2 presenter;

    ApplyHandler(MemberPresenter2 presenter) {
        super();
        this.presenter = presenter;
    }

    @Override
    public void onStart() {
        presenter.view.showLoadding(presenter.view
                .getStringFromResoure(R.string.loadding));
    }

    @Override
    public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
        // A network failure shows the view's error with a null message, while a rejected apply
        // shows a fixed string.
        presenter.view.showNetErr(null);
    }

    @Override
    public void onSuccess(int arg0, Header[] arg1, String arg2) {
        ApiRequestClient2<BaseInfo> client2 = new ApiRequestClient2<>();
        BaseInfo response = client2.parseJson(arg2, BaseInfo.class);
        // The server's own error message is never shown here; only one of two fixed resource
        // strings is used.
        if (presenter.model.isSuccess(response)) {
            presenter.view.showMsg(presenter.view.getStringFromResoure(R.string.text_applyed));
        } else {
            presenter.view.showMsg(presenter.view.getStringFromResoure(R.string.text_apply_fail));
        }

    }

    @Override
    public void onFinish() {
        presenter.view.hideLoadding();

    }

}
