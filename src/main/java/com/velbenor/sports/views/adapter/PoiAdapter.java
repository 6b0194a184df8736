/*
 * Binds map POI results to rows showing a title and an address built from the city name followed
 * by the direction. Unlike the adapters built on AppBaseAdapter, it extends BaseAdapter directly
 * and keeps its own context for inflation.
 */
package com.velbenor.sports.views.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.velbenor.sports.R;

import java.util.List;

public class PoiAdapter extends BaseAdapter {

    private Context context;
    private List<PoiItem> items;

    public PoiAdapter(Context context, List<PoiItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    public PoiItem getPoi(int position) {
        return items.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getPoi(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PoiHolder holder;

        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_poi, null);
            holder = new PoiHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (PoiHolder) convertView.getTag();
        }

        // A null entry leaves the row's texts untouched, so a recycled row keeps its previous
        // title and address.
        if(getPoi(position)!=null){
            // The two parts are joined with no separator, e.g. "X" and "Y" give "XY", and a null
            // part prints as "null".
            holder.addressView.setText(getPoi(position).getCityName()+getPoi(position).getDirection());
            holder.titleView.setText(getPoi(position).getTitle());
        }


        return convertView;
    }

    public class PoiHolder {
        public TextView titleView;
        public TextView addressView;

        public PoiHolder(View view) {
            titleView = (TextView) view.findViewById(R.id.tv_name);
            addressView = (TextView) view.findViewById(R.id.tv_addr);
        }
    }
}
