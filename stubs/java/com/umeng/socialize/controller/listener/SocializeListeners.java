// Stand-in for com.umeng.socialize.controller.listener.SocializeListeners of the Umeng social SDK
// (no Maven package): the callbacks of sign-in, user data, sign-out and share.
package com.umeng.socialize.controller.listener;

import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.i;
import com.umeng.socialize.exception.SocializeException;

import java.util.Map;

public interface SocializeListeners {
    interface UMAuthListener {
        void onStart(SHARE_MEDIA platform);

        void onComplete(Bundle value, SHARE_MEDIA platform);

        void onError(SocializeException e, SHARE_MEDIA platform);

        void onCancel(SHARE_MEDIA platform);
    }

    interface UMDataListener {
        void onStart();

        void onComplete(int status, Map<String, Object> info);
    }

    /** obfuscated names as the project writes them: a() = onStart, a(int, i) = onComplete */
    interface SocializeClientListener {
        void a();

        void a(int status, i entity);
    }

    interface SnsPostListener {
        void onStart();

        void onComplete(SHARE_MEDIA platform, int status, i entity);
    }
}
