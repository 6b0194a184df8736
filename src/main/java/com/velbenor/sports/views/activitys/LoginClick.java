/*
 * Click handler on the login screen that calls goToMain on the activity.
 */
package com.velbenor.sports.views.activitys;

import android.view.View;

class LoginClick implements View.OnClickListener{
    final LoginActivity activity;

    LoginClick(LoginActivity activity){
        this.activity=activity;
    }
    @Override
    public void onClick(View v) {
        activity.goToMain();
    }
}
