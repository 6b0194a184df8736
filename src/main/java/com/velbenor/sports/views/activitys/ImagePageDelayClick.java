/*
 * Click handler that asks the image pager's handler to remove the current page.
 */
package com.velbenor.sports.views.activitys;

import android.view.View;

class ImagePageDelayClick implements View.OnClickListener{
    final ImagePageActivity activity;

    ImagePageDelayClick(ImagePageActivity activity){
        this.activity=activity;
    }
    @Override
    public void onClick(View v) {
        // The position travels as the message's what value. ImagePageHandler reads it back as the
        // entry to remove.
        activity.handler.sendEmptyMessage(activity.position);
    }
}
