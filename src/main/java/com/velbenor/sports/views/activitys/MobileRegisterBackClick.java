/*
 * Click handler that closes the mobile registration activity.
 */
package com.velbenor.sports.views.activitys;

import android.view.View;

class MobileRegisterBackClick implements View.OnClickListener{
    final MobileRegisterActivity activity;

    MobileRegisterBackClick(MobileRegisterActivity activity){
        this.activity=activity;
    }
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
