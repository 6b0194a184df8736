/*
 * Lists welfare tickets. Each row shows a type label taken from the ticket's category and an
 * annual-yield percentage taken from its coupon. The ticket is also stored on the row view under
 * R.id.datui_ticket, so a click handler can read it back from the view.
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
 * 大腿福利券列表；每项以 R.id.datui_ticket 为 key 带着自己的券
 */
public class TicketAdapter extends BaseImageAdapter {

    private List<DatuiTicketDeatilBean> tickets;

    public TicketAdapter(Context context, List<DatuiTicketDeatilBean> tickets) {
        super(context);
        this.tickets = tickets;
    }

    @Override
    public int getCount() {
        return tickets != null ? tickets.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return tickets.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The item id is the ticket's own id, not its position, so ids stay the same when rows
        // move.
        return tickets.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_datui_ticket, null);
        }
        // Category 0 shows "利率券" and any other value shows "福利券". A coupon yield of 5.5 shows
        // "5.5%"; a missing coupon leaves the value text empty.
        DatuiTicketDeatilBean ticket = tickets.get(position);
        ((TextView) convertView.findViewById(R.id.ticket$name$text))
                .setText(ticket.getCategory() == 0 ? "利率券" : "福利券");
        ((TextView) convertView.findViewById(R.id.ticket$value$text))
                .setText(ticket.getCoupon() != null ? ticket.getCoupon().getAnnualYield() + "%" : "");
        // The tag is set again on every bind, so a recycled row carries the ticket it now shows,
        // not the one it showed before.
        convertView.setTag(R.id.datui_ticket, ticket);
        return convertView;
    }
}
