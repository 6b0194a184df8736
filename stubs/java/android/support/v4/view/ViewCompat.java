// Stand-in for android.support.v4.view.ViewCompat (support-v4 is not served): the two members the
// etsy StaggeredGridView 1.0.5 classes call, handed on to androidx.
package android.support.v4.view;

import android.view.View;

public class ViewCompat {
    public static boolean hasTransientState(View view) {
        return androidx.core.view.ViewCompat.hasTransientState(view);
    }

    public static void postOnAnimation(View view, Runnable action) {
        androidx.core.view.ViewCompat.postOnAnimation(view, action);
    }
}
