/*
 * Dispatches the page's "method" param to WebActivity actions. These open another WebActivity,
 * close or reload, toggle pull-to-refresh, change the header and share button, launch a native
 * activity by class name, share, or hide the loading view. handle calls init first, so the private
 * helpers read this.params. A method that matches no branch does nothing, and the return value is
 * always an empty string.
 */
package com.velbenor.sports.h5;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.velbenor.sports.R;
import com.velbenor.sports.presenter.ShareHelper;
import com.velbenor.sports.views.activitys.WebActivity;

import java.lang.reflect.InvocationTargetException;
import java.util.List;
import java.util.Map;

public class H5View extends H5Plugin {
    private static final String LOG_TAG = "H5Bridge";

    public String handle(final WebActivity activity, Map<String, Object> params) {
        Log.i(LOG_TAG, "View is start params = [" + params + "]");
        this.init(params, activity);
        Log.i(LOG_TAG, "params:" + params);
        // A missing method becomes the text "null", which matches no branch.
        String method = String.valueOf(params.get("method"));
        if ("open".equals(method)) {
            open();
        } else if ("back".equals(method)) {
            back();
        } else if ("refresh".equals(method)) {
            refresh();
        } else if ("startPullDown".equals(method)) {
            // Pull-to-refresh calls are skipped when the activity has no pull-refresh view.
            if (activity.pullRefreshWebView != null) {
                activity.pullRefreshWebView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
        } else if ("stopPullDown".equals(method)) {
            if (activity.pullRefreshWebView != null) {
                activity.pullRefreshWebView.setMode(PullToRefreshBase.Mode.DISABLED);
            }
        } else if ("complatePullDown".equals(method)) {
            if (activity.pullRefreshTarget != null) {
                activity.pullRefreshTarget.onRefreshComplete();
            }
        } else if ("showRightButton".equals(method)) {
            showRightButton();
        } else if ("hideTopBar".equals(method)) {
            hideTopBar();
        } else if ("setTopBarAlpha".equals(method)) {
            setTopBarAlpha();
        } else if ("openAPPView".equals(method)) {
            openAPPView();
        } else if ("showShareBtn".equals(method)) {
            showShareBtn();
        } else if ("customShare".equals(method)) {
            customShare();
        } else if ("showLoading".equals(method)) {
            activity.reloadPage();
        } else if ("hideLoading".equals(method)) {
            // Hiding the layout alone would leave the loading image's animation running, so it is
            // cleared too.
            activity.loadingLayout.setVisibility(View.GONE);
            activity.loadingImage.clearAnimation();
        }
        return "";

    }

    private void open() {
        Log.i(LOG_TAG, "params:" + this.params);
        // Missing values reach the new screen as the text "null", not as absent extras.
        String url = String.valueOf(params.get("url"));
        String title = String.valueOf(params.get("title"));
        String backButtonTitle = String.valueOf(params.get("backButtonTitle"));
        String viewType = String.valueOf(params.get("viewType"));
        Log.i(LOG_TAG, "OPEN URL=" + url + ", title=" + title);

        Bundle bundle = new Bundle();
        bundle.putString("key_url", url);
        bundle.putString("key_title", title);
        bundle.putString("key_back_title", backButtonTitle);
        bundle.putString("key_view_type", viewType);
        activity.toActivity(WebActivity.class, bundle);
    }

    private void back() {
        activity.finish();
    }

    private void refresh() {
        // Reloads the URL stored in activity.url, not whatever page the webView has moved to
        // since.
        activity.webView.loadUrl(activity.url);
    }

    private void hideTopBar() {
        // setContentView replaces the whole layout. The new header then gets colour 0, which is
        // fully transparent.
        activity.setContentView(R.layout.layout_webview2);
        View viewTitle = activity.findViewById(R.id.header);
        viewTitle.setBackgroundColor(0);
    }

    private void setTopBarAlpha() {
        if (params.get("alpha") != null) {
            View viewTitle = activity.findViewById(R.id.header);
            viewTitle.setBackgroundColor(Color.BLACK);
            // Drawable alpha runs from 0 to 255, so an alpha of 128.0 gives half-transparent
            // black.
            viewTitle.getBackground().setAlpha(Double.valueOf(params.get("alpha").toString()).intValue());
        }
    }

    private void showRightButton() {
        String btnTitle = String.valueOf(params.get("btnTitle"));
        Button button1 = (Button) activity.findViewById(R.id.btn_right_1);
        // The button may be absent from the current layout, so it is only set when found.
        if (button1 != null) {
            button1.setText(btnTitle);
            button1.setVisibility(View.VISIBLE);
        }
    }

    private void showShareBtn() {
        String shareContent = String.valueOf(params.get("shareContent"));
        String shareImg = String.valueOf(params.get("shareImg"));
        String shareTitle = String.valueOf(params.get("shareTitle"));
        String shareUrl = String.valueOf(params.get("shareUrl"));
        // The activity is set as the click listener below, and it can read these share values when
        // the icon is tapped.
        activity.shareTitle = shareTitle;
        activity.shareImageUrl = shareImg;
        activity.shareContent = shareContent;
        activity.shareUrl = shareUrl;
        ImageView tvShare = (ImageView) activity.findViewById(R.id.tv_share);
        tvShare.setVisibility(View.VISIBLE);
        tvShare.setOnClickListener(activity);
    }

    // Opens a native activity by class name, passing the typed values as extras
    @SuppressWarnings({"rawtypes", "unchecked"})
    private void openAPPView() {
        if (params.get("VCName") == null) {
            return;
        }
        String strVCName = String.valueOf(params.get("VCName"));
        // Each setValues entry needs "key", "value" and "type". A null list or a missing field
        // throws, and the catch below handles it.
        List setValues = (List) params.get("setValues");
        try {
            // VCName must be a fully qualified class name, or ClassNotFoundException is caught
            // below.
            Class clazz = Class.forName(strVCName);
            Bundle bundle = new Bundle();
            for (Object o : setValues) {
                Map map = (Map) o;
                String key = map.get("key").toString();
                String value = map.get("value").toString();
                String type = map.get("type").toString();
                if ("Long".equals(type)) {
                    // Numeric values go through Double, so "3" and "3.0" both become 3L.
                    bundle.putLong(key, Double.valueOf(value).longValue());
                } else if ("Float".equals(type)) {
                    bundle.putFloat(key, Double.valueOf(value).floatValue());
                } else if ("Integer".equals(type)) {
                    bundle.putInt(key, Double.valueOf(value).intValue());
                } else if ("Boolean".equals(type)) {
                    // Only a numeric 1 gives true. A value such as "true" throws
                    // NumberFormatException and is caught below.
                    bundle.putBoolean(key, Double.valueOf(value).intValue() == 1);
                } else {
                    bundle.putString(key, value);
                }
            }
            activity.toActivity(clazz, bundle);
        } catch (Exception e) {
            handleException(e);
        }
    }

    /**
     * Reflection errors are unwrapped to the cause's message. The error is only logged, and
     * nothing is reported back to the page.
     */
    private static void handleException(Exception e) {
        String error;
        if (e instanceof InvocationTargetException) {
            Throwable targetException = ((InvocationTargetException) e).getTargetException();
            error = targetException != null ? targetException.getMessage() : null;
        } else {
            error = e.getMessage();
        }
        Log.i(LOG_TAG, "error:" + error);
        e.printStackTrace();
    }

    private void customShare() {

        String shareContent = String.valueOf(params.get("shareContent"));
        String shareImg = String.valueOf(params.get("shareImg"));
        String shareTitle = String.valueOf(params.get("shareTitle"));
        String shareUrl = String.valueOf(params.get("shareUrl"));

        // A fresh ShareHelper gets the values directly, unlike showShareBtn, which stores them on
        // the activity.
        final ShareHelper shareHelper = new ShareHelper(activity);
        shareHelper.share(shareTitle, shareContent, shareImg, shareUrl);
        shareHelper.showShareDialog();

    }
}
