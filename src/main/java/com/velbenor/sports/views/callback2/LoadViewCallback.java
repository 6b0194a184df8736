package com.velbenor.sports.views.callback2;

/**
 * Callback for views that show loading progress: start, end, and a message to display.
 */
public interface LoadViewCallback {
    void onLoadStart();

    void onLoadEnd();

    void showMsg(String msg);

}
