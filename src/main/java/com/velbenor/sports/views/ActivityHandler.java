/*
 * Declares two hooks, one taking an incoming Intent and the other a BaseActivity.
 */
package com.velbenor.sports.views;

import android.content.Intent;

import com.velbenor.sports.views.activitys.BaseActivity;

public interface ActivityHandler {
	void handleIntent(Intent intent);
	void handleActivity(BaseActivity activity);
}
