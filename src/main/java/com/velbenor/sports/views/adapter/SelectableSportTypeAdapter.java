/*
 * Shows HobbyEntity items as cells sized to half the usable screen width, each with a local
 * drawable, a name and a selected mark. The mark follows each entity's isSelected flag at bind
 * time, so flipping that flag shows up the next time getView binds the cell.
 */
package com.velbenor.sports.views.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velbenor.sports.R;
import com.velbenor.sports.model.bean.HobbyEntity;
import com.velbenor.sports.util.DensityUtil;

import java.util.List;

public class SelectableSportTypeAdapter extends BaseImageAdapter {

	private List<HobbyEntity> mItems;
	private Context mContext;
	private int mItemWidth;

	public SelectableSportTypeAdapter(Context context, List<HobbyEntity> items) {
		super(context);
		this.mContext = context;
		this.mItems = items;
		// Half of the screen width minus 26dp. For example, a 1080 px screen with 26dp at 78 px
		// gives 501 px per cell.
		this.mItemWidth = (mScreenWidth - DensityUtil.dp2px(context, 26)) / 2;
	}

	@Override
	public int getCount() {
		return mItems != null ? mItems.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SelectableSportTypeViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(mContext,
					R.layout.item_dialog_sport_type, null);
			holder = new SelectableSportTypeViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (SelectableSportTypeViewHolder) convertView.getTag();
		}

		HobbyEntity entity = mItems.get(position);
		// Editing the params in place does not relayout by itself, so requestLayout follows. The
		// max bounds then cap the image at the cell width and at the screen width in height.
		holder.logoView.getLayoutParams().width = mItemWidth;
		holder.logoView.requestLayout();
		holder.logoView.setMaxWidth(mItemWidth);
		holder.logoView.setMaxHeight(mScreenWidth);
		
		holder.logoView.setImageResource(entity.imgId);
		holder.nameView.setText(entity.name);

		// Both branches set the visibility, so a recycled cell never keeps the previous item's
		// mark.
		if (entity.isSelected) {
			holder.selectedView.setVisibility(View.VISIBLE);
		} else {
			holder.selectedView.setVisibility(View.GONE);
		}
		return convertView;
	}

	public static class SelectableSportTypeViewHolder {
		public TextView nameView;
		public TextView nameAllView;
		public ImageView logoView;
		public ImageView selectedView;

		public SelectableSportTypeViewHolder(View v) {
			nameView = (TextView) v.findViewById(R.id.sport_type$name$text);
			logoView = (ImageView) v.findViewById(R.id.sport_type$logo$img);
			nameAllView = (TextView) v
					.findViewById(R.id.sport_type$name_all$text);
			selectedView = (ImageView) v
					.findViewById(R.id.sport_type$selected$img);
		}
	}
}
