/*
 * Adds a right-side toolbar text that subclasses fill and show through setRightText.
 */
package com.velbenor.sports.views.activitys;

import android.view.View;
import android.widget.TextView;

import com.velbenor.sports.R;

/**
 * 包含右侧文本的标题栏
 */
public abstract class RightToolbarActivity extends BaseToolBarActivity {

    private TextView rightText;

    public TextView setRightText(String text) {
        rightText = (TextView) toolbar.findViewById(R.id.toolbar$right$text);
        rightText.setText(text);
        rightText.setVisibility(View.VISIBLE);
        return rightText;
    }

    /**
     * Returns null until setRightText has run, since only that method looks the view up.
     */
    @Override
    public TextView getRightTextView() {
        return rightText;
    }
}
