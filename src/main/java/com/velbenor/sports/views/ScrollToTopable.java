/*
 * A single hook that takes a page's list back to its top.
 */
package com.velbenor.sports.views;

/**
 * 可以回到列表顶部的页面
 */
public interface ScrollToTopable {
    void scrollToTop();
}
