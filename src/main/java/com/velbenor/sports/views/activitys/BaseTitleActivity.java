/*
 * Toolbar activity variant with a white bar and a title drawn in the default text colour, plus
 * typed helpers for finding views.
 */
package com.velbenor.sports.views.activitys;

import android.view.View;

import com.velbenor.sports.R;

/**
 * @功能描述: 背景白色标题栏的activity
 */
public abstract class BaseTitleActivity extends BaseToolBarActivity {

    private OnTitleClickListener clickListener = null;

    public void setTitle(String title) {
        // The toolbar's own title is blanked so that only the text set through setTitleText shows.
        setToolbarTitle("");
        setToolbarColor(R.color.white);
        setTitleText(title, getResources().getColor(R.color.color_text_default));
    }

    /**
     * 通过id获取view
     */
    public <T extends View> T findView(int resId) {
        return (T) findViewById(resId);
    }

    /**
     * Sets the listener, then returns the same view cast to the caller's type; a wrong type fails
     * with a ClassCastException where the result is used.
     */
    public <T extends View> T bindClickView(int resId, OnTitleClickListener listener) {
        findViewById(resId).setOnClickListener(listener);
        return (T) findViewById(resId);
    }

    public interface OnTitleClickListener extends View.OnClickListener {
        public void onClick(View v);
    }

}
