package com.velbenor.sports.h5;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.JsPromptResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.velbenor.sports.app.AppLog;
import com.velbenor.sports.views.activitys.WebActivity;

import java.io.File;

public class H5WebChromeClient extends WebChromeClient {
    WebActivity activity;

    public H5WebChromeClient(WebActivity activity) {
        this.activity = activity;
    }

    /** 页面脚本 prompt("bridge://插件?params={...}") 调用原生插件，插件的结果作为 prompt 的回答 */
    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        if (message == null || !message.startsWith("bridge")) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }
        result.confirm(H5Bridge.promptOnJsPrompt(activity, message, defaultValue));
        return true;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        AppLog.info("加载进度 " + newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        // 页面未指定标题时使用网页标题
        if (TextUtils.isEmpty(activity.title) && !TextUtils.isEmpty(title)) {
            activity.setTitle(title);
        }
    }

    // Android 4.1+ 的文件选择
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        activity.uploadCallback = uploadMsg;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        activity.startActivityForResult(Intent.createChooser(intent, null), WebActivity.REQUEST_SINGLE_FILE);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        if (activity.filePathCallback != null) {
            activity.filePathCallback.onReceiveValue(null);
        }
        activity.filePathCallback = filePathCallback;

        // 拍照
        Intent takePicture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File photo = new File(activity.getExternalCacheDir(), "h5_" + System.currentTimeMillis() + ".jpg");
        activity.cameraImagePath = "file:" + photo.getAbsolutePath();
        takePicture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo));

        // 相册
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        pick.setType("image/*");

        Intent chooser = Intent.createChooser(pick, null);
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{takePicture});
        activity.startActivityForResult(chooser, WebActivity.REQUEST_FILE_CHOOSER);
        return true;
    }
}
