/*
 * Tests WeChat sign-in through UMSocialService, which is set to answer with a given platform user.
 * The first launch with a new open id goes through registration to the main tabs. After the token
 * is cleared, a second launch with the same open id logs straight in.
 */
package com.velbenor.sports;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;
import com.velbenor.sports.dao.AppPrefs;
import com.velbenor.sports.model.SessionManager;
import com.velbenor.sports.views.activitys.OtherRegisterActivity;
import com.velbenor.sports.views.activitys.TabsMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** WeChat login through the sign-in stand-in: a new platform user registers, a known one is logged in. */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyLoginTest {

    @Test
    public void aNewWeixinUserRegistersThenLogsInAgain() throws Exception {
        // Marks the guide pages as seen, so launch goes to the login screen.
        new AppPrefs(RuntimeEnvironment.getApplication()).setFirstLaunch(false);
        UMSocialService.setPlatformUser(SHARE_MEDIA.WEIXIN, "wx-openid-1", "微信跑友", "http://wx.example/avatar.png");
        // Tapping 微信 (WeChat) signs in as the platform user set above; an open id the server does
        // not know yet leads to OtherRegisterActivity.
        Activity screen = AppRunner.click(AppRunner.launch(), "微信");
        assertTrue(screen instanceof OtherRegisterActivity);
        screen = AppRunner.click(screen, "注册");
        // Both optional profile steps are skipped, which ends on the main tabs.
        screen = AppRunner.click(screen, "跳过");
        screen = AppRunner.click(screen, "跳过");
        assertTrue(screen instanceof TabsMainActivity);

        // Clearing the stored token logs out, so the next launch shows the login screen again. The
        // open id is now registered, so WeChat login goes straight to the main tabs and stores a
        // token.
        new AppPrefs(RuntimeEnvironment.getApplication()).setToken(null);
        screen = AppRunner.click(AppRunner.launch(), "微信");
        assertTrue(screen instanceof TabsMainActivity);
        assertTrue(SessionManager.getInstance().hasToken(screen));
    }
}
