package com.velbenor.sports.views.activitys;

import android.text.TextUtils;
import android.view.View;

import com.loopj.android.http.RequestParams;
import com.velbenor.sports.api.ApiRequestClient;
import com.velbenor.sports.api.ApiUrls;
import com.velbenor.sports.model.bean.InviteSuccess;
import com.velbenor.sports.model.info.BaseInfo;

import de.greenrobot.event.EventBus;

/**
 * 提交填写的邀请码
 */
class InviteEnsureClickListener implements View.OnClickListener {

    final InviteNumActivity activity;

    InviteEnsureClickListener(InviteNumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String code = activity.inviteNumberInput.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            activity.showToast("请输入邀请码");
            return;
        }
        RequestParams params = new RequestParams();
        params.put("inviteId", Long.toString(activity.inviteId));
        params.put("inviteCode", code);
        ApiRequestClient.postWithToken(activity, ApiUrls.submitInviteCodeApi, params, new InviteCodeHandler(activity));
    }

    static class InviteCodeHandler extends ActivityResponseHandler<BaseInfo> {
        InviteCodeHandler(InviteNumActivity activity) {
            super(activity, BaseInfo.class);
        }

        @Override
        void onResult(BaseInfo result) {
            activity.showToast("邀请码已提交");
            EventBus.getDefault().post(new InviteSuccess());
            activity.finish();
        }
    }
}
