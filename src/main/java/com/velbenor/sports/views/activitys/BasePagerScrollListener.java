/*
 * Scroll listener for the paged list screen with two jobs. When scrolling stops with the last item
 * visible, it triggers loadMore. During a fling, it shows or hides the activity's controls
 * according to the direction of travel. Both callbacks then pass the event on to the activity's
 * own hooks.
 */
package com.velbenor.sports.views.activitys;

import android.widget.AbsListView;

class BasePagerScrollListener implements AbsListView.OnScrollListener
{
    final BasePagerActivity activity;
    /**
     * Scroll position seen on the previous onScroll call. Comparing the current position against
     * it gives the direction.
     */
    int previousCount = 0;
    /**
     * Last state reported to onScrollStateChanged. onScroll only toggles the controls while this
     * is 2, the fling state.
     */
    int scrollState = 0;

    BasePagerScrollListener(BasePagerActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
        this.scrollState = scrollState;
        switch (scrollState)
        {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                /** 判断滚动到底部 **/
                if (view.getLastVisiblePosition() == (view.getCount() - 1))
                {
                    activity.loadMore();
                }

            default:
                break;
        }

        activity.onListScrollStateChanged(view, scrollState);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount)
    {

        // At position zero the controls are shown whatever the scroll state is.
        if (activity.getScrollPosition() == 0)
        {
            activity.showControls();
        }
        if (activity.getScrollPosition() > 0)
        {
            if ((activity.getScrollPosition() > previousCount) && scrollState == 2)
            {
                activity.hideControls();
            }
            else if ((activity.getScrollPosition() < previousCount) && scrollState == 2)
            {
                activity.showControls();
            }
        }
        previousCount = activity.getScrollPosition();

        activity.onListScroll(view, firstVisibleItem, visibleItemCount,
                totalItemCount);

    }
}
