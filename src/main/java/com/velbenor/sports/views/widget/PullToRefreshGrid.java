/*
 * Subclass of PullToRefreshStaggeredGridView that forwards the two standard constructors and adds
 * no behaviour.
 */
package com.velbenor.sports.views.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 可下拉刷新的瀑布流
 */
public class PullToRefreshGrid extends PullToRefreshStaggeredGridView {

    public PullToRefreshGrid(Context context) {
        super(context);
    }

    public PullToRefreshGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
