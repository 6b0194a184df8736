/*
 * Shows the welfare-ticket usage history using the money-detail row layout. Each row shows the
 * entry's title and its creation time formatted as "yyyy-MM-dd HH:mm". The amount field is always
 * set to empty text.
 */
package com.velbenor.sports.views.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velbenor.sports.R;
import com.velbenor.sports.model.bean.TicketHistorBean;
import com.velbenor.sports.util.DateUtils;

import java.util.List;

/**
 * 福利券使用历史
 */
public class TicketHistoryAdapter extends BaseImageAdapter {

    private List<TicketHistorBean> histories;

    public TicketHistoryAdapter(Context context, List<TicketHistorBean> histories) {
        super(context);
        this.histories = histories;
    }

    @Override
    public int getCount() {
        return histories != null ? histories.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return histories.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_money_detail, null);
        }
        // The amount text is cleared on each bind, so a reused money-detail row never keeps an
        // amount from an earlier bind.
        TicketHistorBean history = histories.get(position);
        ((TextView) convertView.findViewById(R.id.money_detail$title$text)).setText(history.getTitle());
        ((TextView) convertView.findViewById(R.id.money_detail$time$text))
                .setText(DateUtils.formatDate(history.getCreateTime(), "yyyy-MM-dd HH:mm"));
        ((TextView) convertView.findViewById(R.id.money_detail$amount$text)).setText("");
        return convertView;
    }
}
