/*
 * Tab strip bound to a ViewPager. setViewPager registers a page listener and builds one text tab
 * per adapter page. After that, page scrolls update the position and offset that onDraw uses to
 * slide the indicator, and page selection recolours the tabs. Tapping a tab switches the pager
 * page, and the styling setters store their value and then reapply it. setViewPager must come
 * before notifyDataSetChanged, which reads the pager without a null check.
 */
package com.velbenor.sports.views.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager 的标题栏：点标题切页，当前页标题变色并有下划线指示
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {
    /**
     * Holds only the TextView tabs added by notifyDataSetChanged; updateTabStyles relies on this
     * when it casts each child.
     */
    private final LinearLayout tabsContainer;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager pager;
    private int currentPosition;
    private float currentOffset;
    private int textColor = Color.BLACK;
    private int currentTextColor = Color.RED;
    private int textSize;
    private int indicatorHeight;
    private int underlineHeight;
    private boolean shouldExpand;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fill viewport stretches the container to the strip's width when the tabs are narrower,
        // which weighted tabs need in order to share the full width.
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        float density = getResources().getDisplayMetrics().density;
        indicatorHeight = (int) (3 * density);
        underlineHeight = (int) density;
        // 14sp converted to pixels once; later sizes are applied in px units.
        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                getResources().getDisplayMetrics());
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager viewPager) {
        this.pager = viewPager;
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // position is the page at the left edge and positionOffset is its 0-to-1 share of
                // the swipe. Storing both lets onDraw place the indicator between two tabs.
                currentPosition = position;
                currentOffset = positionOffset;
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                updateTabStyles();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        // With no adapter there are zero tabs, and only the underline is drawn.
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            int padding = (int) (12 * getResources().getDisplayMetrics().density);
            tab.setPadding(padding, 0, padding, 0);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(position);
                }
            });
            // With shouldExpand, each tab gets zero width and weight 1, so the tabs share the
            // width equally; otherwise each tab is as wide as its text plus padding.
            tabsContainer.addView(tab, shouldExpand
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        // Syncs the highlighted tab and the indicator with the pager's current page after a
        // rebuild.
        currentPosition = pager.getCurrentItem();
        updateTabStyles();
    }

    /** 修改第几个标题 */
    public void changeTitle(int position, String title) {
        View tab = tabsContainer.getChildAt(position);
        // An out-of-range index gives null from getChildAt, so the call does nothing.
        if (tab instanceof TextView) {
            ((TextView) tab).setText(title);
        }
    }

    private void updateTabStyles() {
        int selected = pager == null ? 0 : pager.getCurrentItem();
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            tab.setTextColor(i == selected ? currentTextColor : textColor);
            // Weighted params are reapplied to existing tabs while expansion is on, so turning it
            // on after the tabs are built still takes effect.
            if (shouldExpand) {
                tab.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
            }
        }
        invalidate();
    }

    public void setTextColor(int color) {
        textColor = color;
        updateTabStyles();
    }

    public void setCurrentTextColor(int color) {
        currentTextColor = color;
        updateTabStyles();
    }

    public void setTextSize(int px) {
        textSize = px;
        updateTabStyles();
    }

    public void setUnderlineHeight(int height) {
        underlineHeight = height;
        invalidate();
    }

    public void setShouldExpand(boolean expand) {
        shouldExpand = expand;
        updateTabStyles();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        if (underlineHeight > 0) {
            paint.setColor(Color.LTGRAY);
            // The grey underline spans the whole container width, not just the visible part.
            canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, paint);
        }
        View tab = tabsContainer.getChildAt(currentPosition);
        if (tab == null) {
            return;
        }
        float left = tab.getLeft();
        float right = tab.getRight();
        View next = tabsContainer.getChildAt(currentPosition + 1);
        // Interpolates toward the next tab. Example: tab 0 at 0-200, tab 1 at 200-350 and offset
        // 0.5 give an indicator from 100 to 275. On the last tab there is no next tab, so the
        // indicator stays put.
        if (next != null && currentOffset > 0) {
            left += (next.getLeft() - left) * currentOffset;
            right += (next.getRight() - right) * currentOffset;
        }
        paint.setColor(currentTextColor);
        canvas.drawRect(left, height - indicatorHeight, right, height, paint);
    }
}
