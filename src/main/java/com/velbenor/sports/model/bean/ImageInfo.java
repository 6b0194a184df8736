/*
 * ORMLite row in tb_image keyed by imgId that ties an image URL to its post through the showId
 * column. The post field has no accessors, so ORMLite fills it, and foreignAutoRefresh loads the
 * linked post whenever an image is queried.
 */
package com.velbenor.sports.model.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 图片信息
 */
@DatabaseTable(tableName = "tb_image")
public class ImageInfo implements Serializable {
    @DatabaseField(id = true)
    private long imgId;
    @DatabaseField
    private String imgUrl;
    /** 所属朋友圈动态（FriendCircle.imageInfos） */
    @DatabaseField(columnName = "showId", foreign = true, foreignAutoRefresh = true)
    private FriendCircleInfo.FriendCircle friendCircle;

    public long getImgId() {
        return imgId;
    }

    public void setImgId(long imgId) {
        this.imgId = imgId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
