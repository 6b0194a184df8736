// Stand-in for com.umeng.socialize.weixin.controller.UMWXHandler of the Umeng social SDK (no Maven package).
package com.umeng.socialize.weixin.controller;

import android.app.Activity;

import com.umeng.socialize.sso.UMSsoHandler;

public class UMWXHandler extends UMSsoHandler {
    public final String appId;

    /**
     * appSecret is ignored in this stub, unlike the Umeng SDK, which needs it to get the WeChat
     * user's data.
     */
    public UMWXHandler(Activity activity, String appId, String appSecret) {
        super(10086);
        this.appId = appId;
    }
}
