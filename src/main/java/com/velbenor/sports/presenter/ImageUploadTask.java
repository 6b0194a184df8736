/*
 * Uploads one local image file and turns the server's JSON reply into a list of stored URLs. The
 * listed hooks are called in the order the request goes. onStart shows the waiting prompt if
 * enabled and calls onUploadStart. Either a success or a failure path follows, and onFinish hides
 * the prompt and calls onUploadEnd. A reply only counts as success when its state is "success";
 * any other reply goes to onUploadFailed, as a network error does.
 */
package com.velbenor.sports.presenter;

import android.content.Context;

import com.loopj.android.http.TextHttpResponseHandler;
import com.velbenor.sports.api.ApiRequestClient;
import com.velbenor.sports.api.ApiRequestClient2;
import com.velbenor.sports.model.bean.UploadResponseInfo;
import com.velbenor.sports.views.BaseView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 上传一张本地图片，得到服务器上的地址。子类按需重写 onUploadStart/onUploadSuccess/onUploadFailed/onUploadEnd
 * （onSuccess、onUrlsLoaded 与 onUploadSuccess 同为上传成功的回调）
 */
public class ImageUploadTask {

    protected Context context;

    /** 为 true 时上传期间在界面显示等待提示 */
    private boolean showLoading;

    public ImageUploadTask(Context context, boolean showLoading) {
        this.context = context;
        this.showLoading = showLoading;
    }

    /** owner 是发起上传的界面（是 BaseView 时显示等待提示），path 是本地图片路径 */
    public void upload(Object owner, String path) {
        // The prompt needs a BaseView, so any other owner uploads with no prompt even when
        // showLoading is true.
        final BaseView view = showLoading && owner instanceof BaseView ? (BaseView) owner : null;
        List<File> files = new ArrayList<File>();
        files.add(new File(path));
        ApiRequestClient.uploadFiles(context, files, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                if (view != null) {
                    view.showLoadding(null);
                }
                onUploadStart();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                onUploadFailed();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // A reply that can't be parsed leaves info null and falls to the failure branch.
                UploadResponseInfo info = new ApiRequestClient2<UploadResponseInfo>().parseJson(responseString,
                        UploadResponseInfo.class);
                if (info != null && "success".equals(info.getState())) {
                    List<String> urls = info.getResults().getPath();
                    // All three success hooks get the same list, one after another, so a subclass
                    // that overrides more than one will see the URLs several times.
                    onUploadSuccess(urls);
                    ImageUploadTask.this.onSuccess(urls);
                    onUrlsLoaded(urls);
                } else {
                    onUploadFailed();
                }
            }

            @Override
            public void onFinish() {
                // The async HTTP library calls onFinish after success and after failure alike, so
                // the prompt is hidden either way.
                if (view != null) {
                    view.hideLoadding();
                }
                onUploadEnd();
            }
        });
    }

    protected void onUploadStart() {
    }

    protected void onUploadSuccess(List<String> urls) {
    }

    protected void onSuccess(List<String> urls) {
    }

    protected void onUrlsLoaded(List<String> urls) {
    }

    protected void onUploadFailed() {
    }

    protected void onUploadEnd() {
    }
}
