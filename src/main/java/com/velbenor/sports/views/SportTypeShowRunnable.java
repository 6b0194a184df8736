/*
 * Runnable posted by SportTypeDialog.display that shows the dialog with WRAP_CONTENT for both size
 * arguments.
 */
package com.velbenor.sports.views;

import android.view.ViewGroup;

class SportTypeShowRunnable implements Runnable {
    final SportTypeDialog dialog;

    SportTypeShowRunnable(SportTypeDialog sportTypeDialog) {
        this.dialog = sportTypeDialog;
    }

    @Override
    public void run() {
        dialog.showDialog(0, 0, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
