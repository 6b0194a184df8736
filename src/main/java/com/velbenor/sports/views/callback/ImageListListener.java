package com.velbenor.sports.views.callback;

import com.velbenor.sports.model.bean.ImageInfo;

import java.util.List;

/**
 * Callback for image lists that reports selections or removals by index and id, and a tapped image
 * list with an index.
 */
public interface ImageListListener {
    void onIndexIdSelected(int index, long id);

    void onImagesSelected(List<ImageInfo> clubImages, int index);

    void onIndexIdRemoved(int index, long id);
}
