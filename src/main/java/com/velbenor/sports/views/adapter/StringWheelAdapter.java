/*
 * Supplies a list of strings to a spinner wheel through antistatic.spinnerwheel.a.e, drawing each
 * as a centred white TextView. It also offers lookups from position to string and from string back
 * to position.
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
import com.velbenor.sports.util.DensityUtil;

import java.util.List;

public class StringWheelAdapter implements antistatic.spinnerwheel.a.e {

	private Context context;

	private List<String> items;

	public StringWheelAdapter(Context context, List<String> items) {
		this.items = items;
		this.context = context;
	}

	public String getItem(int i) {
		return items.get(i);
	}

	/** 某一项的位置，没有时为0 */
	public int getIndex(String item) {
		int index = items.indexOf(item);
		// Example: for items [a, b] the string c gives 0, the same as a, so a missing value maps
		// to the first row.
		return index < 0 ? 0 : index;
	}

	// 条目数量
	@Override
	public int h() {
		return (items != null) ? items.size() : 0;
	}

	// 条目视图
	@Override
	public View a(int index, View cachedView, ViewGroup parent) {
		View view = cachedView;
		// 5 dp in pixels for this screen; only a newly built view receives it as padding.
		int padding = DensityUtil.dip2px(context, 5);
		if (view == null) {
			view = new TextView(context);
			view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			((TextView) view).setGravity(Gravity.CENTER);
			((TextView) view).setTextColor(context.getResources().getColor(
					R.color.white));
			((TextView) view).setPadding(0, padding, 0, padding);
			((TextView) view).setTextSize(17);
		}

		// A position outside the list is logged, and the view keeps its previous text, or none if
		// it is new.
		try {
			((TextView) view).setText(items.get(index));// 展示在滚轮之上。
		} catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
		}

		return view;
	}

	@Override
	public View a(View view, ViewGroup viewgroup) {
		// Returns no view for this overload; the two observer methods below ignore their argument
		// and keep nothing.
		return null;
	}

	@Override
	public void a(DataSetObserver listener) {

	}

	@Override
	public void b(DataSetObserver listener) {

	}
}
