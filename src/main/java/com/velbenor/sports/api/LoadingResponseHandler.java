package com.velbenor.sports.api;

import com.loopj.android.http.TextHttpResponseHandler;
import com.velbenor.sports.views.BaseView;

import org.apache.http.Header;

/**
 * 请求期间显示等待提示，网络出错时提示界面
 */
public class LoadingResponseHandler extends TextHttpResponseHandler {

    protected final BaseView view;

    public LoadingResponseHandler(BaseView view) {
        this.view = view;
    }

    @Override
    public void onStart() {
        view.showLoadding(null);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString,
            Throwable throwable) {
        view.showNetErr(null);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
    }

    @Override
    public void onFinish() {
        view.hideLoadding();
    }
}
