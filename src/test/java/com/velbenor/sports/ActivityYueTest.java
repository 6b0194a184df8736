/*
 * Tests the posting screen that a web page opens through YueSportTest.fromWebPage. One post is
 * filled in field by field and sent, then found on the nearby list above an older activity and
 * opened. An empty title is refused, and no activity reaches the server.
 */
package com.velbenor.sports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.GridView;

import com.velbenor.sports.views.activitys.ActivityDetialActivity;
import com.velbenor.sports.views.fragments.NearByFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/** activity yue posts (ActivityYuePostActivity as a web page opens it), listed on the nearby screen's 活动 tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class ActivityYueTest {

    @Test
    public void anActivityPostedWithItsTimesIsListedNewestFirstAndOpens() throws Exception {
        // Another user's activity is published first, so the new post must be listed above it.
        ActivitiesTest.publish(ClubsTest.user("13926000102", "Cora"), "CoraSwim", "03");
        Activity main = AppRunner.logIn("13926000101", "secret26");
        YueSportTest.at(24.47, 118.10);
        AppRunner.settle(main);
        Activity post = YueSportTest.fromWebPage("activitys.ActivityYuePostActivity");
        AppRunner.type(post, "et_title", "LakeRelay");
        // The begin is tomorrow at 09:30 and the end 90 minutes later (90 × 60000 ms), giving
        // 11:00 on the same day; both are checked as yyyy-MM-dd HH:mm.
        Calendar begin = Calendar.getInstance();
        begin.add(Calendar.DAY_OF_MONTH, 1);
        begin.set(Calendar.HOUR_OF_DAY, 9);
        begin.set(Calendar.MINUTE, 30);
        AppRunner.click(post, "开始时间");
        YueSportTest.pickTime(begin.getTimeInMillis());
        AppRunner.click(post, "结束时间");
        YueSportTest.pickTime(begin.getTimeInMillis() + 90 * 60000L);
        String day = new SimpleDateFormat("yyyy-MM-dd").format(begin.getTime());
        ClubsTest.assertShows(post, day + " 09:30", day + " 11:00");
        AppRunner.click(post, "tv_sport_type");
        GridView types = ClubsTest.dialog().findViewById(R.id.sporty_type$gv);
        // The first sport type in the grid is taken, and the city dialog is confirmed without
        // change; the list later shows 广州.
        types.performItemClick(types.getChildAt(0), 0, 0);
        AppRunner.click(post, "选择城市");
        ClubsTest.dialog().findViewById(R.id.tv_sure).performClick();
        AppRunner.type(post, "et_addr", " North Gate");
        AppRunner.type(post, "et_contact", "13926000101");
        AppRunner.type(post, "et_desc", "Four legs round the lake");
        AppRunner.click(post, "btn_right_1");
        AppRunner.settle(post);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        assertTrue(post.isFinishing());

        Activity near = YueSportTest.fromWebPage("activitys.BaseTabsActivity", "key_tag", NearByFragment.class.getName(), "String");
        String list = ScreenPrinter.print(near);
        ClubsTest.assertShows(near, "主题：LakeRelay", "广州", "主题：CoraSwim", "主办：Cora", "费用：免费");
        // Newest first: the post's title appears before the other activity's in the printed list.
        assertTrue(list.indexOf("LakeRelay") < list.indexOf("CoraSwim"));
        Activity detail = ClubsTest.tapRow(near, "主题：LakeRelay");
        assertTrue(detail instanceof ActivityDetialActivity);
        String when = new SimpleDateFormat("yyyy年MM月dd日").format(begin.getTime());
        ClubsTest.assertShows(detail, "LakeRelay", when + " 09:30-" + when + " 11:00", "有疑问请拨打电话：13926000101咨询");
    }

    @Test
    public void anEmptyPostIsRefusedAndNotSent() throws Exception {
        AppRunner.logIn("13926000103", "secret26");
        Activity post = YueSportTest.fromWebPage("activitys.ActivityYuePostActivity");
        // A title of spaces counts as empty. The toast appears and the screen stays open, and the
        // server's first 50 activities include none organised by this user.
        AppRunner.type(post, "et_title", "   ");
        AppRunner.click(post, "btn_right_1");
        AppRunner.settle(post);
        assertEquals("标题不能为空!", ShadowToast.getTextOfLatestToast());
        assertFalse(post.isFinishing());
        assertFalse(AppRunner.call("activity/activityList", "pageIndex=1&pageSize=50").contains("\"activityOrg\":\"13926000103\""));
    }
}
