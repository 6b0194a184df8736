/*
 * Subclass of the pull-to-refresh library's PullToRefreshListView that forwards the two standard
 * constructors without adding behaviour.
 */
package com.velbenor.sports.views.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * 可下拉刷新的列表
 */
public class PullToRefreshInterListView extends PullToRefreshListView {

    public PullToRefreshInterListView(Context context) {
        super(context);
    }

    public PullToRefreshInterListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
