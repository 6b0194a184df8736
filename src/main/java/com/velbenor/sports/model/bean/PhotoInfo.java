/*
 * Serializable holder for one image path shown in the large-image viewer, read and written through
 * getPath and setPath.
 */
package com.velbenor.sports.model.bean;

import java.io.Serializable;

/**
 * 大图浏览的图片
 */
public class PhotoInfo implements Serializable {
    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
