/*
 * Puts an etsy StaggeredGridView inside the pull-to-refresh container, so that dragging past the
 * grid's vertical ends pulls the refresh header or footer. createRefreshableView creates the inner
 * grid once and chooses the subclass by platform level. Empty-view calls made on the grid are
 * redirected to the container. On API 9 and later, overscroll at the grid's edges is also passed
 * to the container via OverscrollHelper.
 */
package com.velbenor.sports.views.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.etsy.android.grid.StaggeredGridView;
import com.handmark.pulltorefresh.library.OverscrollHelper;
import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.handmark.pulltorefresh.library.internal.EmptyViewMethodAccessor;
import com.velbenor.sports.R;

public class PullToRefreshStaggeredGridView extends PullToRefreshAdapterViewBase<StaggeredGridView> {

    public PullToRefreshStaggeredGridView(Context context) {
        super(context);
    }

    public PullToRefreshStaggeredGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshStaggeredGridView(Context context, Mode mode) {
        super(context, mode);
    }

    public PullToRefreshStaggeredGridView(Context context, Mode mode, AnimationStyle animStyle) {
        super(context, mode, animStyle);
    }

    /**
     * Final: the pull axis is fixed to vertical for every subclass.
     */
    @Override
    public final Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    @Override
    protected final StaggeredGridView createRefreshableView(Context context, AttributeSet attrs) {
        final StaggeredGridView gridView;
        // Gingerbread (API 9) introduced View.overScrollBy, so the subclass that overrides it is
        // only created from that level; earlier devices get the base subclass without edge
        // forwarding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            gridView = new InternalStaggeredGridViewSDK9(context, attrs);
        } else {
            gridView = new InternalStaggeredGridView(context, attrs);
        }

        // Giving the grid a fixed id lets Android keep its view state when the hierarchy is saved
        // and restored.
        gridView.setId(R.id.gridview);
        return gridView;
    }

    /**
     * Non-static so its methods can call back into the enclosing PullToRefreshStaggeredGridView.
     */
    class InternalStaggeredGridView extends StaggeredGridView implements EmptyViewMethodAccessor {

        public InternalStaggeredGridView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        /**
         * Any caller setting the empty view on the grid reaches the container instead.
         */
        @Override
        public void setEmptyView(View emptyView) {
            PullToRefreshStaggeredGridView.this.setEmptyView(emptyView);
        }

        /**
         * The grid's own setEmptyView, kept reachable so the container can attach the view without
         * looping back through the redirect above.
         */
        @Override
        public void setEmptyViewInternal(View emptyView) {
            super.setEmptyView(emptyView);
        }

    }

    /**
     * Suppresses lint's API warning for the overScrollBy override; the factory above guards the
     * level at runtime.
     */
    @TargetApi(9)
    final class InternalStaggeredGridViewSDK9 extends InternalStaggeredGridView {

        public InternalStaggeredGridViewSDK9(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY,
                                       int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY,
                                       boolean isTouchEvent) {

            // Normal grid overscroll is computed first and its return value kept, so the forwarded
            // call only adds the container's pull.
            final boolean returnValue = super.overScrollBy(deltaX, deltaY, scrollX, scrollY,
                    scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);

            // Forward the overscroll to the pull-to-refresh container
            OverscrollHelper.overScrollBy(PullToRefreshStaggeredGridView.this, deltaX, scrollX, deltaY, scrollY, isTouchEvent);

            return returnValue;
        }
    }
}
