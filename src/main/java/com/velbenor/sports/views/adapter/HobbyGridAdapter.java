/*
 * Adds nothing to the hobby adapter it extends: the constructor passes the context and hobby list
 * up to it.
 */
package com.velbenor.sports.views.adapter;

import android.content.Context;

import com.velbenor.sports.model.bean.HobbyEntity;

import java.util.List;

/**
 * 筛选页的运动类型宫格，选中的高亮
 */
public class HobbyGridAdapter extends HobbyAdapter {

    public HobbyGridAdapter(Context context, List<HobbyEntity> hobbies) {
        super(context, hobbies);
    }
}
