/*
 * Implements antistatic.spinnerwheel.a.e with two working members: h gives the item count, and
 * a(int, View, ViewGroup) gives a centred white TextView showing each map's "name" value. The
 * other three members return null or do nothing with the DataSetObserver they are given.
 */
package com.velbenor.sports.views.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velbenor.sports.R;
import com.velbenor.sports.util.DensityUtil;

import java.util.List;
import java.util.Map;

/**
 * 常用数据集适配器
 */
public class MapWheelAdapter implements antistatic.spinnerwheel.a.e {

    private List<Map<String,Object>> items;
    private Context context;

    public MapWheelAdapter(Context context, List<Map<String,Object>> items){
        this.items = items;
        this.context = context;
    }

    @Override
    public int h() {
        // A null list counts as empty.
        return items != null ? items.size() : 0;
    }

    @Override
    public View a(int index, View convertView, ViewGroup parent) {
        TextView itemTxt;
        int padding = DensityUtil.dip2px(context, 5);
        // Styling is applied only to new views. A reused convertView is cast to TextView and keeps
        // the style set here earlier.
        if(convertView == null){
            itemTxt = new TextView(context);
            itemTxt.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            itemTxt.setGravity(Gravity.CENTER);
            itemTxt.setTextColor(context.getResources().getColor(R.color.white));
            itemTxt.setPadding(0, padding, 0, padding);
            itemTxt.setTextSize(DensityUtil.dip2px(context, 6));
        }else {
            itemTxt = (TextView) convertView;
        }
        try {
            // String.valueOf turns a missing "name" key into the text "null". An index outside the
            // list is caught and logged, which leaves the view's previous text.
            itemTxt.setText(String.valueOf(items.get(index).get("name")));
        }catch (IndexOutOfBoundsException e){
            e.printStackTrace();
        }

        return itemTxt;
    }

    @Override
    public View a(View convertView, ViewGroup parent) {
        return null;
    }

    @Override
    public void a(DataSetObserver dataSetObserver) {

    }

    @Override
    public void b(DataSetObserver dataSetObserver) {

    }

}
