/*
 * GridView that reports its full content height when placed inside a scrolling parent, so every
 * row is laid out and nothing is left to internal scrolling.
 */
package com.velbenor.sports.views.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * 自定义GridView,支持ScrollView嵌套
 *
 */
public class AppGridView extends GridView {

	public AppGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// A MeasureSpec keeps its mode in the top two bits, so MAX_VALUE >> 2 is the largest size
		// that fits; with AT_MOST, the grid grows to the height of all its rows.
		int expandSpec = View.MeasureSpec.makeMeasureSpec(
				Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
