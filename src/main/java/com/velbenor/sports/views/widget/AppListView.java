/*
 * ListView that measures itself at the full height of all its rows. A scrolling parent then
 * scrolls the whole list instead of giving it a limited or unspecified height.
 */
package com.velbenor.sports.views.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * 自定义ListView,支持ScrollView嵌套
 *
 */
public class AppListView extends ListView {


	public AppListView(Context context) {
		super(context);
	}

	public AppListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AppListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can hold next to its two mode
		// bits. AT_MOST lets the list take as much height as its rows need.
		int expandSpec = View.MeasureSpec.makeMeasureSpec(
				Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
