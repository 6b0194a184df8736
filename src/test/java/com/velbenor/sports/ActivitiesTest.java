/*
 * Drives the app's activity (event) screens end to end under Robolectric. Each test first builds
 * data on the API server through AppRunner.call: it publishes activities, signs users up and posts
 * comments as separate registered users. It then logs a second user in through the UI, navigates
 * with clicks and checks both the printed screen and what the server now holds. The
 * package-visible helpers publish, signUp, fill, open and fromWebPage can be reused by other
 * tests. The private helpers read the activities list, the sport-type picker and the applicant
 * list.
 */
package com.velbenor.sports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velbenor.sports.h5.H5Bridge;
import com.velbenor.sports.model.bean.ActivityRecommendInfo;
import com.velbenor.sports.model.bean.HobbyEntity;
import com.velbenor.sports.views.activitys.AddrMapActivity;
import com.velbenor.sports.views.activitys.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/** activities (events), from the main screen's 活动 tab, against the API server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ActivitiesTest {

    /**
     * Publishes with no extra form fields; like every activity here, it runs from 08:00 to 10:00
     * on the given day of May 2030.
     */
    static String publish(String token, String title, String day) throws Exception {
        return publish(token, title, day, "");
    }

    /** Publishes an activity on the server as its organiser's client; answers its id. */
    static String publish(String token, String title, String day, String more) throws Exception {
        // The day is pasted into both times as it stands, so it must be two digits ("06", not
        // "6"), and %20 is the encoded space before the hour. The lazy regex stops at the first
        // "activityId": followed by digits, and $1 keeps only those digits. If the reply has no
        // such field, replaceAll returns the whole reply unchanged.
        return AppRunner.call("activity/addActivity", "token=" + token + "&activityTitle=" + title
                + "&beginTime=2030-05-" + day + "%2008:00&endTime=2030-05-" + day + "%2010:00" + more)
                .replaceAll(".*?\"activityId\":(\\d+).*", "$1");
    }

    /** Signs the user up on the server as the app's sign-up form does. */
    static void signUp(String token, String activityId, String name) throws Exception {
        // The json parameter is the URL-encoded array of form answers: item 1 holds the given
        // name, and item 2 holds the same fixed mobile for every user signed up this way.
        AppRunner.call("activity/activityApplyForm", "token=" + token + "&activityId=" + activityId + "&json="
                + URLEncoder.encode("[{\"applyItemId\":1,\"applyItemValue\":\"" + name
                + "\"},{\"applyItemId\":2,\"applyItemValue\":\"13800000000\"}]", "UTF-8"));
    }

    /** Types the name and mobile into the sign-up form's two fields. */
    static void fill(Activity apply, String name, String mobile) {
        // Expects the form's first two rows to be the name field and then the mobile field, each
        // holding an edit view with that id.
        ViewGroup form = (ViewGroup) AppRunner.find(apply, "dynamic_view$layout");
        ((TextView) form.getChildAt(0).findViewById(R.id.dynamic_signle_edit$value$edit)).setText(name);
        ((TextView) form.getChildAt(1).findViewById(R.id.dynamic_signle_edit$value$edit)).setText(mobile);
    }

    private static ListView list(Activity activity) {
        // The pull-to-refresh wrapper holds the real ListView; item positions, adapter and clicks
        // all go through that inner view.
        return ((PullToRefreshListView) AppRunner.find(activity, "lv_list")).getRefreshableView();
    }

    /** Opens an activity from the activities tab's list (the home tab's banner may show the same title). */
    static Activity open(Activity main, String title) throws Exception {
        ListView list = list(main);
        // Only the activities list is searched, not the whole screen, so a matching title
        // elsewhere on the main screen is never picked.
        View row = ClubsTest.findText(list, title);
        // The matched text may sit deep inside a row, so the search climbs until its parent is the
        // list itself; getPositionForView needs that row view to find the item.
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        int position = list.getPositionForView(row);
        // performItemClick runs the list's item listener as a tap would, and settle then starts
        // the detail screen the app opened and returns it.
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        return AppRunner.settle(main);
    }

    private static List<String> titles(Activity main) {
        // The adapter wraps the activity rows with header and footer rows, so counting the wrapped
        // adapter leaves out the load-more footer and keeps only activities, in list order.
        HeaderViewListAdapter rows = (HeaderViewListAdapter) list(main).getAdapter();
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < rows.getWrappedAdapter().getCount(); i++) {
            titles.add(((ActivityRecommendInfo.ActivityInfo) rows.getWrappedAdapter().getItem(i)).getActivityTitle());
        }
        return titles;
    }

    /** A web page's call to the app through the H5 bridge (plugin and its params); answers the screen on top. */
    static Activity fromWebPage(String plugin, String params) throws Exception {
        // A blank page is enough, because no web content runs: the bridge call is fed in directly
        // below.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("key_url", "about:blank");
        WebActivity page = (WebActivity) AppRunner.start(intent);
        H5Bridge.promptOnJsPrompt(page, "bridge://" + plugin + "?params={" + params + "}", "");
        return AppRunner.settle(page);
    }

    private static void chooseSportType(String name) {
        // Opens the type grid from the filter dialog, then clicks every grid item whose
        // HobbyEntity name equals the given name, using its position as both position and id; with
        // no match nothing is clicked.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_type_select).performClick();
        GridView types = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.sporty_type$gv);
        for (int i = 0; i < types.getCount(); i++) {
            if (name.equals(((HobbyEntity) types.getAdapter().getItem(i)).name)) {
                types.performItemClick(types.getChildAt(i), i, i);
            }
        }
    }

    private static String applicants(String activityId) throws Exception {
        // Answers the raw JSON of the activity's applicants; the tests check it by substring.
        return AppRunner.call("activity/activityApplyUser", "activityId=" + activityId);
    }

    @Test
    public void theActivitiesTabListsTheServersActivitiesAsSoonAsItOpens() throws Exception {
        String organiser = AppRunner.token("13900000801", "secret8");
        // Published by one user and viewed by another, so the tab must load the list from the
        // server.
        publish(organiser, "HarbourTenK", "01");
        publish(organiser, "HillClimb", "02");
        Activity main = AppRunner.logIn("13900000802", "secret8");
        AppRunner.click(main, "tab_nearby");
        String screen = ScreenPrinter.print(main);
        assertTrue(screen, screen.contains("HarbourTenK") && screen.contains("HillClimb"));
    }

    @Test
    public void theListPagesOnAtItsFooterAndFiltersBySportType() throws Exception {
        String organiser = AppRunner.token("13910000101", "secret8");
        // Days cycle as i % 9 + 1, so Meet0 to Meet8 take days 01 to 09 and Meet9 to Meet11 reuse
        // 01 to 03. The first three get STC100004 and the other nine get STC100002.
        for (int i = 0; i < 12; i++) {
            publish(organiser, "Meet" + i, "0" + (i % 9 + 1), "&categoryCode=" + (i < 3 ? "STC100004" : "STC100002"));
        }
        Activity main = AppRunner.logIn("13910000102", "secret8");
        AppRunner.click(main, "tab_nearby");
        // The first page holds ten rows; tapping the footer loads the other two, which the test
        // expects as Meet1 and then Meet0 in the last two positions.
        assertEquals(10, titles(main).size());
        ListView list = list(main);
        AppRunner.tapFooter(list);
        AppRunner.settle(main);
        assertEquals("[Meet1, Meet0]", titles(main).subList(10, 12).toString());

        AppRunner.click(main, "btn_right_3");
        // After picking 游泳, only the three activities published with STC100004 are expected, in
        // the order Meet2, Meet1, Meet0.
        chooseSportType("游泳");
        AppRunner.settle(main);
        assertEquals("[Meet2, Meet1, Meet0]", titles(main).toString());
    }

    @Test
    public void theRecommendedActivitiesScreenAWebPageOpensFiltersByTopLevelType() throws Exception {
        String organiser = AppRunner.token("13910000181", "secret8");
        publish(organiser, "GymNight", "28", "&categoryCode=STC300000");
        publish(organiser, "ParkRun", "29", "&categoryCode=STC100002");
        AppRunner.logIn("13910000182", "secret8");
        // The H5View plugin's openAPPView method names the screen class to open; an empty
        // setValues passes no extras.
        Activity recommended = fromWebPage("H5View", "\"method\":\"openAPPView\",\"VCName\":"
                + "\"com.velbenor.sports.views.activitys.ActivityRecommendActivity\",\"setValues\":[]");
        assertTrue(ScreenPrinter.print(recommended).contains("推荐活动"));
        // Unfiltered, the list is expected to begin with ParkRun and then GymNight, whatever
        // follows from other tests' data.
        assertEquals("[ParkRun, GymNight]", titles(recommended).subList(0, 2).toString());
        AppRunner.click(recommended, "btn_right_3");
        // Picking 健身 is expected to leave only GymNight, the one published with STC300000.
        chooseSportType("健身");
        AppRunner.settle(recommended);
        assertEquals("[GymNight]", titles(recommended).toString());
    }

    @Test
    public void theDetailShowsTheActivityAndOpensItsVenueOnTheMap() throws Exception {
        String organiser = AppRunner.token("13910000111", "secret8");
        // The extras feed the detail screen. The address and bus line show on two lines, feeFlag=1
        // with feeComments=20 gives the fee line, contact is shown, and gpsX and gpsY travel on to
        // the map.
        publish(organiser, "Reservoir", "06", "&address=North%20Gate&busInformation=Bus%2012&gpsX=22.54&gpsY=114.05"
                + "&feeFlag=1&feeComments=20&contact=13800000111");
        publish(organiser, "Stadium", "07", "&address=Ring%20Road");
        Activity main = AppRunner.logIn("13910000112", "secret8");
        AppRunner.click(main, "tab_nearby");
        Activity detail = open(main, "Reservoir");
        String screen = ScreenPrinter.print(detail);
        assertTrue(screen, screen.contains("活动费用：20元") && screen.contains("North Gate\nBus 12")
                && screen.contains("2030年05月06日 08:00-2030年05月06日 10:00") && screen.contains("13800000111"));

        // Tapping the address row opens AddrMapActivity, whose intent carries the address and both
        // coordinates as doubles, compared within 1e-9.
        Activity map = AppRunner.click(detail, "layout_to_addr");
        assertTrue(map instanceof AddrMapActivity);
        Intent venue = map.getIntent();
        assertEquals("North Gate", venue.getStringExtra("key_addr"));
        assertEquals(22.54, venue.getDoubleExtra("key_gpsx", 0), 1e-9);
        assertEquals(114.05, venue.getDoubleExtra("key_gpsy", 0), 1e-9);
    }

    @Test
    public void commentsArePostedAndListedAndOnlyTheUsersOwnAreDeleted() throws Exception {
        String organiser = AppRunner.token("13910000121", "secret8");
        String id = publish(organiser, "Coastline", "08");
        publish(organiser, "Valley", "09");
        // commentType=1 posts the organiser's text comment before the viewer opens the detail.
        AppRunner.call("activity/addActivityComments", "token=" + organiser + "&activityId=" + id
                + "&commentType=1&comments=Bring%20water");
        Activity main = AppRunner.logIn("13910000122", "secret8");
        AppRunner.click(main, "tab_nearby");
        Activity detail = open(main, "Coastline");
        AppRunner.click(detail, "layout_show_edit");
        AppRunner.type(detail, "et_content", "Count me in");
        AppRunner.click(detail, "tv_send");
        ListView comments = (ListView) AppRunner.find(detail, "lv_comment");
        // Scrolls to the last comment and settles so the rows at the end are bound before the
        // screen is printed.
        comments.setSelection(comments.getCount() - 1);
        AppRunner.settle(detail);
        String screen = ScreenPrinter.print(detail);
        assertTrue(screen, screen.contains("Count me in") && screen.contains("Bring water"));

        // Tapping another user's comment must open no dialog, or leave none showing. Tapping the
        // user's own comment opens the confirm dialog, whose sure button deletes it on the server.
        AppRunner.click(detail, "Bring water");
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        AppRunner.click(detail, "Count me in");
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.alert_sure).performClick();
        AppRunner.settle(detail);
        String left = AppRunner.call("activity/activityComments", "activityId=" + id);
        assertTrue(left, left.contains("Bring water") && !left.contains("Count me in"));
    }

    @Test
    public void aCommentAfterTheCommentButtonIsNoReplyAndTheBarShowsThePraises() throws Exception {
        String organiser = AppRunner.token("13910000191", "secret8");
        String id = publish(organiser, "Ridgeline", "17");
        // A text comment, then a commentType=2 entry with no text, which the bar is expected to
        // count as one praise.
        AppRunner.call("activity/addActivityComments", "token=" + organiser + "&activityId=" + id + "&commentType=1&comments=Bring%20poles");
        AppRunner.call("activity/addActivityComments", "token=" + organiser + "&activityId=" + id + "&commentType=2");
        Activity main = AppRunner.logIn("13910000192", "secret8");
        AppRunner.click(main, "tab_nearby");
        Activity detail = open(main, "Ridgeline");
        ListView comments = (ListView) AppRunner.find(detail, "lv_comment");
        comments.setSelection(comments.getCount() - 1);
        AppRunner.settle(detail);
        // Tapping the comment starts a reply, and the comment button after it must clear that; the
        // stored parentCommentsId of 0 checks this.
        AppRunner.click(detail, "Bring poles"); // 回复…
        AppRunner.click(detail, "layout_show_edit"); // 评论
        TextView bar = (TextView) AppRunner.find(detail, "tv_praise_count");
        TextView good = (TextView) AppRunner.find(detail, "tv_good");
        assertEquals("1", bar.getText().toString());
        // Tapping the bar adds the viewer's praise to the organiser's, so both the bar and tv_good
        // read 2.
        AppRunner.click(detail, "tv_praise_count");
        assertEquals("2", bar.getText().toString());
        assertEquals("2", good.getText().toString());
        AppRunner.type(detail, "et_content", "Sounds good");
        AppRunner.click(detail, "tv_send");
        String stored = AppRunner.call("activity/activityComments", "activityId=" + id);
        assertTrue(stored, stored.contains("\"comments\":\"Sounds good\",\"parentCommentsId\":0,"));
    }

    @Test
    public void signingUpRecordsTheApplicationAndTheDetailShowsTheUserSignedUpAndTheApplicantsOnce() throws Exception {
        String organiser = AppRunner.token("13910000131", "secret8");
        String id = publish(organiser, "NightRun", "10");
        publish(organiser, "DawnRun", "11");
        // The loop signs up five other users, those whose mobiles end in 3 to 7, by API. The
        // logged-in user, ending in 2, signs up through the form, making six in all.
        for (int i = 3; i < 8; i++) {
            signUp(AppRunner.token("1391000013" + i, "secret8"), id, "Runner" + i);
        }
        Activity main = AppRunner.logIn("13910000132", "secret8");
        AppRunner.click(main, "tab_nearby");
        Activity apply = AppRunner.click(open(main, "NightRun"), "tv_to_apply");
        fill(apply, "Li Lei", "13910000132");
        AppRunner.click(apply, "报名");
        assertEquals("已报名", ShadowToast.getTextOfLatestToast());
        assertTrue(applicants(id), applicants(id).contains("\"mobile\":\"13910000132\""));

        Activity detail = open(main, "NightRun");
        // The detail is reopened from the list, so it shows the count the server now holds, six in
        // all.
        assertTrue(ScreenPrinter.print(detail).contains("6人已报名"));
        assertEquals("已报名", ((TextView) AppRunner.find(detail, "tv_to_apply")).getText().toString());
        AppRunner.click(detail, "layout_show_edit");
        AppRunner.click(detail, "layout_show_edit");
        // Six have signed up, yet the applicant row is expected to hold only five children;
        // iv_more opens the full list, which includes both the form user and the last API user.
        assertEquals(5, ((ViewGroup) AppRunner.find(detail, "layout_applys")).getChildCount());
        Activity members = AppRunner.click(detail, "iv_more");
        String screen = ScreenPrinter.print(members);
        assertTrue(screen, screen.contains("13910000132") && screen.contains("13910000137"));
    }

    @Test
    public void theSignUpFormRefusesAnEmptyMobile() throws Exception {
        String organiser = AppRunner.token("13910000141", "secret8");
        String id = publish(organiser, "TrailWalk", "12");
        Activity main = AppRunner.logIn("13910000142", "secret8");
        AppRunner.click(main, "tab_nearby");
        Activity apply = AppRunner.click(open(main, "TrailWalk"), "tv_to_apply");
        fill(apply, "Li Lei", "");
        // An empty mobile leaves the form on screen: click returns the same activity, and it is
        // not finishing.
        assertTrue(AppRunner.click(apply, "报名") == apply && !apply.isFinishing());
        assertEquals("请完成必填信息后再确认!", ShadowToast.getTextOfLatestToast());
        // The refused form must not reach the server, so the user's mobile is absent from the
        // applicants.
        assertFalse(applicants(id), applicants(id).contains("13910000142"));
    }

    @Test
    public void aFullActivityIsRefusedWithTheServersMessage() throws Exception {
        String organiser = AppRunner.token("13910000151", "secret8");
        // limitFlag=1 with limitNumber=1 allows a single place.
        String id = publish(organiser, "SmallGroup", "13", "&limitFlag=1&limitNumber=1");
        Activity main = AppRunner.logIn("13910000152", "secret8");
        AppRunner.click(main, "tab_nearby");
        Activity apply = AppRunner.click(open(main, "SmallGroup"), "tv_to_apply");
        // Another user takes the only place after the form has opened, so the refusal can come
        // only from the server at submit.
        signUp(AppRunner.token("13910000153", "secret8"), id, "Han Mei");
        fill(apply, "Li Lei", "13910000152");
        AppRunner.click(apply, "报名");
        assertEquals("报名人数已满", ShadowToast.getTextOfLatestToast());
        assertFalse(apply.isFinishing());
        assertFalse(applicants(id), applicants(id).contains("13910000152"));
    }

    @Test
    public void aClubsActivitiesScreenListsThatClubsActivities() throws Exception {
        String organiser = AppRunner.token("13910000161", "secret8");
        AppRunner.call("club/addClub", "token=" + organiser + "&clubName=Harbour%20Events&city=SZ");
        // The club id is cut from the club list reply with the same regex as the activity id.
        String clubId = AppRunner.call("club/myClubList", "token=" + organiser).replaceAll(".*?\"clubId\":(\\d+).*", "$1");
        publish(organiser, "ClubRun", "14", "&clubId=" + clubId);
        publish(organiser, "ClubSwim", "15", "&clubId=" + clubId);
        publish(organiser, "OpenRide", "16");
        AppRunner.logIn("13910000162", "secret8");
        // setValues passes key_club_id as a Long and key_title as a String to the club's screen.
        Activity club = fromWebPage("H5View", "\"method\":\"openAPPView\",\"VCName\":"
                + "\"com.velbenor.sports.views.activitys.ClubActivityActivity\",\"setValues\":[{\"key\":\"key_club_id\","
                + "\"value\":\"" + clubId + "\",\"type\":\"Long\"},{\"key\":\"key_title\",\"value\":\"Harbour Events\","
                + "\"type\":\"String\"}]");
        String screen = ScreenPrinter.print(club);
        assertTrue(screen, screen.contains("Harbour Events") && screen.contains("ClubRun") && screen.contains("ClubSwim")
                && !screen.contains("OpenRide"));
        // Tapping a club activity's row opens its detail with that activity's date.
        assertTrue(ScreenPrinter.print(AppRunner.click(club, "ClubSwim")).contains("2030年05月15日 08:00"));
    }

    @Test
    public void myActivitiesListsTheActivitiesTheUserJoined() throws Exception {
        String organiser = AppRunner.token("13910000171", "secret8");
        String first = publish(organiser, "Harbour5K", "17");
        publish(organiser, "Harbour10K", "18");
        String third = publish(organiser, "HarbourSwim", "19");
        Activity main = AppRunner.logIn("13910000172", "secret8");
        // The token is read from the app's preferences after the login, so the sign-ups below
        // count as the logged-in user's.
        String token = new com.velbenor.sports.dao.AppPrefs(main).getToken();
        signUp(token, first, "Li Lei");
        signUp(token, third, "Li Lei");
        // My activities should list the two activities joined and leave out Harbour10K, which the
        // user never joined.
        AppRunner.click(main, "tab_mine");
        String screen = ScreenPrinter.print(AppRunner.click(main, "tv_my_activity"));
        assertTrue(screen, screen.contains("我的活动") && screen.contains("Harbour5K") && screen.contains("HarbourSwim")
                && !screen.contains("Harbour10K"));
    }
}
