/*
 * TextView drawn with synthetic bold: every constructor turns on fake-bold on the text paint, so
 * the weight applies however the view is created and needs no bold typeface.
 */
package com.velbenor.sports.views.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class BoldTextView extends TextView {

    public BoldTextView(Context context) {
        super(context);
        setBold();
    }

    public BoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBold();
    }

    public BoldTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setBold();
    }

    private void setBold() {
        getPaint().setFakeBoldText(true);
    }
}
