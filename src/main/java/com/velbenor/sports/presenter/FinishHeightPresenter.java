/*
 * Serves two screens through separate constructors. On the height screen, updateUser posts sex and
 * height, then stores the user locally. On the indoor-run finish fragment, share and
 * onActivityResult go through a ShareHelper. Each constructor sets only its own collaborator. So
 * updateUser needs the activity constructor, and share or onActivityResult need the fragment
 * constructor.
 */
package com.velbenor.sports.presenter;

import android.content.Context;
import android.content.Intent;

import com.loopj.android.http.RequestParams;
import com.velbenor.sports.api.ApiRequestClient;
import com.velbenor.sports.api.ApiUrls;
import com.velbenor.sports.model.UserManager;
import com.velbenor.sports.model.bean.User;
import com.velbenor.sports.model.info.BaseInfo;
import com.velbenor.sports.views.activitys.FinishHeightActivity;
import com.velbenor.sports.views.fragments.IndoorRunFinishFragment;

/**
 * 室内跑：补全性别和身高（算步长用）；跑完后分享成绩截图
 */
public class FinishHeightPresenter {

    private Context context;
    private FinishHeightActivity activity;
    private ShareHelper shareHelper;

    public FinishHeightPresenter(FinishHeightActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    public FinishHeightPresenter(IndoorRunFinishFragment fragment, Context context) {
        this.context = context;
        this.shareHelper = new ShareHelper(fragment);
    }

    /** 保存性别和身高，成功后去室内跑 */
    public void updateUser(final User user) {
        RequestParams params = new RequestParams();
        params.put("sex", user.getSex());
        // Height is sent as a decimal string, for example 175 as "175".
        params.put("height", Integer.toString(user.getHeight()));
        ApiRequestClient.postWithToken(context, ApiUrls.updateUserApi, params,
                new ViewResponseHandler<BaseInfo>(activity, BaseInfo.class) {
                    @Override
                    void onResult(BaseInfo result) {
                        // The stored user changes only after the server accepts, so a failed post
                        // leaves it as it was.
                        UserManager.getInstance().saveUser(context, user);
                        activity.onSaveSuccess();
                    }
                });
    }

    /** 分享成绩截图（imageUrl 为上传后的地址，可为空） */
    public void share(String imagePath, String imageUrl) {
        shareHelper.share(imagePath, imageUrl);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        shareHelper.onActivityResult(requestCode, resultCode, data);
    }
}
