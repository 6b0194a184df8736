/*
 * AppDialog that shows the progress layout and, as constructed, does not close when the area
 * outside it is touched.
 */
package com.velbenor.sports.views.widget;

import android.content.Context;

import com.velbenor.sports.R;

/**
 * 自定义ProgressDialog
 */
public class AppProgressDialog extends AppDialog {

    public AppProgressDialog(Context context) {
        super(context);
        initViews();
    }

    /**
     * Initialize the dialog.
     */
    public void initViews() {
        // Both showDialog overloads in AppDialog set this back to true before showing, so it holds
        // only when show() is called directly.
        this.setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_progress);
    }
}
