/*
 * Hosts a web page inside the app, using the URL, title, back text and view type passed in the
 * intent. initDatas reads the extras, initViews picks the layout for the view type and calls
 * loadUrl, which configures the WebView and attaches the H5 clients; after that the screen calls
 * into the page with short scripts sent through evaluateScript. Results of pickers come back in
 * onActivityResult: picked images are encoded to Base64 and injected through bridgeCallTemplate,
 * and file chooser results go to the pending WebView callbacks. The back key, the back button and
 * system back step through page history before the screen closes.
 */
package com.velbenor.sports.views.activitys;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.velbenor.sports.R;
import com.velbenor.sports.app.AppLog;
import com.velbenor.sports.h5.H5SelectDialog;
import com.velbenor.sports.h5.H5WebChromeClient;
import com.velbenor.sports.h5.H5WebViewClient;
import com.velbenor.sports.presenter.ShareHelper;
import com.velbenor.sports.util.BitmapUtils;
import com.velbenor.sports.views.ShareClickListener;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WebActivity extends BaseActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener<WebView>, ShareClickListener {

    private static final String LOG_TAG = "H5Bridge";

    /**
     * Request codes told apart in onActivityResult: REQUEST_IMAGE_PICK feeds the script bridge,
     * REQUEST_SINGLE_FILE answers uploadCallback and REQUEST_FILE_CHOOSER answers
     * filePathCallback.
     */
    public static final int REQUEST_SINGLE_FILE = 1000;
    public static final int REQUEST_IMAGE_PICK = 256;
    public static final int REQUEST_FILE_CHOOSER = 1;

    /**
     * Dark background set on the WebView in loadUrl and again on each back step.
     */
    public static final int BACKGROUND_COLOR = Color.rgb(34, 44, 54);

    public String viewType;
    public String title;
    public String backTitle;
    public String url;
    public int initialWidth = mScreenWidth;
    /**
     * Time of the last back press that was acted on; onBackPressed ignores presses less than 300
     * ms after it.
     */
    public long lastBackPressTime = 0;
    public RelativeLayout loadingLayout;
    public ImageView loadingImage;

    public PullToRefreshWebView pullRefreshWebView = null;
    public boolean goingBack = false;
    public Scroller scroller;
    public int pageCount;
    public boolean hasPendingJs = false;

    /**
     * Pending WebView file chooser callbacks; each is answered once in onActivityResult and then
     * set to null.
     */
    public ValueCallback<Uri[]> filePathCallback;
    public ValueCallback<Uri> uploadCallback;

    public PullToRefreshBase<WebView> pullRefreshTarget;

    public WebView webView;

    public Map<String, H5SelectDialog> selectDialogs = new HashMap<String, H5SelectDialog>();
    public String bridgeCallTemplate = null;

    public String shareTitle;
    public String shareContent;
    public String shareImageUrl;
    public String shareUrl;
    /**
     * Result used for the file chooser when it returns RESULT_OK without any data.
     */
    public String cameraImagePath;

    @Override
    public int getContentLayoutId() {
        return R.layout.layout_webview;
    }

    @Override
    protected void initViews() {
        super.initViews();

        //设置标题
        Log.i(LOG_TAG, "viewType:" + viewType + ",url:" + url + ",title:" + title);

        //设置内容
        if ("view2".equals(viewType) || "view3".equals(viewType)) {
            pullRefreshWebView = (PullToRefreshWebView) findViewById(R.id.pull_refresh_webview);
            pullRefreshWebView.removeAllViews();
            webView = pullRefreshWebView.getRefreshableView();
            webView.destroy();
            webView = null;

            setContentView("view2".equals(viewType) ? R.layout.layout_webview2 : R.layout.layout_webview3);

            if ("view2".equals(viewType)) {
                this.findViewById(R.id.header).setBackgroundColor(Color.TRANSPARENT);
                this.setLeftButtonResoure(R.drawable.icon_detial_fanhu);
            }

        }


        AppLog.info("load url=" + url);

        // Nothing is loaded when url is empty.
        if (!TextUtils.isEmpty(url)) {
            loadUrl(url);
        }


        if (!TextUtils.isEmpty(title)) {
            this.setTitle(title);
        }

        //设置标题
        if (!"view2".equals(viewType)) {
            this.setLeftButtonResoure(this.backTitle);
        }

        //设置后退事件
        TextView backTextView = ((TextView) findViewById(R.id.btn_left));
        // The null check skips wiring when the current layout has no btn_left.
        if (backTextView != null)
            backTextView.setOnClickListener(new WebBackClickListener(this));

        loadingLayout = ((RelativeLayout) findViewById(R.id.loading_view));
        loadingImage = ((ImageView) findViewById(R.id.loading));
    }

    public void reloadPage() {
        // runOnUiThread lets callers on any thread start the loading animation.
        runOnUiThread(new WebLoadingAnimationRunnable(this));


    }

    private String getExtraString(String key) {
        // Returns "" when the intent has no extras at all; with extras present, a missing key
        // gives null.
        return (getIntent().getExtras() != null) ? getIntent().getExtras().getString(key) : "";
    }


    @Override
    public void initDatas() {
        super.initDatas();
        this.pageCount = 0;
        this.scroller = new Scroller(getActivity());

        //初始化参数
        String url = getExtraString("key_url");
        String title = getExtraString("key_title");
        String backTitle = getExtraString("key_back_title");
        String viewType = getExtraString("key_view_type");
        // So the "viewType" key is tried only when extras exist but lack "key_view_type"; without
        // any extras viewType is "" and neither key applies.
        if (viewType == null) viewType = getExtraString("viewType");

        //设置标题
        if (!TextUtils.isEmpty(title)) this.title = title;
        if (!TextUtils.isEmpty(url)) this.url = url;
        if (!TextUtils.isEmpty(backTitle)) this.backTitle = backTitle;
        if (!TextUtils.isEmpty(viewType)) this.viewType = viewType;
    }

    private void loadUrl(String url) {
        //设置内容
        if ("view2".equals(viewType) || "view3".equals(viewType)) {
            this.webView = (WebView) findViewById(R.id.webView);
        } else {
            pullRefreshWebView = (PullToRefreshWebView) findViewById(R.id.pull_refresh_webview);
            pullRefreshWebView.setOnRefreshListener(this);
            pullRefreshWebView.setMode(PullToRefreshBase.Mode.DISABLED);
            this.webView = pullRefreshWebView.getRefreshableView();
        }

        webView.setBackgroundColor(WebActivity.BACKGROUND_COLOR);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        if (Build.VERSION.SDK_INT >= 16) {
            // On API 16 and above, pages loaded from file URLs may not read other file URLs or
            // other origins.
            webSettings.setAllowUniversalAccessFromFileURLs(false);
            webSettings.setAllowFileAccessFromFileURLs(false);
        }
        // 100 keeps page text at its own size whatever the system font scale is.
        webSettings.setTextZoom(100);
        // Appends an app tag to the default user agent string.
        String ua=webSettings.getUserAgentString()+"/DadaSports 1.0.0";
        webSettings.setUserAgentString(ua);
        webView.loadUrl(url);
        webSettings.setDomStorageEnabled(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }

        // Remote debugging is switched on only for debuggable builds on KitKat and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT &&
                (0 != (getActivity().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE))) {
            //可以调试
            Log.i(LOG_TAG, "webView debug enabled");
            WebView.setWebContentsDebuggingEnabled(true);
        }

        // Each of the clients and listeners below receives this activity.
        webView.setWebViewClient(new H5WebViewClient(this));
        webView.setWebChromeClient(new H5WebChromeClient(this));
        webView.setDownloadListener(new WebDownloadListener(this));
        webView.setOnKeyListener(new WebKeyListener(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_IMAGE_PICK) {
            // A null result or a missing "key_imgs" list ends handling without calling the page.
            List<String> paths = data == null ? null : data.getStringArrayListExtra("key_imgs");
            if (paths == null) {
                return;
            }
            List<String> bitmaps = new ArrayList<String>();
            for (String path : paths) {
                // Each picked file is decoded, compressed as JPEG at quality 100 and
                // Base64-encoded, so the two lists keep the same order.
                Bitmap bmp = BitmapUtils.decodeFile(path);
                String encodeBase64 = encodeBitmapToBase64(bmp, 100);
                bitmaps.add(encodeBase64);
            }
            Log.i(LOG_TAG, bitmaps.toString());
            Map map = new HashMap();
            // Example: paths ["/a.jpg", "/b.jpg"] give JSON
            // {"images":["/a.jpg","/b.jpg"],"datas":[two Base64 strings]}, which replaces @params
            // in bridgeCallTemplate before the script runs.
            map.put("images", paths);
            map.put("datas", bitmaps);

            // An empty pick sends nothing to the page.
            if (paths.size() > 0) {
                String js = bridgeCallTemplate.replace("@params", new com.google.gson.Gson().toJson(map));
                evaluateScript(js);
            }

        } else if (requestCode == REQUEST_SINGLE_FILE) {
            if (uploadCallback != null) {
                // Gets null when the picker was cancelled or returned nothing; the callback is
                // then cleared so it is answered only once.
                Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
                uploadCallback.onReceiveValue(result);
                uploadCallback = null;
            }

        } else if (requestCode == REQUEST_FILE_CHOOSER && filePathCallback != null) {
            // Stays null unless RESULT_OK; with OK and no data the camera path is used, otherwise
            // the returned data string, each wrapped as a one-element array.
            Uri[] results = null;
            // Check that the response is a good one
            if (resultCode == RESULT_OK) {
                if (data == null) {
                    // If there is not data, then we may have taken a photo
                    if (cameraImagePath != null) {
                        results = new Uri[]{Uri.parse(cameraImagePath)};
                    }
                } else {
                    String dataString = data.getDataString();
                    if (dataString != null) {
                        results = new Uri[]{Uri.parse(dataString)};
                    }
                }
            }
            // Called even with null, so the page's pending chooser request is always answered.
            filePathCallback.onReceiveValue(results);
            filePathCallback = null;

        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        //返回键
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
            webView.setBackgroundColor(WebActivity.BACKGROUND_COLOR);
            goingBack = true;
            // Before stepping back, WebHideShareRunnable runs on the UI thread, pull-to-refresh is
            // turned off and the page's back() is called if it exists.
            runOnUiThread(new WebHideShareRunnable(this));

            if (pullRefreshWebView != null) {
                pullRefreshWebView.setMode(PullToRefreshBase.Mode.DISABLED);
            }
            evaluateScript("if(back){back()}");
            if (webView != null) {
                webView.goBack();
            }

            return true;
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }

    public void back(View v) {
        // Page history is used first; with none left the activity closes.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            getActivity().finish();
        }
    }


    @Override
    public void onClickRight1(View v) {
        Log.i(LOG_TAG, "view:" + v);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Same guarded call pattern as evaluateScript but with its own result callback; older
            // platforms load it as a javascript: URL and get no result.
            webView.evaluateJavascript("if(sendRightButtonAction){sendRightButtonAction()}", new WebRightButtonJsCallback(this));
        } else {
            webView.loadUrl("javascript:" + "if(sendRightButtonAction){sendRightButtonAction()}");
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<WebView> refreshView) {
        // Stores the view that started the refresh, then asks the page to reload its data through
        // reFreshData.
        this.pullRefreshTarget = refreshView;
        evaluateScript("if(reFreshData){reFreshData()}");
    }

    @Override
    public void onClickShare(View v) {
        Log.i(LOG_TAG, "onClickShare");
    }

    @Override
    public void onClick(View v) {
        Log.i(LOG_TAG, "onClick:" + v.getId());
        switch (v.getId()) {
            case R.id.tv_share:
                ShareHelper shareHelper=new ShareHelper(this);
                // Uses the share fields as they are at the moment of the tap.
                shareHelper.share(shareTitle,shareContent,shareImageUrl,shareUrl);
                shareHelper.showShareDialog();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Set even when the press is then ignored by the time check.
        goingBack = true;
        if (webView != null) {
            webView.setBackgroundColor(WebActivity.BACKGROUND_COLOR);
            Log.i(LOG_TAG, "onBackPressed time:" + (System.currentTimeMillis() - lastBackPressTime));

            //防处过快点击返回键
            long now = System.currentTimeMillis();
            // Example: presses at 1000, 1200 and 1350 ms; the first acts, the second is 200 ms
            // after it and is ignored, the third is 350 ms after the first and acts, because only
            // accepted presses update lastBackPressTime.
            if (now - lastBackPressTime >= 300) {
                lastBackPressTime = now;

                // With history the page steps back; without it the activity finishes.
                if (webView.canGoBack()) {
                    if (pullRefreshWebView != null) {
                        pullRefreshWebView.setMode(PullToRefreshBase.Mode.DISABLED);
                    }
                    webView.goBack();
                } else {
                    finish();
                    super.onBackPressed();
                }
            }
        }
    }


    @Override
    public Context getContext() {
        return this;
    }

    private void evaluateScript(String script) {
        // Scripts are dropped when there is no WebView; KitKat and later run them with a result
        // callback, older platforms load them as a javascript: URL.
        if (webView != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                webView.evaluateJavascript(script, new WebScriptResultCallback(this));
            } else {
                webView.loadUrl("javascript:" + script);
            }

        }
    }

    /**
     * 采用base64编码
     */
    public String encodeBitmapToBase64(Bitmap bmp, int compress) {
        // Quality runs from 0 to 100; NO_WRAP yields one line with no line breaks, so the result
        // can sit inside a script string.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, compress, baos);
        return Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP);
    }

}
