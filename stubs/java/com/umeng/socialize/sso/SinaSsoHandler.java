// Stand-in for com.umeng.socialize.sso.SinaSsoHandler of the Umeng social SDK (no Maven package).
package com.umeng.socialize.sso;

public class SinaSsoHandler extends UMSsoHandler {
    public SinaSsoHandler() {
        super(5650);
    }
}
