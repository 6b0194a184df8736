// Stand-in for com.umeng.socialize.bean.SHARE_MEDIA of the Umeng social SDK (no Maven package):
// the platforms the app signs in with and shares to.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA
}
