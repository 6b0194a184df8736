/*
 * Drives the friends circle under Robolectric, reached through a web-page call that opens the
 * sport-circle hub and then its 朋友圈 row. Tests seed users, follows, posts and comments through
 * AppRunner.call, then check the timeline's order and paging, publishing with gallery pictures,
 * praising and commenting, and deleting one's own comment after the confirm dialog. They also
 * check the API's answers afterwards. The timeline is read from the list's adapter rather than
 * from the printed screen, and view finding reuses ClubsTest's helpers.
 */
package com.velbenor.sports;

import static com.velbenor.sports.ClubsTest.assertShows;
import static com.velbenor.sports.ClubsTest.dialog;
import static com.velbenor.sports.ClubsTest.pull;
import static com.velbenor.sports.ClubsTest.rows;
import static com.velbenor.sports.ClubsTest.tapRow;
import static com.velbenor.sports.ClubsTest.user;
import static com.velbenor.sports.ClubsTest.userId;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velbenor.sports.model.bean.FriendCircleInfo;
import com.velbenor.sports.views.activitys.BaseTabsActivity;
import com.velbenor.sports.views.activitys.FriendCircleDetialActivity;
import com.velbenor.sports.views.activitys.PersonFriendCircleActivity;
import com.velbenor.sports.views.fragments.SportCircleFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** the friends circle (朋友圈) from the sport-circle hub, against the API server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class FriendCircleTest {

    private static void post(String token, String text) throws Exception {
        // The text goes into the form body without encoding, so the tests use single words with no
        // spaces or & characters.
        AppRunner.call("circle/addFriendCircle", "token=" + token + "&content=" + text);
    }

    /** The sport-circle hub as a web page opens it (BaseTabsActivity hosting SportCircleFragment), then its 朋友圈. */
    private static Activity circle() throws Exception {
        // setValues gives the hub a String extra key_tag naming the fragment class, so it hosts
        // SportCircleFragment.
        Activity hub = ActivitiesTest.fromWebPage("H5View", "\"method\":\"openAPPView\",\"VCName\":\"" + BaseTabsActivity.class.getName()
                + "\",\"setValues\":[{\"key\":\"key_tag\",\"value\":\"" + SportCircleFragment.class.getName() + "\",\"type\":\"String\"}]");
        return tapRow(hub, "朋友圈");
    }

    private static ListView list(Activity activity) {
        // The pull-to-refresh view wraps the ListView that actually holds the rows.
        return ((PullToRefreshListView) AppRunner.find(activity, "lv_list")).getRefreshableView();
    }

    /** The texts of the posts the list holds, in its order. */
    private static List<String> posts(Activity activity) {
        // The cast relies on the ListView having wrapped its adapter in a HeaderViewListAdapter,
        // which a ListView does once it has header or footer views.
        HeaderViewListAdapter adapter = (HeaderViewListAdapter) list(activity).getAdapter();
        List<String> texts = new ArrayList<String>();
        // Counting through the wrapped adapter leaves header and footer rows out, so only posts
        // are listed.
        for (int i = 0; i < adapter.getWrappedAdapter().getCount(); i++) {
            texts.add(((FriendCircleInfo.FriendCircle) adapter.getWrappedAdapter().getItem(i)).getShowDesc());
        }
        return texts;
    }

    /** The phone's picture picker hands back the newest picture of the gallery. */
    private static void pickPicture(Activity release) throws Exception {
        GridView grid = (GridView) AppRunner.find(release, "gv_imgs");
        // The last grid cell is the one that adds pictures. With an empty grid, count is 1 and add
        // is 0; with one picture, count is 2 and add is 1.
        int add = grid.getCount() - 1;
        grid.performItemClick(grid.getChildAt(add), add, add);
        AppRunner.settle(release);
        View choice = ClubsTest.findText(dialog(), "从相册选择");
        // Climbs to the row that is a direct child of the chooser's ListView.
        while (!(choice.getParent() instanceof ListView)) {
            choice = (View) choice.getParent();
        }
        ((ListView) choice.getParent()).performItemClick(choice, 1, 1);
        // The gallery intent the screen just started for a result is answered with a media URI
        // ending in add. The first pick therefore sends media/0 and the second sends media/1.
        Intent pick = Shadows.shadowOf(release).getNextStartedActivityForResult().intent;
        Shadows.shadowOf(release).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/" + add)));
        AppRunner.settle(release);
    }

    /** The view with that id in the list row that shows the text. */
    private static View inRow(Activity activity, String text, int id) {
        View row = ClubsTest.findText(activity.getWindow().getDecorView(), text);
        // Climbs to the list's direct child, and the id is looked up only inside that row.
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        return row.findViewById(id);
    }

    @Test
    public void aPostWithPicturesShowsInTheTimelineWithThePostsOfTheUsersIFollowNewestFirst() throws Exception {
        String bo = user("13918000002", "Bo");
        String me = AppRunner.token("13918000001", "secret8");
        // Only Bo is followed, so the unfollowed user's post must stay out of the timeline.
        AppRunner.call("friend/addFollow", "token=" + me + "&userId=" + userId(bo));
        post(bo, "BoFirst");
        post(user("13918000003", "Ca"), "CaNotFollowed");
        post(bo, "BoSecond");
        Gallery.add("Trip", 1);
        AppRunner.logIn("13918000001", "secret8");
        Activity circle = circle();
        // The timeline lists the newest post first.
        assertEquals("[BoSecond, BoFirst]", posts(circle).toString());

        Activity release = AppRunner.click(circle, "btn_right_3");
        pickPicture(release);
        Gallery.add("Beach", 1);
        pickPicture(release);
        AppRunner.type(release, "et_content", "MyRun");
        AppRunner.click(release, "btn_right_1");
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        // Going back from the editor and pulling reloads the timeline, which must now put the new
        // post on top.
        circle = pull(AppRunner.back(release), R.id.lv_list);
        assertEquals("[MyRun, BoSecond, BoFirst]", posts(circle).toString());
        View mine = ClubsTest.findText(circle.getWindow().getDecorView(), "MyRun");
        // The new post's row shows both picked pictures.
        assertEquals(2, ((GridView) ((View) mine.getParent()).findViewById(R.id.gv_imgs)).getChildCount());
    }

    @Test
    public void theTimelineLoadsTenPostsAPageAndTheRestAtItsEnd() throws Exception {
        String dara = user("13918000012", "Dara");
        for (int i = 1; i <= 12; i++) {
            post(dara, "Dara" + i);
        }
        AppRunner.call("friend/addFollow", "token=" + AppRunner.token("13918000011", "secret8") + "&userId=" + userId(dara));
        AppRunner.logIn("13918000011", "secret8");
        Activity circle = circle();
        // The first page holds ten of the twelve posts.
        assertEquals(10, posts(circle).size());
        for (int i = 0; i < 2; i++) { // at the end twice: the last page comes once
            for (int k = 0; k < 20; k++) {
                // Twenty scrolls of 1000 pixels carry the list to its end.
                list(circle).scrollListBy(1000);
            }
            AppRunner.settle(circle);
            // The idle state is handed straight to the list's scroll listener, read from
            // AbsListView's private mOnScrollListener field, so that the screen can load the next
            // page.
            AbsListView.OnScrollListener scroll = ReflectionHelpers.getField(list(circle), "mOnScrollListener");
            scroll.onScrollStateChanged(list(circle), AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            AppRunner.settle(circle);
        }
        assertEquals(12, posts(circle).size());
        // The oldest post comes last, after the second page has been appended.
        assertEquals("Dara1", posts(circle).get(11));
    }

    @Test
    public void aCommentAndAPraiseShowInThePostsDetail() throws Exception {
        String eve = user("13918000022", "Eve");
        post(eve, "EveSwims");
        post(eve, "EveRuns");
        AppRunner.call("friend/addFollow", "token=" + AppRunner.token("13918000021", "secret8") + "&userId=" + userId(eve));
        AppRunner.logIn("13918000021", "secret8");
        Activity circle = circle();
        // The comment button in a row opens an input on the timeline screen itself.
        inRow(circle, "EveSwims", R.id.tv_comment).performClick();
        AppRunner.type(circle, "et_content", "GreatSwim");
        AppRunner.click(circle, "ib_comment");
        for (int i = 0; i < 3; i++) { // a second praise takes the first back
            inRow(circle, "EveSwims", R.id.tv_good).performClick();
            AppRunner.settle(circle);
            // The praise count alternates 1, 0, 1 for i = 0, 1, 2, so the post ends up praised
            // once.
            assertEquals(i % 2 == 0 ? "1" : "0", ((android.widget.TextView) inRow(circle, "EveSwims", R.id.tv_good)).getText().toString());
        }
        assertShows(circle, "GreatSwim");

        Activity detail = tapRow(circle, "EveSwims");
        assertTrue(detail instanceof FriendCircleDetialActivity);
        assertShows(detail, "Eve", "EveSwims", "GreatSwim");
        // The detail must show the single praise and the single comment that were made from the
        // timeline.
        assertEquals("1", ((android.widget.TextView) detail.findViewById(R.id.tv_praise_count)).getText().toString());
        assertEquals("1", ((android.widget.TextView) detail.findViewById(R.id.tv_comment_count)).getText().toString());
    }

    @Test
    public void myOwnCircleDeletesMyCommentOnceConfirmed() throws Exception {
        String me = user("13918000031", "Fay");
        post(me, "FayRides");
        long postId = ClubsTest.id(rows(AppRunner.call("circle/userCircleList", "userId=" + userId(me))).get(0), "showId");
        // The account was made by user(), so logging in needs its password secret11.
        AppRunner.logIn("13918000031", "secret11");
        // circle() is opened here only to read the logged-in token for the API call that adds the
        // comment.
        AppRunner.call("show/addShowComment", "token=" + ClubsTest.token(circle()) + "&showId=" + postId + "&commentType=1&comments=Oops");
        Activity own = ActivitiesTest.fromWebPage("H5View", "\"method\":\"openAPPView\",\"VCName\":\""
                + PersonFriendCircleActivity.class.getName() + "\",\"setValues\":[{\"key\":\"key_is_mine\",\"value\":\"1\",\"type\":\"Boolean\"}]");
        assertShows(own, "FayRides", "Oops");
        // Tapping one's own comment opens a confirm dialog, whose alert_sure button deletes it.
        tapRow(own, "Oops");
        dialog().findViewById(R.id.alert_sure).performClick();
        AppRunner.settle(own);
        assertFalse(ScreenPrinter.print(own).contains("Oops"));
        // The comment must also be gone on the server.
        assertEquals(0, rows(AppRunner.call("show/showComment", "showId=" + postId)).size());
    }

    @Test
    public void myCommentInAPostsDetailIsDeletedOnceConfirmed() throws Exception {
        String gus = user("13918000052", "Gus");
        post(gus, "GusHikes");
        long postId = ClubsTest.id(rows(AppRunner.call("circle/userCircleList", "userId=" + userId(gus))).get(0), "showId");
        String me = AppRunner.token("13918000051", "secret8");
        AppRunner.call("friend/addFollow", "token=" + me + "&userId=" + userId(gus));
        // The comment is made through the API, so the detail only shows and deletes it.
        AppRunner.call("show/addShowComment", "token=" + me + "&showId=" + postId + "&commentType=1&comments=MyTypo");
        AppRunner.logIn("13918000051", "secret8");
        Activity detail = tapRow(circle(), "GusHikes");
        assertTrue(detail instanceof FriendCircleDetialActivity);
        assertShows(detail, "MyTypo");
        tapRow(detail, "MyTypo");
        dialog().findViewById(R.id.alert_sure).performClick();
        AppRunner.settle(detail);
        assertFalse(ScreenPrinter.print(detail).contains("MyTypo"));
        assertEquals(0, rows(AppRunner.call("show/showComment", "showId=" + postId)).size());
    }

    @Test
    public void aPostWithNeitherTextNorPictureIsRefused() throws Exception {
        AppRunner.logIn("13918000041", "secret8");
        Activity release = AppRunner.click(circle(), "btn_right_3");
        // Publishing with nothing entered keeps the editor open and shows a toast.
        AppRunner.click(release, "btn_right_1");
        assertEquals("请至少选择一张图片", ShadowToast.getTextOfLatestToast());
        // The user's circle on the server stays empty.
        assertEquals(0, rows(AppRunner.call("circle/userCircleList", "userId=" + userId(ClubsTest.token(release)))).size());
    }
}
