/*
 * Image folder summary whose name is kept in step with dir by setDir.
 */
package com.velbenor.sports.model.bean;

/**
 * 本地图片目录：路径、首张图片、图片数；名称取路径最后一段
 */
public class ImageFloder {
    private String dir;
    private String firstImagePath;
    private String name;
    private int count;

    public void setDir(String dir) {
        this.dir = dir;
        // Takes the text after the last slash, so "/sdcard/DCIM/Camera" gives "Camera". With no
        // slash, lastIndexOf is -1 and the whole string is used, a trailing slash gives an empty
        // name, and a null dir throws.
        this.name = dir.substring(dir.lastIndexOf("/") + 1);
    }

    public String getName() {
        return name;
    }

    public String getDir() {
        return dir;
    }

    public String getFirstImagePath() {
        return firstImagePath;
    }

    public void setFirstImagePath(String firstImagePath) {
        this.firstImagePath = firstImagePath;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
