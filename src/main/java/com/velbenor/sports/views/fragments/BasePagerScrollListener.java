/*
 * Relays list scroll events to a BasePagerFragment and adds its own reactions: load more when the
 * list stops with its last row visible, reset when the scroll position is 0, and tab refresh or
 * reset depending on fling direction.
 */
package com.velbenor.sports.views.fragments;

import android.widget.AbsListView;

class BasePagerScrollListener implements AbsListView.OnScrollListener {
    final BasePagerFragment fragment;
    /**
     * Fragment scroll position from the previous onScroll call, compared with the current one to
     * tell scroll direction.
     */
    int lastScrollY;
    /**
     * Latest state from onScrollStateChanged; onScroll reacts to direction only while this is
     * SCROLL_STATE_FLING.
     */
    int scrollState;

    BasePagerScrollListener(BasePagerFragment basePagerFragment) {
        this.fragment = basePagerFragment;
        lastScrollY=0;
        scrollState = 0;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        this.scrollState=scrollState;
        switch (scrollState) {
            case SCROLL_STATE_IDLE:
                // This matches only when the final row of the adapter view, header and footer rows
                // included, is on screen.
                if (view.getLastVisiblePosition() == view.getCount() - 1 ) {
                    fragment.onLoadMore2();
                }
                break;
        }
        fragment.onScrollStateChanged(view,scrollState);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        if(fragment.getScrollPosition()==0){
            fragment.onResetScroll();
        }
        if(fragment.getScrollPosition()>0){
            // For example, 120 after 80 during a fling calls onTabRefresh, and 60 after 80 calls
            // onResetScroll; outside a fling neither fires.
            if(fragment.getScrollPosition()>lastScrollY&&scrollState==SCROLL_STATE_FLING){
                fragment.onTabRefresh();
            }else if(fragment.getScrollPosition()<lastScrollY&&scrollState==SCROLL_STATE_FLING){
                fragment.onResetScroll();
            }
        }
        // Recorded after the checks so that the next event compares against this event's position.
        lastScrollY=fragment.getScrollPosition();
        fragment.onScroll(view,firstVisibleItem,visibleItemCount,totalItemCount);
    }
}
