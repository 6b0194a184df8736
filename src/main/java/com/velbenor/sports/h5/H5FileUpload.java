/*
 * Plugin for picking and uploading images from a web page. selectImage opens the local image
 * picker for a result, and uploadFile re-saves the listed files to cache and uploads them while a
 * loading indicator shows. Both store the page's callback as the template <callback>('@params') in
 * the activity's bridgeCallTemplate. That template is filled with the result later and run through
 * loadJavascript, so a later call that overwrites it changes which callback gets the result.
 */
package com.velbenor.sports.h5;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.loopj.android.http.TextHttpResponseHandler;
import com.velbenor.sports.api.ApiRequestClient2;
import com.velbenor.sports.model.ImageFileModel;
import com.velbenor.sports.model.bean.UploadResponseInfo;
import com.velbenor.sports.util.BitmapUtils;
import com.velbenor.sports.views.activitys.LocalImagesActivity;
import com.velbenor.sports.views.activitys.WebActivity;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

public class H5FileUpload extends H5Plugin {
    private static final String LOG_TAG = "H5Bridge";
    /**
     * Request code passed to toActivityForResult, so the activity can match the picker's result.
     */
    public static final int SELECT_IMG_CODE = 0x100;

    public String handle(WebActivity activity, Map<String, Object> params) {
        Log.i(LOG_TAG, "View is start params = [" + params + "]");

        init(params, activity);
        Log.i(LOG_TAG, "params:" + this.params);

        String method = String.valueOf(params.get("method"));
        if ("selectImage".equals(method)) {
            selectImage();
        } else if ("uploadFile".endsWith(method)) {
            uploadFile();
        }
        return "";
    }

    private void selectImage() {
        String template = params.get("callback") + "(\'@params\')";
        activity.bridgeCallTemplate = template;

        Bundle data = new Bundle();
        boolean singleSelect;
        // Any non-null isSingle value, even false, selects single mode with a limit of 1.
        if (params.get("isSingle") != null) {
            singleSelect = true;
            data.putInt("key_num", 1);
        } else {
            singleSelect = false;
            int maxSelectNum = 8;
            if (params.get("maxCount") != null) {
                // Gson delivers numbers as Double, so a maxCount of 5 arrives as 5.0 and is parsed
                // back to 5. Without maxCount the limit is 8.
                maxSelectNum = (int) Double.parseDouble(params.get("maxCount").toString());
            }
            data.putInt("key_num", maxSelectNum);
        }
        data.putBoolean("key_type", singleSelect);

        activity.toActivityForResult(LocalImagesActivity.class, data, SELECT_IMG_CODE);
    }

    private void uploadFile() {
        String template = params.get("callback") + "(\'@params\')";
        activity.bridgeCallTemplate = template;
        // files must be a JSON array of strings; empty entries are skipped.
        List<String> fileList = (List<String>) params.get("files");
        ImageFileModel imageFileModel = new ImageFileModel(activity);
        for (String localPath : fileList) {
            if (!TextUtils.isEmpty(localPath)) {
                // Each file is decoded and written to the cache under its own file name. The cache
                // path, not the original path, is what gets uploaded.
                localPath = BitmapUtils.saveToCache(BitmapUtils.decodeFile(localPath), new File(localPath).getName());
                imageFileModel.addImage(localPath);
            }
        }
        imageFileModel.uploadImages(new TextHttpResponseHandler() {

            @Override
            public void onStart() {
                activity.showLoadding("正在上传...");
            }

            @Override
            public void onFinish() {
                activity.hideLoadding();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                ApiRequestClient2<UploadResponseInfo> requestSvr = new ApiRequestClient2<>();
                UploadResponseInfo data = requestSvr.parseJson(responseString, UploadResponseInfo.class);
                if (data == null) {
                    activity.showMsg("上传失败");
                    return;
                }
                // On state success the returned paths become a JSON array inside the template, for
                // example cb('["a.jpg","b.jpg"]'). Any other state shows the server's message.
                if ("success".equals(data.getState())) {
                    List<String> pathList = data.getResults().getPath();
                    String arrJson = new Gson().toJson(pathList);
                    // The template is read from the activity when the response arrives, not
                    // captured when the upload started.
                    String resultJson = activity.bridgeCallTemplate.replace("@params", arrJson);
                    loadJavascript(resultJson);
                } else {
                    activity.showMsg(data.getMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Network or HTTP failures show the same message as an unparsable response body.
                activity.showMsg("上传失败");
            }
        });
    }
}
