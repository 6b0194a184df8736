package com.velbenor.sports.views.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.velbenor.sports.R;
import com.velbenor.sports.app.AppLog;
import com.velbenor.sports.views.activitys.BaseActivity;

/**
 * 通用页面加载
 *
 * @deprecated 淘汰
 */
@Deprecated
public class WebFragment extends BaseFragment {

    WebView webView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_layout;
    }

    @Override
    public String getTitle() {
        return "哒哒运动";
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);

        String url = getArg("key_url");
        String title = getArg("key_title");

        AppLog.info("load url=" + url);
        if (!TextUtils.isEmpty(url)) {
            initWebView(rootView, url);
        }

        if (!TextUtils.isEmpty(title)) {
            ((BaseActivity) getActivity()).setTitle(title);
        }
        ((BaseActivity) getActivity()).setLeftButtonResoure(null);
    }

    /**
     * 读取参数
     */
    private String getArg(String key) {
        Bundle box = getArguments();
        return box != null ? box.getString(key) : "";
    }

    /**
     * 初始化页面
     *
     * @param rootView
     * @param url      url地址
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView(View rootView, String url) {
        webView = new WebView(getActivity());
        WebSettings setting = webView.getSettings();
        setting.setJavaScriptEnabled(true);
        setting.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClientImpl(this));
        webView.setWebChromeClient(new WebChromeClientImpl(this));

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        LinearLayout layout = (LinearLayout) rootView
                .findViewById(R.id.container);

        layout.addView(webView, lp);

    }
}
