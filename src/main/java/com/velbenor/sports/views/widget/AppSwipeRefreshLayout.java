/*
 * SwipeRefreshLayout that applies one fixed spinner color and a fixed spinner offset in both
 * constructors, so inflated and code-built instances look the same.
 */
package com.velbenor.sports.views.widget;

import android.content.Context;
import android.graphics.Color;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

import com.velbenor.sports.util.DisplayUtils;

public class AppSwipeRefreshLayout extends SwipeRefreshLayout {
    public AppSwipeRefreshLayout(Context context) {
        super(context);
        init(context);
    }

    public AppSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void init(Context context) {
        setColorSchemeColors(Color.parseColor("#b362e3"));
        // The spinner travels from 0 to 24 dp below the top, with scaling turned off.
        setProgressViewOffset(false, 0, DisplayUtils.dpToPx(context, 24));
    }
}
