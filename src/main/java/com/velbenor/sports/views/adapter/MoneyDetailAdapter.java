/*
 * Shows wallet transaction lines, each with title, full date-time and an amount formatted by
 * MoneyFormatter. The adapter holds whichever list setData last received and never copies it. It
 * starts with an empty list and replaces null with a new empty one, so getCount never sees null.
 * setData does not redraw.
 */
package com.velbenor.sports.views.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velbenor.sports.R;
import com.velbenor.sports.model.bean.MoneyData;
import com.velbenor.sports.util.DateUtils;
import com.velbenor.sports.util.MoneyFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * 钱包资金明细
 */
public class MoneyDetailAdapter extends BaseImageAdapter {

    private List<MoneyData.PageBean.ResultBean> items = new ArrayList<>();

    public MoneyDetailAdapter(Context context) {
        super(context);
    }

    /** 显示这份明细：presenter 逐页往里添加，添加后 notifyDataSetChanged */
    public void setData(List<MoneyData.PageBean.ResultBean> data) {
        // Adopts the caller's list object rather than copying it, which is why rows added to that
        // list later show after a notify.
        items = data != null ? data : new ArrayList<MoneyData.PageBean.ResultBean>();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Rows have no id here, so the position is used.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_money_detail, null);
        }
        MoneyData.PageBean.ResultBean item = items.get(position);
        ((TextView) convertView.findViewById(R.id.money_detail$title$text)).setText(item.getTitle());
        ((TextView) convertView.findViewById(R.id.money_detail$time$text))
                .setText(DateUtils.formatDate(item.getCreateTime(), "yyyy-MM-dd HH:mm"));
        ((TextView) convertView.findViewById(R.id.money_detail$amount$text)).setText(MoneyFormatter.format(item.getAmount()));
        return convertView;
    }
}
