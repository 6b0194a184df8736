/*
 * Lists coupon records, each row showing a coupon kind label and the coupon's annual yield. Item
 * ids come from the record ids instead of positions.
 */
package com.velbenor.sports.views.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velbenor.sports.R;
import com.velbenor.sports.model.bean.DatuiTicketDeatilBean;

import java.util.List;

/**
 * 抱大腿记录：每次得到的福利券
 */
public class BeThighAdapter extends BaseImageAdapter {

    private List<DatuiTicketDeatilBean> records;

    public BeThighAdapter(Context context, List<DatuiTicketDeatilBean> records) {
        super(context);
        this.records = records;
    }

    @Override
    public int getCount() {
        return records != null ? records.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the record's own id, so ids stay stable when the list order changes.
        return records.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_datui_ticket, null);
        }
        DatuiTicketDeatilBean record = records.get(position);
        ((TextView) convertView.findViewById(R.id.ticket$name$text))
                .setText(record.getCategory() == 0 ? "利率券" : "福利券");
        ((TextView) convertView.findViewById(R.id.ticket$value$text))
                .setText(record.getCoupon() != null ? record.getCoupon().getAnnualYield() + "%" : "");
        return convertView;
    }
}
