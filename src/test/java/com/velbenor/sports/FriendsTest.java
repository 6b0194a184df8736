/*
 * Drives the friends part of the app end to end under Robolectric: logged-in screens are opened
 * and clicked through AppRunner, while the server side is set up and checked through direct
 * AppRunner.call requests with tokens that ClubsTest.user answers. follow and relation use the
 * same requests the screens make, so a test can build a follow graph before opening a screen and
 * then read the follow state back after a click. AddressBook stands in for the system contacts
 * provider and is registered only by the phone-contacts test, before it opens the contacts screen.
 * Each test uses its own phone numbers, so users from one test never show up in another.
 */
package com.velbenor.sports;

import static com.velbenor.sports.ClubsTest.assertShows;
import static com.velbenor.sports.ClubsTest.clickIn;
import static com.velbenor.sports.ClubsTest.json;
import static com.velbenor.sports.ClubsTest.popup;
import static com.velbenor.sports.ClubsTest.rows;
import static com.velbenor.sports.ClubsTest.screen;
import static com.velbenor.sports.ClubsTest.token;
import static com.velbenor.sports.ClubsTest.user;
import static com.velbenor.sports.ClubsTest.userId;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.velbenor.sports.views.activitys.AddFriendActivity;
import com.velbenor.sports.views.activitys.BaseTabsActivity;
import com.velbenor.sports.views.activitys.ChatMessageActivity;
import com.velbenor.sports.views.activitys.ContactActivity;
import com.velbenor.sports.views.activitys.MemberInfoActivity2;
import com.velbenor.sports.views.activitys.SearchFriendActivity;
import com.velbenor.sports.views.activitys.SearchMemberActivity;
import com.velbenor.sports.views.fragments.FriendFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;


/** friends, follows and fans, member search, phone contacts, another user's page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class FriendsTest {


    /** The friends screen as the main screen's message title button opens it. */
    private static Activity friends(Activity main) throws Exception {
        // Opens the same host the title button opens, with key_tag naming FriendFragment, and
        // settles it so the list has loaded before the caller reads it.
        return AppRunner.settle(AppRunner.start(new Intent(main, BaseTabsActivity.class)
                .putExtra("key_tag", FriendFragment.class.getName())));
    }

    private static void follow(String token, String other) throws Exception {
        // token is the follower's token; other is also a token, turned into the followed member's
        // id by userId.
        AppRunner.call("friend/addFriend", "token=" + token + "&memberId=" + userId(other));
    }

    private static int relation(String token, String other) throws Exception {
        // Reads resultMap.page.concern from the member info the token's owner sees for other; the
        // tests expect 1 after one follow, 2 once it is mutual and 3 after an unfollow.
        Map<?, ?> member = (Map<?, ?>) ((Map<?, ?>) json(AppRunner.call("member/memberInfo", "token=" + token
                + "&userId=" + userId(other))).get("resultMap")).get("page");
        return ((Number) member.get("concern")).intValue();
    }

    @Test
    public void aUserFindsAMemberByNameFollowsFromTheirPageAndTakesTheFollowBack() throws Exception {
        String dave = user("13911000202", "Dave");
        Activity main = AppRunner.logIn("13911000201", "secret11");
        Activity add = AppRunner.click(friends(main), "btn_right_2");
        assertTrue(add instanceof AddFriendActivity);
        Activity search = AppRunner.click(add, "搜索");
        assertTrue(search instanceof SearchMemberActivity);
        AppRunner.type(search, "et_search", "Nobody");
        AppRunner.click(search, "搜索");
        assertShows(search, "没有找到相关用户");
        AppRunner.type(search, "et_search", "Dav");
        AppRunner.click(search, "搜索");
        // Clicking the result row opens that member's page, which the later clicks act on.
        Activity page = AppRunner.click(search, "Dave");
        assertShows(page, "Dave");

        AppRunner.click(page, "tv_member_info_concern");
        assertEquals(1, relation(token(main), dave));
        // After following, the follow button is expected to be gone from the page.
        assertTrue(AppRunner.find(page, "tv_member_info_concern") == null);
        // Dave follows back through the server only, with no screen involved, so the page is not
        // reloaded before relation is read.
        follow(dave, token(main));
        assertEquals(2, relation(token(main), dave));

        AppRunner.click(page, "btn_right_2");
        // The unfollow item of the popup menu; the follow button comes back and concern becomes 3.
        clickIn(page, popup(page), "取消关注");
        assertEquals(3, relation(token(main), dave));
        assertTrue(AppRunner.find(page, "tv_member_info_concern") != null);
    }

    @Test
    public void theFriendFansAndFollowListsShowEachRelationAndAFriendIsDeletedFromTheirPage() throws Exception {
        String bob = user("13911000212", "Bob");
        String carol = user("13911000213", "Carol");
        String eve = user("13911000214", "Eve");
        Activity main = AppRunner.logIn("13911000211", "secret11");
        String me = token(main);
        follow(me, bob);
        follow(bob, me);
        follow(carol, me);
        follow(me, eve);

        Activity friends = friends(main);
        // Only mutual follows are listed, so Bob appears here and Carol and Eve do not.
        assertShows(friends, "Bob", "（2）");
        assertFalse(screen(friends).contains("Carol") || screen(friends).contains("Eve"));
        Activity fans = AppRunner.click(friends, "layout_fans");
        assertShows(fans, "粉丝", "Bob", "Carol");
        assertFalse(screen(fans).contains("Eve"));
        // Each sub-screen is finished before the next click so that AppRunner acts on the friends
        // screen again.
        fans.finish();
        Activity follows = AppRunner.click(friends, "layout_attention");
        assertShows(follows, "Bob", "Eve");
        assertFalse(screen(follows).contains("Carol"));
        follows.finish();

        Activity search = AppRunner.click(friends, "layout_search");
        assertTrue(search instanceof SearchFriendActivity);
        AppRunner.type(search, "et_search", "Bo");
        AppRunner.click(search, "搜索");
        assertShows(search, "Bob");
        search.finish();

        // settle brings the friends screen back to the front after the search screen closes;
        // tapRow opens Bob's page from his row.
        Activity page = ClubsTest.tapRow(AppRunner.settle(friends), "Bob");
        assertShows(page, "Bob");
        AppRunner.click(page, "btn_right_2");
        clickIn(page, popup(page), "取消关注");
        page.finish();
        // A pull-to-refresh reloads the list, so the unfollow made on Bob's page shows up here.
        ClubsTest.pull(AppRunner.settle(friends), R.id.lv_list);
        assertFalse(screen(friends).contains("Bob"));
        // The concern value is 3 even though Bob still follows me.
        assertEquals(3, relation(me, bob));
    }

    /** The device's address book: the rows a contacts app would have stored. */
    public static class AddressBook extends ContentProvider {
        @Override
        public boolean onCreate() {
            // Nothing to set up; every query builds its rows afresh.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Columns come from the caller's projection, so each row's four values must line up
            // with the four columns the app asks for, in that order; uri, selection and order are
            // ignored.
            MatrixCursor rows = new MatrixCursor(projection);
            // The number is written with spaces, yet the test expects it to be matched to Bob's
            // registered number 13911000222.
            rows.addRow(new Object[] {"Bob Mobile", "139 1100 0222", 0, 1});
            // This number belongs to no member, so it is expected among the people to invite.
            rows.addRow(new Object[] {"Stranger", "+8613800000000", 0, 2});
            // Carol follows back in the test, so she is expected under the friends already added.
            rows.addRow(new Object[] {"Carol Mobile", "13911000223", 0, 3});
            return rows;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void phoneContactsWhoAreMembersAreShownAndFollowed() throws Exception {
        String bob = user("13911000222", "Bob");
        String carol = user("13911000223", "Carol");
        Activity main = AppRunner.logIn("13911000221", "secret11");
        follow(token(main), carol);
        follow(carol, token(main));
        // Registered before the contacts screen opens, since that screen queries the contacts as
        // it loads.
        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, new AddressBook());

        Activity contacts = AppRunner.click(AppRunner.click(friends(main), "btn_right_2"), "通讯录好友");
        assertTrue(contacts instanceof ContactActivity);
        assertShows(contacts, "可添加的好友（1）", "Bob", "Bob Mobile", "可邀请的好友（1）", "Stranger",
                "已添加的好友（1）", "Carol Mobile");
        // Follows Bob from his contact row; the server then reports concern 1 for Bob.
        ClubsTest.clickInRow(contacts, "Bob Mobile", "关注");
        assertShows(contacts, "已关注");
        assertEquals(1, relation(token(main), bob));
    }

    @Test
    public void anotherUsersPageShowsProfilePhotosAndDatedPostsTakesALikeOnceAndOpensTheChat() throws Exception {
        String dan = user("13911000232", "Dan");
        AppRunner.call("member/updateMemberInfo", "token=" + dan + "&memberDesc=Marathoner");
        // %26 is an encoded &, so imgUrl carries two photos, which the photo tab later shows as
        // two views.
        AppRunner.call("member/updatePhoto", "token=" + dan + "&imgUrl=a.jpg%26b.jpg");
        ActivitiesTest.publish(dan, "DanRace", "20", "&activityDesc=Hill+race");
        AppRunner.call("show/addShow", "token=" + dan + "&showDesc=Sunrise+run+at+the+pier");
        Activity main = AppRunner.logIn("13911000231", "secret11");
        Activity search = AppRunner.click(AppRunner.click(friends(main), "btn_right_2"), "搜索");
        AppRunner.type(search, "et_search", "Dan");
        AppRunner.click(search, "搜索");
        Activity page = AppRunner.click(search, "Dan");
        assertShows(page, "Dan", "Marathoner", "哒人秀", "Sunrise run at the pier");
        View race = ClubsTest.findText(page.getWindow().getDecorView(), "Hill race");
        // Climbs from the activity's text to the first ancestor that holds a time view, which is
        // that activity's list item.
        while (race.findViewById(R.id.tv_item_member_info_time) == null) {
            race = (View) race.getParent();
        }
        // The activity was published during the test, so its time label is expected to begin with
        // today's month and day.
        String today = new SimpleDateFormat("MM月dd日").format(new Date());
        assertTrue(((TextView) race.findViewById(R.id.tv_item_member_info_time)).getText().toString().startsWith(today));

        // The first click likes the show and the second click undoes it; the server's praiseNum
        // then checks that no like is left.
        AppRunner.click(page, "tv_item_member_info_praise");
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
        assertShows(page, "1");
        AppRunner.click(page, "tv_item_member_info_praise");
        assertEquals("已取消点赞", ShadowToast.getTextOfLatestToast());
        // The first row of Dan's home feed is taken as the show just added, and its id is read.
        long show = ClubsTest.id(rows(AppRunner.call("member/memberHome", "token=" + dan)).get(0), "id");
        assertEquals(0, ((Number) ((Map<?, ?>) ((Map<?, ?>) json(AppRunner.call("show/showInfo", "showId=" + show))
                .get("resultMap")).get("page")).get("praiseNum")).intValue());

        ((RadioGroup) ((LinearLayout) page.findViewById(R.id.iv_member_info_bg).getParent().getParent())
                .findViewById(R.id.v_tabs)).findViewById(0).performClick();
        // The photo tab fills in only after settling.
        AppRunner.settle(page);
        // One row holding two photos, one for each URL in imgUrl.
        assertEquals(2, ((LinearLayout) ((LinearLayout) page.findViewById(R.id.ly_item_member_info_photo)).getChildAt(0)).getChildCount());

        Activity chat = AppRunner.click(page, "layout_to_talk");
        assertTrue(chat instanceof ChatMessageActivity);
        assertShows(chat, "Dan");

        // the gen-2 host of the same page, as a speed-dating result opens it
        Activity page2 = AppRunner.start(new Intent(main, MemberInfoActivity2.class).putExtra("key_userid", userId(dan))
                .putExtra("key_flag", true));
        // The second host page is expected to show the same name, description and show.
        assertShows(page2, "Dan", "Marathoner", "Sunrise run at the pier");
    }
}
