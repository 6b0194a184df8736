/*
 * Shows place search results, each as a PoiItemView with the place title and an address formed
 * from city name and snippet. getData exposes the same list the adapter reads. A null list counts
 * as empty.
 */
package com.velbenor.sports.views.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.amap.api.services.core.PoiItem;
import com.velbenor.sports.views.widget.PoiItemView;

import java.util.List;

/**
 * 搜索到的地点：名称与所在城市、地址
 */
public class PoiListAdapter extends BaseAdapter {

    private Context context;
    private List<PoiItem> items;

    public PoiListAdapter(Context context, List<PoiItem> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Returns the adapter's own list reference, so a caller can map a clicked position back to its
     * PoiItem.
     */
    public List<PoiItem> getData() {
        return items;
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
        // The type check reuses only views of this item type; a null or foreign recycled view is
        // replaced with a new one.
        PoiItemView itemView = convertView instanceof PoiItemView ? (PoiItemView) convertView : new PoiItemView(context);
        PoiItem poi = items.get(position);
        itemView.setText(poi.getTitle());
        // A missing city name is left out, so the address is the snippet alone instead of
        // beginning with "null".
        itemView.setAddress((poi.getCityName() != null ? poi.getCityName() : "") + poi.getSnippet());
        return itemView;
    }
}
