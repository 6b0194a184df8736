/*
 * Handles the reply to a praise toggle sent by PraisePresenter: when the comment model accepts it
 * and a result map is present, the returned status decides whether the view counts a praise added
 * or removed and which message it shows. Start, failure and finish do nothing.
 */
package com.velbenor.sports.presenter;

import android.text.TextUtils;

import com.loopj.android.http.TextHttpResponseHandler;
import com.velbenor.sports.R;
import com.velbenor.sports.api.ApiRequestClient2;
import com.velbenor.sports.model.bean.AddCommentResponseInfo;

import org.apache.http.Header;

class PraiseHandler extends TextHttpResponseHandler {
    final PraisePresenter presenter;

    PraiseHandler(PraisePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
    }

    @Override
    public void onSuccess(int i, Header[] headers, String s) {
        ApiRequestClient2<AddCommentResponseInfo> client = new ApiRequestClient2<>();
        AddCommentResponseInfo comment = client.parseJson(s, AddCommentResponseInfo.class);
        if(presenter.model.isSucceed(comment) && comment.getResultMap() != null){
            String status = comment.getResultMap().getPage().getStatus();
            // Only status "A" counts as added; any other or empty status is treated as cancelled.
            // Example: "A" calls praiseAdd(), "B" calls praiseSub().
            if(!TextUtils.isEmpty(status) && "A".equals(status)){
                presenter.view.praiseAdd();
                presenter.view.showMsg(presenter.view.getStringFromResoure(R.string.text_praised));
            }else {
                presenter.view.praiseSub();
                presenter.view.showMsg(presenter.view.getStringFromResoure(R.string.text_praise_cancel));
            }
        }
    }

    @Override
    public void onFinish() {
    }
}
