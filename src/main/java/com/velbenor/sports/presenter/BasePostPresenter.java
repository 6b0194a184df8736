/*
 * Base for posting screens: the picked local image paths are uploaded as files first, and the
 * returned image urls are handed to a hook that a subclass overrides to send the post.
 * submitWithImages and submitWithImagesFlag choose the hook, skip the upload when no images are
 * picked, and do nothing while submitting is set. TextImagesHandler sets submitting and shows the
 * loading dialog around the upload. The hooks here are empty, so a post only happens in a subclass
 * that overrides one.
 */
package com.velbenor.sports.presenter;

import android.content.Context;

import com.loopj.android.http.TextHttpResponseHandler;
import com.velbenor.sports.R;
import com.velbenor.sports.api.ApiRequestClient;
import com.velbenor.sports.api.ApiRequestClient2;
import com.velbenor.sports.model.bean.HobbyEntity;
import com.velbenor.sports.model.bean.UploadResponseInfo;
import com.velbenor.sports.views.BaseView;
import com.velbenor.sports.views.activitys.BasePostActivity;

import org.apache.http.Header;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 发布类界面的 Presenter 基类：先上传选择的图片，拿到图片地址后交给子类发布
 */
public class BasePostPresenter {

    /**
     * Null when the Context constructor is used; TextImagesHandler uses it for messages and the
     * loader.
     */
    protected BasePostActivity activity;
    protected Context context;
    /** 选择的本地图片 */
    protected List<String> imagePaths = new ArrayList<String>();
    /** 图片上传中 */
    boolean submitting;
    /** 发布请求进行中 */
    boolean paused;

    public BasePostPresenter(BasePostActivity activity) {
        this.activity = activity;
        this.context = activity;
    }

    public BasePostPresenter(Context context) {
        this.context = context;
    }

    /**
     * Returns the field itself, so callers add or remove picked paths through it.
     */
    public List<String> getImagePaths() {
        return imagePaths;
    }

    /**
     * 上传图片后用文字发布（onImagesReadyWithText）；allowNoImage 为 true 时没有图片直接发布
     */
    public void submitWithImages(String text, boolean allowNoImage) {
        if (submitting) {
            return;
        }
        // With no images, allowNoImage decides: true posts with an empty url list, and false
        // returns without posting.
        if (imagePaths.isEmpty()) {
            if (allowNoImage) {
                onImagesReadyWithText(text, new ArrayList<String>());
            }
            return;
        }
        uploadImages(new TextImagesHandler(this, text));
    }

    /**
     * 上传图片后发布到某个对象下（onEventImagesReady）
     */
    public void submitWithImagesFlag(long id, String title, String content, boolean allowNoImage) {
        if (submitting) {
            return;
        }
        if (imagePaths.isEmpty()) {
            if (allowNoImage) {
                onEventImagesReady(id, title, content, new ArrayList<String>());
            }
            return;
        }
        // The id, title and content go to the handler together with this presenter.
        uploadImages(new ClubActivityUploadHandler(this, id, title, content));
    }

    /**
     * 上传选择的图片，结果交给 handler
     */
    public void uploadImages(TextHttpResponseHandler handler) {
        upload(imagePaths, handler);
    }

    /**
     * 上传一张图片（如头像），地址交给 onImagesReady
     */
    public void uploadSingleImage(BaseView view, String path) {
        List<String> paths = new ArrayList<String>();
        paths.add(path);
        // Wraps the single path in a list so the shared upload code sends it like a batch.
        upload(paths, new PhotoUploadHandler(this, view));
    }

    public void upload(BaseView view, String path) {
        uploadSingleImage(view, path);
    }

    private void upload(List<String> paths, TextHttpResponseHandler handler) {
        // Each path becomes a File, and all of them go in one uploadFiles call.
        List<File> files = new ArrayList<File>();
        for (String path : paths) {
            files.add(new File(path));
        }
        ApiRequestClient.uploadFiles(context, files, handler);
    }

    /**
     * Empty hooks; each subclass overrides the one its screen uses.
     */
    protected void onImagesReady(List<String> urls) {
    }

    protected void onImagesReadyWithText(String text, List<String> urls) {
    }

    protected void onEventImagesReady(long id, String title, String content, List<String> urls) {
    }

    protected void onEventReady(long id, String name, String text1, String text2, String url,
                                String text3, String text4, String text5, String text6) {
    }

    protected void onHobbyReady(String name, String description, String category, String url,
                                HobbyEntity hobby) {
    }

    protected void onPostReady(String title, String intro, String category, String city, String district,
                               String logoUrl, String address, String phone, String contact, String extra,
                               List<String> urls) {
    }

    /**
     * 图片上传完后用文字发布
     */
    static class TextImagesHandler extends TextHttpResponseHandler {
        final BasePostPresenter owner;
        final String text;

        TextImagesHandler(BasePostPresenter owner, String text) {
            this.owner = owner;
            this.text = text;
        }

        @Override
        public void onStart() {
            // Set as the upload starts, so a second submit during the upload returns early.
            owner.submitting = true;
            owner.activity.showLoadding(owner.activity.getStringFromResoure(R.string.text_loadding));
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            owner.activity.showNetErr(null);
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            // Success needs a parsed body whose state is "success", and its result paths become
            // the urls passed on. Otherwise the server message is shown, or null when the body did
            // not parse.
            UploadResponseInfo info = new ApiRequestClient2<UploadResponseInfo>().parseJson(responseString,
                    UploadResponseInfo.class);
            if (info != null && "success".equals(info.getState())) {
                owner.onImagesReadyWithText(text, info.getResults().getPath());
            } else {
                owner.activity.showMsg(info != null ? info.getMessage() : null);
            }
        }

        @Override
        public void onFinish() {
            // Cleared in onFinish so the flag drops after both success and failure.
            owner.submitting = false;
            owner.activity.hideLoadding();
        }
    }
}
