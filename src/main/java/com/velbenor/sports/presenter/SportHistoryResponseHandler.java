/*
 * Handles the sport history response for SportHistoryPresenter. onStart marks loading, shows the
 * loading view and calls requireLogin; onFinish hides the view and clears the flag, so onLoadData
 * accepts a new request only after this one ends. A successful parse goes to setHistories when
 * logged in and to addHistories otherwise. The list is refreshed on every onSuccess path.
 */
package com.velbenor.sports.presenter;

import com.loopj.android.http.TextHttpResponseHandler;
import com.velbenor.sports.api.ApiRequestClient2;
import com.velbenor.sports.model.bean.SportHistoryInfo;

import java.util.List;

import org.apache.http.Header;

class SportHistoryResponseHandler extends TextHttpResponseHandler {

    final SportHistoryPresenter presenter;

    SportHistoryResponseHandler(SportHistoryPresenter presenter){
        super();
        this.presenter = presenter;
    }

    @Override
    public void onStart() {
        presenter.loading = true;
        presenter.fragment.showLoadding(null);
        presenter.requireLogin();
    }

    @Override
    public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
        if(!presenter.checkLogin())
            presenter.fragment.showNetErr(null);
    }

    @Override
    public void onSuccess(int i, Header[] headers, String s) {
        ApiRequestClient2<SportHistoryInfo> client = new ApiRequestClient2<>();
        SportHistoryInfo result = client.parseJson(s, SportHistoryInfo.class);
        if(presenter.historyModel.isSucceed(result)) {
            // The page is cast to a list, and size() is later called on it without a null check,
            // so the page must be a non-null list.
            List<SportHistoryInfo.SportHistory> sportHistories =
                    (List<SportHistoryInfo.SportHistory>) result.getResultMap().getPage();
            if(presenter.isLoggedIn()){
                presenter.historyModel.setHistories(sportHistories);
                presenter.onLoginFailure();
            }else{
                presenter.historyModel.addHistories(sportHistories);
                if(sportHistories.size()!=0)
                    presenter.onLoginFailure();
                else
                    presenter.onLoginSuccess();
            }
            //刷新列表数据
            presenter.fragment.refreshList();
            presenter.onLogout();
        }else{
            presenter.fragment.showNetErr(result != null ? result.getErrorMsg() : null);
        }
        presenter.fragment.refreshList();
    }

    @Override
    public void onFinish() {
        presenter.fragment.hideLoadding();
        presenter.loading = false;
    }
}
