package com.velbenor.sports.views.utils;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class ScrollSpeedLinearLayoutManger extends LinearLayoutManager {

    private Context                   context;

    /**
     * Scroll speed factor, scaled by the screen density.
     */
    float                             scrollSpeed    = 10;

    public ScrollSpeedLinearLayoutManger(Context context) {
        super(context);

        this.context = context;
        // With the initial 10 and a density of 3.0 this gives 30.
        applyDensityScale();
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // A new scroller replaces the default smooth scroller on every call.
        SpeedControlledScroller scroller = new SpeedControlledScroller(this, recyclerView.getContext());

        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }

    /**
     * Scales the scroll speed by the screen density.
     */
    public void applyDensityScale() {
        scrollSpeed = context.getResources()
                             .getDisplayMetrics()
                             .density * scrollSpeed;
    }

    /**
     * Scales the scroll speed by the screen density and reduces it to a tenth.
     */
    public void slowDownScrollSpeed() {
        // This multiplies the current value again. At density 3.0 it turns 30 into 3.0 × 30 × 0.1
        // = 9, and each further call compounds.
        scrollSpeed = context.getResources()
                             .getDisplayMetrics()
                             .density * scrollSpeed * 0.1f;
    }

}
