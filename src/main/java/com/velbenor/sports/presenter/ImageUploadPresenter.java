/*
 * Uploads one picture with a waiting prompt, passes the server URLs to onUploaded, and shows a
 * network error toast on failure.
 */
package com.velbenor.sports.presenter;

import android.content.Context;
import android.widget.Toast;

import com.velbenor.sports.R;

import java.util.List;

/**
 * 上传头像等单张图片：upload(界面, 本地路径)，成功后 onUploaded 得到服务器地址
 */
public class ImageUploadPresenter extends ImageUploadTask {

    public ImageUploadPresenter(Context context) {
        super(context, true);
    }

    @Override
    protected void onUploadSuccess(List<String> urls) {
        onUploaded(urls);
    }

    @Override
    protected void onUploadFailed() {
        Toast.makeText(context, R.string.network_err, Toast.LENGTH_SHORT).show();
    }

    /**
     * Subclasses override this to get the uploaded URLs; it does nothing by default.
     */
    protected void onUploaded(List<String> paths) {
    }
}
