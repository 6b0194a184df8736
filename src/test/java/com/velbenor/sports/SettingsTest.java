/*
 * Robolectric tests that drive the settings and help screens through AppRunner, clicking views by
 * id entry name or shown text, then check both the screens and the server's replies. Each test
 * logs in with its own mobile number, so tests do not share an account or token. settings reaches
 * the settings screen from the Me tab. help opens the drawer of a fresh main screen and taps its
 * help entry. confirm presses the sure button of the latest dialog, then lets the screen settle.
 */
package com.velbenor.sports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.igexin.sdk.PushManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.fb.FeedbackAgent;
import com.umeng.update.UpdateResponse;
import com.velbenor.sports.dao.AppPrefs;
import com.velbenor.sports.views.activitys.BaseTabsActivity;
import com.velbenor.sports.views.activitys.FeedbackActivity;
import com.velbenor.sports.views.activitys.LoginActivity;
import com.velbenor.sports.views.activitys.SettingActivity;
import com.velbenor.sports.views.activitys.TabsMainActivity2;
import com.velbenor.sports.views.activitys.WebActivity;
import com.velbenor.sports.views.fragments.UserFeedbackFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** the settings (push, cache, about, update, log out), the help screen's feedback and common problems. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private static Activity settings(String mobile) throws Exception {
        // Each click returns the activity on top afterwards: first the Me tab's screen, then the
        // settings screen opened by btn_right_3.
        return AppRunner.click(AppRunner.click(AppRunner.logIn(mobile, "secret1"), "tab_mine"), "btn_right_3");
    }

    private static Activity help(String mobile) throws Exception {
        Activity shell = AppRunner.start(new Intent(AppRunner.logIn(mobile, "secret1"), TabsMainActivity2.class));
        ((DrawerLayout) shell.findViewById(R.id.id_drawer_layout)).openDrawer(GravityCompat.START, false);
        return AppRunner.click(AppRunner.settle(shell), "帮助");
    }

    private static void confirm(Activity screen) throws Exception {
        // Only the most recent dialog is looked at, so this must follow the tap that opened the
        // confirmation.
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_sure).performClick();
        AppRunner.settle(screen);
    }

    @Test
    public void thePushSwitchTurnsThePushServiceOffAndStaysOffOnReopening() throws Exception {
        Activity settings = settings("13913000011");
        assertTrue(((CompoundButton) settings.findViewById(R.id.cbx_notice)).isChecked());
        // Tapping the checked switch turns push off in the push service, and the reopened screen
        // must read that state back as unchecked.
        AppRunner.click(settings, "cbx_notice");
        assertFalse(PushManager.getInstance().isPushTurnedOn(settings));
        settings.finish();
        Activity reopened = AppRunner.start(new Intent(settings, SettingActivity.class));
        assertFalse(((CompoundButton) reopened.findViewById(R.id.cbx_notice)).isChecked());
    }

    @Test
    public void clearingTheCacheRemovesTheCachedImagesAndFiles() throws Exception {
        Activity main = AppRunner.logIn("13913000012", "secret1");
        ImageLoader.getInstance().clearDiskCache(); // one image cache a sandbox: what earlier tests' screens loaded goes first
        File image = new File(ImageLoader.getInstance().getDiskCache().getDirectory(), "cached-image");
        File file = new File(main.getCacheDir(), "cached-file");
        // Two 200 KiB files make 400 KiB, about 0.39 MiB, which the screen is expected to show as
        // 0.3M.
        Files.write(image.toPath(), new byte[200 * 1024]);
        Files.write(file.toPath(), new byte[200 * 1024]);
        Activity settings = AppRunner.click(AppRunner.click(main, "tab_mine"), "btn_right_3");
        assertEquals("0.3M", ((TextView) settings.findViewById(R.id.tv_cache_size)).getText().toString());
        AppRunner.click(settings, "清除缓存");
        // The clear is confirmed in its dialog before the files and the shown size are checked.
        confirm(settings);
        assertFalse(image.exists() || file.exists());
        assertEquals("0KB", ((TextView) settings.findViewById(R.id.tv_cache_size)).getText().toString());
    }

    @Test
    public void theAboutPageOpensInTheWebScreen() throws Exception {
        Activity about = AppRunner.click(settings("13913000013"), "关于");
        // The about entry opens the shared web screen, with the entry's text as its title.
        assertTrue(about instanceof WebActivity);
        assertEquals("关于", ((TextView) about.findViewById(R.id.tv_title)).getText().toString());
        WebView page = ((WebActivity) about).webView;
        assertEquals(com.velbenor.sports.api.ApiUrls.aboutPage, Shadows.shadowOf(page).getLastLoadedUrl()); // on the server stand-in
    }

    @Test
    public void theUpdateCheckOffersANewVersionOnlyWhenTheUpdateServiceHasOne() throws Exception {
        Activity settings = settings("13913000014");
        AppRunner.click(settings, "检查更新");
        assertEquals("您已经是最新版本!", ShadowToast.getTextOfLatestToast());
        // An update is made available through the update library's hook; the finally block sets it
        // back to null so later tests again find none.
        com.umeng.update.c.setAvailableUpdate(new UpdateResponse("9.0", "跑步更稳", "http://www.appsite.example/app/download"));
        try {
            AppRunner.click(settings, "检查更新");
            assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
            assertEquals("跑步更稳", Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        } finally {
            com.umeng.update.c.setAvailableUpdate(null);
        }
    }

    @Test
    public void loggingOutDropsTheTokenAndTheMeTabThenAsksToLogIn() throws Exception {
        Activity settings = settings("13913000015");
        // The token is kept before logging out, so the server can be asked afterwards whether it
        // still accepts it.
        String token = new AppPrefs(settings).getToken();
        Activity account = AppRunner.click(settings, "账号管理");
        AppRunner.click(account, "btn_logout");
        confirm(account);
        Activity main = AppRunner.settle(account);
        assertNull(new AppPrefs(main).getToken());
        // The old token now gets the token error reply, so the logout reached the server and did
        // not just clear local prefs.
        assertTrue(AppRunner.call("member/myInfo", "token=" + token).contains("令牌错误"));
        // With no token, the Me tab leads to the login screen.
        assertTrue(AppRunner.click(main, "tab_mine") instanceof LoginActivity);
    }

    @Test
    public void settingsOwnLogoutButtonAsksAndLogsOutOnlyOnConfirm() throws Exception {
        Activity settings = settings("13913000019");
        String token = new AppPrefs(settings).getToken();
        AppRunner.click(settings, "退出登录");
        // Cancelling the first dialog must leave the token untouched; the second tap then opens a
        // fresh dialog whose message is checked.
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_cancel).performClick();
        assertEquals(token, new AppPrefs(settings).getToken());
        AppRunner.click(settings, "退出登录");
        assertEquals("确定要退出登录吗？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.alert_message)).getText().toString());
        confirm(settings);
        // Confirming finishes the settings screen and drops the token both locally and on the
        // server.
        assertTrue(settings.isFinishing());
        assertNull(new AppPrefs(settings).getToken());
        assertTrue(AppRunner.call("member/myInfo", "token=" + token).contains("令牌错误"));
    }

    @Test
    public void feedbackIsSentToTheServerAndTheConversationListsTheReply() throws Exception {
        Activity feedback = AppRunner.click(help("13913000016"), "意见反馈");
        AppRunner.type(feedback, "feedback_content", "轨迹断了");
        AppRunner.type(feedback, "feedback_phone", "13913000016");
        // Submits through the toolbar's right text; the success toast and a finishing screen show
        // it was accepted.
        AppRunner.click(feedback, "toolbar$right$text");
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());

        // The conversation is a fragment hosted by BaseTabsActivity, chosen by its class name in
        // key_tag.
        Activity conversation = AppRunner.start(new Intent(feedback, BaseTabsActivity.class)
                .putExtra("key_tag", UserFeedbackFragment.class.getName()));
        AppRunner.type(conversation, "et_content", "轨迹断了两次");
        // The reply is put into the default conversation before sending, and the printout must
        // list the user's message above it.
        new FeedbackAgent(conversation).getDefaultConversation().addDevReply("已修复，请更新");
        AppRunner.click(conversation, "ib_comment");
        String screen = ScreenPrinter.print(conversation);
        // ScreenPrinter lists views depth first, so a smaller indexOf means shown earlier; the
        // printout doubles as the failure message.
        assertTrue(screen, screen.indexOf("\"轨迹断了两次\"") < screen.indexOf("\"已修复，请更新\""));
    }

    @Test
    public void anEmptyFeedbackIsRefused() throws Exception {
        Activity feedback = AppRunner.click(help("13913000017"), "意见反馈");
        AppRunner.type(feedback, "feedback_content", "  ");
        // Content of spaces only counts as empty: the click leaves the feedback screen on top,
        // with the empty-content toast.
        assertTrue(AppRunner.click(feedback, "toolbar$right$text") instanceof FeedbackActivity);
        assertEquals("请输入吐槽内容", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCommonProblemOpensItsAnswer() throws Exception {
        Activity problems = AppRunner.click(help("13913000018"), "常见问题");
        // The question is clicked by its full shown text, and its answer must appear on the same
        // screen.
        AppRunner.click(problems, "5.为什么手机显示步数不准？");
        assertTrue(ScreenPrinter.print(problems).contains("手机管家未授权程序启动"));
    }
}
