package com.velbenor.sports.views;

/**
 * 完善资料页
 */
public interface PerfectInfoView extends BaseView {
}
