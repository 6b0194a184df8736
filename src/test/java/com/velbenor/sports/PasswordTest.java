/*
 * Checks the three ways a user's password is set after registration: changed from the account
 * settings, reset with an SMS code, and created while binding a mobile number to a Weixin login.
 * Each test then logs in through the helper below. Ending on LoginActivity means the password was
 * refused; ending on TabsMainActivity means it was accepted.
 */
package com.velbenor.sports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;
import com.velbenor.sports.dao.AppPrefs;
import com.velbenor.sports.views.activitys.BindPhoneActivity;
import com.velbenor.sports.server.ApiServer;
import com.velbenor.sports.views.activitys.ForgetPwdActivity;
import com.velbenor.sports.views.activitys.LoginActivity;
import com.velbenor.sports.views.activitys.TabsMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** change, reset and bind: afterwards the new password works and the old one no longer does. */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest {

    /**
     * Returns the activity that tapping "登录" leads to. Tests use its class as the login outcome.
     */
    private static Activity login(String user, String password) throws Exception {
        Activity login = AppRunner.launch();
        AppRunner.type(login, "et_username", user);
        AppRunner.type(login, "et_psw", password);
        return AppRunner.click(login, "登录");
    }

    /**
     * Runs before each test. It clears the first-launch flag so that AppRunner.launch in login
     * does not begin as a first launch.
     */
    @Before
    public void guideSeen() {
        new AppPrefs(RuntimeEnvironment.getApplication()).setFirstLaunch(false);
    }

    @Test
    public void changeThePasswordFromTheSettings() throws Exception {
        AppRunner.registerUser("13700000003", "secret3");
        Activity screen = login("13700000003", "secret3");
        screen = AppRunner.click(screen, "tab_mine");
        // The path to the password screen is the mine tab, then btn_right_3, then "账号管理", then
        // btn_change_pwd; each click returns the next screen.
        screen = AppRunner.click(screen, "btn_right_3");
        screen = AppRunner.click(screen, "账号管理");
        screen = AppRunner.click(screen, "btn_change_pwd");
        // ev_pass1 takes the current password; ev_pass2 and ev_pass3 take the new one twice.
        AppRunner.type(screen, "ev_pass1", "secret3");
        AppRunner.type(screen, "ev_pass2", "newpass3");
        AppRunner.type(screen, "ev_pass3", "newpass3");
        AppRunner.click(screen, "btn_submit");

        // The old password is tried first, so the latest toast is the refusal from this login. If
        // the new password were tried first, it would sign the user in and the order of toasts
        // would change.
        assertTrue(login("13700000003", "secret3") instanceof LoginActivity);
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(login("13700000003", "newpass3") instanceof TabsMainActivity);
    }

    @Test
    public void resetAForgottenPasswordWithAnSmsCode() throws Exception {
        AppRunner.registerUser("13700000004", "secret4");
        // ForgetPwdActivity is started directly rather than reached from the login screen.
        Activity screen = AppRunner.start(new Intent(RuntimeEnvironment.getApplication(), ForgetPwdActivity.class));
        AppRunner.type(screen, "login$mobile$edit", "13700000004");
        AppRunner.click(screen, "code$text");
        // ApiServer.lastCode reads the code the server issued for this mobile after code$text was
        // tapped. The same pair of edit fields takes the mobile and code here, and the new
        // password twice on the next screen.
        AppRunner.type(screen, "login$pwd$edit", ApiServer.lastCode("13700000004"));
        screen = AppRunner.click(screen, "toolbar$right$text");
        AppRunner.type(screen, "login$mobile$edit", "reset44");
        AppRunner.type(screen, "login$pwd$edit", "reset44");
        AppRunner.click(screen, "toolbar$right$text");

        assertTrue(login("13700000004", "secret4") instanceof LoginActivity);
        assertTrue(login("13700000004", "reset44") instanceof TabsMainActivity);
    }

    @Test
    public void bindAMobileToAWeixinAccount() throws Exception {
        // Sets the Weixin account the social SDK will return, so tapping "微信" below logs in as
        // this open id.
        UMSocialService.setPlatformUser(SHARE_MEDIA.WEIXIN, "wx-openid-5", "绑定跑友", "http://wx.example/a.png");
        Activity screen = AppRunner.click(AppRunner.launch(), "微信");
        // Binding starts from BindPhoneActivity with the Weixin session in place, and follows the
        // same code and password steps as the reset.
        screen = AppRunner.start(new Intent(RuntimeEnvironment.getApplication(), BindPhoneActivity.class));
        AppRunner.type(screen, "login$mobile$edit", "13700000005");
        AppRunner.click(screen, "code$text");
        AppRunner.type(screen, "login$pwd$edit", ApiServer.lastCode("13700000005"));
        screen = AppRunner.click(screen, "toolbar$right$text");
        AppRunner.type(screen, "login$mobile$edit", "bound55");
        AppRunner.type(screen, "login$pwd$edit", "bound55");
        AppRunner.click(screen, "toolbar$right$text");

        // The saved token from the Weixin login is cleared. The login below must then succeed on
        // the mobile number and the bound password alone.
        new AppPrefs(RuntimeEnvironment.getApplication()).setToken(null);
        assertTrue(login("13700000005", "bound55") instanceof TabsMainActivity);
    }
}
