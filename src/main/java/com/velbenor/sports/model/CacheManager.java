/*
 * Measures and clears the app's cached files and reads the app's version name. getCacheSize and
 * clearCache walk the same directory set from cacheDirs: the internal cache, the external cache,
 * and the image loader's disk cache once the loader has been initialised.
 */
package com.velbenor.sports.model;

import android.content.Context;
import android.content.pm.PackageManager;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 缓存大小、清除缓存与版本号
 */
public class CacheManager extends BaseModel {

    public CacheManager(Context context) {
        super(context);
    }

    /** 缓存大小(MB) */
    public float getCacheSize() {
        long size = 0;
        for (File dir : cacheDirs()) {
            size += sizeOf(dir);
        }
        // Converts bytes to megabytes; e.g. 3,145,728 bytes gives 3.0.
        return size / 1024f / 1024f;
    }

    public void clearCache() {
        for (File dir : cacheDirs()) {
            delete(dir);
        }
    }

    /** 缓存目录：应用的内部、外部缓存和图片的磁盘缓存 */
    private Set<File> cacheDirs() {
        Set<File> dirs = new LinkedHashSet<File>();
        // The set drops a directory listed twice so its size is not counted twice;
        // getExternalCacheDir may give null, which sizeOf and delete both skip.
        dirs.add(context.getCacheDir());
        dirs.add(context.getExternalCacheDir());
        if (ImageLoader.getInstance().isInited()) {
            dirs.add(ImageLoader.getInstance().getDiskCache().getDirectory());
        }
        return dirs;
    }

    public String getVersionName() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    private long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    /** 删除目录下的内容，保留目录本身 */
    private void delete(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children != null) {
            for (File child : children) {
                // Children are emptied first because File.delete fails on a non-empty directory;
                // the top directory itself is kept.
                delete(child);
                child.delete();
            }
        }
    }
}
