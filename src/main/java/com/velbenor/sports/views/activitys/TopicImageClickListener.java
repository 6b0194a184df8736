/*
 * Opens ImagePageActivity on the tapped image of a topic's image grid, passing along every image
 * in that grid.
 */
package com.velbenor.sports.views.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Adapter;

import com.velbenor.sports.model.bean.ImageInfo;
import com.velbenor.sports.views.callback.ItemSelectListener;

import java.util.ArrayList;

/**
 * 点了达人约的一张图片：查看大图
 */
class TopicImageClickListener implements ItemSelectListener {

    final MemberYueDetialActivity activity;

    TopicImageClickListener(MemberYueDetialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView parent, View view, int position, long id) {
        // Every adapter item is cast to ImageInfo, so this listener only suits adapters whose
        // items are all ImageInfo.
        Adapter adapter = parent.getAdapter();
        ArrayList<ImageInfo> images = new ArrayList<ImageInfo>();
        for (int i = 0; i < adapter.getCount(); i++) {
            images.add((ImageInfo) adapter.getItem(i));
        }
        Bundle bundle = new Bundle();
        // The full list plus the tapped index let the image pager start on the tapped picture and
        // still page through the rest.
        bundle.putSerializable("key_imgs_obj", images);
        bundle.putInt("key_img_position", position);
        activity.toActivity(ImagePageActivity.class, bundle);
    }
}
