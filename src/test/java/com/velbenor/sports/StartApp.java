package com.velbenor.sports;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;
import com.velbenor.sports.dao.AppPrefs;
import com.velbenor.sports.server.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's start command (see README): launches the manifest's launcher activity with the API server stand-in up,
 * prints the screen, then does the steps given in -Dsteps, printing each screen the app shows:
 * guide-seen (before the start: the guide pages were already shown), wechat-user:NAME (the WeChat user the sign-in
 * stand-in answers with), click:ID_OR_TEXT, type:ID=TEXT, code:ID=MOBILE (types the SMS code the server sent to MOBILE).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void run() throws Exception {
        // With no steps, the split gives one empty string, which no branch takes.
        String[] steps = System.getProperty("steps", "").trim().split("\\s+");
        for (String step : steps) {
            // This first pass must run before the launch, since what it sets is read when the app
            // starts.
            if (step.equals("guide-seen")) {
                new AppPrefs(RuntimeEnvironment.getApplication()).setFirstLaunch(false);
            } else if (step.startsWith("wechat-user:")) {
                // 12 is the length of "wechat-user:", so NAME is the rest and the openid is
                // "wx-NAME".
                UMSocialService.setPlatformUser(SHARE_MEDIA.WEIXIN, "wx-" + step.substring(12), step.substring(12),
                        "http://wx.example/avatar.png");
            }
        }
        Activity current = AppRunner.launch();
        System.out.println(ScreenPrinter.print(current));
        for (String step : steps) {
            if (step.startsWith("click:")) {
                current = AppRunner.click(current, step.substring(6));
            } else if (step.startsWith("type:")) {
                // Splitting with limit 2 lets the text hold '='. A step with no '=' throws at
                // idText[1].
                String[] idText = step.substring(5).split("=", 2);
                AppRunner.type(current, idText[0], idText[1]);
            } else if (step.startsWith("code:")) {
                String[] idMobile = step.substring(5).split("=", 2);
                AppRunner.type(current, idMobile[0], ApiServer.lastCode(idMobile[1]));
            } else {
                // Steps already done before the launch, and unknown ones, print nothing.
                continue;
            }
            System.out.println("> " + step);
            System.out.println(ScreenPrinter.print(current) + "  toast: " + ShadowToast.getTextOfLatestToast());
        }
    }
}
