/*
 * Restores full window opacity when the folder popup closes.
 */
package com.velbenor.sports.views.activitys;

import android.view.WindowManager;
import android.widget.PopupWindow;

class LocalImagesDismissListener implements PopupWindow.OnDismissListener{
    final LocalImagesActivity activity;

    LocalImagesDismissListener(LocalImagesActivity activity){
        this.activity=activity;
    }

    @Override
    public void onDismiss() {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // This undoes the 0.3 dimming that LocalImagesPopupClick applies when it shows the popup.
        lp.alpha = 1.0f;
        activity.getWindow().setAttributes(lp);
    }
}
