/*
 * Handles the club search response for SearchClubPresenter. The searching flag and a loading
 * dialog bracket the request from onStart to onFinish. A successful parse stores the page's clubs
 * in the presenter's model and refreshes the view's list.
 */
package com.velbenor.sports.presenter;

import android.text.TextUtils;

import com.loopj.android.http.TextHttpResponseHandler;
import com.velbenor.sports.R;
import com.velbenor.sports.api.ApiRequestClient2;
import com.velbenor.sports.model.bean.ClubSearchInfo;
import com.velbenor.sports.model.bean.ClubShowInfo;

import java.util.List;

import org.apache.http.Header;

class ClubSearchResponseHandler extends TextHttpResponseHandler {

    final SearchClubPresenter presenter;

    ClubSearchResponseHandler(SearchClubPresenter presenter){
        super();
        this.presenter = presenter;
    }

    @Override
    public void onStart() {
        presenter.searching = true;
        presenter.view.showLoadding(presenter.view.getStringFromResoure(R.string.text_loadding));
    }

    @Override
    public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
        presenter.view.showNetErr(null);
    }

    @Override
    public void onSuccess(int i, Header[] headers, String s) {
        ApiRequestClient2<ClubSearchInfo> client = new ApiRequestClient2<>();
        ClubSearchInfo result = client.parseJson(s, ClubSearchInfo.class);
        // A null result, or one rejected by isSucceed, shows a message: the server's error text
        // when it is non-empty, otherwise the network_err string.
        if(result != null && presenter.model.isSucceed(result)) {
            List<ClubShowInfo.Club> clubs =
                    result.getResultMap().getPage().getResult();
            presenter.model.setClubs(clubs);
            presenter.view.refreshList();
        }else{
            presenter.view.showMsg(result != null && !TextUtils.isEmpty(result.getErrorMsg())?
                    result.getErrorMsg():presenter.view.getStringFromResoure(R.string.network_err));
        }
    }

    @Override
    public void onFinish() {
        presenter.view.hideLoadding();
        // Cleared after success and failure alike, because the HTTP library calls onFinish after
        // either one.
        presenter.searching = false;
    }

}
