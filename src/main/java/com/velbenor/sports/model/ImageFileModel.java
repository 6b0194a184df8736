/*
 * Collects local image paths chosen for upload and sends them together in one uploadFiles request.
 * Paths keep their insertion order, duplicates are allowed, and removeImage removes only the first
 * matching entry.
 */
package com.velbenor.sports.model;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.velbenor.sports.api.ApiRequestClient;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 待上传的本地图片
 */
public class ImageFileModel extends BaseModel {
    private List<String> images = new ArrayList<String>();

    public ImageFileModel(Context context) {
        super(context);
    }

    public void addImage(String path) {
        // Null paths are dropped so uploadImages never meets a null.
        if (path != null) {
            images.add(path);
        }
    }

    public void removeImage(String path) {
        images.remove(path);
    }

    public void clearImages() {
        images.clear();
    }

    public List<String> getImages() {
        return images;
    }

    public int getPendingCount() {
        return images.size();
    }

    public void uploadImages(AsyncHttpResponseHandler handler) {
        List<File> files = new ArrayList<File>();
        for (String path : images) {
            // the release pages hand the pictures' display addresses (file://...)
            files.add(new File(path.startsWith("file://") ? path.substring(7) : path));
        }
        // The pending list is left unchanged after sending, so a second call sends the same files
        // again.
        ApiRequestClient.uploadFiles(context, files, handler);
    }

    public void upload(AsyncHttpResponseHandler handler) {
        uploadImages(handler);
    }
}
