/*
 * Runnable posted by DateSelectDialog.display that shows the dialog, passing WRAP_CONTENT and 250
 * dp converted to pixels as its size arguments.
 */
package com.velbenor.sports.views;

import android.view.ViewGroup;

import com.velbenor.sports.util.DensityUtil;

class DateShowRunnable implements Runnable {
    final DateSelectDialog dialog;

    DateShowRunnable(DateSelectDialog dateSelectDialog) {
        this.dialog = dateSelectDialog;
    }

    @Override
    public void run() {
        dialog.showDialog(0, 0, ViewGroup.LayoutParams.WRAP_CONTENT,
                DensityUtil.dipToPx(dialog.getContext(), 250.0F));
    }
}
