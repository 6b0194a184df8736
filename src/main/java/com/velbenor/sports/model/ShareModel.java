/*
 * Shares a text and an optional image to one platform through the Umeng social service, then shows
 * a toast with the result. Each instance gets the service for the "com.umeng.share" descriptor.
 * share sets the content and media on that service before posting.
 */
package com.velbenor.sports.model;

import android.app.Activity;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.bean.i;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;

/**
 * 通过友盟分享到第三方平台
 */
public class ShareModel {
    /**
     * The service is obtained when the instance is created, and share reconfigures it on each
     * call.
     */
    private UMSocialService socialService = UMServiceFactory.getUMSocialService("com.umeng.share");
    private Activity activity;
    private String content;
    private UMImage image;

    /**
     * This constructor leaves image null.
     */
    public ShareModel(Activity activity, String content) {
        this.activity = activity;
        this.content = content;
    }

    public ShareModel(Activity activity, String content, UMImage image) {
        this(activity, content);
        this.image = image;
    }

    public void share(SHARE_MEDIA media) {
        socialService.setShareContent(content);
        // image may be null when the two-argument constructor was used.
        socialService.setShareMedia(image);
        // The outcome arrives asynchronously in the listener; onStart does nothing.
        socialService.postShare(activity, media, new SocializeListeners.SnsPostListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int status, i entity) {
                // Only STATUS_OK shows the success toast; any other status shows the failure
                // toast.
                Toast.makeText(activity, status == UMSocialService.STATUS_OK ? "分享成功" : "分享失败",
                        Toast.LENGTH_SHORT).show();
            }
        });
    }
}
