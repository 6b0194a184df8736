/*
 * Display contract for a member profile screen. Four required setters deliver profile data, figure
 * data, a dynamics list with a count, and photo images. Every other method, including the
 * LoadingView overrides, is a default no-op that an implementation overrides only when it needs
 * that hook.
 */
package com.velbenor.sports.views.widget;

import com.velbenor.sports.model.bean.MemberFigure;
import com.velbenor.sports.model.bean.MemberInfo;
import com.velbenor.sports.model.bean.MemberPhoto;
import com.velbenor.sports.model.bean.MemberResponse;
import com.velbenor.sports.views.LoadingView;

import java.util.List;

/**
 * 会员资料界面：资料、身材数据、动态、相册
 */
public interface MemberInfoView extends LoadingView {
    void setMemberInfoView(MemberInfo member);

    void setMemberFigureView(MemberFigure figure);

    /**
     * The count arrives as its own argument rather than being taken from the list's size.
     */
    void setDynamicView(List<MemberResponse.Dynamic> dynamics, int count);

    void setPhotoView(List<MemberPhoto.Image> images);

    // 资料页各自关心的加载进度与清空，默认不处理
    default void onLoadStarted() {
    }

    default void onLoadFinished() {
    }

    default void onLoadFailed() {
    }

    default void onRequestStarted() {
    }

    default void onRequestFinished() {
    }

    default void onRequestSucceeded() {
    }

    default void onRequestFailed() {
    }

    default void clearDynamics() {
    }

    default void clearPhotos() {
    }

    default void clearFigure() {
    }

    default void clearAll() {
    }

    // 资料页不是分页列表，没有"加载更多"的底部；列表页面(BasePagerFragment)有自己的实现
    @Override
    default void showLoading() {
    }

    @Override
    default void hideLoading() {
    }

    @Override
    default void showEmpty() {
    }

    @Override
    default void hideEmpty() {
    }
}
