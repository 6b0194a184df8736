/*
 * Base holder for a protected Android Context; the no-argument constructor leaves it null.
 */
package com.velbenor.sports.presenter;

import android.content.Context;

public class BaseContextHolder {

    protected Context context;

    public BaseContextHolder() {
    }

    public BaseContextHolder(Context context) {
        this.context = context;
    }
}
