/*
 * Click handler that routes the screen's back button to onBackPressed, so it acts like the system
 * back key.
 */
package com.velbenor.sports.views.activitys;

import android.view.View;

class LocalImagesBackClick implements View.OnClickListener{
    final LocalImagesActivity activity;

    LocalImagesBackClick(LocalImagesActivity activity){
        this.activity=activity;
    }
    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
