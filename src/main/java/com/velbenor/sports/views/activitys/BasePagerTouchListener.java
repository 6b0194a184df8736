/*
 * Touch listener for the paged list screen that tracks vertical drags once the list is scrolled
 * past position zero. It hides the activity's controls on repeated upward steps and shows them on
 * downward ones. Every move is also passed to onTouchMove. It returns false, so the list still
 * handles the touch itself.
 */
package com.velbenor.sports.views.activitys;

import android.view.MotionEvent;
import android.view.View;

class BasePagerTouchListener implements View.OnTouchListener
{
    final BasePagerActivity activity;
    /**
     * Y of the last accepted move point. It is moved forward on each accepted step, so movement is
     * measured step by step rather than from the first touch.
     */
    float startY = 0;
    float currentY = 0;
    /**
     * Delta of the previous accepted step. It is not reset on ACTION_DOWN. An upward step hides
     * the controls only if the previous step was also upward. For example, steps of -20 then -15
     * hide on the second step, but a -20 step after a +10 step changes nothing.
     */
    int lastDelta = 0;
    int delta = 0;

    BasePagerTouchListener(BasePagerActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                startY = event.getY();
                currentY = event.getY();
                delta = 0;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                delta = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // 向下滑动显示，向上滑动隐藏
                if (activity.getScrollPosition() > 0)
                {
                    float touchY = event.getY();
                    // Movement that does not exceed activity.touchSlop since the last accepted
                    // point is ignored, so small jitters do not flip the controls.
                    if (Math.abs(touchY - startY) > activity.touchSlop)
                    {
                        currentY = touchY;
                        delta = (int) (currentY - startY);

                        if (lastDelta != delta)
                        {
                            if (delta < 0)
                            {
                                if (lastDelta < 0)
                                {
                                    activity.hideControls();
                                }

                            }
                            else
                            {
                                // Starting from lastDelta 0, the first downward step shows the
                                // controls at once.
                                if (lastDelta >= 0)
                                {
                                    activity.showControls();
                                }
                            }
                        }

                        lastDelta = delta;
                        startY = currentY;
                    }
                }

                activity.onTouchMove();

                break;
            default:
                break;
        }

        return false;
    }
}
