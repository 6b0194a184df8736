/*
 * Base handler for HTTP requests sent straight from a screen. onStart shows the loading dialog and
 * onFinish hides it, and a transport failure shows the default network error. A response is parsed
 * into resultClass and passed to onResult only when its code equals "succeed". Otherwise the
 * server's error message is shown, or the default network text when parsing returned null.
 */
package com.velbenor.sports.views.activitys;

import com.loopj.android.http.TextHttpResponseHandler;
import com.velbenor.sports.api.ApiRequestClient2;
import com.velbenor.sports.model.info.BaseInfo;

import org.apache.http.Header;

/**
 * 界面直接发的请求的回调：请求中显示等待框，出错时提示，成功时把 Json 解析成 T 交给 onResult
 */
abstract class ActivityResponseHandler<T extends BaseInfo> extends TextHttpResponseHandler {

    final BaseActivity activity;
    final Class<T> resultClass;

    ActivityResponseHandler(BaseActivity activity, Class<T> resultClass) {
        this.activity = activity;
        this.resultClass = resultClass;
    }

    abstract void onResult(T result);

    @Override
    public void onStart() {
        activity.showLoadding(null);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        activity.showNetErr(null);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        T result = new ApiRequestClient2<T>().parseJson(responseString, resultClass);
        if (result != null && "succeed".equals(result.getCode())) {
            onResult(result);
        } else {
            activity.showNetErr(result == null ? null : result.getErrorMsg());
        }
    }

    @Override
    public void onFinish() {
        activity.hideLoadding();
    }
}
