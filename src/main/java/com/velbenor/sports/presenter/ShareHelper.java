/*
 * Wraps ShareManager for an activity or fragment that implements ShareClickListener, resolving the
 * host Activity once in the constructor. The share overloads forward strings to
 * ShareManager.share, and one of them also opens the share board. onActivityResult hands a
 * third-party client's result to a new SocialLoginHelper.
 */
package com.velbenor.sports.presenter;

import android.app.Activity;
import android.content.Intent;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;

import com.velbenor.sports.model.ShareManager;
import com.velbenor.sports.model.SocialLoginHelper;
import com.velbenor.sports.views.ShareClickListener;

/**
 * 分享页面的Helper
 */
public class ShareHelper {


    private ShareManager shareActionModel;

    private Activity activity;

    public ShareHelper(ShareClickListener view){
        if(view instanceof Activity){
            activity = (Activity) view;
        }else if(view instanceof Fragment){
            // getActivity() is read at construction time, so the fragment must already be attached
            // or activity stays null.
            activity = ((Fragment) view).getActivity();
        }else{
            throw new IllegalArgumentException("make sure the view is activity or fragment");
        }
        shareActionModel = new ShareManager(activity);
    }



    public void share(String weixin,String qq,String qzone,String weibo) {
        shareActionModel.share(weixin,qq,qzone,weibo);
    }


    public void showShareDialog() {
        shareActionModel.showShareBoard();

    }

    /**
     * 各平台都分享：标题、内容、链接，配一张图(网址，可为空)
     */
    public void setShareContent(String title, String content, String imageUrl, String url) {
        share(title, content, imageUrl, url);
    }

    /**
     * 分享一张图(本地文件，或图片网址)并弹出分享面板；第一个参数不是文件时作为分享的文字
     */
    public void share(String pathOrText, String imageUrl) {
        // Example: an existing local path p gives share("", "", p, ""), while the text "hi" with
        // imageUrl u gives share("hi", "", u, "").
        boolean isFile = !TextUtils.isEmpty(pathOrText) && new java.io.File(pathOrText).exists();
        String text = isFile ? "" : pathOrText;
        share(text, "", isFile ? pathOrText : imageUrl, "");
        showShareDialog();
    }

    /**
     * 从第三方客户端授权回来
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        new SocialLoginHelper(activity).onActivityResult(requestCode, resultCode, data);
    }

}
