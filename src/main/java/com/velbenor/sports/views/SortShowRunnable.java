/*
 * Runnable posted by SortDialog.display that shows the dialog with WRAP_CONTENT and 250 dp in
 * pixels as its size arguments.
 */
package com.velbenor.sports.views;

import android.view.ViewGroup;

import com.velbenor.sports.util.DensityUtil;

class SortShowRunnable implements Runnable {
    final SortDialog dialog;

    SortShowRunnable(SortDialog ageSelectDialog) {
        this.dialog = ageSelectDialog;
    }

    @Override
    public void run() {
        dialog.showDialog(0, 0, ViewGroup.LayoutParams.WRAP_CONTENT,
                DensityUtil.dipToPx(dialog.getContext(), 250.0F));
    }
}
