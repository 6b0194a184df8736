/*
 * Picture entry that is a local file, a remote image or an add placeholder, depending on its type.
 * getImgPath turns the stored path into a URI that fits that type and saves the result back into
 * the field.
 */
package com.velbenor.sports.model.bean;

import java.io.Serializable;

public class PicInfo implements Serializable {


    private static final long serialVersionUID = -2122459905036851871l;
    private String name;
    private String imgPath;
    private int failTime;
    // 指定当前pic的类型 普通类型、加号类型
    private int type = TYPE_NORMAL;
    /**
     * A new entry starts as TYPE_NORMAL and is treated as a local file until setType changes it;
     * TYPE_ADD paths pass through getImgPath unchanged.
     */
    public static final int TYPE_NORMAL = 0x9;
    public static final int TYPE_ADD = 0x10;
    // 网络图片
    public static final int TYPE_NET = 0x11;
    private long imgId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImgPath() {
        // A remote entry whose path does not start with http gets the image host prefix, with null
        // treated as empty first. For example, a.jpg becomes the prefix followed by a.jpg.
        if (getType() == TYPE_NET && (imgPath == null || !imgPath.startsWith("http"))) {
            if (imgPath == null) {
                imgPath = "";
            }
            if (!imgPath.startsWith("http")) {

                imgPath = "http://image.sports.example/" + imgPath;
            }
        } else if (getType() == TYPE_NORMAL && !imgPath.startsWith("file")) {
            imgPath = "file://" + imgPath;
        }
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public int getFailTime() {
        return failTime;
    }

    public void setFailTime(int failTime) {
        this.failTime = failTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getImgId() {
        return imgId;
    }

    public void setImgId(long imgId) {
        this.imgId = imgId;
    }
}
