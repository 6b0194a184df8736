/*
 * Robolectric tests that open the app's second-generation campaign screens (lottery, snatch,
 * hug-thigh, relay) the way a web page opens them, then check their views, dialogs, popups and
 * toasts against server state. Each test first builds that state through CampaignApi and through
 * the same endpoints the app calls, pulling ids, order numbers and invite codes out of the JSON
 * answers with regular expressions. setUp starts the server and reads one wall-clock instant, and
 * every activity time is an offset from it. A test moves an activity into a later phase by
 * rewriting its times with CampaignApi.times and then reopening the screen. Several tests open
 * LotteryDetailActivity once before the screen under test, as the inline comments explain.
 */
package com.velbenor.sports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.velbenor.sports.model.bean.MyProcessionDeatilBean;
import com.velbenor.sports.model.bean.ProcessionUserDeatil;
import com.velbenor.sports.server.CampaignApi;
import com.velbenor.sports.util.DateUtils;
import com.velbenor.sports.views.activitys.ActivityRuleActivity;
import com.velbenor.sports.views.activitys.CheckPrideActivity;
import com.velbenor.sports.views.activitys.CropUserHeadActivity;
import com.velbenor.sports.views.activitys.MyProcessionDeatilActivity;
import com.velbenor.sports.views.activitys.ProcessionDeatilActivity;
import com.velbenor.sports.views.activitys.RelayMemberActivity;
import com.velbenor.sports.views.activitys.ShareApplyDatuiActivity;
import com.velbenor.sports.views.activitys.ShareHugThighApplyActivity;
import com.velbenor.sports.views.activitys.TicketHistoryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * the gen-2 activity types (lottery, snatch, hug-thigh, relay), opened as a web page opens them, against the
 * server stand-in, whose activities go through their phases by their times.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class CampaignsTest {

    /**
     * One hour in milliseconds: 3600 * 1000 = 3,600,000, which fits in an int before it widens to
     * long.
     */
    private static final long HOUR = 3600 * 1000;
    /**
     * Read once per test, so "an hour ago", "in an hour" and "a second ago" all come from the same
     * instant and each activity's phase is fixed when it is created.
     */
    private long now;

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each test starts from a freshly started server before any
        // CampaignApi or AppRunner call.
        AppRunner.startServer();
        // Read after the server has started; later times in a test, such as now - 1000 for an end
        // that has just passed, are relative to this instant and not to when they are used.
        now = System.currentTimeMillis();
    }

    /** A web page opens the app's screen (H5View.openAPPView), naming the activity by its id when there is one. */
    static Activity fromWebPage(String screen, long activityId) throws Exception {
        // Builds the openAPPView body, with VCName set to the screen's class in the
        // views.activitys package. For screen "X" and id 7, setValues is
        // [{"key":"key_activity","value":7,"type":"Long"}]. With id 0, setValues is [], so 0 means
        // "no activity" and can never be passed as a real id.
        return ActivitiesTest.fromWebPage("H5View", "\"method\":\"openAPPView\",\"VCName\":\"com.velbenor.sports.views.activitys."
                + screen + "\",\"setValues\":[" + (activityId == 0 ? "" : "{\"key\":\"key_activity\",\"value\":" + activityId
                + ",\"type\":\"Long\"}") + "]");
    }

    /** The user swipes the detail's pager to a page (0: the activity, 1: its phase). */
    static void page(Activity detail, int page) throws Exception {
        ((ViewPager) detail.findViewById(R.id.with_fragment$pager)).setCurrentItem(page);
        // Settles after the swipe, so views on the newly shown page exist and hold their data
        // before a test reads them.
        AppRunner.settle(detail);
    }

    /** The shown dialog holding a view with that id. */
    static Dialog dialog(int id) {
        // Stays null when no showing dialog holds the id, so callers then fail with a
        // NullPointerException at their first findViewById.
        Dialog found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // The loop does not stop at the first match, so when several showing dialogs hold the
            // id, the last one in Robolectric's shown-dialogs list is returned.
            found = d.isShowing() && d.findViewById(id) != null ? d : found;
        }
        return found;
    }

    static String text(Activity activity, String id) {
        // Looks the view up by its id name through AppRunner.find; the cast fails with a
        // ClassCastException if that view is not a TextView.
        return ((TextView) AppRunner.find(activity, id)).getText().toString();
    }

    /** The digits a number view shows. */
    static String digits(Activity activity, int id) {
        // A number view is a ViewGroup whose children are TextViews, each showing part of the
        // number.
        ViewGroup view = activity.findViewById(id);
        StringBuilder digits = new StringBuilder();
        // Joins the children's texts in child order: children "1","2","0","4","9" give "12049". A
        // view with no children gives "".
        for (int i = 0; i < view.getChildCount(); i++) {
            digits.append(((TextView) view.getChildAt(i)).getText());
        }
        return digits.toString();
    }

    static String html(WebView view) {
        // Returns the data of the WebView's latest loadDataWithBaseURL call, as recorded by its
        // Robolectric shadow; earlier loads are not seen.
        return Shadows.shadowOf(view).getLastLoadDataWithBaseURL().data;
    }

    static String call(String path, String token, String query) throws Exception {
        // Puts the token first. An empty query leaves a trailing "&", as in the member/currentUser
        // calls.
        return AppRunner.call(path, "token=" + token + "&" + query);
    }

    // ---- the gold-bean lottery ----

    private Dialog openBetDialog(Activity lottery) throws Exception {
        // The bet dialog is found through its fee grid, because the click on the bet button only
        // shows the dialog and returns nothing.
        AppRunner.click(lottery, "lottery$bet_btn");
        return dialog(R.id.lottery$fee_list_gv);
    }

    @Test
    public void aPeriodIsBetWithGoldBeansWhichFallAndMyNumberIsDrawnAtItsLotteryTime() throws Exception {
        // An already-closed period (its second time a second ago), so the screen has to pick the
        // open period below rather than this one.
        CampaignApi.lottery(2, now - HOUR, now - 1000, "<p>old</p>");
        // The period under test: both its times lie ahead, so it takes bets until the test moves
        // them into the past.
        long period = CampaignApi.lottery(2, now + HOUR, now + 2 * HOUR, "<p>Five digits, drawn daily</p>");
        // Another user with 10 beans bets once (betId=1) on the same period through the server.
        // Later checks show that this bet is neither in my count nor in my history.
        long other = AppRunner.registerUser("13916000102", "secret8");
        CampaignApi.credit(other, 0, 10);
        call("lottery/lotteryBet", AppRunner.token("13916000102", "secret8"), "lotteryId=" + period + "&betId=1");
        CampaignApi.credit(AppRunner.registerUser("13916000101", "secret8"), 0, 30);
        AppRunner.logIn("13916000101", "secret8");

        Activity lottery = fromWebPage("LotteryDetailActivity", 0);
        // Only the first four characters are compared, which cuts off whatever follows the count.
        // My count starts at 0 even though the other user has already bet.
        assertEquals("已投0注", text(lottery, "lottery$current_bet_count").substring(0, 4));
        // The current period's number, which the history screen and the screen after the draw are
        // checked against.
        String number = text(lottery, "lottery$current_stage_time");
        Dialog pay = openBetDialog(lottery);
        // The dialog shows the whole 30-bean wallet before any bet.
        assertEquals("30.0金豆", ((TextView) pay.findViewById(R.id.lottery$beans_wallet_tv)).getText().toString());
        GridView bets = pay.findViewById(R.id.lottery$fee_list_gv);
        // Picking the second fee (position 1) costs 10 beans, and the count then goes from 0 to 5
        // bets.
        bets.performItemClick(bets.getChildAt(1), 1, 1);
        assertEquals("10金豆", ((TextView) pay.findViewById(R.id.lottery$beans_cost_tv)).getText().toString());
        pay.findViewById(R.id.lottery$pay_btn).performClick();
        AppRunner.settle(lottery);
        assertEquals("投注成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("已投5注", text(lottery, "lottery$current_bet_count").substring(0, 4));
        // My number is made by joining the digits of two number views, and together they must show
        // exactly five digits.
        String mine = digits(lottery, R.id.lottery$lotter_current_number1) + digits(lottery, R.id.lottery$lotter_current_number2);
        assertTrue(mine, mine.matches("\\d{5}"));
        pay = openBetDialog(lottery);
        // The dialog reopens with 30 - 10 = 20 beans left, so the first payment was taken from the
        // wallet.
        assertEquals("20.0金豆", ((TextView) pay.findViewById(R.id.lottery$beans_wallet_tv)).getText().toString());
        bets = pay.findViewById(R.id.lottery$fee_list_gv); // the reopened dialog's grid takes the choice too
        // Position 2 costs 20 beans and adds 10 bets: 5 + 10 = 15. The count now has two digits,
        // hence substring(0, 5) below.
        bets.performItemClick(bets.getChildAt(2), 2, 2);
        assertEquals("20金豆", ((TextView) pay.findViewById(R.id.lottery$beans_cost_tv)).getText().toString());
        pay.findViewById(R.id.lottery$pay_btn).performClick();
        AppRunner.settle(lottery);
        assertEquals("已投15注", text(lottery, "lottery$current_bet_count").substring(0, 5));

        // The history link opens TicketHistoryActivity.
        Activity history = AppRunner.click(lottery, "lottery$previous_lottery_tv");
        assertTrue(history instanceof TicketHistoryActivity);
        String screen = ScreenPrinter.print(history);
        // My row joins the period's number, my digits, my 15 bets and the pending state. The
        // "!contains" check keeps the other user's single bet out of my history.
        assertTrue(screen, screen.contains(number + " " + mine + " 投15注 待开奖") && !screen.contains("投1注"));

        // the period closes and is drawn, the next one opens
        CampaignApi.times(period, now - 2000, now - 1000);
        // A new open period, so the reopened screen has a current one and shows the drawn one as
        // the last.
        CampaignApi.lottery(2, now + HOUR, now + 2 * HOUR, "<p>Five digits, drawn daily</p>");
        lottery = fromWebPage("LotteryDetailActivity", 0);
        // The drawn period appears as the last one: same number, my 15 bets, my five digits in the
        // second number view, and a five-digit drawn number in the first.
        assertEquals(number, text(lottery, "lottery$last_stage_time"));
        assertEquals("15", text(lottery, "lottery$bet_count_tv"));
        assertEquals(mine, digits(lottery, R.id.lottery$lotter_number_view2));
        assertTrue(digits(lottery, R.id.lottery$lotter_number_view).matches("\\d{5}"));
    }

    @Test
    public void aBetBeyondTheBeansLeftIsRefusedWithTheServersMessage() throws Exception {
        // The period is still ahead of its times, so it takes bets.
        CampaignApi.lottery(3, now + HOUR, now + 2 * HOUR, "<p>rule</p>");
        long me = AppRunner.registerUser("13916000111", "secret8");
        // Only 4 beans; the second amount passed to credit holds beans, the first cash.
        CampaignApi.credit(me, 0, 4);
        AppRunner.logIn("13916000111", "secret8");
        Activity lottery = fromWebPage("LotteryDetailActivity", 0);
        Dialog pay = openBetDialog(lottery);
        // The pay button is checked by its text before the wallet changes.
        assertEquals("确定", ((TextView) pay.findViewById(R.id.lottery$pay_btn)).getText().toString());
        // The wallet changes after the dialog was opened with 4 beans, so the dialog does not know
        // the new balance when paying.
        CampaignApi.credit(me, 0, -2); // meanwhile the wallet spends two beans elsewhere
        pay.findViewById(R.id.lottery$pay_btn).performClick();
        AppRunner.settle(lottery);
        // The refusal toast carries the server's message, and no bet is recorded.
        assertEquals("金豆不足，请先充值", ShadowToast.getTextOfLatestToast());
        assertEquals("已投0注", text(lottery, "lottery$current_bet_count").substring(0, 4));
        // A reopened dialog reads the wallet again and shows the 2 beans left.
        assertEquals("2.0金豆", ((TextView) openBetDialog(lottery).findViewById(R.id.lottery$beans_wallet_tv)).getText().toString());
    }

    // ---- snatch ----

    @Test
    public void aSnatchIsJoinedAndPaidAndItsDrawPicksTheWinnerAmongTheTicketsSold() throws Exception {
        // A running snatch (began an hour ago, ends in an hour) at 1.0 a ticket, with
        // contributeBonus 0.5. After six tickets the pool shows 6 × 1.0 × 0.5 = 3.00.
        long snatch = CampaignApi.campaign("snatch", now - HOUR, now + HOUR, "minNum", 3, "contributeBonus", 0.5, "price", 1.0,
                "rule", "<p>One ticket, one yuan</p>");
        long other = AppRunner.registerUser("13916000122", "secret8");
        // The other user is given 10 cash; their single ticket leaves 9.
        CampaignApi.credit(other, 10, 0);
        String token = AppRunner.token("13916000122", "secret8");
        // The other user orders one ticket (feeId=1) and pays it from the balance; the orderId is
        // cut out of the order's JSON answer.
        String order = call("snatch/snatchOrder", token, "activityId=" + snatch + "&feeId=1&payType=3");
        call("wallet/accountPay", token, "orderId=" + order.replaceAll(".*\"orderId\":(\\d+).*", "$1") + "&payType=3");
        CampaignApi.credit(AppRunner.registerUser("13916000121", "secret8"), 20, 0);
        run(AppRunner.token("13916000121", "secret8"), 4.5);
        AppRunner.logIn("13916000121", "secret8");
        fromWebPage("LotteryDetailActivity", 0); // a gen-2 screen before it has loaded the user's wallet

        Activity detail = fromWebPage("ActivitySnatchDetailActivity", snatch);
        // Page 0 renders the activity's rule HTML in its WebView.
        assertTrue(html((WebView) detail.findViewById(R.id.activity_basic$rule$web)).contains("One ticket, one yuan"));
        // The toolbar's right text opens the rule screen, which shows the same HTML; going back
        // returns the detail.
        Activity rule = AppRunner.click(detail, "toolbar$right$text");
        assertTrue(rule instanceof ActivityRuleActivity);
        assertTrue(html((WebView) rule.findViewById(R.id.activity$rule$web)).contains("One ticket, one yuan"));
        detail = AppRunner.back(rule);
        page(detail, 1);
        // One person-time so far: the other user's ticket.
        assertEquals("1 人次", text(detail, "snatch$join_num$text"));
        assertEquals("4.50", text(detail, "snatch$pao$text"));
        AppRunner.click(detail, "snatch$join$text");
        Dialog pay = dialog(R.id.duobao$fee_list_gv);
        // The pay dialog shows my 20-cash balance.
        assertEquals("账户余额（20.0元）", ((TextView) pay.findViewById(R.id.duobao$wallet_pay_tv)).getText().toString());
        GridView fees = pay.findViewById(R.id.duobao$fee_list_gv);
        // The second fee is five tickets: afterwards the snatch has 1 + 5 = 6 person-times, five
        // of them mine.
        fees.performItemClick(fees.getChildAt(1), 1, 1);
        pay.findViewById(R.id.duobao$pay_btn).performClick();
        AppRunner.settle(detail);
        assertEquals("夺宝成功！", ShadowToast.getTextOfLatestToast());
        page(detail, 1);
        assertEquals("6 人次", text(detail, "snatch$join_num$text"));
        assertEquals("已参与5次", text(detail, "snatch$me_join_num$text"));
        // 6 tickets × 1.0 × 0.5 = 3.00 in the pool.
        assertEquals("3.00", text(detail, "snatch$bonus$text"));

        // it ends: the draw picks one of the six tickets, its buyer wins the pool
        CampaignApi.times(snatch, now - HOUR, now - 1000);
        detail = fromWebPage("ActivitySnatchDetailActivity", snatch);
        page(detail, 1);
        String winner = text(detail, "checkpride_item$name$text");
        // Both of us bought tickets, so the winner is one of the two buyers.
        assertTrue(winner, winner.equals("13916000121") || winner.equals("13916000122"));
        assertEquals("3.00元", text(detail, "checkpride_item$bonus$text"));
        // The history link opens CheckPrideActivity, whose first row names the same winner.
        Activity winners = AppRunner.click(detail, "snatch$history$text");
        assertTrue(winners instanceof CheckPrideActivity);
        assertEquals(winner, text(winners, "checkpride_item$name$text"));
        String wallet = call("member/currentUser", token, "").replaceAll(".*\"totalAsset\":([\\d.]+).*", "$1");
        // The other user's cash: 10 - 1 = 9, or 9 + 3 = 12 if their ticket won the pool.
        assertEquals(winner.equals("13916000122") ? 12.0 : 9.0, Double.parseDouble(wallet), 0.001);
    }

    @Test
    public void beforeTheirBeginningTheActivitiesShowOnlyTheirRules() throws Exception {
        // All three activities begin an hour from now, so each is in its "not begun" phase.
        long snatch = CampaignApi.campaign("snatch", now + HOUR, now + 2 * HOUR, "minNum", 3, "contributeBonus", 0.5, "price", 1.0,
                "rule", "<p>Snatch soon</p>");
        long thigh = CampaignApi.campaign("thigh", now + HOUR, now + 2 * HOUR, "thighLimit", 2, "rule", "<p>Thighs soon</p>");
        // The relay has no sites; an empty list is enough for the not-begun page.
        long relay = CampaignApi.campaign("relay", now + HOUR, now + 2 * HOUR, "rule", "<p>Relay soon</p>", "firstFee", 5.0,
                "otherFee", 2.0, "firstBonus", 1.0, "otherBonus", 1.0, "teamLimit", 3, "pushCount", 2, "lines", new java.util.ArrayList<Object>());
        AppRunner.logIn("13916000131", "secret8");
        String[][] screens = {{"ActivitySnatchDetailActivity", "" + snatch, "Snatch soon"},
                {"ActivityDetailActivity", "" + thigh, "Thighs soon"}, {"ActivityRelayDetailActivity", "" + relay, "Relay soon"}};
        // Each screen is opened by its activity id and swiped to page 1.
        for (String[] screen : screens) {
            Activity detail = fromWebPage(screen[0], Long.parseLong(screen[1]));
            page(detail, 1);
            assertTrue(html((WebView) AppRunner.find(detail, "activity$rule$web")).contains(screen[2]));
            // Page 1 shows the rule and the start time formatted as yyyy-MM-dd HH:mm.
            assertEquals(DateUtils.formatDate(now + HOUR, "yyyy-MM-dd HH:mm"), text(detail, "activity$start_time$text"));
            // The toolbar's right text is empty, so there is no rule button before the start.
            assertEquals("", text(detail, "toolbar$right$text"));
        }
    }

    // ---- hug-thigh ----

    /** A run the user's phone uploads (two GPS points, the second km from the start). */
    static void run(String token, double km) throws Exception {
        // Asks sys/sportType (type=1) for a funRunId and cuts it out of the answer; the GPS points
        // below are attached to that run.
        String run = AppRunner.call("sys/sportType", "token=" + token + "&type=1").replaceAll(".*\"funRunId\":(\\d+).*", "$1");
        // Two points forty minutes apart: the first at distance 0, the second at km. km is
        // appended as a double, so 12 becomes "12.0" and 4.5 becomes "4.5". Their timestamps are
        // fixed and do not depend on now.
        String points = "[{\"indianaId\":" + run + ",\"createdTime\":\"2030-01-01 08:00:00\",\"type\":1,\"avspeed\":10,"
                + "\"distance\":0,\"gpsX\":22.5,\"gpsY\":114.0},{\"indianaId\":" + run + ",\"createdTime\":\"2030-01-01 08:40:00\","
                + "\"type\":1,\"avspeed\":10,\"distance\":" + km + ",\"gpsX\":22.55,\"gpsY\":114.0}]";
        // The points are URL-encoded as UTF-8 because the JSON's quotes, braces and colons go into
        // a query string.
        AppRunner.call("indiana/addIndianaGps", "token=" + token + "&jsons=" + java.net.URLEncoder.encode(points, "UTF-8"));
    }

    /** A runner who ran km becomes a thigh of the activity through the app's calls; answers the thigh's id. */
    static String becomeThigh(String token, long activity, double km) throws Exception {
        // The run comes first, so the distance is on the server before the application.
        run(token, km);
        // applyThighInfo answers a thigh record whose id is cut out here. applyThigh then confirms
        // that id, and the id is returned for hugs.
        String thigh = call("thigh/applyThighInfo", token, "activityId=" + activity).replaceAll(".*\"thigh\":\\{\"id\":(\\d+).*", "$1");
        call("thigh/applyThigh", token, "thighId=" + thigh);
        return thigh;
    }

    /** A user hugs the thigh, paying its commission from the balance, as the app does. */
    static void hug(String token, String thigh) throws Exception {
        // The hug application's id becomes the businessId of a hugThigh pay order with amount 0.
        // That order is paid from the account (payType 3).
        String hug = call("thigh/hugThighApply", token, "thighId=" + thigh).replaceAll(".*\"hugThigh\":\\{\"id\":(\\d+).*", "$1");
        String order = call("wallet/createPayOrder", token, "business=hugThigh&businessId=" + hug + "&amount=0");
        call("wallet/accountPay", token, "orderId=" + order.replaceAll(".*\"orderId\":(\\d+).*", "$1") + "&payType=3");
    }

    static String user(String mobile, double cash) throws Exception {
        // Registers with a fixed password and credits the cash, even when it is 0, then logs in
        // through the server for a token.
        CampaignApi.credit(AppRunner.registerUser(mobile, "secret8"), cash, 0);
        return AppRunner.token(mobile, "secret8");
    }

    static android.widget.PopupWindow popup() {
        // The newest PopupWindow Robolectric has seen the app show; tests click into its content
        // view.
        return Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void aRunnerAppliesToBeAThighAndSeesWhoHugsThem() throws Exception {
        // A running thigh activity with thighLimit 2.
        long activity = CampaignApi.campaign("thigh", now - HOUR, now + HOUR, "thighLimit", 2, "rule", "<p>Hug a thigh</p>");
        // A 6.2 km run is uploaded before the user logs in, so the apply screen finds it.
        run(AppRunner.token("13916000201", "secret8"), 6.2);
        AppRunner.logIn("13916000201", "secret8");
        fromWebPage("LotteryDetailActivity", 0); // a gen-2 screen before it has loaded the user
        Activity detail = fromWebPage("ActivityDetailActivity", activity);
        page(detail, 1);
        Activity apply = AppRunner.click(detail, "我要当大腿");
        // The apply screen shows the single outdoor run as 6.20 km and offers level 2.
        assertEquals("单次室外跑步 :  6.20km", text(apply, "apply_datui_kilometer"));
        assertEquals("可以申请当2级大腿", text(apply, "apply_datui_level"));
        // Applying shows the share popup; clicking share opens ShareApplyDatuiActivity.
        AppRunner.click(apply, "apply_datui_button");
        popup().getContentView().findViewById(R.id.popupwindow_share).performClick();
        Activity share = AppRunner.settle(apply);
        assertTrue(share instanceof ShareApplyDatuiActivity);
        detail = AppRunner.back(share);
        page(detail, 1);
        // Back on the detail, the user is now a level-two thigh with nobody hugging yet.
        assertEquals("您已成为二级大腿", text(detail, "activity$level$text"));
        assertEquals("0人抱大腿", text(detail, "thigh$num$text"));

        // another user hugs the new thigh
        hug(user("13916000203", 10), call("thigh/thighList", user("13916000204", 0), "activityId=" + activity)
                .replaceAll(".*\"thighs\":\\[\\{\"id\":(\\d+).*", "$1"));
        // After the other user's hug, the thigh's own detail counts one hug worth 2.00 and lists
        // the hugger.
        detail = fromWebPage("ActivityDetailActivity", activity);
        page(detail, 1);
        assertEquals("1人抱大腿", text(detail, "thigh$num$text"));
        assertEquals("2.00元", text(detail, "thigh$income$text"));
        assertTrue(ScreenPrinter.print(detail).contains("13916000203"));
        // The record screen's thigh tab lists the ticket the thigh has earned.
        Activity record = fromWebPage("ActivityRecordActivity", 0);
        AppRunner.click(record, "当大腿");
        assertEquals("福利券", text(record, "ticket$name$text"));
    }

    @Test
    public void aRunnerHugsAThighPayingItsCommissionAndGetsItsTicket() throws Exception {
        long activity = CampaignApi.campaign("thigh", now - HOUR, now + HOUR, "thighLimit", 3, "rule", "<p>Hug a thigh</p>");
        becomeThigh(user("13916000211", 0), activity, 12);
        becomeThigh(user("13916000212", 0), activity, 4);
        CampaignApi.credit(AppRunner.registerUser("13916000213", "secret8"), 10, 0);
        AppRunner.logIn("13916000213", "secret8");
        fromWebPage("LotteryDetailActivity", 0);
        Activity detail = fromWebPage("ActivityDetailActivity", activity);
        page(detail, 1);
        Activity hug = AppRunner.click(detail, "13916000211");
        // The hug screen shows the 12 km thigh's 3.0% rate, the 3.0 to pay and my 10.0 balance.
        assertEquals("3.0%单日结算利率", text(hug, "hugthign$tv_rate"));
        assertEquals("需要支付给大腿3.0元", text(hug, "hugthign$tv_pay_money"));
        assertEquals("账户余额 (10.0元)", text(hug, "hugthign$tv_balance_pay"));
        AppRunner.click(hug, "hugthign$sure_btn");
        assertEquals("支付成功！", ShadowToast.getTextOfLatestToast());
        // After paying, the share button in the popup opens ShareHugThighApplyActivity.
        popup().getContentView().findViewById(R.id.applyhugthigh$share_iv).performClick();
        Activity share = AppRunner.settle(hug);
        assertTrue(share instanceof ShareHugThighApplyActivity);
        detail = AppRunner.back(share);
        page(detail, 1);
        // A second hug in the same activity is refused with a toast.
        AppRunner.click(detail, "activity$do_thigh$btn");
        assertEquals("已抱过大腿，下次来当大腿吧！", ShadowToast.getTextOfLatestToast());
        // The thigh started with 0, so its 3.0 total is exactly my commission.
        assertTrue(call("member/currentUser", AppRunner.token("13916000211", "secret8"), "").contains("\"totalAsset\":3.0"));

        // My record shows one hug and my accumulated earnings.
        Activity record = fromWebPage("ActivityRecordActivity", 0);
        assertEquals("抱大腿：1次", text(record, "header_left"));
        assertEquals("累计创收：30.0元", text(record, "header_right"));
        // The hug gave me one unused ticket. Using it goes through a confirmation dialog and moves
        // the ticket to the used tab.
        Activity wallet = fromWebPage("DatuiActivity", 0);
        assertTrue(ScreenPrinter.print(wallet).contains("未使用 (1)"));
        AppRunner.click(wallet, "利率券");
        dialog(R.id.alert_sure).findViewById(R.id.alert_sure).performClick();
        AppRunner.settle(wallet);
        assertEquals("使用成功", ShadowToast.getTextOfLatestToast());
        String tabs = ScreenPrinter.print(wallet);
        assertTrue(tabs, tabs.contains("未使用 (0)") && tabs.contains("已使用 (1)"));
    }

    @Test
    public void whenTheActivityEndsItsThighsAreRankedByTheirHugs() throws Exception {
        // Both thighs ran 5 km. The second gets two hugs and the first one, so the second ranks
        // first.
        long activity = CampaignApi.campaign("thigh", now - HOUR, now + HOUR, "thighLimit", 3, "rule", "<p>Hug a thigh</p>");
        String first = becomeThigh(user("13916000221", 0), activity, 5);
        String second = becomeThigh(user("13916000222", 0), activity, 5);
        hug(user("13916000223", 10), second);
        hug(user("13916000224", 10), second);
        hug(user("13916000225", 10), first);
        // Both times are moved into the past, so the detail loads its ended view with the ranking.
        CampaignApi.times(activity, now - 2 * HOUR, now - 1000);
        AppRunner.logIn("13916000226", "secret8");
        Activity detail = fromWebPage("ActivityDetailActivity", activity);
        page(detail, 1);
        // The ended page is headed by the top 2; the leader has 2 hugs and 4.00 income, and the
        // first thigh is listed as "2.".
        assertEquals("大腿榜TOP 2", text(detail, "activity$level$text"));
        assertEquals("13916000222", text(detail, "thigh$name$text"));
        assertEquals("2人抱大腿", text(detail, "thigh$num$text"));
        assertEquals("4.00元", text(detail, "thigh$income$text"));
        assertEquals("2. 13916000221", text(detail, "user_row$name$text"));
    }

    @Test
    public void aRunnerWhoseRunsAreTooShortIsNotMadeAThigh() throws Exception {
        // 2.5 km is too short a run for this activity to make the runner a thigh.
        long activity = CampaignApi.campaign("thigh", now - HOUR, now + HOUR, "thighLimit", 2, "rule", "<p>Hug a thigh</p>");
        run(AppRunner.token("13916000231", "secret8"), 2.5);
        AppRunner.logIn("13916000231", "secret8");
        fromWebPage("LotteryDetailActivity", 0);
        Activity detail = fromWebPage("ActivityDetailActivity", activity);
        page(detail, 1);
        Activity apply = AppRunner.click(detail, "我要当大腿");
        // The apply screen shows a refusal on its button and makes the refusal view visible.
        assertEquals("养成跑步习惯，下次来当大腿", text(apply, "apply_datui_button"));
        assertEquals(View.VISIBLE, apply.findViewById(R.id.apply_datui_refuse).getVisibility());
        // No thigh was created: another user's thigh list for the activity is empty.
        assertTrue(call("thigh/thighList", user("13916000232", 0), "activityId=" + activity).contains("\"thighs\":[]"));
    }

    // ---- relay teams ----

    /** A relay from begin to end: 5 yuan a team, 2 a baton (two a runner), 1 yuan to the runners before; three sites. */
    private static long relay(long begin, long end) {
        // Three sites, at 0, 5 and 12 km along the line, with team limit 3 and push count 2.
        return CampaignApi.campaign("relay", begin, end, "rule", "<p>Pass the baton</p>", "firstFee", 5.0, "otherFee", 2.0,
                "firstBonus", 1.0, "otherBonus", 1.0, "teamLimit", 3, "pushCount", 2, "lines", java.util.Arrays.asList(
                        site("Start", 0), site("Bridge", 5), site("Tower", 12)));
    }

    private static java.util.Map<String, Object> site(String address, double km) {
        // One site as a map with its address and its distance (boxed from double).
        java.util.Map<String, Object> site = new java.util.HashMap<String, Object>();
        site.put("address", address);
        site.put("distance", km);
        return site;
    }

    /** A runner makes a team through the app's calls, paying its fee from the balance; answers its invite code. */
    static String team(String token, long relay, String name) throws Exception {
        // Creating a team answers a pay order, which is paid from the account (payType 0) for the
        // 5-yuan fee.
        String order = call("relay/createRelayTeam", token, "activityId=" + relay + "&name=" + name + "&logo=http://localhost/" + name + ".jpg");
        call("wallet/accountPay", token, "orderId=" + order.replaceAll(".*\"orderId\":(\\d+).*", "$1") + "&payType=0");
        // The team id is cut out next to this activity's id and this team's name, so with several
        // teams the right one is picked.
        String team = call("relay/relayTeams", token, "activityId=" + relay).replaceAll(".*\"id\":(\\d+),\"activityId\":" + relay
                + ",\"name\":\"" + name + "\".*", "$1");
        // The team detail's invite code is returned, for joining by code.
        return call("relay/relayTeamDetail", token, "teamId=" + team).replaceAll(".*\"inviteCode\":\"(\\w+)\".*", "$1");
    }

    private Activity relayPage(String mobile, double cash, long relay) throws Exception {
        // With cash 0 nobody is registered or credited here, and only the login is done.
        if (cash > 0) {
            CampaignApi.credit(AppRunner.registerUser(mobile, "secret8"), cash, 0);
        }
        AppRunner.logIn(mobile, "secret8");
        // The relay detail is then opened by id and swiped to page 1, where the teams are.
        fromWebPage("LotteryDetailActivity", 0); // a gen-2 screen before it has loaded the user's wallet
        Activity detail = fromWebPage("ActivityRelayDetailActivity", relay);
        page(detail, 1);
        return detail;
    }

    @Test
    public void aRunnerCreatesATeamWithItsLogoAndPaysItsFee() throws Exception {
        // Two images in a "Badges" album, for the logo picker to show.
        long relay = relay(now - HOUR, now + HOUR);
        Gallery.add("Badges", 2);
        Activity detail = relayPage("13916000301", 20, relay);
        Activity create = AppRunner.click(detail, "创建战队");
        assertEquals("创建战队费用： 5.0元", text(create, "create_procesion_cost"));
        // Confirming without a name is refused with a toast.
        AppRunner.click(create, "create_procesion_chose_sure");
        assertEquals("请填写队名", ShadowToast.getTextOfLatestToast());
        AppRunner.type(create, "create_procesion_name", "Swifts");
        // Choosing the logo goes through the photo popup, the picker's second image and the crop
        // screen. The crop's right toolbar text returns to the create screen.
        AppRunner.click(create, "create_procesion_head");
        popup().getContentView().findViewById(R.id.realcheck_chosephoto).performClick();
        Activity picker = AppRunner.settle(create);
        ((GridView) AppRunner.find(picker, "gv_images_loacl")).getChildAt(1).findViewById(R.id.iv_item_image_local).performClick();
        Activity crop = AppRunner.settle(picker);
        assertTrue(crop instanceof CropUserHeadActivity);
        create = AppRunner.click(crop, "toolbar$right$text");
        assertEquals("已创建队徽", text(create, "create_procesion_head_hint"));
        // Confirming pays the fee from the 20 cash and returns to the relay detail.
        detail = AppRunner.click(create, "create_procesion_chose_sure");
        assertEquals("创建战队成功", ShadowToast.getTextOfLatestToast());
        page(detail, 1);
        assertEquals("Swifts", text(detail, "user_row$name$text"));
        // The new team has one member, no distance yet, and a pool of one 5-yuan fee.
        assertEquals("1人  0.00km", text(detail, "user_row$value$text"));
        assertEquals("￥ 5.00", text(detail, "relay$bonus_pool$text"));
        String logo = call("relay/relayTeams", user("13916000302", 0), "activityId=" + relay).replaceAll(".*\"logo\":\"([^\"]+)\".*", "$1");
        // The logo the server holds is an uploaded image path containing "/img/", not the file
        // picked.
        assertTrue(logo, logo.contains("/img/"));
    }

    @Test
    public void aTeamsDetailShowsItsRunnersAndItsPlaceOnTheLineAndARunnerTakesABaton() throws Exception {
        long relay = relay(now - HOUR, now + HOUR);
        String captain = user("13916000311", 10);
        team(captain, relay, "Swifts");
        run(captain, 6.5);
        Activity detail = relayPage("13916000312", 10, relay);
        Activity team = AppRunner.click(detail, "Swifts");
        assertTrue(team instanceof ProcessionDeatilActivity);
        // One runner, 6.50 km. 6.5 lies past Bridge (5 km) and short of Tower (12 km), so Bridge
        // is the current site and Tower the next.
        assertEquals("1", text(team, "procession_deatail_head_left_top_text"));
        assertEquals("6.50", text(team, "procession_deatail_head_right_top_text"));
        assertEquals("本站：Bridge", text(team, "team$current_site$text"));
        assertEquals("下一站，12.0KM，Tower", text(team, "team$next_site$text"));
        // The line view has one child per site: three.
        assertEquals(3, ((ViewGroup) AppRunner.find(team, "team$line$view")).getChildCount());

        // Clicking the captain's row offers me the second baton for 2.0.
        Activity member = AppRunner.click(team, "13916000311");
        assertEquals("2", text(member, "procession_deatail_head_left_top_text"));
        assertEquals("2.0元接棒", text(member, "relay$cost_tv"));
        team = AppRunner.click(member, "relay$sure_btn");
        assertEquals("接棒成功！", ShadowToast.getTextOfLatestToast());
        // Taking the baton returns to the team, now with two runners.
        assertEquals("2", text(team, "procession_deatail_head_left_top_text"));
        ListView runners = (ListView) AppRunner.find(team, "procession_deatail_listview");
        assertEquals(3, runners.getAdapter().getCount()); // the head, then the two runners
        assertEquals("13916000312", ((ProcessionUserDeatil) runners.getAdapter().getItem(2)).getUser().getNickname());
        assertTrue(call("member/currentUser", captain, "").contains("\"totalAsset\":6.0")); // 10 - 5 + 1 for the baton
    }

    @Test
    public void aRunnerSeesTheRunnersTheirBatonsBroughtAndTheirBonus() throws Exception {
        // The runner takes the captain's baton through a relay pay order whose businessId is the
        // captain's user id. That id is the first user of the first team's members.
        long relay = relay(now - HOUR, now + HOUR);
        team(user("13916000351", 10), relay, "Larks");
        String runner = user("13916000352", 10);
        String captain = call("relay/relayTeamMembers", runner, "teamId=" + call("relay/relayTeams", runner, "activityId=" + relay)
                .replaceAll(".*\"teams\":\\[\\{\"id\":(\\d+).*", "$1")).replaceAll(".*\"users\":\\[\\{\"id\":(\\d+).*", "$1");
        String order = call("wallet/createPayOrder", runner, "business=relay&businessId=" + captain + "&amount=0");
        call("wallet/accountPay", runner, "orderId=" + order.replaceAll(".*\"orderId\":(\\d+).*", "$1") + "&payType=3");
        run(runner, 3);
        // The captain opens their own row, which leads to MyProcessionDeatilActivity instead of
        // the team member screen.
        Activity detail = relayPage("13916000351", 0, relay);
        Activity mine = AppRunner.click(AppRunner.click(detail, "Larks"), "13916000351");
        assertTrue(mine instanceof MyProcessionDeatilActivity);
        assertEquals("获得邀请奖励", text(mine, "procession_deatail_head_left_bottom_text"));
        // One runner came through the captain's baton; that runner's row shows the 3 km they ran.
        assertEquals("1", text(mine, "procession_deatail_head_left_top_text"));
        ListView brought = (ListView) AppRunner.find(mine, "procession_deatail_listview");
        assertEquals(2, brought.getAdapter().getCount()); // the head, then the runner who took the baton
        MyProcessionDeatilBean.ListBean runnerRow = (MyProcessionDeatilBean.ListBean) brought.getAdapter().getItem(1);
        assertEquals("13916000352", runnerRow.getName());
        assertEquals(3.0, runnerRow.getDistance(), 1e-9);
    }

    @Test
    public void aRelayInviteInTheMessageCentreLeadsToTheInvitersBaton() throws Exception {
        long relay = relay(now - HOUR, now + HOUR);
        String captain = user("13916000321", 10);
        team(captain, relay, "Hares");
        CampaignApi.credit(AppRunner.registerUser("13916000322", "secret8"), 10, 0);
        // The captain sends an invite for the team, which reaches the other user's message centre.
        String team = call("relay/relayTeams", captain, "activityId=" + relay).replaceAll(".*\"teams\":\\[\\{\"id\":(\\d+).*", "$1");
        call("relay/relaySendInvite", captain, "teamId=" + team + "&activityId=" + relay + "&pageIndex=1");
        AppRunner.logIn("13916000322", "secret8");
        fromWebPage("LotteryDetailActivity", 0);
        Activity center = fromWebPage("MessageCenterActivity", 0);
        // The relay-invite entry opens RelayMemberActivity for the inviter; taking the baton there
        // raises the team to two members.
        Activity member = AppRunner.click(center, "接力邀请");
        assertTrue(member instanceof RelayMemberActivity);
        assertEquals("13916000321", text(member, "procession_deatail_head_name"));
        AppRunner.click(member, "relay$sure_btn");
        assertEquals("接棒成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(call("relay/relayTeams", captain, "activityId=" + relay).contains("\"memberCount\":2"));
    }

    @Test
    public void aRunnerJoinsByInviteCodeAndAtTheEndTheTeamThatRanFurthestSharesThePool() throws Exception {
        // Two teams: the Hares run 3 km, the Swifts get a third runner by invite code.
        long relay = relay(now - HOUR, now + HOUR);
        String swift = user("13916000331", 10);
        String code = team(swift, relay, "Swifts");
        String hare = user("13916000332", 10);
        team(hare, relay, "Hares");
        run(hare, 3);
        Activity detail = relayPage("13916000333", 10, relay);
        AppRunner.click(detail, "输入邀请码加入战队");
        ((TextView) dialog(R.id.invitecode_et).findViewById(R.id.invitecode_et)).setText(code);
        Activity member = AppRunner.settle(detail);
        assertEquals("13916000331", text(member, "procession_deatail_head_name"));
        AppRunner.click(member, "relay$sure_btn");
        assertEquals("接棒成功！", ShadowToast.getTextOfLatestToast());
        // The Swifts' 2 + 4 = 6 km beat the Hares' 3 km.
        run(swift, 2);
        run(AppRunner.token("13916000333", "secret8"), 4);

        CampaignApi.times(relay, now - HOUR, System.currentTimeMillis()); // it ends now, after those runs
        AppRunner.logIn("13916000334", "secret8");
        detail = fromWebPage("ActivityRelayDetailActivity", relay);
        page(detail, 1);
        String screen = ScreenPrinter.print(detail);
        // The ended page ranks the Swifts first, with a pool of 5 + 5 + 2 = 12.00.
        assertTrue(screen, screen.contains("1. Swifts") && screen.contains("2. Hares") && screen.contains("￥ 12.00"));
        // the pool (two teams and a baton, 12 yuan) goes to the Swifts by their runs: 2 km and 4 km of 6
        assertTrue(call("member/currentUser", swift, "").contains("\"totalAsset\":10.0")); // 10 - 5 + 1 + 4
    }

    // ---- paid at a provider ----

    @Test
    public void aSnatchTicketAHugAndABatonPaidAtAlipayWaitForTheProvidersNotice() throws Exception {
        // A snatch, a thigh and a relay team, all paid for by a user who has no balance.
        com.velbenor.sports.app.AppLog.enabled = true; // the order string the app hands to Alipay is logged
        long snatch = CampaignApi.campaign("snatch", now - HOUR, now + HOUR, "minNum", 3, "contributeBonus", 0.5, "price", 1.0,
                "rule", "<p>One ticket, one yuan</p>");
        long thigh = CampaignApi.campaign("thigh", now - HOUR, now + HOUR, "thighLimit", 3, "rule", "<p>Hug a thigh</p>");
        becomeThigh(user("13916000401", 0), thigh, 12);
        long relay = relay(now - HOUR, now + HOUR);
        String captain = user("13916000402", 10);
        String code = team(captain, relay, "Kites");
        // This user is given no cash, so every payment below goes through Alipay.
        AppRunner.logIn("13916000403", "secret8");
        fromWebPage("LotteryDetailActivity", 0);

        Activity detail = fromWebPage("ActivitySnatchDetailActivity", snatch);
        page(detail, 1);
        AppRunner.click(detail, "snatch$join$text");
        Dialog pay = dialog(R.id.duobao$fee_list_gv);
        // The Alipay option is picked before paying.
        pay.findViewById(R.id.duobao$alipay_llt).performClick();
        pay.findViewById(R.id.duobao$pay_btn).performClick();
        AppRunner.settle(detail);
        // The pending toast appears, but the reopened snatch still shows no ticket.
        assertEquals("支付结果待确认", ShadowToast.getTextOfLatestToast());
        page(detail = fromWebPage("ActivitySnatchDetailActivity", snatch), 1);
        assertEquals("0 人次", text(detail, "snatch$join_num$text"));
        // The ticket is counted only after WalletTest.paidAtAlipay with its 1.0 amount.
        WalletTest.paidAtAlipay("1.0");
        page(detail = fromWebPage("ActivitySnatchDetailActivity", snatch), 1);
        assertEquals("已参与1次", text(detail, "snatch$me_join_num$text"));

        page(detail = fromWebPage("ActivityDetailActivity", thigh), 1);
        Activity hug = AppRunner.click(detail, "13916000401");
        // The hug is paid at Alipay; the hug summary counts zero hugs until the 3.0 notice.
        AppRunner.click(hug, "hugthign$llt_alipay");
        AppRunner.click(hug, "hugthign$sure_btn");
        assertEquals("支付结果待确认", ShadowToast.getTextOfLatestToast());
        assertTrue(call("thigh/hugSummary", ShopTest.token(hug), "").contains("\"totalTimes\":0"));
        WalletTest.paidAtAlipay("3.0");
        assertEquals("抱大腿：1次", text(fromWebPage("ActivityRecordActivity", 0), "header_left"));

        page(detail = fromWebPage("ActivityRelayDetailActivity", relay), 1);
        // The baton is taken by invite code at Alipay. The team stays at one member until the 2.0
        // notice and then has two.
        AppRunner.click(detail, "输入邀请码加入战队");
        ((TextView) dialog(R.id.invitecode_et).findViewById(R.id.invitecode_et)).setText(code);
        Activity member = AppRunner.settle(detail);
        AppRunner.click(member, "relay$alipay_llt");
        AppRunner.click(member, "relay$sure_btn");
        assertEquals("支付结果待确认", ShadowToast.getTextOfLatestToast());
        assertTrue(call("relay/relayTeams", captain, "activityId=" + relay).contains("\"memberCount\":1"));
        WalletTest.paidAtAlipay("2.0");
        assertTrue(call("relay/relayTeams", captain, "activityId=" + relay).contains("\"memberCount\":2"));
    }

    @Test
    public void theTeamsMessageBoardTakesAMessageButNotAnEmptyOne() throws Exception {
        long relay = relay(now - HOUR, now + HOUR);
        String captain = user("13916000341", 10);
        // The Owls' team id is read for the direct server call at the end.
        team(captain, relay, "Owls");
        String owls = call("relay/relayTeams", captain, "activityId=" + relay).replaceAll(".*\"teams\":\\[\\{\"id\":(\\d+).*", "$1");
        Activity detail = relayPage("13916000342", 0, relay);
        Activity team = AppRunner.click(detail, "Owls");
        assertEquals("0条", text(team, "message_message_count_tv"));
        Activity board = AppRunner.click(team, "message_parent_llt");
        AppRunner.click(board, "message_send");
        // The write dialog is found through its send button.
        Dialog write = dialog(R.id.message_dialog_send);
        ((TextView) write.findViewById(R.id.message_editext)).setText("   ");
        write.findViewById(R.id.message_dialog_send).performClick();
        AppRunner.settle(board);
        assertEquals(0, ((ListView) AppRunner.find(board, "money_deatil_listview")).getAdapter().getCount());
        ((TextView) write.findViewById(R.id.message_editext)).setText("Go Owls");
        write.findViewById(R.id.message_dialog_send).performClick();
        AppRunner.settle(board);
        ListView messages = (ListView) AppRunner.find(board, "money_deatil_listview");
        assertEquals(1, messages.getAdapter().getCount());
        assertEquals("Go Owls", text(board, "message_board$content$text"));
        team = AppRunner.back(board);
        // Back on the team, the count and the latest message show the one posted.
        assertEquals("1条", text(team, "message_message_count_tv"));
        assertEquals("Go Owls", text(team, "message_message_tv"));
        // The server itself refuses empty content with state "fail".
        assertTrue(call("relay/relaySendMessage", user("13916000343", 0), "teamId=" + owls + "&content=").contains("\"state\":\"fail\""));
    }
}
