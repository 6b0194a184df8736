/*
 * Lays out children left to right and starts a new row when the next child, with its horizontal
 * margins, would not fit in the width minus padding. onMeasure runs this wrapping to size the
 * group for wrap_content. onLayout repeats it against the final width, stores rows and row heights
 * in the two list fields, then positions each child. Each row is as tall as its tallest child plus
 * vertical margins. The layout-params overrides give children MarginLayoutParams, which the casts
 * in both passes rely on.
 */
package com.velbenor.sports.views.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FlowLayout extends ViewGroup {

	/**
	 * Rows of children from the latest onLayout, index-aligned with mLineHeight; both lists are
	 * cleared and refilled on each layout pass.
	 */
	private List<List<View>> mAllViews = new ArrayList<List<View>>();
	private List<Integer> mLineHeight = new ArrayList<Integer>();// 每一行的高度

	public FlowLayout(Context context) {
		this(context, null);
	}

	public FlowLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	};

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
		int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
		int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
		int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

		// wrap_content
		int width = 0;
		int height = 0;

		// 记录每一行的宽度，width不断取最大宽度
		int lineWidth = 0;
		// 每一行的高度，累加至height
		int lineHeight = 0;

		int cCount = getChildCount();

		// 遍历每个子元素
		for (int i = 0; i < cCount; i++) {
			View child = getChildAt(i);
			// Each child is measured with the parent's specs before its size is read; margins are
			// added separately below.
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			// 得到child的lp
			MarginLayoutParams lp = (MarginLayoutParams) child
					.getLayoutParams();
			// 当前子空间实际占据的宽度
			int childWidth = child.getMeasuredWidth() + lp.leftMargin
					+ lp.rightMargin;
			// 当前子空间实际占据的高度
			int childHeight = child.getMeasuredHeight() + lp.topMargin
					+ lp.bottomMargin;
			/**
			 * 如果加入当前child，则超出最大宽度，则的到目前最大宽度给width，累加height 然后开启新行
			 */
			if (lineWidth + childWidth > sizeWidth - getPaddingLeft()
					- getPaddingRight()) {
				// Example: with 300 px available and children 120, 120 and 100 wide, the third
				// gives 340 > 300. Row one closes at 240, and the 100 px child starts row two. An
				// over-wide child on an empty row also closes that row, adding zero height.
				width = Math.max(width, lineWidth);
				lineWidth = childWidth;
				// 叠加每一行的高度
				height += lineHeight;
				lineHeight = childHeight;
			} else
				// 否则累加值lineWidth,lineHeight取最大高度
			{
				lineWidth += childWidth;
				lineHeight = Math.max(lineHeight, childHeight);
			}
			// 如果是最后一个，则将当前记录的最大宽度和当前lineWidth做比较
			if (i == cCount - 1) {
				// Only the last child closes the final row, so with no children width and height
				// stay 0 and only padding is reported.
				width = Math.max(lineWidth, width);
				height += lineHeight;
			}

		}

		// EXACTLY keeps the parent's size; any other mode uses the wrapped content size plus
		// padding.
		setMeasuredDimension(
				(modeWidth == MeasureSpec.EXACTLY) ? sizeWidth : width
						+ getPaddingLeft() + getPaddingRight(),
				(modeHeight == MeasureSpec.EXACTLY) ? sizeHeight : height
						+ getPaddingTop() + getPaddingBottom());

	}

	/**
	 * 将所有的子View进行布局。
	 */
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Rows are rebuilt from getWidth(), the size assigned after measuring, so they can differ
		// from the rows onMeasure assumed if that width differs.
		mAllViews.clear();
		mLineHeight.clear();

		int width = getWidth();

		int lineWidth = 0;
		int lineHeight = 0;

		List<View> lineViews = new ArrayList<View>();
		int cCount = getChildCount();

		// 遍历所有的孩子
		for (int i = 0; i < cCount; i++) {
			View child = getChildAt(i);
			MarginLayoutParams lp = (MarginLayoutParams) child
					.getLayoutParams();

			int childWidth = child.getMeasuredWidth();
			int childHeight = child.getMeasuredHeight();

			// 如果已经需要换行
			if (childWidth + lineWidth + lp.leftMargin + lp.rightMargin > width
					- getPaddingLeft() - getPaddingRight()) {
				// 记录lineHeight
				mLineHeight.add(lineHeight);
				// 记录当前行的Views
				mAllViews.add(lineViews);
				// 重置我们的行宽和行高
				lineWidth = 0;
				// The wrapping child opens the new row with its own height, which the max below
				// then keeps.
				lineHeight = childHeight + lp.topMargin + lp.bottomMargin;
				// 重置我们的View集合
				lineViews = new ArrayList<View>();
			}
			lineWidth += childWidth + lp.leftMargin + lp.rightMargin;
			lineHeight = Math.max(lineHeight, childHeight + lp.topMargin
					+ lp.bottomMargin);
			lineViews.add(child);
		}
		// 处理最后一行
		mLineHeight.add(lineHeight);
		// The open row is stored after the loop, so at least one row exists even with no children.
		mAllViews.add(lineViews);

		int left = getPaddingLeft();
		int top = getPaddingTop();

		int lineNum = mAllViews.size();

		for (int i = 0; i < lineNum; i++) {
			// 当前行的所有的View
			lineViews = mAllViews.get(i);
			lineHeight = mLineHeight.get(i);

			for (int j = 0; j < lineViews.size(); j++) {
				View child = lineViews.get(j);

				// Gone children are skipped only here; they were still grouped into a row above
				// and counted toward its width and height.
				if (child.getVisibility() == View.GONE) {
					continue;
				}

				MarginLayoutParams lp = (MarginLayoutParams) child
						.getLayoutParams();

				// Each child is placed inside its margins at the running left edge; left then
				// advances by its full width including both margins.
				int lc = left + lp.leftMargin;
				int tc = top + lp.topMargin;

				int rc = lc + child.getMeasuredWidth();
				int bc = tc + child.getMeasuredHeight();

				child.layout(lc, tc, rc, bc);

				left += child.getMeasuredWidth() + lp.leftMargin
						+ lp.rightMargin;
			}
			// Each new row restarts at the left padding and moves down by the height of the row
			// just placed.
			left = getPaddingLeft();
			top += lineHeight;
		}

	}

	/**
	 * Lets margin attributes be read from XML for children inflated into this layout.
	 */
	public LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new MarginLayoutParams(getContext(), attrs);
	};

	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		return new MarginLayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
	}

	@Override
	protected LayoutParams generateLayoutParams(LayoutParams p) {
		return new MarginLayoutParams(p);
	}

	@Override
	protected boolean checkLayoutParams(LayoutParams p) {
		// Params that are not MarginLayoutParams fail this check, so ViewGroup converts them
		// through generateLayoutParams(LayoutParams) before adding the child.
		return p instanceof MarginLayoutParams;
	}
}
