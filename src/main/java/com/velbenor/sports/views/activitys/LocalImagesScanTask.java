/*
 * Scans the device's JPEG and PNG images, newest first, to build the folder list for the picker.
 * It records each parent folder once with its image count, adds up the total count and picks the
 * largest folder as currentDir. It then clears seenPaths and signals the activity's handler.
 */
package com.velbenor.sports.views.activitys;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.velbenor.sports.model.bean.ImageFloder;

import java.io.File;

class LocalImagesScanTask implements Runnable {
    final LocalImagesActivity activity;

    LocalImagesScanTask(LocalImagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Uri imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver cr = activity.getContentResolver();
        Cursor cursor = cr.query(imageUri, null, MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?",
                new String[]{"image/jpeg", "image/png", "image/jpg"}, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        String firstImage = null;
        // Each image folder is recorded once; the folder holding the most images becomes the current one
        while (cursor.moveToNext()) {
            String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            if (firstImage == null) {
                firstImage = path;
            }
            File file = new File(path);
            File dirFile = file.getParentFile();
            if (dirFile == null) continue;
            String dir = dirFile.getAbsolutePath();
            // seenPaths ensures each folder is counted only once, because many rows share a parent
            // directory.
            if (activity.seenPaths.contains(dir)) continue;
            activity.seenPaths.add(dir);
            // The folder itself is listed, and ScanImageFilter decides which names count. The
            // count is therefore based on the folder's files, not on the number of rows.
            String[] list = dirFile.list(new ScanImageFilter(this));
            ImageFloder folder = new ImageFloder();
            folder.setDir(dir);
            // The cover image is the folder's most recently modified image in the query.
            folder.setFirstImagePath(path);
            // A folder that cannot be listed stays marked as seen but is never added, and its
            // count adds nothing.
            if (list == null)
                continue;
            int picSize = list.length;
            // folderIndex adds up the images of all folders. For example, folders of 5 and 12 give
            // 17.
            activity.folderIndex += picSize;
            folder.setCount(picSize);
            activity.folders.add(folder);
            // A strictly larger count wins, so on a tie the folder met first keeps currentDir.
            // With folders of 5 and 12, currentIndex becomes 12 and currentDir becomes the second
            // folder.
            if (picSize > activity.currentIndex) {
                activity.currentIndex = picSize;
                activity.currentDir = dirFile;
            }
        }
        cursor.close();
        // seenPaths is released after the scan and is only used during it.
        activity.seenPaths = null;
        activity.handler.sendEmptyMessage(0x110);
    }
}
