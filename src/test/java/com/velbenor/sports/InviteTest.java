/*
 * Robolectric tests cover the invite page: entering another user's code, seeing who accepted it,
 * sharing the invite link, and the offer wall's empty lists. Before each test, system properties
 * tell the server that invite activity 7 began a day ago. They are cleared after each test, so
 * later tests see no invite activity. invitePage hands InviteActivity a matching Activity bean
 * under key_activity, so the page and the server refer to the same activity.
 */
package com.velbenor.sports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.gson.Gson;
import com.umeng.socialize.controller.UMSocialService;
import com.velbenor.sports.dao.AppPrefs;
import com.velbenor.sports.views.activitys.InviteActivity;
import com.velbenor.sports.views.activitys.InviteNumActivity;
import com.velbenor.sports.views.activitys.TabsMainActivity2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** the invite-friends activity (invite code, who accepted, share) and the offer wall. */
@RunWith(RobolectricTestRunner.class)
public class InviteTest {

    /**
     * One day in milliseconds: 24 × 3600 × 1000 = 86,400,000.
     */
    private static final long DAY = 24 * 3600 * 1000L;

    @Before
    public void theServerRunsAnInviteActivity() {
        System.setProperty("velbenor.invite.id", "7");
        System.setProperty("velbenor.invite.begin", String.valueOf(System.currentTimeMillis() - DAY));
    }

    @After
    public void noInviteActivity() {
        System.clearProperty("velbenor.invite.id");
        System.clearProperty("velbenor.invite.begin");
    }

    /** Logs the user in and opens the invite page as the activity list hands it its activity. */
    private static Activity invitePage(String mobile) throws Exception {
        // Clearing the stored token makes the next login a fresh one for this mobile. One test
        // calls invitePage for two different users.
        new AppPrefs(RuntimeEnvironment.getApplication()).setToken(null);
        Activity main = AppRunner.logIn(mobile, "secret1");
        // Written fully qualified because android.app.Activity is already imported. The id and
        // beginTime match the system properties set before each test.
        com.velbenor.sports.model.bean.Activity activity = new Gson().fromJson(
                "{\"id\":7,\"beginTime\":" + (System.currentTimeMillis() - DAY) + "}", com.velbenor.sports.model.bean.Activity.class);
        return AppRunner.settle(AppRunner.start(new Intent(main, InviteActivity.class).putExtra("key_activity", activity)));
    }

    private static Activity enterCode(Activity page, String code) throws Exception {
        Activity entry = AppRunner.click(page, "填写邀请码");
        AppRunner.type(entry, "invite_number", code);
        // Returns the screen left in front: InviteActivity when the code is accepted,
        // InviteNumActivity when it is refused.
        return AppRunner.click(entry, "确定");
    }

    @Test
    public void aNewUserEntersAnotherUsersCodeOnceAndTheInviterSeesThem() throws Exception {
        AppRunner.registerUser("13913000031", "secret1");
        // The invite code is the inviter's userId, which the regex cuts out of the login JSON.
        String inviterCode = AppRunner.call("member/login", "userName=13913000031&userPwd=secret1").replaceAll(".*\"userId\":(\\d+).*", "$1");
        Activity page = invitePage("13913000032");
        assertTrue(ScreenPrinter.print(page).contains("还没有好友接受邀请"));
        assertTrue(enterCode(page, inviterCode) instanceof InviteActivity);
        assertEquals("邀请码已提交", ShadowToast.getTextOfLatestToast());
        // A second attempt is stopped on the invite page itself, and the entry screen does not
        // open.
        assertTrue(AppRunner.click(page, "填写邀请码") instanceof InviteActivity);
        assertEquals("已经填写过邀请码啦", ShadowToast.getTextOfLatestToast());

        // The inviter's page now lists the invitee by mobile number in a user row.
        assertTrue(ScreenPrinter.print(invitePage("13913000031")).contains("#user_row$name$text \"13913000032\""));
    }

    @Test
    public void anUnknownInviteCodeIsRefusedWithTheServersMessage() throws Exception {
        Activity entry = enterCode(invitePage("13913000033"), "999999");
        assertTrue(entry instanceof InviteNumActivity);
        assertEquals("邀请码不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theInviteIsSharedWithTheUsersInviteLink() throws Exception {
        Activity page = invitePage("13913000034");
        // The user id, the same number that serves as the invite code in the shared link.
        long code = new AppPrefs(page).getUserId();
        // Shares succeed only while this switch is on. The finally block turns it off again, so no
        // later test inherits it.
        UMSocialService.setSharesSucceed(true);
        try {
            AppRunner.click(page, "邀请好友");
            // Picks item 0 in the share dialog.
            Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
            AppRunner.settle(page);
        } finally {
            UMSocialService.setSharesSucceed(false);
        }
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        // The last message logged under the UMSocialService tag describes the share just made.
        String shared = ShadowLog.getLogsForTag("UMSocialService").get(ShadowLog.getLogsForTag("UMSocialService").size() - 1).msg;
        assertTrue(shared, shared.startsWith("share to WEIXIN") && shared.contains("invitefriends?inviteCode=" + code));
    }

    @Test
    public void theOfferWallSaysItsListsAreEmpty() throws Exception {
        // the gen-2 mine page has loaded the current user, whose id the wall hands to the ad service
        Activity shell = AppRunner.start(new Intent(AppRunner.logIn("13913000035", "secret1"), TabsMainActivity2.class));
        ((DrawerLayout) shell.findViewById(R.id.id_drawer_layout)).openDrawer(GravityCompat.START, false);
        // Opening the mine page from the drawer's avatar loads the current user.
        AppRunner.click(AppRunner.settle(shell), "iv_member_info_avator");
        Activity wall = ActivitiesTest.fromWebPage("H5View", "\"method\":\"openAPPView\",\"VCName\":"
                + "\"com.velbenor.sports.views.activitys.IntegralWallActivity2\",\"setValues\":[]");
        // Switches from the apps page to the tasks page. Each empty page prints #tv_empty_list
        // "暂无内容". Splitting on that marker gives one more part than there are matches: three parts
        // for two empty pages.
        AppRunner.click(wall, "任务列表");
        // both pages, the apps and the tasks, say they have none
        assertEquals(2, ScreenPrinter.print(wall).split("#tv_empty_list \"暂无内容\"").length - 1);
    }
}
