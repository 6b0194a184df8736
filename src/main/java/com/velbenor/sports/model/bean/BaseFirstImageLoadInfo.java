/*
 * ORMLite-mapped base for beans that carry a first image: its path plus original width and height,
 * with the getter turning a relative path into a full address.
 */
package com.velbenor.sports.model.bean;

import com.j256.ormlite.field.DatabaseField;

/**
 * 功能描述：用来加载第一张图片
 */
public class BaseFirstImageLoadInfo {

    /**
     * 第一张图片
     */
    @DatabaseField
    protected String imgFirst;

    /**
     * 图片原始宽度
     */
    @DatabaseField
    protected int imgFirstWidth;

    /**
     * 图片原始高度
     */
    @DatabaseField
    protected int imgFirstHeight;


    /**
     * 获取图片第一张图片
     */
    public String getImgFirst() {
        // A null path becomes empty, then any path not starting with "http" gets the fixed image
        // host prefixed, so null yields the bare prefix. The result is written back to the field,
        // so a later call finds "http" and adds nothing, and a save after a get stores the full
        // address.
        if (imgFirst == null)imgFirst = "";
        /**如果图片不是网络图片就加域名*/
        if (!imgFirst.startsWith("http")) imgFirst =
                "http://image.example/" + imgFirst;

        return imgFirst;
    }

    /**
     * 获取图片第一张图片宽度
     */
    public int getImgFirstWidth() {
        return imgFirstWidth;
    }

    /**
     * 获取图片第一张图片高度
     */
    public int getImgFirstHeight() {
        return imgFirstHeight;
    }

    public void setImgFirst(String imgFirst) {
        this.imgFirst = imgFirst;
    }

    public void setImgFirstWidth(int imgFirstWidth) {
        this.imgFirstWidth = imgFirstWidth;
    }

    public void setImgFirstHeight(int imgFirstHeight) {
        this.imgFirstHeight = imgFirstHeight;
    }
}
