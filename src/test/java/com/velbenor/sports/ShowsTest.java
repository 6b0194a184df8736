/*
 * Checks the home tab and the 哒人秀 show screens. Each test posts shows, comments and praise
 * straight to the server with its own phone numbers and aliases, then logs another user in and
 * drives the screens through AppRunner, reading list adapters and screen prints. The helpers pull
 * show texts or member aliases out of a list's adapter, skipping items of other types, and
 * scrollToEnd makes a list load its next page. Show ids are cut from the showList answer with a
 * regular expression.
 */
package com.velbenor.sports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velbenor.sports.h5.H5Bridge;
import com.velbenor.sports.model.bean.DadaShowInfo;
import com.velbenor.sports.model.bean.MemberInfo;
import com.velbenor.sports.views.activitys.BaseTabsActivity;
import com.velbenor.sports.views.activitys.DarenShowPostActivity;
import com.velbenor.sports.views.activitys.WebActivity;
import com.velbenor.sports.views.fragments.MyAttentionFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** the home tab and the 哒人秀 photo shows, from the main screen's first tab, against the API server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class ShowsTest {

    private static String poster(String mobile, String alias) throws Exception {
        // Logs the phone in with password secret9 and sets its alias, which the screens show as
        // the poster's name. Answers the token.
        String token = AppRunner.token(mobile, "secret9");
        AppRunner.call("member/updateMemberInfo", "token=" + token + "&memberAlias=" + alias);
        return token;
    }

    private static void show(String token, String text) throws Exception {
        AppRunner.call("show/addSimpleShow", "token=" + token + "&showDesc=" + text);
    }

    /** The texts of the shows a list holds, in its order. */
    private static List<String> texts(AbsListView list) {
        List<String> texts = new ArrayList<String>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Keeps only ShowInfo items, so header or other rows don't count; the page-size checks
            // rely on this.
            if (adapter.getItem(i) instanceof DadaShowInfo.ShowInfo) {
                texts.add(((DadaShowInfo.ShowInfo) adapter.getItem(i)).getShowDesc());
            }
        }
        return texts;
    }

    /** The 最新 (newest) list of the show lists screen. */
    private static AbsListView newest(Activity lists) {
        return ((PullToRefreshListView) AppRunner.find(lists, "lv_list")).getRefreshableView();
    }

    /** Flings the list to its end, as a user does to see more. */
    private static void scrollToEnd(Activity activity, AbsListView list) throws Exception {
        // Twenty scrolls of 1000 px reach well past ten rows.
        for (int i = 0; i < 20; i++) {
            list.scrollListBy(1000);
        }
        AppRunner.settle(activity);
        // The list's own listener is read from AbsListView's private mOnScrollListener field and
        // told directly that the list went idle; this is the step that makes the next page load.
        AbsListView.OnScrollListener listener = ReflectionHelpers.getField(list, "mOnScrollListener");
        listener.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        AppRunner.settle(activity);
    }

    @Test
    public void theHomeTabShowsTheRecommendedActivitiesAndTheShowsOfTheServer() throws Exception {
        // Two shows, by Anna and Bella, and a recommended activity (recommendFlag=1) from a third
        // phone. The viewer is a fourth phone.
        show(poster("13909000101", "Anna"), "AnnaRuns");
        show(poster("13909000102", "Bella"), "BellaRides");
        AppRunner.call("activity/addActivity", "token=" + AppRunner.token("13909000103", "secret9")
                + "&activityTitle=HarbourBanner&recommendFlag=1&beginTime=2030-05-01%2008:00&endTime=2030-05-01%2010:00");
        Activity main = AppRunner.logIn("13909000104", "secret9");
        String screen = ScreenPrinter.print(main);
        assertTrue(screen, screen.contains("\"Anna\"") && screen.contains("\"Bella\""));
        // the banner turns its pages by itself: the newest recommended activity is among the pages it holds
        ViewGroup banner = (ViewGroup) AppRunner.find(main, "vp_activity");
        List<String> names = new ArrayList<String>();
        // Reads tv_name from every page the banner holds as a child, not only the one on screen.
        for (int i = 0; i < banner.getChildCount(); i++) {
            names.add(((TextView) banner.getChildAt(i).findViewById(R.id.tv_name)).getText().toString());
        }
        assertTrue(names.toString(), names.contains("HarbourBanner"));
        // Clicking the poster's name opens that show's detail.
        Activity detail = AppRunner.click(main, "Bella");
        assertEquals("BellaRides", ((TextView) AppRunner.find(detail, "tv_item_daren_show_des")).getText().toString());
    }

    @Test
    public void theNewestListShowsTenShowsAPageAndTheNextPageAtItsEnd() throws Exception {
        String poster = poster("13909000201", "Carla");
        for (int i = 1; i <= 12; i++) {
            show(poster, "Page" + i);
            // While only Page1 exists, showList with one show per page can only answer Page1's id;
            // commentType=2 praises it.
            if (i == 1) { // the oldest is praised: the newest list still orders by time
                AppRunner.call("show/addShowComment", "token=" + poster + "&commentType=2&showId="
                        + AppRunner.call("show/showList", "orderBy=1&pageSize=1").replaceAll(".*\"showId\":(\\d+).*", "$1"));
            }
        }
        Activity lists = AppRunner.click(AppRunner.logIn("13909000202", "secret9"), "tv_user_more");
        List<String> firstPage = texts(newest(lists));
        // Ten shows a page, newest first: Page12 down to Page3.
        assertEquals(10, firstPage.size());
        assertEquals("Page12", firstPage.get(0));
        assertFalse(firstPage.contains("Page2"));
        scrollToEnd(lists, newest(lists));
        List<String> twoPages = texts(newest(lists));
        // After the second page, Page2 and Page1 follow at positions 10 and 11; the praised Page1
        // is still last.
        assertTrue(twoPages.toString(), twoPages.indexOf("Page2") == 10 && twoPages.indexOf("Page1") == 11);
    }

    @Test
    public void aShowIsPraisedOncePerUserAndCommentedRepliedToAndTheOwnCommentDeleted() throws Exception {
        String poster = poster("13909000301", "Dora");
        show(poster, "DoraSwims");
        // The greedy .* keeps the last showId in the answer. With pageSize=1 there is one show,
        // which the test takes to be the one just posted.
        String showId = AppRunner.call("show/showList", "orderBy=1&pageSize=1").replaceAll(".*\"showId\":(\\d+).*", "$1");
        // commentType=1 posts a text comment; the praise calls in these tests use 2.
        AppRunner.call("show/addShowComment", "token=" + poster + "&showId=" + showId + "&commentType=1&comments=DoraSays");
        Activity main = AppRunner.logIn("13909000302", "secret9");
        Activity lists = AppRunner.click(main, "tv_user_more");
        Activity detail = AppRunner.click(lists, "DoraSwims");
        // Praise toggles: the first click makes 1人喜欢, the second takes it back to 0 and the third
        // praises again, so the server ends with one praiser.
        AppRunner.click(detail, "tv_item_daren_show_praise");
        assertEquals("1人喜欢", ((TextView) AppRunner.find(detail, "tv_item_daren_show_like")).getText().toString());
        AppRunner.click(detail, "tv_item_daren_show_praise");
        assertEquals("0人喜欢", ((TextView) AppRunner.find(detail, "tv_item_daren_show_like")).getText().toString());
        AppRunner.click(detail, "tv_item_daren_show_praise");
        AppRunner.type(detail, "et_content", "NiceStroke");
        AppRunner.click(detail, "ib_comment");
        // Clicking Dora's comment turns the next comment into a reply to her, shown in the hint.
        AppRunner.click(detail, "DoraSays");
        assertEquals("回复Dora：", ((TextView) AppRunner.find(detail, "et_content")).getHint().toString());
        AppRunner.type(detail, "et_content", "ThanksDora");
        AppRunner.click(detail, "ib_comment");
        AppRunner.click(detail, "NiceStroke");
        // Clicking the viewer's own comment opened a delete dialog; alert_sure confirms it.
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_sure).performClick();
        AppRunner.settle(detail);
        String comments = AppRunner.call("show/showComment", "showId=" + showId);
        // The reply carries a parentCommentsId; Dora's comment stays and the deleted comment is
        // gone.
        assertTrue(comments, comments.contains("\"comments\":\"ThanksDora\",\"parentCommentsId\":")
                && comments.contains("DoraSays") && !comments.contains("NiceStroke"));
        String praisers = AppRunner.call("show/showCommentPraise", "showId=" + showId);
        assertTrue(praisers, praisers.contains("\"sum\":1") && praisers.contains("13909000302"));
    }

    @Test
    public void aShowPostedWithTwoPicturesStandsFirstInTheNewestList() throws Exception {
        show(poster("13909000401", "Emma"), "EmmaClimbs");
        // Three JPEGs in Camera on the mounted storage, for the picker to list.
        Gallery.add("Camera", 3);
        Activity lists = AppRunner.click(AppRunner.logIn("13909000402", "secret9"), "tv_user_more");
        Activity post = AppRunner.click(lists, "btn_right_2");
        GridView pictures = (GridView) AppRunner.find(post, "gv_imgs");
        // The first grid cell opens the device's picture picker.
        pictures.performItemClick(pictures.getChildAt(0), 0, 0);
        Activity picker = AppRunner.settle(post);
        GridView device = (GridView) AppRunner.find(picker, "gv_images_loacl");
        // Picks the second and third pictures.
        device.getChildAt(1).findViewById(R.id.ibn_item_image_select).performClick();
        device.getChildAt(2).findViewById(R.id.ibn_item_image_select).performClick();
        AppRunner.click(picker, "btn_right_2");
        // The post's grid then holds three entries for the two pictures picked.
        assertEquals(3, pictures.getAdapter().getCount());
        AppRunner.type(post, "et_content", "Sunrise on the pier");
        Activity detail = AppRunner.click(post, "btn_right_3");
        assertEquals("Sunrise on the pier", ((TextView) AppRunner.find(detail, "tv_item_daren_show_des")).getText().toString());
        // The detail's pager holds the two pictures.
        assertEquals(2, ((androidx.viewpager.widget.ViewPager) AppRunner.find(detail, "vp_item_daren_show_imgs")).getAdapter().getCount());
        // Closing the detail returns to the lists, whose newest list now starts with this show.
        detail.finish();
        AppRunner.settle(detail);
        assertEquals("Sunrise on the pier", texts(newest(lists)).get(0));
    }

    @Test
    public void anEmptyPostIsRefusedOnTheScreen() throws Exception {
        Activity post = AppRunner.click(AppRunner.logIn("13909000501", "secret9"), "btn_right_1");
        assertTrue(post instanceof DarenShowPostActivity);
        // Sending an empty post stays on the same screen: the click answers the post activity
        // itself.
        assertTrue(AppRunner.click(post, "btn_right_3") == post);
        assertEquals("内容需在5-200字之间", ShadowToast.getTextOfLatestToast());
        assertFalse(post.isFinishing());
    }

    @Test
    public void theFollowListHoldsTheShowsOfTheUsersFollowedFromAShow() throws Exception {
        String fiona = poster("13909000601", "Fiona");
        show(fiona, "FionaOne");
        show(fiona, "FionaTwo");
        show(poster("13909000602", "Gina"), "GinaThree");
        Activity main = AppRunner.logIn("13909000603", "secret9");
        Activity detail = AppRunner.click(AppRunner.click(main, "tv_user_more"), "FionaTwo");
        // Follows Fiona from her show's detail.
        AppRunner.click(detail, "tv_item_daren_show_interest");
        Activity web = AppRunner.start(new Intent(main, WebActivity.class).putExtra("key_url", "about:blank"));
        // A blank web page sends the bridge prompt that opens the tabs screen on the
        // followed-users fragment.
        H5Bridge.promptOnJsPrompt((WebActivity) web, "bridge://H5View?params={\"method\":\"openAPPView\",\"VCName\":\""
                + BaseTabsActivity.class.getName() + "\",\"setValues\":[{\"key\":\"key_tag\",\"value\":\""
                + MyAttentionFragment.class.getName() + "\",\"type\":\"String\"}]}", "");
        Activity follows = AppRunner.settle(web);
        List<String> shows = texts(((PullToRefreshListView) AppRunner.find(follows, "lv_list")).getRefreshableView());
        // Only Fiona's shows appear, newest first; Gina isn't followed.
        assertEquals("[FionaTwo, FionaOne]", shows.toString());
        assertTrue(ScreenPrinter.print(follows).contains("\"Fiona\""));
    }

    @Test
    public void moreThanSixPraisersAreListedInFullFromTheShow() throws Exception {
        String hana = poster("13909000701", "Hana");
        show(hana, "HanaJumps");
        String showId = AppRunner.call("show/showList", "orderBy=1&pageSize=1").replaceAll(".*\"showId\":(\\d+).*", "$1");
        // Twelve fans, phones 13909000711 to 13909000722, praise once each.
        for (int i = 1; i <= 12; i++) {
            AppRunner.call("show/addShowComment", "token=" + poster("139090007" + (10 + i), "Fan" + i) + "&showId=" + showId + "&commentType=2");
        }
        // The viewer, 13909000709, is none of the fans, so the count stays 12.
        Activity detail = AppRunner.click(AppRunner.click(AppRunner.logIn("13909000709", "secret9"), "tv_user_more"), "HanaJumps");
        assertEquals("12人喜欢", ((TextView) AppRunner.find(detail, "tv_item_daren_show_like")).getText().toString());
        Activity praisers = AppRunner.click(detail, "iv_item_daren_show_gengduo");
        ListView list = ((PullToRefreshListView) AppRunner.find(praisers, "lv_list")).getRefreshableView();
        // The first page lists ten praisers, the last to praise first.
        assertEquals("[Fan12, Fan11, Fan10, Fan9, Fan8, Fan7, Fan6, Fan5, Fan4, Fan3]", aliases(list).toString());
        // the list's foot loads the next page
        AppRunner.tapFooter(list);
        AppRunner.settle(praisers);
        assertEquals("[Fan12, Fan11, Fan10, Fan9, Fan8, Fan7, Fan6, Fan5, Fan4, Fan3, Fan2, Fan1]", aliases(list).toString());
    }

    private static List<String> aliases(ListView list) {
        ListAdapter members = list.getAdapter();
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < members.getCount(); i++) {
            // Keeps only MemberInfo items, as texts does for shows.
            if (members.getItem(i) instanceof MemberInfo) {
                names.add(((MemberInfo) members.getItem(i)).getMemberAlias());
            }
        }
        return names;
    }
}
