/*
 * Renders an activity's view tree as indented text for tests to search or show on failure. print
 * writes the activity's simple class name, then walks the window's decor view depth first from
 * depth 1, two spaces a level. Each visible view gets one line: its class, its id entry name, and
 * any text in quotes.
 */
package com.velbenor.sports;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Prints an activity's visible views, one a line, indented by depth: class, id name, text. */
public final class ScreenPrinter {

    private ScreenPrinter() {
    }

    public static String print(Activity activity) {
        StringBuilder out = new StringBuilder(activity.getClass().getSimpleName()).append('\n');
        print(activity.getWindow().getDecorView(), 1, out);
        return out.toString();
    }

    private static void print(View view, int depth, StringBuilder out) {
        // An INVISIBLE or GONE view returns here, so its whole subtree is left out even where its
        // children are VISIBLE.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        for (int i = 0; i < depth; i++) {
            out.append("  ");
        }
        out.append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                out.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (Resources.NotFoundException e) {
                // Ids with no resource entry name print as their number instead.
                out.append(" #").append(view.getId());
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" \"").append(((TextView) view).getText()).append('"');
        }
        out.append('\n');
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), depth + 1, out);
            }
        }
    }
}
