/*
 * Evaluation tags reuse the level adapter's centred text rows, and only the class name differs.
 */
package com.velbenor.sports.views.adapter;

import android.content.Context;

import com.velbenor.sports.model.bean.AppEvaluateEntity;

import java.util.List;

/**
 * 约运动评价的标签宫格
 */
public class EvaluateTagAdapter extends EvaluateLevelAdapter {

    public EvaluateTagAdapter(Context context, List<AppEvaluateEntity> tags) {
        super(context, tags);
    }
}
