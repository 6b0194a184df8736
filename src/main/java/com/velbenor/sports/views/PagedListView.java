package com.velbenor.sports.views;

/**
 * 分页列表页面
 */
public interface PagedListView extends LoadingView {
}
