/*
 * Scroll view with a pull-to-zoom header. Once an image and its original size are supplied, a
 * downward drag while scrolled to the top enlarges the image by half the drag distance and keeps
 * its aspect ratio; releasing restores the original size. Nothing happens until both setters have
 * been called with a positive height.
 */
package com.velbenor.sports.views.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

/**
 * 在顶部下拉时放大头部图片，松手后复原
 */
public class ObservableScrollView extends ScrollView {
    private ImageView imageView;
    private int orgHeight;
    private int orgWidth;
    private float startY = -1;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageView(ImageView imageView) {
        this.imageView = imageView;
    }

    /** 头部图片的原始高度和宽度 */
    public void setOrgHeightWeight(int height, int width) {
        this.orgHeight = height;
        this.orgWidth = width;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The orgHeight > 0 check also guards the division by orgHeight in resize.
        if (imageView != null && orgHeight > 0) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    if (getScrollY() == 0) {
                        // The first MOVE at the top records where the pull begins; -1 means no
                        // pull is in progress.
                        if (startY < 0) {
                            startY = ev.getY();
                        }
                        float dy = (ev.getY() - startY) / 2;
                        if (dy > 0) {
                            resize((int) (orgHeight + dy));
                            // Consuming the move keeps the view from scrolling while the header
                            // stretches. An upward drag falls through to normal scrolling instead.
                            return true;
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    startY = -1;
                    resize(orgHeight);
                    break;
                default:
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }

    private void resize(int height) {
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.height = height;
        // Multiplying before dividing keeps integer precision. Example: an original 600x300 image
        // dragged 100px gives dy 50, height 350 and width 600*350/300 = 700.
        params.width = orgWidth * height / orgHeight;
        imageView.setLayoutParams(params);
    }
}
