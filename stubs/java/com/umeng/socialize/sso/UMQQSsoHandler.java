// Stand-in for com.umeng.socialize.sso.UMQQSsoHandler of the Umeng social SDK (no Maven package).
package com.umeng.socialize.sso;

import android.app.Activity;

public class UMQQSsoHandler extends UMSsoHandler {
    public final String appId;

    /**
     * appKey is ignored in this stub, unlike the Umeng SDK, which keeps it for the QQ sign-in.
     */
    public UMQQSsoHandler(Activity activity, String appId, String appKey) {
        super(5658);
        this.appId = appId;
    }
}
