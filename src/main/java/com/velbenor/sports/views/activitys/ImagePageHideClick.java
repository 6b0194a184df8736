/*
 * Click handler that calls the image page activity's toggleSelect; it behaves the same as
 * ImagePageFinishClick.
 */
package com.velbenor.sports.views.activitys;

import android.view.View;

class ImagePageHideClick implements View.OnClickListener{
    final ImagePageActivity activity;

    ImagePageHideClick(ImagePageActivity activity){
        this.activity=activity;
    }
    @Override
    public void onClick(View v) {
        activity.toggleSelect();
    }
}
