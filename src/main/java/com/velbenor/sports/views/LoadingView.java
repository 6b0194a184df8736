/*
 * Screen contract for loading and empty-state indicators, with an optional content hook.
 */
package com.velbenor.sports.views;

public interface LoadingView extends  BaseView {

    void showLoading();

    void hideLoading();

    void showEmpty();

    void hideEmpty();

    /** 操作成功、内容已显示(需要时实现) */
    default void showContent() {
    }
}
