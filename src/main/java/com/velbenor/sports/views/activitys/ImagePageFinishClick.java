/*
 * Click handler whose only action is to call the image page activity's toggleSelect.
 */
package com.velbenor.sports.views.activitys;

import android.view.View;

class ImagePageFinishClick implements View.OnClickListener{
    final ImagePageActivity activity;

    ImagePageFinishClick(ImagePageActivity activity){
        this.activity=activity;
    }
    @Override
    public void onClick(View v) {
        // It behaves the same as ImagePageHideClick.
        activity.toggleSelect();
    }
}
