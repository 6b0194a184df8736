/*
 * Click handler that calls the image page activity's confirmSelection.
 */
package com.velbenor.sports.views.activitys;

import android.view.View;

class ImagePageToggleClick implements View.OnClickListener{
    final ImagePageActivity activity;

    ImagePageToggleClick(ImagePageActivity activity){
        this.activity=activity;
    }
    @Override
    public void onClick(View v) {
        activity.confirmSelection();
    }
}
