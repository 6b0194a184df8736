/*
 * Lists enrollment options as rows with a check icon and tracks the picked rows in a list of
 * positions supplied by the caller. toggle flips one position in that list and refreshes the rows,
 * and getView draws the selected or unselected icon from it. getSelectedPositions returns the same
 * list object, so the caller sees every toggle.
 */
package com.velbenor.sports.views.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velbenor.sports.R;
import com.velbenor.sports.model.bean.ActivityApplyPostItem.ItemDetails;

import java.util.List;

public class MultiChoiceAdapter extends BaseImageAdapter {

	private List<ItemDetails> items;

	private List<Integer> selectedPositions;

	public MultiChoiceAdapter(Context ctx,
                              List<ItemDetails> items, List<Integer> list) {
		super(ctx);
		this.items = items;
		this.selectedPositions = list;
	}

	public void toggle(int position) {
		if (isSelected(position, selectedPositions)) {
			// Boxing makes remove match by value. With [5], remove(Integer 5) empties the list,
			// while remove(5) would treat 5 as an index and throw.
			selectedPositions.remove(new Integer(position));
		} else {
			selectedPositions.add(position);
		}
		notifyDataSetChanged();
	}

	/**
	 * A linear scan; a null or empty list means nothing is selected.
	 */
	private boolean isSelected(int position, List<Integer> positions) {
		if (positions != null && positions.size() > 0) {
			for (int i = 0; i < positions.size(); i++) {
                if (position == positions.get(i).intValue()) {
                    return true;
                }
			}
		}
		return false;
	}

	public List<Integer> getSelectedPositions() {
		return selectedPositions;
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
		ItemViewHolder holder = null;
		if (null == convertView) {
			convertView = View.inflate(mContext, R.layout.item_popup_activity_enroll_multi_dialog, null);
			holder = new ItemViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ItemViewHolder) convertView.getTag();
		}

		ItemDetails details = items.get(position);

		holder.textView.setText(details.getItemDetailOption());
		// The icon is set on every bind because recycled rows keep the icon of the row they last
		// showed.
		if (isSelected(position, selectedPositions)) {
			holder.checkIcon.setBackgroundResource(R.drawable.icon_xuanzhong_duoxuan);
		} else {
			holder.checkIcon.setBackgroundResource(R.drawable.icon_weixuanzhong_duoxuan);
		}

		return convertView;
	}

	class ItemViewHolder {
		public ImageView checkIcon;
		public TextView textView;

		ItemViewHolder(View view) {
			checkIcon = (ImageView) view.findViewById(R.id.multi_icon);
			textView = (TextView) view.findViewById(R.id.multi_text);
		}
	}

}
