/*
 * Adapts the HTTP library's text callbacks for views. It shows an optional loading prompt around
 * the request, parses the body as JSON into T, and routes the result to onResult or onError.
 * Subclasses implement onResult and may override onError.
 */
package com.velbenor.sports.presenter;

import com.loopj.android.http.TextHttpResponseHandler;
import com.velbenor.sports.api.ApiRequestClient2;
import com.velbenor.sports.model.info.BaseInfo;
import com.velbenor.sports.views.BaseView;

import org.apache.http.Header;

/**
 * 界面请求的通用回调：请求中显示等待提示（loading 为 true 时），网络或接口出错时提示界面，
 * 成功时把 Json 解析成 T 交给 onResult
 */
abstract class ViewResponseHandler<T extends BaseInfo> extends TextHttpResponseHandler {

    final BaseView handlerView;
    final Class<T> resultClass;
    /**
     * Read in both onStart and onFinish, so a prompt shown at the start is hidden at the finish.
     */
    final boolean showLoading;

    ViewResponseHandler(BaseView view, Class<T> cls, boolean loading) {
        this.handlerView = view;
        this.resultClass = cls;
        this.showLoading = loading;
    }

    ViewResponseHandler(BaseView view, Class<T> cls) {
        this(view, cls, true);
    }

    abstract void onResult(T result);

    void onError(String msg) {
        handlerView.showNetErr(msg);
    }

    @Override
    public void onStart() {
        if (showLoading) {
            handlerView.showLoadding(null);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        // Passing null tells onError overrides that this was a transport failure rather than a
        // server message.
        onError(null);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        T result = new ApiRequestClient2<T>().parseJson(responseString, resultClass);
        // Only the code "succeed" counts as success. A null result or any other code goes to
        // onError, which gets the server's errorMsg when the body parsed.
        if (result != null && "succeed".equals(result.getCode())) {
            onResult(result);
        } else {
            onError(result == null ? null : result.getErrorMsg());
        }
    }

    @Override
    public void onFinish() {
        if (showLoading) {
            handlerView.hideLoadding();
        }
    }
}
