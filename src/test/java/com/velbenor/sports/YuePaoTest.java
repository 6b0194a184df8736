/*
 * Tests group runs from the list screen a web page opens, against the test server's indiana
 * endpoints. Helpers open that list, pick detail-menu items, feed timed GPS fixes, read a run's
 * members, and create a run through the API. The tests act on screens and check results both in
 * the UI and through direct API calls, such as member counts, stored progress, and messages sent.
 * Members for the later tests are added through the API rather than through screens.
 */
package com.velbenor.sports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.velbenor.sports.views.activitys.InviteFriendActivity;
import com.velbenor.sports.views.activitys.YuePaoDetialActivity;
import com.velbenor.sports.views.activitys.YuePaoPostActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.Map;

/** yue pao (约跑) group runs, opened as a web page opens them: create, invite friends, join, run, quit, cancel. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class YuePaoTest {

    /** The yue pao list, as a web page of the app opens it. */
    static Activity yuePaos() throws Exception {
        return YueSportTest.fromWebPage("activitys.YuePaoActivity");
    }

    /** Picks an item of the detail's menu (title bar's right button). */
    static Activity menu(Activity detail, String item) throws Exception {
        // Opens the title bar's menu, then clicks the item in its popup; the return value is
        // whatever screen clickIn settles on.
        AppRunner.click(detail, "btn_right_3");
        return ClubsTest.clickIn(detail, ClubsTest.popup(detail), item);
    }

    /** The GPS fix `seconds` after the last one, as the phone reports it while its user runs. */
    static void runTo(Activity run, double lat, double lon, int seconds) throws Exception {
        // Idling advances the main looper's clock by the given seconds and runs the app's timers
        // due in that time before the fix arrives.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(lat);
        here.setLongitude(lon);
        // The fix's time and elapsed nanos are read after idling, so each fix carries a clock
        // `seconds` later than the previous one.
        here.setTime(System.currentTimeMillis() + SystemClock.elapsedRealtime());
        here.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        // simulateLocation hands the fix to listeners registered with the LocationManager, as a
        // real GPS update would.
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).simulateLocation(here);
        AppRunner.settle(run);
    }

    static List<?> members(long indianaId) throws Exception {
        // Walks resultMap, then page, then indianaMembers in the indianaInfo reply; a missing
        // level fails with a ClassCastException or NullPointerException.
        return (List<?>) ((Map<?, ?>) ((Map<?, ?>) ClubsTest.json(AppRunner.call("indiana/indianaInfo", "indianaId=" + indianaId))
                .get("resultMap")).get("page")).get("indianaMembers");
    }

    static long create(String token, String title, int limit) throws Exception {
        // The title is sent unencoded in the form body, so callers encode spaces as "+": "Bay+Run"
        // is listed as "Bay Run".
        AppRunner.call("indiana/addIndiana", "token=" + token + "&title=" + title + "&limit=" + limit);
        // Row 0 of the first page is taken as the run just created.
        return ClubsTest.id(ClubsTest.rows(AppRunner.call("indiana/indianaList", "pageIndex=1&pageSize=10")).get(0), "indianaId");
    }

    @Test
    public void aUserCreatesAYuePaoInvitesAFriendAndCancelsIt() throws Exception {
        String bob = ClubsTest.user("13925000102", "Bob");
        Activity main = AppRunner.logIn("13925000101", "secret11");
        String alice = ClubsTest.token(main);
        // Friendship is added in both directions so that Bob's row is on the invite screen.
        AppRunner.call("friend/addFriend", "token=" + alice + "&memberId=" + ClubsTest.userId(bob));
        AppRunner.call("friend/addFriend", "token=" + bob + "&memberId=" + ClubsTest.userId(alice));

        // The starting count lets the test check that the empty submit creates nothing and that
        // cancelling removes the run created.
        int open = ClubsTest.rows(AppRunner.call("indiana/indianaList", "")).size();
        Activity list = yuePaos();
        Activity post = AppRunner.click(list, "发起约跑");
        assertTrue(post instanceof YuePaoPostActivity);
        AppRunner.click(post, "btn_right_3");
        assertEquals("请输入约跑标题", ShadowToast.getTextOfLatestToast());
        assertEquals(open, ClubsTest.rows(AppRunner.call("indiana/indianaList", "")).size());
        AppRunner.type(post, "et_title", "Lake Loop");
        // rb_5 sets the limit of 5 that the list row then shows.
        AppRunner.click(post, "rb_5");
        AppRunner.click(post, "btn_right_3");
        assertTrue(post.isFinishing());
        ClubsTest.assertShows(list, "Lake Loop", "限5人");

        Activity detail = AppRunner.click(list, "Lake Loop");
        assertTrue(detail instanceof YuePaoDetialActivity);
        ClubsTest.assertShows(detail, "Lake Loop", "发起人");
        Activity invite = menu(detail, "邀约好友");
        assertTrue(invite instanceof InviteFriendActivity);
        AppRunner.click(invite, "btn_right_1");
        assertEquals("请先选择好友！", ShadowToast.getTextOfLatestToast());
        AppRunner.find(invite, "cbx_choice").performClick(); // Bob's row
        AppRunner.click(invite, "btn_right_1");
        assertEquals("邀请已发送", ShadowToast.getTextOfLatestToast());
        assertTrue(AppRunner.call("sys/messageList", "token=" + bob).contains("邀请你参加约跑：Lake Loop"));
        invite.finish();

        // The menu popup is still open after the invite screen finishes, so the cancel item is
        // clicked in it directly.
        ClubsTest.clickIn(AppRunner.settle(detail), ClubsTest.popup(detail), "取消约跑"); // the menu still shows
        assertTrue(detail.isFinishing());
        assertEquals(open, ClubsTest.rows(AppRunner.call("indiana/indianaList", "")).size());
    }

    @Test
    public void aMemberJoinsAndRunsTheirProgressReachesTheServerAndTheDistanceWins() throws Exception {
        String alice = ClubsTest.user("13925000111", "Alice");
        long id = create(alice, "Bay+Run", 3);
        AppRunner.logIn("13925000112", "secret11");
        Activity run = AppRunner.click(yuePaos(), "Bay Run");
        ClubsTest.assertShows(run, "Alice", "发起人");
        AppRunner.click(run, "btn_bottom"); // 报名
        assertEquals("已报名", ShadowToast.getTextOfLatestToast());
        ClubsTest.assertShows(run, "13925000112", "已报名");

        // the window shows: its timer runs (the framework's visibility event, which Robolectric leaves out)
        run.getWindow().getDecorView().dispatchWindowVisibilityChanged(View.VISIBLE);
        // The same bottom button starts the run once the user has joined.
        AppRunner.click(run, "btn_bottom"); // 开始
        for (int i = 0; i < 3; i++) {
            // Three fixes 6 s apart at latitudes 24.470, 24.471 and 24.472 make two gaps of
            // 0.001°, about 0.111 km each, so the distance shows 0.22.
            runTo(run, 24.470 + i * 0.001, 118.10, 6);
        }
        assertEquals("0.22", ((TextView) AppRunner.find(run, "tv_distance")).getText().toString());
        // The members entry at index 1 is read as this runner's record.
        Map<?, ?> mine = (Map<?, ?>) members(id).get(1);
        assertEquals(1, ((Number) mine.get("status")).intValue());
        assertEquals(0.22, ((Number) mine.get("distance")).doubleValue(), 0.01);
        // gpsX holds the latitude of the last fix sent.
        assertEquals(24.472, ((Number) mine.get("gpsX")).doubleValue(), 1e-9);

        // 0.45 km run: done
        for (int i = 3; i < 6; i++) {
            runTo(run, 24.470 + i * 0.001, 118.10, 6);
        }
        // A finished run shows a dialog whose tips view holds the result.
        TextView tips = ShadowDialog.getLatestDialog().findViewById(R.id.tips);
        assertEquals("约跑成功：0.55", tips.getText().toString());
    }

    @Test
    public void aFullYuePaoRefusesAJoinUntilAMemberQuits() throws Exception {
        String alice = ClubsTest.user("13925000121", "Alice");
        long id = create(alice, "Hill+Run", 3);
        // Alice creates a run with a limit of 3 and Bob joins through the API; Carol's join below
        // makes 3 members, as the count that follows shows.
        AppRunner.call("indiana/joinIndiana", "token=" + ClubsTest.user("13925000122", "Bob") + "&indianaId=" + id);
        AppRunner.logIn("13925000123", "secret11");
        Activity carol = AppRunner.click(yuePaos(), "Hill Run");
        AppRunner.click(carol, "btn_bottom");
        assertEquals(3, members(id).size());
        // Carol quitting frees a place, leaving 2 members.
        menu(carol, "退出");
        assertEquals(2, members(id).size());

        YueSportTest.logIn("13925000124");
        Activity dave = AppRunner.click(yuePaos(), "Hill Run");
        // Eve takes the freed place after Dave's screen has loaded, so Dave's join finds the run
        // full.
        AppRunner.call("indiana/joinIndiana", "token=" + ClubsTest.user("13925000125", "Eve") + "&indianaId=" + id);
        AppRunner.click(dave, "btn_bottom");
        assertEquals("约跑人数已满", ShadowToast.getTextOfLatestToast());
        // Dave's number is not on his screen, because the refused join does not add him.
        assertFalse(ScreenPrinter.print(dave).contains("13925000124"));
    }
}
