/*
 * Shows hobby entries as equal-width text cells, using a different background for selected
 * entries; the cell width is computed once from the inherited screen width so that three cells fit
 * across after 50 dp is removed.
 */
package com.velbenor.sports.views.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velbenor.sports.R;
import com.velbenor.sports.model.bean.HobbyEntity;
import com.velbenor.sports.util.DensityUtil;

import java.util.List;

public class HobbyAdapter extends BaseImageAdapter {

	private List<HobbyEntity> hobbies;

	public HobbyAdapter(Context context, List<HobbyEntity> hobbies) {
		super(context);
		this.hobbies = hobbies;
		// Example: a 1080 px screen at 3 px per dp gives (1080 - 150) / 3 = 310 px per cell, and
		// integer division drops any remainder.
		itemWidth = (mScreenWidth-DensityUtil.dpToPx(context,50))/3;
	}

	private int itemWidth;

	@Override
	public int getCount() {
		return hobbies != null ? hobbies.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return hobbies.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A new cell is inflated on every call and convertView is ignored, so each cell is built
		// from the current name and isSelected flag.
		convertView = View.inflate(mContext, R.layout.item_hobby_gv, null);
		TextView title = (TextView) convertView.findViewById(R.id.hobby);
		title.setText(hobbies.get(position).name);
		if(hobbies.get(position).isSelected){
			title.setBackgroundResource(R.drawable.icon_pianhao_h_bj);
		}else{
			title.setBackgroundResource(R.drawable.icon_pianhao_n_bj);
		}
		// The width is set both on the layout params and through setWidth, and a new layout is
		// then requested, so the cell is forced to itemWidth.
		title.getLayoutParams().width = itemWidth;
		title.setWidth(itemWidth);
		title.requestLayout();
		return convertView;
	}

}
