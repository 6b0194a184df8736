/*
 * Holds the Android context for subclasses; the no-argument constructor leaves it null.
 */
package com.velbenor.sports.model;

import android.content.Context;

public class ContextHolder {
    protected Context context;

    public ContextHolder() {

    }

    public ContextHolder(Context context) {
        this.context = context;
    }
}
