/*
 * Shows each evaluation entity's name in a centred TextView built in code, with no layout file.
 */
package com.velbenor.sports.views.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velbenor.sports.model.bean.AppEvaluateEntity;

import java.util.List;

/**
 * 约运动评价的等级（好评、中评、差评）
 */
public class EvaluateLevelAdapter extends BaseAdapter {

    private Context context;
    private List<AppEvaluateEntity> items;

    public EvaluateLevelAdapter(Context context, List<AppEvaluateEntity> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled views are assumed to be the TextViews made below, since this adapter creates no
        // other view type.
        TextView textView = (TextView) convertView;
        if (textView == null) {
            textView = new TextView(context);
            textView.setGravity(Gravity.CENTER);
            // setPadding takes raw pixels, so the spacing is not scaled for screen density.
            textView.setPadding(10, 20, 10, 20);
        }
        textView.setText(items.get(position).getName());
        return textView;
    }
}
