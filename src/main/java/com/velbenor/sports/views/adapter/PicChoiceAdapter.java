/*
 * Lists plain text choices, each shown as a centred TextView built in code with no layout file.
 * Recycled rows are cast back to TextView and only their text is replaced. Ids are positions.
 */
package com.velbenor.sports.views.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 选择图片来源（拍照 / 相册）的选项
 */
public class PicChoiceAdapter extends BaseAdapter {

    private Context context;
    private List<String> choices;

    public PicChoiceAdapter(Context context, List<String> choices) {
        this.context = context;
        this.choices = choices;
    }

    @Override
    public int getCount() {
        return choices.size();
    }

    @Override
    public Object getItem(int position) {
        return choices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Casting is sound here because this adapter only ever returns TextViews, so any recycled
        // view is one.
        TextView textView = (TextView) convertView;
        if (textView == null) {
            textView = new TextView(context);
            textView.setGravity(Gravity.CENTER);
            // Padding is given in pixels, 30 above and below; it is set only when the view is
            // created, because reused views keep it.
            textView.setPadding(0, 30, 0, 30);
        }
        textView.setText(choices.get(position));
        return textView;
    }
}
