/*
 * View callbacks for a praise count going up or down.
 */
package com.velbenor.sports.views.widget;

import com.velbenor.sports.views.BaseView;

/**
 * 点赞结果的界面
 */
public interface PraiseView extends BaseView {
    void praiseAdd();

    void praiseSub();
}
