/*
 * ViewPager shown as a vertical pager. The page transformer undoes each page's horizontal offset
 * and moves it vertically instead. Touch events have X and Y swapped and scaled to the view's size
 * before the stock handlers see them, so a vertical swipe drives the horizontal paging logic. The
 * current item is saved and restored through SavedState.
 */
package com.velbenor.sports.views.widget;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.os.ParcelableCompat;
import androidx.customview.view.AbsSavedState;
import androidx.viewpager.widget.ViewPager;

/**
 * 上下翻页的ViewPager：横向ViewPager的页面竖排，触摸的横纵坐标互换
 */
public class VerticalViewPager extends ViewPager {
    private int scrollState;

    static class ItemInfo {
        Object object;
        int position;
    }

    public static class SavedState extends AbsSavedState {
        int position;

        SavedState(Parcelable superState) {
            super(superState);
        }

        SavedState(Parcel in, ClassLoader loader) {
            super(in, loader);
            position = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            // The position is written after the superclass state, in the same order the Parcel
            // constructor reads it back.
            out.writeInt(position);
        }

        public static final Creator<SavedState> CREATOR =
                ParcelableCompat.newCreator(new VerticalViewPagerSavedStateClosure());
    }

    public VerticalViewPager(Context context) {
        this(context, null);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setPageTransformer(true, new PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // 抵消横向的移动，改为纵向
                page.setTranslationX(page.getWidth() * -position);
                // Example: position 1, the next page, is shifted back by one width and down by one
                // height, so it sits directly below the current page.
                page.setTranslationY(page.getHeight() * position);
            }
        });
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                scrollState = state;
            }
        });
    }

    void setScrollState(int state) {
        scrollState = state;
    }

    /** 按当前页重新摆放页面 */
    void populate() {
        requestLayout();
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
        if (!smoothScroll) {
            // A jump without animation also posts a runnable to the view's message queue, so it
            // runs after this call returns.
            post(new VerticalViewPagerClosure3(this));
        }
    }

    private MotionEvent swapXY(MotionEvent ev) {
        // Moves each coordinate's fraction onto the other axis. Example: in a 1080x1920 view, a
        // touch at (270, 1440) becomes (810, 480).
        float x = ev.getY() / getHeight() * getWidth();
        float y = ev.getX() / getWidth() * getHeight();
        ev.setLocation(x, y);
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        // The event is changed in place, so it is swapped back before it is passed on to the
        // children.
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(swapXY(ev));
    }

    @Override
    public Parcelable onSaveInstanceState() {
        SavedState state = new SavedState(super.onSaveInstanceState());
        state.position = getCurrentItem();
        return state;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // States not created by onSaveInstanceState here go straight to the superclass.
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState saved = (SavedState) state;
        super.onRestoreInstanceState(saved.getSuperState());
        // Restored without animation, so this also goes through the runnable posted in
        // setCurrentItem.
        setCurrentItem(saved.position, false);
    }
}
