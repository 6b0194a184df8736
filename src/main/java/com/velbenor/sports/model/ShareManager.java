/*
 * Builds the share text once, then shows a dialog listing five platforms. The chosen index selects
 * both the platform and its text, and a new ShareModel is created for it. share has to run before
 * showShareBoard; otherwise every entry in contents is null and there is no image. NAMES and
 * MEDIAS are parallel arrays, so they must stay the same length and in the same order.
 */
package com.velbenor.sports.model;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * 分享面板：各平台的分享内容与平台选择
 */
public class ShareManager {
    private static final String[] NAMES = {"微信好友", "微信朋友圈", "QQ", "QQ空间", "新浪微博"};
    private static final SHARE_MEDIA[] MEDIAS = {SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,
            SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA};

    private Activity activity;
    /**
     * Sized from MEDIAS so that the dialog index `which` lines up with it.
     */
    private String[] contents = new String[MEDIAS.length];
    private UMImage image;

    public ShareManager(Activity activity) {
        this.activity = activity;
    }

    /** 标题、内容、配图(图片网址或本地文件，可为空)、链接：调用处都按这个次序传，各平台分享同样的文字和图 */
    public void share(String title, String content, String imageUrl, String url) {
        StringBuilder text = new StringBuilder();
        // Joins title, content and url in that order with newlines, skipping empty parts. For
        // example, title "T", empty content and url "U" give "T\nU".
        for (String part : new String[]{title, content, url}) {
            if (!TextUtils.isEmpty(part)) {
                text.append(text.length() > 0 ? "\n" : "").append(part);
            }
        }
        // Every platform gets the same text.
        java.util.Arrays.fill(contents, text.toString());
        // Empty or null imageUrl gives a null image, which ShareModel then passes on to
        // setShareMedia.
        image = TextUtils.isEmpty(imageUrl) ? null : new UMImage(activity, imageUrl);
    }

    public void showShareBoard() {
        new AlertDialog.Builder(activity)
                .setTitle("分享到")
                .setItems(NAMES, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A new ShareModel is built for each click, carrying the text and image
                        // for that index.
                        new ShareModel(activity, contents[which], image).share(MEDIAS[which]);
                    }
                })
                .show();
    }
}
