/*
 * Matches by file name only, so a file named x.png is accepted whatever its content.
 */
package com.velbenor.sports.views.activitys;

import java.io.File;
import java.io.FilenameFilter;

/**
 * 数目录里的 jpg、jpeg、png 图片
 */
class ScanImageFilter implements FilenameFilter {

    final LocalImagesScanTask owner;

    ScanImageFilter(LocalImagesScanTask owner) {
        this.owner = owner;
    }

    @Override
    public boolean accept(File dir, String filename) {
        // Lower-casing first makes the check case-insensitive, so IMG.PNG and img.png both pass.
        String name = filename.toLowerCase();
        return name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png");
    }
}
