/*
 * Contract for a screen that handles a tap on a single Run.
 */
package com.velbenor.sports.views.iview;

import com.velbenor.sports.model.bean.Run;

/**
 * 运动明细页
 */
public interface SportDetailView {
    void onRunItemClick(Run run);
}
