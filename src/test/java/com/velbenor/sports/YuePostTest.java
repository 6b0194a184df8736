/*
 * Drives the nearby screen's member yue posts end to end through the app's own views. Other users'
 * topics and likes are seeded straight on the server with AppRunner.call, then the test user logs
 * in, a location is set and the nearby screen is opened from a web page with its third tab chosen.
 * Each test then checks toasts, printed screen text and server replies, and reopens a post to see
 * what persisted. Screens are configured 1600dp tall.
 */
package com.velbenor.sports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.velbenor.sports.views.activitys.MemberYueDetialActivity;
import com.velbenor.sports.views.activitys.MemberYuePostActivity;
import com.velbenor.sports.views.fragments.NearByFragment;
import com.velbenor.sports.views.widget.PullToRefreshInterListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** member yue posts (勾哒) on the nearby screen (NearByFragment, which a web page opens): post, list near the user, detail. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class YuePostTest {

    /**
     * Posting is checked in order: an empty post, a post with no type, then one the server refuses
     * before one it accepts. The list and a detail that keeps a comment and a like come after.
     */
    @Test
    public void aPostIsRefusedEmptyThenListedNearestFirstWithTheOthersAndOpens() throws Exception {
        // The returned string is used as Bob's token in the server calls below.
        String bob = ClubsTest.user("13925000202", "Bob");
        AppRunner.call("topic/addTopic", "token=" + bob + "&topicContent=Tennis+at+dusk+anyone&categoryCode=STC100003"
                + "&gpsX=24.48&gpsY=118.10");
        // This topic lies about 15 degrees from the user's point, and is asserted absent from the
        // list below.
        AppRunner.call("topic/addTopic", "token=" + bob + "&topicContent=Far+away+ride&categoryCode=STC100003"
                + "&gpsX=39.90&gpsY=116.40");
        Activity main = AppRunner.logIn("13925000201", "secret11");
        // Bob's first topic lies 0.01 of a degree from this point, which the list shows as 1.11km.
        YueSportTest.at(24.47, 118.10);
        AppRunner.settle(main);
        Activity near = YueSportTest.fromWebPage("activitys.BaseTabsActivity", "key_tag", NearByFragment.class.getName(), "String");
        ((RadioGroup) AppRunner.find(near, "v_tabs")).getChildAt(2).performClick(); // 勾哒
        AppRunner.settle(near);

        // The add button is expected to open the post screen itself, not a dialog.
        Activity post = AppRunner.click(near, "iv_add");
        assertTrue(post instanceof MemberYuePostActivity);
        AppRunner.click(post, "btn_right_3");
        assertEquals("内容需在5-200字之间", ShadowToast.getTextOfLatestToast());
        AppRunner.type(post, "et_content", "Morning run by the lake");
        AppRunner.click(post, "btn_right_3");
        assertEquals("请选择类型", ShadowToast.getTextOfLatestToast());
        AppRunner.click(post, "tv_type");
        // The type picker opens as a dialog, so its grid is looked up there rather than on the
        // post screen.
        GridView types = ClubsTest.dialog().findViewById(R.id.sporty_type$gv);
        types.performItemClick(types.getChildAt(0), 0, 0); // 跑步
        // spaces pass the phone's count but not the server's: its refusal is shown and the post stays
        AppRunner.type(post, "et_content", "Run     ");
        // The text and type now pass the phone's own checks, so this send reaches the server.
        AppRunner.click(post, "btn_right_3");
        assertEquals("内容需在5-200字之间", ShadowToast.getTextOfLatestToast());
        // A refused post must leave the screen open with its type still chosen, so only the text
        // is retyped.
        assertFalse(post.isFinishing());
        AppRunner.type(post, "et_content", "Morning run by the lake");
        AppRunner.click(post, "btn_right_3");
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        // The printed text is kept to compare where each post falls in the list.
        String list = ScreenPrinter.print(AppRunner.settle(near));
        ClubsTest.assertShows(near, "Morning run by the lake", "#跑步#", "0.0km", "Tennis at dusk anyone", "Bob", "1.11km");
        // The user's own post, at 0.0km, must come before Bob's, at 1.11km.
        assertTrue(list.indexOf("Morning run") < list.indexOf("Tennis at dusk"));
        assertTrue(!list.contains("Far away ride"));
        Activity detail = ClubsTest.tapRow(near, "Tennis at dusk anyone");
        assertTrue(detail instanceof MemberYueDetialActivity);
        // The category code Bob posted with is shown as this tag.
        ClubsTest.assertShows(detail, "Bob", "Tennis at dusk anyone", "0人喜欢", "#户外运动 骑行#");

        // the user comments on it and likes it: both are there when the post is opened again
        AppRunner.click(detail, "tv_comment_a");
        AppRunner.type(detail, "et_content", "Count me in");
        AppRunner.click(detail, "tv_send");
        AppRunner.click(detail, "tv_praise_count");
        AppRunner.click(detail, "返回");
        // Opening the row anew loads the detail from the server again, so the comment and like
        // asserted next must have been stored.
        detail = ClubsTest.tapRow(near, "Tennis at dusk anyone");
        ClubsTest.assertShows(detail, "Count me in", "1人喜欢");
        // One like adds one head to the row of likers.
        assertEquals(1, ((ViewGroup) AppRunner.find(detail, "layout_heads")).getChildCount());
    }

    /**
     * Bob's like is seeded first, so the user's own like must add to it and take only itself back.
     */
    @Test
    public void myPraiseAddsAndTakesBackMyHeadAndMyCommentIsDeletedOnceConfirmed() throws Exception {
        String bob = ClubsTest.user("13925000212", "Bob");
        AppRunner.call("topic/addTopic", "token=" + bob + "&topicContent=Squash+at+noon&categoryCode=STC100003&gpsX=24.48&gpsY=118.10");
        // The id comes from the first row the server lists for that point.
        long topicId = ClubsTest.id(ClubsTest.rows(AppRunner.call("topic/topicList", "gpsX=24.48&gpsY=118.10")).get(0), "topicId");
        // The detail is expected to open at 1人喜欢 from this call of Bob's.
        AppRunner.call("topic/addTopicComments", "token=" + bob + "&topicId=" + topicId + "&commentType=2");
        Activity main = AppRunner.logIn("13925000211", "secret11");
        YueSportTest.at(24.47, 118.10);
        AppRunner.settle(main);
        Activity near = YueSportTest.fromWebPage("activitys.BaseTabsActivity", "key_tag", NearByFragment.class.getName(), "String");
        ((RadioGroup) AppRunner.find(near, "v_tabs")).getChildAt(2).performClick(); // 勾哒
        PullToRefreshBase<?> list = YueSportTest.find(near.getWindow().getDecorView(), PullToRefreshInterListView.class);
        ((PullToRefreshBase.OnRefreshListener) ReflectionHelpers.getField(list, "mOnRefreshListener")).onRefresh(list); // pulled
        AppRunner.settle(near);
        Activity detail = ClubsTest.tapRow(near, "Squash at noon");
        ClubsTest.assertShows(detail, "1人喜欢");
        ViewGroup heads = (ViewGroup) AppRunner.find(detail, "layout_heads");
        AppRunner.click(detail, "tv_comment_a");
        // The first tap on the count likes the post, and the second takes the like back.
        AppRunner.click(detail, "tv_praise_count");
        ClubsTest.assertShows(detail, "2人喜欢");
        assertEquals(2, heads.getChildCount());
        AppRunner.click(detail, "tv_praise_count");
        ClubsTest.assertShows(detail, "1人喜欢");
        assertEquals(1, heads.getChildCount());

        // the header's count and the bar's follow each comment sent and deleted, as the reopened post shows it
        AppRunner.type(detail, "et_content", "Oops mine");
        AppRunner.click(detail, "tv_send");
        assertEquals("1/1", counts(detail));
        AppRunner.type(detail, "et_content", "Keep mine");
        AppRunner.click(detail, "tv_send");
        assertEquals("2/2", counts(detail));
        // Tapping one's own comment asks for confirmation in a dialog, and the comment is only
        // deleted once alert_sure is pressed.
        AppRunner.click(detail, "Oops mine");
        ClubsTest.dialog().findViewById(R.id.alert_sure).performClick();
        AppRunner.settle(detail);
        assertFalse(ScreenPrinter.print(detail).contains("Oops mine"));
        assertEquals("1/1", counts(detail));
        // The server must also hold just one comment, not only the screen.
        assertEquals(1, ClubsTest.rows(AppRunner.call("topic/topicComments", "topicId=" + topicId)).size());
        AppRunner.click(detail, "返回");
        Activity again = ClubsTest.tapRow(near, "Squash at noon");
        // The reopened post's header count comes from the server, so it shows the deletion
        // persisted.
        assertEquals("1", ((TextView) AppRunner.find(again, "tv_comment")).getText().toString());
    }

    /** The comment count in the post's header and in the bottom bar. */
    private static String counts(Activity detail) {
        // Joins the header's count and the bar's with a slash, so two sent comments read as 2/2.
        return ((TextView) AppRunner.find(detail, "tv_comment")).getText() + "/"
                + ((TextView) AppRunner.find(detail, "tv_comment_count")).getText();
    }
}
