/*
 * Animates a view's width and height in a straight line from its size at initialization to a
 * target size over 100 ms, writing each step into its layout params and requesting layout. Call
 * setTargetSize before starting, or the targets stay 0 and the view shrinks to nothing.
 */
package com.velbenor.sports.views.animation;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

/**
 * 线性地把控件的宽高从初始尺寸调整到目标尺寸
 */
public class ViewResizeAnimation extends Animation {
    int targetHeight;
    int startHeight;
 
    int targetWidth;
    int startWidth;
    View view;
 
   public ViewResizeAnimation(View view) {
        this.view = view;
        this.layoutParams = view.getLayoutParams();
        setDuration(100);
    }
 
   @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        startWidth = width;
        startHeight = height;
        setFillAfter(true);
        setInterpolator(new LinearInterpolator());
    }
 
    /**
     * Height comes first, then width.
     */
    public void setTargetSize(int height, int width) {
        targetHeight = height;
        targetWidth = width;
    }
 
    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
    	// Example: start 200, target 100, time 0.5 gives 200-(200-100)*0.5 = 150.
    	layoutParams.width = (int) (startWidth-(startWidth-targetWidth)*interpolatedTime);
    	layoutParams.height = (int) (startHeight-(startHeight-targetHeight)*interpolatedTime);
        view.requestLayout();
    }
    
    ViewGroup.LayoutParams layoutParams;
}
