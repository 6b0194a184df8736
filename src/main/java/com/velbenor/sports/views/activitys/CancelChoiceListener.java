/*
 * Handles the cancel callback of a GoodDeatilDialog opened from GoodsDeatilActivty: clickCancel
 * only dismisses that dialog and changes nothing else on the activity.
 */
package com.velbenor.sports.views.activitys;

import com.velbenor.sports.views.widget.GoodDeatilDialog;

class CancelChoiceListener implements GoodDeatilDialog.CancelListener {

    final GoodsDeatilActivty activity;
    final GoodDeatilDialog dialog;

    CancelChoiceListener(GoodsDeatilActivty activity, GoodDeatilDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void clickCancel() {
        dialog.dismiss();
    }
}
