/*
 * Caches a sports star as an ORMLite row in tb_star, keyed by the id carried on the object.
 * fillSubInfo rewrites imageurl in place through ApiUrls.toImageUrl, so it belongs before saving;
 * calling it again feeds the already converted value through a second time.
 */
package com.velbenor.sports.model.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.velbenor.sports.api.ApiUrls;

/**
 * 运动明星
 */
@DatabaseTable(tableName = "tb_star")
public class StarInfo {
    @DatabaseField(id = true)
    private long id;
    @DatabaseField
    private String username;
    @DatabaseField
    private String category;
    @DatabaseField
    private String imageurl;

    public long getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getCategory() {
        return category;
    }

    public String getImageurl() {
        return imageurl;
    }

    /**
     * 保存前把图片地址补成完整地址
     */
    public void fillSubInfo() {
        imageurl = ApiUrls.toImageUrl(imageurl);
    }
}
