package com.velbenor.sports.presenter;

import android.app.Activity;
import androidx.fragment.app.Fragment;

import com.velbenor.sports.model.ShareManager;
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

}
