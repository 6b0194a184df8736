/*
 * The contract a screen implements so code driving it can reach its Context and Activity and look
 * up strings. It also lets that code show toasts, errors and a progress indicator, and retry or
 * set the title. It can start another activity with a Bundle, optionally waiting for a result
 * under a request code.
 */
package com.velbenor.sports.views.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * 二代界面的基础方法
 */
public interface BaseView {

    Context getContext();

    Activity getActivity();

    String getStringById(int id);

    void showToast(String msg);

    void showError(String msg);

    void showProgress(String msg);

    void hideProgress();

    void onRetry();

    void setTitle(CharSequence title);

    void navigateTo(Class activity, Bundle b);

    void navigateForResult(Class activity, Bundle b, int requestCode);
}
