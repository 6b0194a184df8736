/*
 * Registers a new user the way a person would: mobile number and SMS code from the login screen,
 * then password, nickname and avatar, then the profile and hobby screens. It ends by checking that
 * the main tabs open and that the server's login reply carries the nickname and the sport
 * categories.
 */
package com.velbenor.sports;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.velbenor.sports.dao.AppPrefs;
import com.velbenor.sports.server.ApiServer;
import com.velbenor.sports.views.activitys.MobileRegisterActivity;
import com.velbenor.sports.views.activitys.TabsMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** register by mobile and SMS code from the login screen, then complete the profile and hobbies. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    @Test
    public void aNewUserRegistersCompletesTheProfileAndCanLogIn() throws Exception {
        // The first-launch flag is cleared so that launch starts on the login screen, where tv_reg
        // is.
        new AppPrefs(RuntimeEnvironment.getApplication()).setFirstLaunch(false);
        Activity screen = AppRunner.click(AppRunner.launch(), "tv_reg");
        AppRunner.type(screen, "et_phone", "13900000002");
        screen = AppRunner.click(screen, "获取验证码");
        // The message on failure names the class that opened, so a wrong screen can be seen in the
        // test report.
        assertTrue(screen.getClass().getName(), screen instanceof MobileRegisterActivity);

        AppRunner.type(screen, "et_code", ApiServer.lastCode("13900000002"));
        AppRunner.type(screen, "et_pwd", "secret2");
        AppRunner.type(screen, "et_nick", "跑者");
        // An 8×8 PNG is written to the app's cache directory so the avatar path points to a real,
        // decodable image.
        File avatar = new File(RuntimeEnvironment.getApplication().getCacheDir(), "avatar.png");
        try (FileOutputStream out = new FileOutputStream(avatar)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> picked = new ArrayList<String>();
        picked.add(avatar.getAbsolutePath());
        ((MobileRegisterActivity) screen).onActivityResult(256, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("key_imgs", picked));
        screen = AppRunner.click(screen, "注册");
        screen = AppRunner.click(screen, "save$btn");
        AppRunner.click(screen, "跑步");
        AppRunner.click(screen, "骑行");
        // Two hobbies are tapped before saving; the server reply below must then hold both
        // sportCategory01 and sportCategory02.
        screen = AppRunner.click(screen, "set_hobby$save$btn");
        assertTrue(screen instanceof TabsMainActivity);

        // Logs in directly against the server, so the assertions check what registration stored,
        // not what the app cached.
        String login = AppRunner.call("member/login", "userName=13900000002&userPwd=secret2");
        assertTrue(login, login.contains("\"state\":\"succeed\"") && login.contains("跑者"));
        assertTrue(login, login.contains("sportCategory01") && login.contains("sportCategory02"));
    }
}
