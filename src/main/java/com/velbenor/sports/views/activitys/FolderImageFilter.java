package com.velbenor.sports.views.activitys;

import java.io.File;
import java.io.FileFilter;

/**
 * 只要 jpg、jpeg、png 图片
 */
class FolderImageFilter implements FileFilter {

    final LocalImagesFolderLoadTask owner;

    FolderImageFilter(LocalImagesFolderLoadTask owner) {
        this.owner = owner;
    }

    @Override
    public boolean accept(File file) {
        String name = file.getName().toLowerCase();
        return file.isFile() && (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png"));
    }
}
