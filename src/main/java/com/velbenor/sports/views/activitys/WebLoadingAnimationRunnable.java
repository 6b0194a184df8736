/*
 * Shows the web screen's loading overlay. It loads the h5_loading animation, sets it to run at a
 * constant rate, starts it on the loading image and makes the loading layout visible.
 */
package com.velbenor.sports.views.activitys;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import com.velbenor.sports.R;

class WebLoadingAnimationRunnable implements Runnable
{
    final WebActivity activity;
    WebLoadingAnimationRunnable(WebActivity activity)
    {
        this.activity=activity;
    }

    @Override
    public void run()
    {
        Animation anim = AnimationUtils.loadAnimation(activity.getActivity(), R.anim.h5_loading);
        // A linear interpolator gives a steady rate instead of easing in and out.
        LinearInterpolator lin = new LinearInterpolator();
        anim.setInterpolator(lin);
        if (anim != null)
        {
            activity.loadingImage.startAnimation(anim);
        }
        activity.loadingLayout.setVisibility(View.VISIBLE);
    }
}
