/*
 * Click handler that finishes RegisterActivity2, closing the registration screen with no other
 * action.
 */
package com.velbenor.sports.views.activitys;

import android.view.View;

class RegisterCloseClickListener implements View.OnClickListener {


    final RegisterActivity2 activity;

    RegisterCloseClickListener(RegisterActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
