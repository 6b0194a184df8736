/*
 * Loads an invite-friends event and the people the user has invited for the fragment, and opens
 * the share dialog. loadActivity stores the event id, and loadInviteList reads it, so the detail
 * must be loaded before the list. Otherwise the list is requested for id 0.
 */
package com.velbenor.sports.presenter;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.velbenor.sports.api.ApiRequestClient;
import com.velbenor.sports.api.ApiUrls;
import com.velbenor.sports.model.bean.InviteBean;
import com.velbenor.sports.model.bean.User;
import com.velbenor.sports.model.callback.ResultListener;
import com.velbenor.sports.model.info.InviteListInfo;
import com.velbenor.sports.model.info.ResHugThighActivityDetail;
import com.velbenor.sports.views.activitys.InviteNumActivity;
import com.velbenor.sports.views.fragments.InviteFragment;

import java.util.ArrayList;

/**
 * 邀请好友活动：活动详情、我邀请的人、分享邀请链接
 */
public class InviteNumPresenter {

    private Context context;
    private InviteFragment fragment;
    private long activityId;

    public InviteNumPresenter(Context context, InviteFragment fragment) {
        this.context = context;
        this.fragment = fragment;
    }

    /** 普通邀请码界面：邀请码由 InviteEnsureClickListener 提交，这里不需要界面 */
    public InviteNumPresenter(Context context, InviteNumActivity activity) {
        this.context = context;
    }

    public void loadActivity(long activityId) {
        this.activityId = activityId;
        // the page's buttons read the current user's invite code, the code they entered and when they registered
        UserLoader.load(fragment, false, new ResultListener<User>() {
            @Override
            public void onResult(String errMsg, User user) {
            }
        });
        RequestParams params = new RequestParams();
        params.put("activityId", Long.toString(activityId));
        ApiRequestClient.getWithToken(context, ApiUrls.activityDetailApi, params,
                new ViewResponseHandler<ResHugThighActivityDetail>(fragment, ResHugThighActivityDetail.class) {
                    @Override
                    void onResult(ResHugThighActivityDetail result) {
                        // A detail reply with no result map leaves the fragment unchanged.
                        if (result.getResultMap() != null) {
                            fragment.bindActivity(result.getResultMap());
                        }
                    }
                });
    }

    public void loadInviteList() {
        RequestParams params = new RequestParams();
        params.put("activityId", Long.toString(activityId));
        ApiRequestClient.getWithToken(context, ApiUrls.inviteListApi, params,
                new ViewResponseHandler<InviteListInfo>(fragment, InviteListInfo.class, false) {
                    @Override
                    void onResult(InviteListInfo result) {
                        // The fragment always receives a non-null list, which is empty when the
                        // reply has no list.
                        ArrayList<InviteBean> list = new ArrayList<InviteBean>();
                        if (result.getResultMap() != null && result.getResultMap().getList() != null) {
                            list.addAll(result.getResultMap().getList());
                        }
                        fragment.showList(list);
                    }
                });
    }

    public void share(String title, String content, String imageUrl, String url) {
        // A new helper is built for each share, using the fragment as its host.
        ShareHelper helper = new ShareHelper(fragment);
        helper.setShareContent(title, content, imageUrl, url);
        helper.showShareDialog();
    }
}
