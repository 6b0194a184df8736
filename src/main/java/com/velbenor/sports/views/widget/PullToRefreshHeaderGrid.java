/*
 * Puts a HeaderGridView inside the pull-to-refresh container, so that a vertical drag past the
 * grid's top or bottom drives the refresh pull. createRefreshableView builds the inner grid once
 * and picks a subclass by platform level. Both subclasses send empty-view calls back to the
 * container. On API 9 and later, the subclass also reports each edge overscroll to the container
 * through OverscrollHelper.
 */
package com.velbenor.sports.views.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.handmark.pulltorefresh.library.OverscrollHelper;
import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.handmark.pulltorefresh.library.internal.EmptyViewMethodAccessor;
import com.velbenor.sports.R;

public class PullToRefreshHeaderGrid extends PullToRefreshAdapterViewBase<HeaderGridView> {

    public PullToRefreshHeaderGrid(Context context) {
        super(context);
    }

    public PullToRefreshHeaderGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshHeaderGrid(Context context, Mode mode) {
        super(context, mode);
    }

    public PullToRefreshHeaderGrid(Context context, Mode mode,
                             AnimationStyle animStyle) {
        super(context, mode, animStyle);
    }

    /**
     * Final, so no subclass can move the pull axis away from vertical.
     */
    @Override
    public final Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    @Override
    protected final HeaderGridView createRefreshableView(Context context, AttributeSet attrs) {
        final HeaderGridView gridView;
        // View.overScrollBy exists from API 9 (Gingerbread), so only from that level can the grid
        // report edge overscroll; older devices get the plain subclass.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            gridView = new InternalHeaderGridViewSDK9(context, attrs);
        } else {
            gridView = new InternalHeaderGridView(context, attrs);
        }

        // A fixed id lets Android save and restore the grid's view state across configuration
        // changes.
        gridView.setId(R.id.gridview);
        return gridView;
    }

    /**
     * Inner rather than static, so it can reach the enclosing container through
     * PullToRefreshHeaderGrid.this.
     */
    class InternalHeaderGridView extends HeaderGridView implements EmptyViewMethodAccessor {

        public InternalHeaderGridView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        /**
         * Outside calls are redirected to the container, so the empty view is managed there and
         * not inside the grid.
         */
        @Override
        public void setEmptyView(View emptyView) {
            PullToRefreshHeaderGrid.this.setEmptyView(emptyView);
        }

        /**
         * Goes straight to the grid's own implementation, which gives the container a path that
         * does not re-enter the redirect above.
         */
        @Override
        public void setEmptyViewInternal(View emptyView) {
            super.setEmptyView(emptyView);
        }

    }

    /**
     * Lets lint accept the API 9 override below; createRefreshableView only builds this class from
     * that level.
     */
    @TargetApi(9)
    final class InternalHeaderGridViewSDK9 extends InternalHeaderGridView {

        public InternalHeaderGridViewSDK9(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY,
                                       int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY,
                                       boolean isTouchEvent) {

            // The grid's normal overscroll runs first and its result is returned unchanged, so
            // forwarding only adds the container's pull on top of it.
            final boolean returnValue = super.overScrollBy(deltaX, deltaY, scrollX, scrollY,
                    scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);

            // Forward the overscroll to the pull-to-refresh container
            OverscrollHelper.overScrollBy(PullToRefreshHeaderGrid.this, deltaX, scrollX, deltaY, scrollY, isTouchEvent);

            return returnValue;
        }
    }
}
