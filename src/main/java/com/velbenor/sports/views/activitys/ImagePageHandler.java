/*
 * Handler that removes one image from the pager, refreshes the title and adapter, and closes the
 * screen once no images remain.
 */
package com.velbenor.sports.views.activitys;

import android.os.Handler;
import android.os.Message;

class ImagePageHandler extends Handler{
    final ImagePageActivity activity;

    ImagePageHandler(ImagePageActivity activity){
        this.activity=activity;
    }
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // msg.what carries the position sent by ImagePageDelayClick.
        activity.imagePaths.remove(msg.what);
        // The first + is integer addition, so current item 2 of 5 images gives the title "3/5".
        activity.setTitle(activity.viewPager.getCurrentItem() + 1 + "/" + activity.imagePaths.size());
        activity.adapter.notifyDataSetChanged();
        // When the last image is removed, the empty list is returned as the result before
        // finishing.
        if (activity.imagePaths.size() == 0) {
            activity.setResultPaths(activity.imagePaths);
            activity.finish();
        }
    }
}
