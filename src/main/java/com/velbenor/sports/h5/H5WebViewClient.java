/*
 * Guards and caches what a WebActivity's WebView loads. Before a link is followed and when a page
 * starts, validStatusCode sends a GET on a TaskExecutor thread and answers on the UI thread. The
 * answer either lets the page go on or loads a bundled error page, chosen by whether mobile or
 * Wi-Fi is connected. Sub-resource requests go through the two loadResource methods, which save
 * downloads in the activity's cache dir under a name built from a SHA1 digest of the URL and serve
 * that file on later hits. The client reads and writes public activity fields such as url,
 * pageCount, goingBack and hasPendingJs, so that page state is shared between the two classes.
 */
package com.velbenor.sports.h5;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.velbenor.sports.util.TaskExecutor;
import com.velbenor.sports.views.activitys.WebActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

import android.os.Build;
import android.os.StrictMode;

public class H5WebViewClient extends WebViewClient {
    private static final String LOG_TAG = "H5Bridge";
    /**
     * Set once by the constructor; supplies the UI thread for callbacks, the cache dir, the
     * connectivity service and the shared page state.
     */
    WebActivity activity;
    public H5WebViewClient(WebActivity activity) {
        this.activity = activity;
    }

    /**
     * Created lazily on the first status check with 10 s connect and read timeouts, then reused by
     * every later check.
     */
    public HttpClient mHttpClient;

    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
        Log.i(LOG_TAG, "shouldOverrideUrlLoading:" + url);
        boolean loadUrl = true;
        if (url.startsWith("tel:")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            activity.startActivity(intent);
        } else if (url.startsWith("javascript:")) {
            view.loadUrl(url);
        } else {
            validStatusCode(url, new ValidStatusCodeCallback() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSucceed() {
                    if (activity == null) return;
                    // Before a checked URL loads, pull-to-refresh is turned off, pageCount is
                    // reset and activity.url records the new current page.
                    activity.pullRefreshWebView.setMode(PullToRefreshBase.Mode.DISABLED);
                    activity.pageCount=0;
                    activity.url = url;
                    view.loadUrl(url);
                }

                @Override
                public void onFail() {
                    if (activity == null) return;
                    // The "http" test already matches "https". Only web URLs are swapped for an
                    // error page; a URL of another scheme whose check failed is still loaded as
                    // asked.
                    if (url.startsWith("http") || url.startsWith("https")) {
                        // newWorkError.html is used when neither mobile nor Wi-Fi is connected,
                        // and error.html in every other case.
                        String errorUrl = !isConnected() ? "file:///android_asset/h5/newWorkError.html" : "file:///android_asset/h5/error.html";
                        view.loadUrl(errorUrl);
                    } else {
                        activity.pullRefreshWebView.setMode(PullToRefreshBase.Mode.DISABLED);
                        activity.pageCount = 0;
                        activity.url = url;
                        view.loadUrl(url);
                    }

                }
            });
            loadUrl = true;
        }


        return loadUrl;
    }

    /**
     * Every load error the WebView reports replaces the page with a bundled page, using the same
     * connectivity choice as the callbacks.
     */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        Log.i(LOG_TAG, "description:" + description);
        Log.i(LOG_TAG, "errorCode:" + errorCode);
        String url = !isConnected() ? "file:///android_asset/h5/newWorkError.html" : "file:///android_asset/h5/error.html";
        view.loadUrl(url);
    }

    @Override
    public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
        Log.i(LOG_TAG, "onPageStarted:" + url);
        // A non-web page reached while the activity is going back ends the activity instead of
        // showing that page.
        if (!url.startsWith("http") && !url.startsWith("https") && activity.goingBack) {
            activity.finish();
        } else {
            // onStart asks the activity to reloadPage at the start of every check.
            // super.onPageStarted runs only once the check answers, never at once.
            validStatusCode(url, new ValidStatusCodeCallback() {
                @Override
                public void onStart() {
                    activity.reloadPage();
                }

                @Override
                public void onSucceed() {
                    callSuperOnPageStarted(view, url, favicon);
                }

                @Override
                public void onFail() {
                    if (view != null && activity != null) {
                        // The first failure sets hasPendingJs and loads the error page. While the
                        // flag stays set, later failures go on to super instead, so the error page
                        // is not loaded again each time a page starts.
                        if (!activity.hasPendingJs) {
                            activity.hasPendingJs = true;
                            String errorUrl = !isConnected() ? "file:///android_asset/h5/newWorkError.html" : "file:///android_asset/h5/error.html";
                            view.loadUrl(errorUrl);
                        } else {
                            callSuperOnPageStarted(view, url, favicon);
                        }
                    }
                }
            });
        }
    }

    /**
     * Inside the anonymous callback, super would mean the callback's own superclass, so this
     * wrapper reaches WebViewClient's version.
     */
    private void callSuperOnPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        Log.i(LOG_TAG, "onPageFinished:" + url);
        if (activity != null) {
            activity.webView.setBackgroundColor(0xffffffff);
            activity.loadingLayout.setVisibility(View.GONE);
            activity.loadingImage.clearAnimation();
            // viewType must not be null here, since equals is called on it. The document title is
            // used only when no title was set beforehand.
            if (activity.title == null && !activity.viewType.equals("view2")) {
                String title = view.getTitle();
                activity.setTitle(title);
            }
            super.onPageFinished(view, url);
        }
    }

    /**
     * Posts onStart, does a blocking GET, then posts exactly one of onSucceed or onFail to the UI
     * thread. Only IOException is turned into onFail, and the response body is never read.
     */
    private void validStatusCode(final String url, final ValidStatusCodeCallback callback) {

        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onStart();
                    }
                });
                if (mHttpClient == null) {
                    BasicHttpParams httpParams = new BasicHttpParams();
                    HttpConnectionParams.setConnectionTimeout(httpParams, 1000 * 10);
                    HttpConnectionParams.setSoTimeout(httpParams, 1000 * 10);
                    mHttpClient = new DefaultHttpClient(httpParams);
                }
                try {
                    // A thread policy applies only to the thread that sets it, so this changes
                    // checks on the executor thread doing the request and nowhere else.
                    if (Build.VERSION.SDK_INT > 9) {
                        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                        StrictMode.setThreadPolicy(policy);
                    }
                    HttpGet httpRequest = new HttpGet(url.split("#")[0]);
                    HttpResponse httpResponse = mHttpClient.execute(httpRequest);
                    Log.i(LOG_TAG, "HttpResponse:" + httpResponse.getStatusLine().getStatusCode());
                    httpRequest.abort(); // only the status is read: the connection goes back to the client's one-connection manager
                    // For example, 404 or 500 gives onFail, while 200 or 304 gives onSucceed.
                    if (httpResponse.getStatusLine().getStatusCode() >= 400) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                callback.onFail();
                            }
                        });
                    } else {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                callback.onSucceed();
                            }
                        });
                    }
                } catch (IOException e) {
                    Log.e(LOG_TAG,e.getMessage(), e);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFail();
                        }
                    });
                }
            }
        });
    }



    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // A null from loadResource lets the WebView fetch the URL itself.
        WebResourceResponse resource = loadResource(url);
        return resource == null ? super.shouldInterceptRequest(view, url) : resource;
    }
    /**
     * Extension-based types HTML, JSON and unknown are passed through unless the path ends in one
     * of the listed static suffixes. Everything else is cached with no expiry: the first request
     * downloads it into the cache file, and later requests read only that file. The query string
     * is part of the cache key but is dropped for the suffix test.
     */
    private WebResourceResponse loadResource(String url) {

        String fileExtension = MimeTypeMap.getFileExtensionFromUrl(url);
        String mimeType = fileExtension != null ? MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension) : "application/octet-stream";
        InputStream inputStream;
        String cacheFilePath;
        FileOutputStream fileOutputStream;
        Log.i(LOG_TAG, "mimeType:" + mimeType);
        try {
            // For example, "a.png?v=2" becomes "a.png", so versioned assets still match the suffix
            // list.
            String path = url.split("\\?")[0];
            if (("text/html".equals(mimeType) || "application/json".equals(mimeType) || mimeType == null) && !path.endsWith(".jpg") && !path.endsWith(".png") && !path.endsWith(".css") && !path.endsWith(".js") && !path.endsWith(".ttf") && !path.endsWith(".bmp")) {
                return null;
            } else {
                cacheFilePath = activity.getCacheDir().getPath() + File.separator + encode("SHA1", url);
                Log.i(LOG_TAG, "cacheFilePath:" + cacheFilePath);
                File outPutFile = new File(cacheFilePath);
                WebResourceResponse response = null;
                // The only freshness test is whether the file exists. If createNewFile returns
                // false, response stays null and the WebView loads the URL itself.
                if (!outPutFile.exists()) {
                    if (outPutFile.createNewFile()) {

                    Log.i(LOG_TAG, "Data from NetWork:" + url.toString());
                    inputStream = null;
                    fileOutputStream = null;
                    try {
                        // HttpURLConnection throws IOException from getInputStream for error
                        // statuses, so an error body never reaches the cache.
                        HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
                        inputStream = connection.getInputStream();
                        fileOutputStream = new FileOutputStream(outPutFile);
                        int len;
                        // 1 MiB is allocated for each download.
                        byte[] buffer = new byte[1024 * 1024];
                        while ((len = inputStream.read(buffer)) > 0) {
                            fileOutputStream.write(buffer, 0, len);
                        }
                        fileOutputStream.flush();
                        fileOutputStream.close();
                        inputStream.close();
                        // The finished file is reopened to serve this first request, so it gets
                        // the same bytes later cache hits will get. The charset is always reported
                        // as UTF-8.
                        response = new WebResourceResponse(mimeType, "UTF-8", new FileInputStream(cacheFilePath));
                    } catch (IOException e) {
                        // The partial file is removed so the next request for this URL downloads
                        // it again instead of serving truncated data.
                        outPutFile.delete();
                        Log.i(LOG_TAG, "Error url: " + url.toString() + ", message: " + e.getMessage());
                        e.printStackTrace();
                        if (fileOutputStream != null) {
                            try {
                                fileOutputStream.close();
                            } catch (IOException e1) {
                                e1.printStackTrace();
                            }
                        }
                        if (inputStream != null) {
                            try {
                                inputStream.close();
                            } catch (IOException e1) {
                                e1.printStackTrace();
                            }
                        }
                    }
                }
                } else {
                    Log.i(LOG_TAG, "Data from cache:" + cacheFilePath);
                    FileInputStream inputStreamCache = new FileInputStream(outPutFile);
                    response = new WebResourceResponse(mimeType, "UTF-8", inputStreamCache);
                    Log.i(LOG_TAG, "MimeType:" + response.getMimeType());
                }
                // Null when the file could not be created or the download failed, which hands the
                // request back to the WebView.
                return response;
            }

        } catch (IOException e) {
            e.printStackTrace();
            Log.i(LOG_TAG, "Error:" + e.getMessage());
        }
        return null;
    }

    /**
     * Only GET is intercepted, because loadResource(Uri) fetches with a plain GET keyed by the URL
     * alone.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        if (!"GET".equalsIgnoreCase(request.getMethod())) {
            return super.shouldInterceptRequest(view, request);
        }
        WebResourceResponse resource = loadResource(request.getUrl());
        return resource == null ? super.shouldInterceptRequest(view, request) : resource;
    }
    /**
     * Every GET comes here, unlike the String version. userCache decides whether an existing file
     * may be reused; if not, any old file is deleted and the resource is downloaded again. Both
     * paths report 200 OK with an "Access-Control-Allow-Origin: *" header. The extension comes
     * from the path, so a query string does not change the type.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private WebResourceResponse loadResource(Uri uri) {
        String fileExtension = MimeTypeMap.getFileExtensionFromUrl(uri.getPath());
        String mimeType = fileExtension != null ? MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension) : "application/octet-stream";
        InputStream inputStream;
        String cacheFilePath;
        File file = null;
        FileOutputStream fileOutputStream = null;
        Log.i(LOG_TAG, "mimeType:" + mimeType);
        try {
            cacheFilePath = activity.getCacheDir().getPath() + File.separator + encode("SHA1", uri.toString());
            Log.i(LOG_TAG, "cacheFilePath:" + cacheFilePath);
            File outPutFile = new File(cacheFilePath);
            file = outPutFile;
            WebResourceResponse response = null;
            Map<String, String> responseHeaders = new HashMap<>();
            responseHeaders.put("Access-Control-Allow-Origin", "*");
            if (!userCache(mimeType, uri.getPath()) || !outPutFile.exists()) {
                if (outPutFile.exists()) {
                    outPutFile.delete();
                }
                if (outPutFile.createNewFile()) {
                    Log.i(LOG_TAG, "Data from NetWork:" + uri.toString());
                    inputStream = null;
                    fileOutputStream = null;
                    try {
                        HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
                        inputStream = connection.getInputStream();
                        fileOutputStream = new FileOutputStream(outPutFile);
                        int len;
                        byte[] buffer = new byte[1024 * 1024];
                        while ((len = inputStream.read(buffer)) > 0) {
                            fileOutputStream.write(buffer, 0, len);
                        }
                        fileOutputStream.flush();
                        fileOutputStream.close();
                        inputStream.close();
                        // Reported as 200 OK whatever success code the server actually sent.
                        response = new WebResourceResponse(mimeType, "UTF-8", 200, "OK", responseHeaders, new FileInputStream(cacheFilePath));
                    } catch (IOException e) {
                        outPutFile.delete();
                        Log.i(LOG_TAG, "Error url: " + uri.toString() + ", message: " + e.getMessage());
                        e.printStackTrace();
                        if (fileOutputStream != null) {
                            try {
                                fileOutputStream.close();
                            } catch (IOException e1) {
                                e1.printStackTrace();
                            }
                        }
                        if (inputStream != null) {
                            try {
                                inputStream.close();
                            } catch (IOException e1) {
                                e1.printStackTrace();
                            }
                        }
                    }
                }
            } else {
                Log.i(LOG_TAG, "Data from cache:" + cacheFilePath);
                FileInputStream inputStreamCache = new FileInputStream(outPutFile);
                response = new WebResourceResponse(mimeType, "UTF-8", 200, "OK", responseHeaders, inputStreamCache);
                Log.i(LOG_TAG, "MimeType:" + response.getMimeType());
            }
            return response;
        } catch (IOException e) {
            // Any failure outside the download, such as createNewFile or opening the cached file,
            // removes the file so an empty or partial one is not served later.
            if (file != null) {
                file.delete();
            }
            e.printStackTrace();
            Log.i(LOG_TAG, "Error:" + e.getMessage());
        }
        return null;
    }
    /**
     * Returns false, meaning skip the cache, only when online and the type is HTML, JSON or
     * unknown without a listed suffix. While offline every resource may come from the cache.
     */
    private boolean userCache(String mimeType, String path) {
        Log.i(LOG_TAG, "path:" + path);
        if (isConnected() && ("text/html".equals(mimeType) || "application/json".equals(mimeType) || mimeType == null)
                && !path.endsWith(".jpg") && !path.endsWith(".png")
                && !path.endsWith(".css") && !path.endsWith(".js")
                && !path.endsWith(".ttf") && !path.endsWith(".bmp")) {
            return false;
        }
        return true;
    }

    /**
     * Only mobile and Wi-Fi are checked; any other network type counts as not connected.
     */
    final boolean isConnected() {
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobNetInfo = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiNetInfo = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return (mobNetInfo != null && mobNetInfo.isConnected()) || (wifiNetInfo != null && wifiNetInfo.isConnected());

    }

    /**
     * Used for cache file names. Null input gives null, and a failing digest lookup is rethrown as
     * RuntimeException. The bytes come from the platform default charset.
     */
    private static String encode(String algorithm, String str) {
        if (str == null) {
            return null;
        }
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(algorithm);
            messageDigest.update(str.getBytes());
            return getFormattedText(messageDigest.digest());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static final char[] HEX_DIGITS = { '0', '1', '2', '3', '4',
            '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

    /**
     * Appends two characters from HEX_DIGITS per byte, so a 20-byte SHA1 digest yields a
     * 40-character name.
     */
    private static String getFormattedText(byte[] bytes) {
        int len = bytes.length;
        StringBuilder buf = new StringBuilder(len * 2);
        for (int j = 0; j < len; j++) {
            buf.append(HEX_DIGITS[bytes[j] & 0x0f]);
            buf.append(HEX_DIGITS[bytes[j] & 0x0f]);
        }
        return buf.toString();
    }
}
