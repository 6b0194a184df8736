/*
 * Hands a download started inside WebActivity's page to whatever app handles ACTION_VIEW for that
 * URL.
 */
package com.velbenor.sports.views.activitys;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * 网页里的下载交给浏览器
 */
class WebDownloadListener implements DownloadListener
{
    final WebActivity activity;

    WebDownloadListener(WebActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                long contentLength)
    {
        try
        {
            // The mime type, length and other arguments are ignored. Only the URL goes out.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
        catch (ActivityNotFoundException e)
        {
            // With no app able to open the URL, the stack trace is printed and nothing is shown to
            // the user.
            e.printStackTrace();
        }
    }
}
