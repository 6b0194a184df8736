/*
 * Applies the ranking reply to QuPaoPaiHangPresenter and its model. It calls the presenter's
 * BasePresenter hooks in a fixed order: requireLogin on start, checkLogin before reporting a
 * failure, and onLoginFailure or onLoginSuccess followed by onLogout after a successful reply with
 * a list.
 */
package com.velbenor.sports.presenter;

import com.loopj.android.http.TextHttpResponseHandler;
import com.velbenor.sports.app.AppLog;
import com.velbenor.sports.model.bean.PaiHangResponseInfo;
import com.velbenor.sports.api.ApiRequestClient2;

import java.util.List;

import org.apache.http.Header;

/**
 * 前台排行榜数据处理
 */
 class QuPaoPaiHangResponseHandler extends TextHttpResponseHandler {

	 final QuPaoPaiHangPresenter presenter;
  QuPaoPaiHangResponseHandler(QuPaoPaiHangPresenter presenter) {
   super();
   this.presenter=presenter;
  }

  @Override
  public void onStart() {
	  presenter.view10.showLoadding(null);
		presenter.requireLogin();
  }

  @Override
  public void onFailure(int statusCode, Header[] headers,
    String responseString, Throwable throwable) {
   // A network error is shown only when checkLogin returns false.
   if(!presenter.checkLogin()){
 	  presenter.view10.showNetErr(null);
   }
  }

  @Override
  public void onSuccess(int statusCode, Header[] headers,
    String responseString) {
   AppLog.error(responseString);
   PaiHangResponseInfo info = new ApiRequestClient2<PaiHangResponseInfo>()
     .parseJson(responseString, PaiHangResponseInfo.class);
   if (presenter.model6.isSucceed(info)) {
    List<PaiHangResponseInfo.PaiHangResponse> rankArr = info.getResultMap()
      .getPage();
    if (rankArr != null) {
    	// When isLoggedIn is true the list replaces the stored rankings. Otherwise it is appended,
    	// and an empty list calls onLoginSuccess instead of onLoginFailure.
    	if(presenter.isLoggedIn()){
    		presenter.model6.setRankings(rankArr);
    		presenter.onLoginFailure();
    	}else{
    		presenter.model6.addRankings(rankArr);
    		if(rankArr.size()!=0)
    			presenter.onLoginFailure();
    		else
    			presenter.onLoginSuccess();
    	}
    	presenter.view10.notifyDataChanged();
    	presenter.onLogout();
    }
   } else {
	   // info is null when the body does not parse, so the message falls back to null.
	   presenter.view10.showNetErr(info != null ? info.getErrorMsg() : null);
   }
   
   presenter.view10.notifyDataChanged();
  }

@Override
public void onFinish() {
	presenter.view10.hideLoadding();
	// Clears the flag that onLoadData checks, after both success and failure.
	presenter.loading=false;
}
  
 }
