/*
 * Model for the recommend page; it adds nothing to BaseModel's constructor.
 */
package com.velbenor.sports.model;

import android.content.Context;

/**
 * 推荐页的模型
 */
public class RecommendModel extends BaseModel {

    public RecommendModel(Context context) {
        super(context);
    }
}
