/*
 * Draws its text in a HelveticaNeue font loaded from the app assets; all three constructors,
 * whether used from code or by XML inflation, finish by applying that font.
 */
package com.velbenor.sports.views.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class HelveticalNeueTextView extends TextView {

    public HelveticalNeueTextView(Context context) {
        super(context);
        init(context);
    }

    public HelveticalNeueTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HelveticalNeueTextView(Context context, AttributeSet attrs, int
            defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // The path is relative to the assets folder, and the font file is read again for every new
        // instance.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(),"font/HelveticaNeue.ttf");
        this.setTypeface(typeface);
    }
}
