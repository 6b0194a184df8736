/*
 * Click handler that shows the folder popup below the activity's layout and dims the window.
 */
package com.velbenor.sports.views.activitys;

import android.view.View;
import android.view.WindowManager;

import com.velbenor.sports.R;

class LocalImagesPopupClick implements View.OnClickListener{
    final LocalImagesActivity activity;

    LocalImagesPopupClick(LocalImagesActivity activity){
        this.activity=activity;
    }
    @Override
    public void onClick(View v) {
        // Nothing happens while dirPopup is still null, for example before the folders have been
        // scanned.
        if (activity.dirPopup != null) {
            activity.dirPopup.setAnimationStyle(R.style.anim_slide);
            activity.dirPopup.showAsDropDown(activity.layout, 0, 0);
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            // The window is dimmed to 0.3 while the popup is open; LocalImagesDismissListener sets
            // it back to 1.0.
            lp.alpha = 0.3f;
            activity.getWindow().setAttributes(lp);
        }
    }
}
