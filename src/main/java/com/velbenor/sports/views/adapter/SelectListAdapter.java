/*
 * Shows a list of strings, one per row, reusing a tagged holder that keeps each row's name
 * TextView.
 */
package com.velbenor.sports.views.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velbenor.sports.R;

import java.util.List;

public class SelectListAdapter extends BaseImageAdapter {
	
	/**
	 * A null list gives zero rows, but getItem and getView index the list directly.
	 */
	private List<String> items;

	public SelectListAdapter(Context context,List<String> items) {
		super(context);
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
		// IDs are positions, so an item's ID changes when items before it are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SelectViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.item_select, null);
			holder = new SelectViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (SelectViewHolder) convertView.getTag();
		}
		// Each string is set as the row text unchanged.
		holder.nameView.setText(items.get(position));
		return convertView;
	}

	public class SelectViewHolder {

		public TextView nameView;

		public SelectViewHolder(View view) {
			nameView = (TextView) view.findViewById(R.id.tv_name);
		}
	}
}
