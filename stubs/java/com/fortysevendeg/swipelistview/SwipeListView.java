// Stand-in for com.fortysevendeg.swipelistview.SwipeListView (47deg android-swipelistview, no Maven
// release): the app uses it as a plain ListView.
package com.fortysevendeg.swipelistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * Unlike the library's, rows here never swipe open; it is a plain ListView.
 */
public class SwipeListView extends ListView {
    public SwipeListView(Context context) {
        super(context);
    }

    public SwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
