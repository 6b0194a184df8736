/*
 * Eagerly created singleton that returns an images directory under external storage and creates it
 * when it is missing.
 */
package com.velbenor.sports.views.fragments;

import android.os.Environment;

import java.io.File;

/**
 * 本地存储目录（截图等图片）
 */
public class StorageManager {

    private static final StorageManager instance = new StorageManager();

    public static StorageManager getInstance() {
        return instance;
    }

    public File getImageDir() {
        File dir = new File(Environment.getExternalStorageDirectory(), "velbenor/images");
        if (!dir.exists()) {
            // The result of mkdirs is ignored, so callers get the same File whether or not
            // creation succeeded.
            dir.mkdirs();
        }
        return dir;
    }
}
