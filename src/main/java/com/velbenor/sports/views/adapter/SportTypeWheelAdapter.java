/*
 * Supplies one centered white TextView per sport type, labelled with the type's category name,
 * through the methods of interface e. h returns the number of types, or 0 for a null list. a(int,
 * View, ViewGroup) builds a label or relabels a passed-in one, and the two observer methods keep
 * nothing.
 */
package com.velbenor.sports.views.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import antistatic.spinnerwheel.a.e;

import com.velbenor.sports.R;
import com.velbenor.sports.model.bean.SportsTypeInfo;
import com.velbenor.sports.util.DensityUtil;

import java.util.List;

public class SportTypeWheelAdapter implements e{

	private List<SportsTypeInfo.SportType> mTypes;
	private Context mContext;
	
	public SportTypeWheelAdapter(Context context, List<SportsTypeInfo.SportType> types) {
		this.mTypes = types;
		this.mContext = context;
	}
	
	@Override
	public void b(DataSetObserver observer) {

	}

	@Override
	public void a(DataSetObserver observer) {

	}

	@Override
	public int h() {
		return mTypes != null ? mTypes.size() : 0;
	}

	@Override
	public View a(int index, View view, ViewGroup parent) {
		int padding = DensityUtil.dp2px(mContext, 5);
		// Styling happens only when a new TextView is created; a reused view keeps the styling it
		// already has and only gets new text.
		if (view == null) {
			view = new TextView(mContext);
			view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			((TextView) view).setGravity(Gravity.CENTER);
			((TextView) view).setTextColor(mContext.getResources().getColor(R.color.white));
			((TextView) view).setPadding(0, padding, 0, padding);
			((TextView) view).setTextSize(17);
		}
		// An index beyond the list is caught and printed, and the view comes back with whatever
		// text it already held.
		try {
			((TextView) view).setText(mTypes.get(index).getCategoryName());
		} catch (IndexOutOfBoundsException ex) {
			ex.printStackTrace();
		}
		return view;
	}

	@Override
	public View a(View view, ViewGroup parent) {
		return null;
	}

}
