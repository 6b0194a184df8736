/*
 * Supplies the spinner wheel with one centred white text row per area, showing that area's name;
 * the item count is zero while the area list is null.
 */
package com.velbenor.sports.views.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velbenor.sports.R;
import com.velbenor.sports.model.bean.AreaInfo;
import com.velbenor.sports.util.DensityUtil;

import java.util.List;

/**
 * 地区滚轮Adapter
 * 使用Adapter进行Item级别的颜色控制
 */
public class AreaWheelAdapter implements antistatic.spinnerwheel.a.e {
	
	private List<AreaInfo.Area> areas;
	private Context context;
	
	public AreaWheelAdapter(Context ctx, List<AreaInfo.Area> ls) {
		this.areas = ls;
		this.context = ctx;
	}

	@Override
	public int h() {
		return (areas != null) ? areas.size() : 0;
	}

	@Override
	public View a(int index, View view, ViewGroup parent) {
		// Five dp converted to pixels, used as the top and bottom padding of each newly built row.
		int paddingPix = DensityUtil.dip2px(this.context, 5);
		// A recycled view keeps its layout, colour, padding and size, so only a newly created
		// TextView is styled and reuse only changes the text.
		if (view == null) {
			view = new TextView(this.context);
			
			view.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, 
					LinearLayout.LayoutParams.WRAP_CONTENT));
			((TextView) view).setGravity(Gravity.CENTER);
			((TextView) view).setTextColor(context.getResources().getColor(R.color.white));
			((TextView) view).setPadding(0, paddingPix, 0, paddingPix);
			((TextView) view).setTextSize(17);
		}
		// An index beyond the list is logged, and the view is returned still showing whatever text
		// it held before.
		try {
			((TextView) view).setText(areas.get(index).getName());
		} catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
		}
		return view;
	}

	@Override
	public View a(View view, ViewGroup parent) {
		return null;
	}

	@Override
	public void a(DataSetObserver observer) {
		
	}

	@Override
	public void b(DataSetObserver observer) {
	}

}
