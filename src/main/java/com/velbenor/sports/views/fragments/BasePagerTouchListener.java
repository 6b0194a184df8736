/*
 * Watches vertical drags on a scrolled pager list, and once a drag keeps one direction over
 * several steps, asks the fragment to refresh its tab (upward drag) or reset its scroll (downward
 * drag).
 */
package com.velbenor.sports.views.fragments;

import android.view.MotionEvent;
import android.view.View;

class BasePagerTouchListener implements View.OnTouchListener {
    final BasePagerFragment fragment;
    /**
     * startY anchors the current step, while lastDelta and prevDelta hold the two previous step
     * sizes; ACTION_UP does not clear them, so this history carries into the next gesture.
     */
    float startY = 0;
    float lastY = 0f;
    int lastDelta = 0;
    int prevDelta = 0;
    int delta = 0;

    BasePagerTouchListener(BasePagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch(event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.startY = event.getY();
                this.lastY = event.getY();
                delta = 0;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                delta = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if(fragment.getScrollPosition() > 0) {
                    float y = event.getY();
                    // pageSize is the step threshold: with pageSize 10 and startY 100, a move to y
                    // 85 gives delta -15 and counts as a step.
                    if(Math.abs(y - this.startY) > fragment.pageSize) {
                        this.lastY = y;
                        this.delta = (int)(this.lastY - this.startY);
                        // React only after the drag direction has held for consecutive moves
                        if(this.lastDelta != this.delta) {
                            if(this.delta < 0) {
                                if (this.lastDelta < 0 && this.prevDelta < 0) {
                                    // Three upward steps in a row, such as prevDelta -20,
                                    // lastDelta -12 and delta -15, trigger onTabRefresh.
                                    fragment.onTabRefresh();
                                }
                            } else {
                                if (this.lastDelta >= 0 && this.prevDelta >= 0) {
                                    fragment.onResetScroll();
                                }
                            }
                        }

                        this.prevDelta = this.lastDelta;
                        this.lastDelta = this.delta;
                        this.startY = this.lastY;
                    }
                }
                break;
        }

        // Returns false so the list still receives the event and scrolls normally.
        return false;
    }
}
