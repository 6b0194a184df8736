/*
 * Image grid on the topic detail page. All layout and loading come from ImageGridAdapter; this
 * class passes the constructor arguments straight through. It also offers the inherited item-click
 * setter under the name setOnImageClickListener.
 */
package com.velbenor.sports.views.adapter;

import android.content.Context;
import android.widget.AdapterView;

import com.velbenor.sports.model.bean.ImageInfo;
import com.velbenor.sports.views.callback.ItemSelectListener;

import java.util.List;

/**
 * 勾哒详情的图片宫格
 */
public class TopicImageAdapter extends ImageGridAdapter {

    public TopicImageAdapter(Context context, List<ImageInfo> images, int horOffSet, AdapterView gridView, boolean isCircle) {
        super(context, images, horOffSet, gridView, isCircle);
    }

    public void setOnImageClickListener(ItemSelectListener listener) {
        setItemClickListener(listener);
    }
}
