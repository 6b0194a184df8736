package com.velbenor.sports.views;

public interface LoadingView extends  BaseView {

    void showLoading();

    void hideLoading();

    void showEmpty();

    void hideEmpty();
}
