/*
 * Adds nothing to BaseImageAdapter and only passes the context through.
 */
package com.velbenor.sports.views.adapter;

import android.content.Context;

/**
 * 列表适配器的基类：上下文和图片加载（见 BaseImageAdapter）
 */
public class AppBaseAdapter extends BaseImageAdapter {

    public AppBaseAdapter(Context context) {
        super(context);
    }
}
