/*
 * Runnable that resets the held pager's scroll state to 0, then repopulates its pages, in that
 * order.
 */
package com.velbenor.sports.views.widget;

class VerticalViewPagerClosure3 implements Runnable {
    final VerticalViewPager pager;

    VerticalViewPagerClosure3(VerticalViewPager pager) {
        this.pager = pager;
    }

    public void run() {
        pager.setScrollState(0);
        pager.populate();
    }
}
