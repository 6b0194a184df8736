package com.velbenor.sports.views.callback;

import com.velbenor.sports.model.bean.ImageInfo;

import java.util.List;

/**
 * Callback for lists with praise actions that reports selection, removal or change by index, each
 * optionally paired with an int id, as well as image taps with an index and praise clicks.
 */
public interface PraiseListener {
    void onPositionSelected(int index);

    void onPositionPairSelected(int index, int id);

    void onImagesSelected(List<ImageInfo> images, int index);

    void onPositionRemoved(int index);

    void onPositionPairRemoved(int index, int id);

    void onPositionPairChanged(int index, int id);

    void onClickPraise(int index);
}
