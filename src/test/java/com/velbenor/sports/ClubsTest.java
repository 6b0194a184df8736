/*
 * Drives the club screens end to end under Robolectric. Each test seeds users, clubs, join
 * requests, posts and comments by calling the server API directly through AppRunner.call, then
 * works the screens as a user would and checks both the printed screen and what the API answers
 * afterwards. The static helpers turn API replies into untyped maps (json, rows, id), find and tap
 * views by their shown text (findText, clickIn, tapRow, clickInRow), hand gallery results back
 * (pickPictures) and retry screen checks while answers arrive (assertShows). FriendCircleTest
 * imports several of these helpers. Every UI step ends in AppRunner.settle, and the tests chain on
 * the activity it returns as the screen now in front.
 */
package com.velbenor.sports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.velbenor.sports.dao.AppPrefs;
import com.velbenor.sports.views.activitys.ApplyClubUserActivity;
import com.velbenor.sports.views.activitys.ClubDetialActivity;
import com.velbenor.sports.views.activitys.ClubDynamicDetailActivity;
import com.velbenor.sports.views.activitys.ClubEditActivity;
import com.velbenor.sports.views.activitys.CommentFloorActivity;
import com.velbenor.sports.views.activitys.LocalImagesActivity;
import com.velbenor.sports.views.activitys.NearbyClubActivity;
import com.velbenor.sports.views.activitys.SearchClubActivity;
import com.velbenor.sports.views.activitys.TabsMainActivity2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** clubs (部落) from the main screen's 部落 tab: lists, nearby, search, create, edit, join, members, posts. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class ClubsTest {


    // ---------- helpers shared by the club and friend tests ----------

    static Map<?, ?> json(String reply) {
        // Gson given Map.class turns JSON objects into maps and every JSON number into a Double,
        // which is why id reads fields through Number.
        return new Gson().fromJson(reply, Map.class);
    }

    /** The rows of a list answer: resultMap.page.result, or resultMap.page when it is the list. */
    static List<?> rows(String reply) {
        // A reply without resultMap fails here with NullPointerException, because the null cast to
        // Map is then dereferenced.
        Object page = ((Map<?, ?>) json(reply).get("resultMap")).get("page");
        // When page is a map, the rows sit under its result key; otherwise page itself is cast to
        // the list, so a null page returns null rather than an empty list.
        return (List<?>) (page instanceof Map ? ((Map<?, ?>) page).get("result") : page);
    }

    /**
     * Gson yields doubles such as 42.0 for ids, and longValue turns that into 42; a missing field
     * throws NullPointerException.
     */
    static long id(Object row, String field) {
        return ((Number) ((Map<?, ?>) row).get(field)).longValue();
    }

    static long clubId(String name) throws Exception {
        // Spaces become + as in form encoding, so Night Owls is sent as clubName=Night+Owls. The
        // first row of the search answer is taken, and an empty answer throws
        // IndexOutOfBoundsException.
        return id(rows(AppRunner.call("club/searchClub", "clubName=" + name.replace(' ', '+'))).get(0), "clubId");
    }

    static String token(Activity activity) {
        // Reads the token the logged-in app stored, so that API calls can act as the same account
        // the UI logged in with.
        return new AppPrefs(activity).getToken();
    }

    /** A user who set a nickname; answers the token. */
    static String user(String mobile, String alias) throws Exception {
        // Accounts made here all use secret11, so a later logIn for one of them must pass that
        // same password.
        String token = AppRunner.token(mobile, "secret11");
        AppRunner.call("member/completeInfo", "token=" + token + "&memberAlias=" + alias);
        return token;
    }

    /** The creator's client answers a join request (relationFlag 2 agreed, 3 refused). */
    static void answer(String creatorToken, long clubId, long userToAnswer, int flag) throws Exception {
        // Walks the rows clubMemberApply answers to the creator and handles each one whose userId
        // matches. If no row matches, nothing is sent and nothing fails.
        for (Object m : rows(AppRunner.call("club/clubMemberApply", "token=" + creatorToken + "&clubId=" + clubId))) {
            if (id(m, "userId") == userToAnswer) {
                AppRunner.call("club/handleClubMember", "token=" + creatorToken + "&relationFlag=" + flag
                        + "&clubMemberId=" + id(m, "clubMemberId"));
            }
        }
    }

    static long userId(String token) throws Exception {
        // memberInfo puts the member's record directly under resultMap.page as a single map rather
        // than a list, so id reads userId from that map.
        return id(((Map<?, ?>) json(AppRunner.call("member/memberInfo", "token=" + token)).get("resultMap")).get("page"), "userId");
    }

    /** Pulls the list down and lets go, as the user refreshes it. */
    static Activity pull(Activity activity, int id) throws Exception {
        // A wrong id gives null here, and the next line then fails.
        PullToRefreshBase<?> view = activity.findViewById(id);
        ((PullToRefreshBase.OnRefreshListener) ReflectionHelpers.getField(view, "mOnRefreshListener")).onRefresh(view);
        return AppRunner.settle(activity);
    }

    static View findText(View view, String text) {
        // Hidden or gone views are skipped together with their whole subtree, so a text only
        // counts while the user could see it.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Matches the whole text exactly, character by character, with no substring match.
        // contentEquals also accepts a non-String CharSequence such as a styled text.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // Depth-first search in child order; the first match wins.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the view showing that text inside a dialog or popup window. */
    static Activity clickIn(Activity activity, View window, String text) throws Exception {
        // Checks before clicking so that a failure message carries the dump of the whole screen.
        if (findText(window, text) == null) {
            throw new IllegalArgumentException("no " + text + " in " + window + " over " + screen(activity));
        }
        findText(window, text).performClick();
        return AppRunner.settle(activity);
    }

    static View popup(Activity activity) {
        // Robolectric's window manager shadow keeps each view added to the window manager, and a
        // popup window adds its own. The last one added is taken as the open popup, and an empty
        // list throws IndexOutOfBoundsException.
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(activity.getSystemService(Activity.WINDOW_SERVICE))).getViews();
        return views.get(views.size() - 1);
    }

    static View dialog() {
        // The decor view of the dialog shown most recently during the test serves as the root for
        // findText.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Taps the list row showing that text: its own click listener, else the list's item click. */
    static Activity tapRow(Activity activity, String text) throws Exception {
        View row = findText(activity.getWindow().getDecorView(), text);
        // Climbs from the matched text to the nearest ancestor that either has its own click
        // listener or is a direct child of an AdapterView, which is the list row. If the root is
        // reached with neither, the cast of its non-View parent throws ClassCastException.
        while (!row.hasOnClickListeners() && !(row.getParent() instanceof AdapterView)) {
            row = (View) row.getParent();
        }
        if (row.hasOnClickListeners()) {
            row.performClick();
        } else {
            AdapterView<?> list = (AdapterView<?>) row.getParent();
            // The row is the list's child, so getPositionForView gives its adapter position,
            // including any header offset. performItemClick then fires the list's
            // OnItemClickListener with that position and the adapter's id for it.
            int position = list.getPositionForView(row);
            list.performItemClick(row, position, list.getItemIdAtPosition(position));
        }
        return AppRunner.settle(activity);
    }

    /** Clicks the button showing buttonText in the list row that shows rowText. */
    static Activity clickInRow(Activity activity, String rowText, String buttonText) throws Exception {
        View row = findText(activity.getWindow().getDecorView(), rowText);
        // Climbs all the way to the list's direct child, past any click listeners on the way, so
        // that the button search below covers the whole row.
        while (!(row.getParent() instanceof AdapterView)) {
            row = (View) row.getParent();
        }
        // Every row may show the same buttons, so rowText decides which row's button is clicked.
        findText(row, buttonText).performClick();
        return AppRunner.settle(activity);
    }

    /** The gallery picker hands back these new pictures to the screen that opened it. */
    static void pickPictures(Activity activity, String... names) throws Exception {
        ArrayList<String> paths = new ArrayList<String>();
        for (String name : names) {
            // Files go into the app's cache directory under the given names, so picking the same
            // name twice overwrites the first file.
            File file = new File(activity.getCacheDir(), name);
            try (FileOutputStream out = new FileOutputStream(file)) {
                // The third byte is the name's length, so names of different lengths give files
                // with different content.
                out.write(new byte[] {(byte) 0xff, (byte) 0xd8, (byte) name.length(), (byte) 0xff, (byte) 0xd9});
            }
            paths.add(file.getPath());
        }
        // Delivers the result as if LocalImagesActivity had returned the paths under key_imgs.
        // Robolectric matches this request intent against the activities the screen started for a
        // result, so the click that opens the picker must come first.
        Shadows.shadowOf(activity).receiveResult(new Intent(activity, LocalImagesActivity.class), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("key_imgs", paths));
        Activity picker = AppRunner.settle(activity);
        // If the screen is still showing the picker after the result, the picker is finished so
        // that the last settle brings back the screen that asked.
        if (picker instanceof LocalImagesActivity) {
            picker.finish();
        }
        AppRunner.settle(activity);
    }

    static String screen(Activity activity) {
        return ScreenPrinter.print(activity);
    }

    /** The screen shows each text, once the answers it waits for have come (a slow machine's first calls take longer). */
    static void assertShows(Activity activity, String... texts) throws Exception {
        // Looks at the screen up to six times, settling between looks, so slow answers get five
        // chances to arrive.
        for (int tries = 0; ; tries++) {
            String screen = screen(activity);
            String missing = null;
            for (String text : texts) {
                // Remembers only the first text that is missing. Each text must appear in the dump
                // wrapped in double quotes.
                missing = missing == null && !screen.contains("\"" + text + "\"") ? text : missing;
            }
            if (missing == null) {
                return;
            }
            // tries < 5 holds for looks 0 to 4, so the sixth look without the text fails and names
            // it.
            assertTrue(missing + " not on " + screen, tries < 5);
            AppRunner.settle(activity);
        }
    }

    // ---------- the clubs ----------

    @Test
    public void theCircleTabListsHotClubsNearbyClubsByDistanceAndFindsClubsByName() throws Exception {
        // One account creates three clubs, while a second account logs in and browses them.
        String owner = user("13911000101", "Owner");
        // gpsX carries the latitude and gpsY the longitude, matching how the simulated location is
        // set below.
        AppRunner.call("club/addClub", "token=" + owner + "&clubName=Far+Hikers&gpsX=39.90&gpsY=116.40");
        AppRunner.call("club/addClub", "token=" + owner + "&clubName=Pier+Runners&gpsX=24.48&gpsY=118.09");
        AppRunner.call("club/addClub", "token=" + owner + "&clubName=Mid+Cyclists&gpsX=31.23&gpsY=121.47");
        Activity main = AppRunner.logIn("13911000102", "secret11");
        // The simulated fix lies about 1.5 km from Pier Runners, about 800 km from Mid Cyclists
        // and about 1700 km from Far Hikers. The nearby list must therefore order them Pier, Mid,
        // Far.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(24.47);
        here.setLongitude(118.10);
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).simulateLocation(here);

        AppRunner.click(main, "tab_circle");
        assertShows(main, "Far Hikers", "Pier Runners", "Mid Cyclists", "加入部落", "创建部落");
        Activity nearby = AppRunner.click(main, "加入部落");
        assertTrue(nearby instanceof NearbyClubActivity);
        String list = screen(nearby);
        assertTrue(list, list.indexOf("Pier Runners") < list.indexOf("Mid Cyclists")
                && list.indexOf("Mid Cyclists") < list.indexOf("Far Hikers"));

        // The search box is a row of the nearby list, and tapping it opens the search screen.
        Activity search = tapRow(nearby, "请输入搜索内容");
        assertTrue(search instanceof SearchClubActivity);
        AppRunner.type(search, "et_search", "Cyclists");
        AppRunner.click(search, "搜索");
        assertShows(search, "Mid Cyclists");
        // A search replaces the list rather than adding to it, so the nearest club, which doesn't
        // match, must be gone.
        assertFalse(screen(search).contains("Pier Runners"));

        // The second tabs shell must show the same club tab content.
        Activity shell = AppRunner.start(new Intent(main, TabsMainActivity2.class));
        AppRunner.click(shell, "tab_circle");
        assertShows(shell, "Far Hikers", "Pier Runners", "Mid Cyclists");
    }

    @Test
    public void aSearchWithNoResultSaysNoClubWasFound() throws Exception {
        // Seeds a single club, so the first search term matches nothing and the second one finds
        // it.
        AppRunner.call("club/addClub", "token=" + user("13911000111", "Owner") + "&clubName=Lake+Swimmers");
        Activity main = AppRunner.logIn("13911000112", "secret11");
        AppRunner.click(main, "tab_circle");
        Activity search = tapRow(AppRunner.click(main, "加入部落"), "请输入搜索内容");
        AppRunner.type(search, "et_search", "Curling");
        AppRunner.click(search, "搜索");
        assertShows(search, "没有找到相关部落");
        AppRunner.type(search, "et_search", "Swimmers");
        AppRunner.click(search, "搜索");
        assertShows(search, "Lake Swimmers");
        // The empty-result message must be hidden again once a later search finds something.
        assertEquals(View.GONE, search.findViewById(R.id.tv_no_data).getVisibility());
    }

    private static Activity openAddClub(Activity main) throws Exception {
        AppRunner.click(main, "tab_circle");
        return AppRunner.click(main, "创建部落");
    }

    @Test
    public void aUserCreatesAClubWithLogoSportAndAreaAndFindsItInMyClubs() throws Exception {
        Activity main = AppRunner.logIn("13911000121", "secret11");
        Activity add = openAddClub(main);
        AppRunner.type(add, "et_club_name", "Harbour Runners");
        AppRunner.type(add, "et_club_culture", "Run every dawn");
        AppRunner.type(add, "et_club_desc", "We run along the harbour each morning");
        AppRunner.click(add, "tv_type");
        // The sport-type chooser opens as a dialog holding a grid; its first cell is picked at
        // position 0 with id 0.
        GridView types = ShadowDialog.getLatestDialog().findViewById(R.id.sporty_type$gv);
        types.performItemClick(types.getChildAt(0), 0, 0);
        AppRunner.click(add, "选择头像");
        pickPictures(add, "logo.jpg");
        AppRunner.click(add, "选择城市");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Confirms the city picker with whatever it shows first.
        clickIn(add, dialog(), "确定");
        AppRunner.click(add, "选择地区");
        // clickIn returns the settled add screen, and the area text it shows is read there so it
        // can be compared with what the server stored.
        String city = ((TextView) clickIn(add, dialog(), "确定").findViewById(R.id.tv_city)).getText().toString();
        // A successful save closes the add screen and returns to the main screen.
        assertEquals(main, AppRunner.click(add, "btn_right_3"));
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        Map<?, ?> club = (Map<?, ?>) rows(AppRunner.call("club/searchClub", "clubName=Harbour")).get(0);
        assertEquals(city, club.get("city"));
        assertEquals("Run every dawn", club.get("clubCulture"));
        // The picked logo is uploaded, and the club then stores a server image path instead of the
        // local file.
        assertTrue(String.valueOf(club.get("clubLogo")).contains("/img/"));
        // The tab's list loaded before the club existed, so it is pulled to reload.
        pull(main, R.id.sport_circle$list);
        assertShows(main, "Harbour Runners");
    }

    @Test
    public void aClubWithoutANameIsNotCreated() throws Exception {
        Activity add = openAddClub(AppRunner.logIn("13911000131", "secret11"));
        AppRunner.type(add, "et_club_culture", "Run every dawn");
        AppRunner.type(add, "et_club_desc", "We run along the harbour each morning");
        // A failed check keeps the add screen open.
        assertEquals(add, AppRunner.click(add, "btn_right_3"));
        assertEquals("部落名称需要5到15个字", ShadowToast.getTextOfLatestToast());
        // myClubList reporting a sum of 0 shows that nothing was created on the server either.
        assertEquals(0, ((Number) ((Map<?, ?>) ((Map<?, ?>) json(AppRunner.call("club/myClubList",
                "token=" + token(add))).get("resultMap"))).get("sum")).intValue());
    }

    /** My club on the tab, its page, its detail (the creator's menu). */
    private static Activity openMyClubDetail(Activity main, String name) throws Exception {
        // A pull reloads the list so that it includes clubs created through the API after the tab
        // first loaded. The header of the club's page then opens its detail.
        AppRunner.click(main, "tab_circle");
        pull(main, R.id.sport_circle$list);
        Activity page = AppRunner.click(main, name);
        return AppRunner.click(page, "dynamic_list$header$layout");
    }

    @Test
    public void theCreatorEditsTheClubsNameAndLogoFromItsDetail() throws Exception {
        Activity main = AppRunner.logIn("13911000141", "secret11");
        AppRunner.call("club/addClub", "token=" + token(main) + "&clubName=Dune+Runners&clubCulture=Sand+and+sun"
                + "&clubDesc=Beach+running+every+weekend&clubLogo=old.jpg");
        Activity detail = openMyClubDetail(main, "Dune Runners");
        assertTrue(detail instanceof ClubDetialActivity);
        assertEquals("  ", RunsTest.text(detail, R.id.tv_city)); // made with no city or district
        // btn_right_1 opens the creator's popup menu, and 编辑 in it opens the editor.
        AppRunner.click(detail, "btn_right_1");
        Activity edit = clickIn(detail, popup(detail), "编辑");
        assertTrue(edit instanceof ClubEditActivity);
        AppRunner.type(edit, "club_edit$name", "Dune Striders");
        AppRunner.click(edit, "club_edit$logo");
        pickPictures(edit, "new-logo.jpg");
        // Saving returns to the detail screen, which must show the new name without being
        // reopened.
        assertEquals(detail, AppRunner.click(edit, "btn_right_3"));
        assertEquals("更新成功", ShadowToast.getTextOfLatestToast());
        assertShows(detail, "Dune Striders");
        Map<?, ?> club = (Map<?, ?>) rows(AppRunner.call("club/searchClub", "clubName=Dune")).get(0);
        assertEquals("Dune Striders", club.get("clubName"));
        assertTrue(String.valueOf(club.get("clubLogo")).contains("/img/"));
    }

    @Test
    public void aUserAsksToJoinIsAgreedSeesTheClubInMyClubsAndQuits() throws Exception {
        String owner = user("13911000151", "Owner");
        AppRunner.call("club/addClub", "token=" + owner + "&clubName=Night+Owls");
        long club = clubId("Night Owls");
        Activity main = AppRunner.logIn("13911000152", "secret11");
        AppRunner.click(main, "tab_circle");
        Activity page = AppRunner.click(main, "Night Owls");
        // On the club's detail, layout_add sends the join request.
        AppRunner.click(AppRunner.click(page, "dynamic_list$header$layout"), "layout_add");
        assertEquals("申请已提交，请等待审核", ShadowToast.getTextOfLatestToast());
        answer(owner, club, userId(token(main)), 2);

        Activity detail = openMyClubDetail(main, "Night Owls");
        // Two members are the creator plus the accepted user.
        assertEquals(2, rows(AppRunner.call("club/clubMemberList", "clubId=" + club)).size());
        AppRunner.click(detail, "btn_right_1");
        clickIn(detail, popup(detail), "退出");
        // An extra settle lets the confirm dialog open, so that dialog() returns it and not an
        // older one.
        AppRunner.settle(detail);
        clickIn(detail, dialog(), "确定");
        assertEquals("已退出部落", ShadowToast.getTextOfLatestToast());
        // Quitting closes the detail screen and leaves the creator as the only member.
        assertTrue(detail.isFinishing());
        assertEquals(1, rows(AppRunner.call("club/clubMemberList", "clubId=" + club)).size());
    }

    @Test
    public void theCreatorAgreesToAJoinRequestAndTheMemberIsListed() throws Exception {
        String bob = user("13911000162", "Bob");
        String carol = user("13911000163", "Carol");
        Activity main = AppRunner.logIn("13911000161", "secret11");
        AppRunner.call("club/addClub", "token=" + token(main) + "&clubName=Dawn+Patrol");
        long club = clubId("Dawn Patrol");
        // Both requests are made through the API, so the creator's requests screen starts with two
        // pending rows.
        AppRunner.call("club/addClubMember", "token=" + bob + "&clubId=" + club);
        AppRunner.call("club/addClubMember", "token=" + carol + "&clubId=" + club);

        // as the system message "CLUB_APPLY" opens it
        Activity requests = AppRunner.start(new Intent(main, ApplyClubUserActivity.class).putExtra("key_club_id", club));
        assertShows(AppRunner.settle(requests), "Bob申请加入Dawn Patrol", "Carol申请加入Dawn Patrol");
        // split leaves one more piece than there are occurrences: two occurrences give three
        // pieces, and 3 - 1 = 2.
        assertEquals(2, screen(requests).split("申请加入Dawn Patrol").length - 1); // not the creator's own row
        // Only one applicant's row is agreed; that row's button then reads 已同意.
        clickInRow(requests, "Bob", "同意");
        assertTrue(findText(requests.getWindow().getDecorView(), "已同意") != null);

        Activity members = AppRunner.click(openMyClubDetail(main, "Dawn Patrol"), "iv_more");
        assertShows(members, "Bob");
        // The other applicant was never agreed, so the member list leaves them out.
        assertFalse(screen(members).contains("Carol"));
        Activity search = AppRunner.click(members, "搜索成员");
        AppRunner.type(search, "member_search$input", "Bo");
        AppRunner.click(search, "搜索");
        assertShows(search, "Bob");
        // The member search for Bo must not return the creator, whose number would show in its
        // row.
        assertFalse(screen(search).contains("13911000161"));
    }

    @Test
    public void aRefusedJoinRequestLeavesTheUserOutOfTheClub() throws Exception {
        String carol = user("13911000172", "Carol");
        Activity main = AppRunner.logIn("13911000171", "secret11");
        AppRunner.call("club/addClub", "token=" + token(main) + "&clubName=Tide+Chasers");
        long club = clubId("Tide Chasers");
        AppRunner.call("club/addClubMember", "token=" + carol + "&clubId=" + club);

        Activity requests = AppRunner.settle(AppRunner.start(new Intent(main, ApplyClubUserActivity.class)
                .putExtra("key_club_id", club)));
        clickInRow(requests, "Carol", "拒绝");
        assertShows(requests, "已拒绝");
        // After a refusal, only the creator is a member.
        assertEquals(1, rows(AppRunner.call("club/clubMemberList", "clubId=" + club)).size());
        Map<?, ?> seenByCarol = (Map<?, ?>) ((Map<?, ?>) json(AppRunner.call("club/clubInfo", "token=" + carol
                + "&clubId=" + club)).get("resultMap")).get("page");
        assertEquals(0, ((Number) seenByCarol.get("isApply")).intValue());
        // Someone outside the club can't post in it; the API answers with state fail.
        assertEquals("fail", json(AppRunner.call("club/addClubDynamic", "token=" + carol + "&clubId=" + club
                + "&dynamicContent=hello")).get("state"));
    }

    @Test
    public void aMemberPostsWithPicturesAndPostsAreCommentedAndRepliedOnTheirFloor() throws Exception {
        String bob = user("13911000182", "Bob");
        Activity main = AppRunner.logIn("13911000181", "secret11");
        AppRunner.call("club/addClub", "token=" + token(main) + "&clubName=Trail+Mix");
        long club = clubId("Trail Mix");
        AppRunner.call("club/addClubMember", "token=" + bob + "&clubId=" + club);
        answer(token(main), club, userId(bob), 2);

        AppRunner.click(main, "tab_circle");
        pull(main, R.id.sport_circle$list);
        Activity page = AppRunner.click(main, "Trail Mix");
        Activity post = AppRunner.click(page, "btn_right_3");
        AppRunner.type(post, "club_post$title", "HillRepeats");
        AppRunner.type(post, "club_post$content", "Six hill repeats before breakfast");
        GridView pictures = post.findViewById(R.id.club_post$images);
        // The first grid cell is the one that adds pictures.
        pictures.performItemClick(pictures.getChildAt(0), 0, 0);
        pickPictures(post, "hill1.jpg", "hill2.jpg");
        // Publishing returns to the club page, which must show the new post.
        assertEquals(page, AppRunner.click(post, "btn_right_3"));
        assertShows(page, "HillRepeats", "Six hill repeats before breakfast");
        Map<?, ?> posted = (Map<?, ?>) rows(AppRunner.call("club/clubDynamicList", "clubId=" + club)).get(0);
        // Both picked pictures must be stored with the post.
        assertEquals(2, ((List<?>) posted.get("imagesList")).size());

        // Bob comments; the author opens the post and answers him on his comment's floor
        long dynamic = id(posted, "dynamicId");
        AppRunner.call("dynamic/addDynamicComment", "token=" + bob + "&dynamicId=" + dynamic + "&comments=Nice+hills");
        Activity detail = tapRow(page, "HillRepeats");
        assertTrue(detail instanceof ClubDynamicDetailActivity);
        assertShows(detail, "Nice hills", "1条评论");
        AppRunner.type(detail, "club_dynamic$input", "Join us Friday");
        AppRunner.click(detail, "发送");
        assertShows(detail, "2条评论");
        Activity floor = tapRow(detail, "Nice hills");
        assertTrue(floor instanceof CommentFloorActivity);
        AppRunner.type(floor, "et_content", "Thanks Bob");
        AppRunner.click(floor, "发送");
        // The author's reply appears on the floor with 楼主 before it.
        assertTrue(screen(floor).contains("楼主  Thanks Bob"));
        // The comment list puts the newest first: the author's own comment is row 0, so the
        // earlier comment from Bob is row 1.
        long bobsComment = id(rows(AppRunner.call("dynamic/dynamicComments", "dynamicId=" + dynamic)).get(1), "commentsId");
        List<?> replies = rows(AppRunner.call("dynamic/dynamicCommentReply", "dynamicId=" + dynamic + "&commentsId=" + bobsComment));
        assertEquals("Thanks Bob", ((Map<?, ?>) replies.get(0)).get("comments"));
    }

    @Test
    public void theAuthorDeletesOwnCommentAndOwnPost() throws Exception {
        Activity main = AppRunner.logIn("13911000191", "secret11");
        String me = token(main);
        AppRunner.call("club/addClub", "token=" + me + "&clubName=Rain+Runners");
        long club = clubId("Rain Runners");
        // The post and its comment are made through the API, so the screens only open and delete
        // them.
        AppRunner.call("club/addClubDynamic", "token=" + me + "&clubId=" + club + "&dynamicTitle=WetMiles&dynamicContent=Twelve+wet+miles+today");
        long dynamic = id(rows(AppRunner.call("club/clubDynamicList", "clubId=" + club)).get(0), "dynamicId");
        AppRunner.call("dynamic/addDynamicComment", "token=" + me + "&dynamicId=" + dynamic + "&comments=Shoes+still+wet");

        AppRunner.click(main, "tab_circle");
        pull(main, R.id.sport_circle$list);
        Activity page = AppRunner.click(main, "Rain Runners");
        Activity detail = tapRow(page, "WetMiles");
        Activity floor = tapRow(detail, "Shoes still wet");
        // Deleting the comment on its floor asks for confirmation; once confirmed, the floor
        // screen closes.
        AppRunner.click(floor, "comment$del$img");
        clickIn(floor, dialog(), "确定");
        assertTrue(floor.isFinishing());
        assertEquals(0, rows(AppRunner.call("dynamic/dynamicComments", "dynamicId=" + dynamic)).size());

        // btn_right_3 on the post detail opens the menu holding 删除动态. Confirming returns to the
        // club page and removes the post on the server.
        AppRunner.click(detail, "btn_right_3");
        AppRunner.click(detail, "删除动态");
        assertEquals(page, clickIn(detail, dialog(), "确定"));
        assertEquals(0, rows(AppRunner.call("club/clubDynamicList", "clubId=" + club)).size());
    }
}
