/*
 * Tests the wallet screens against the server that AppRunner.call reaches. Money arrives without
 * the app's help: recharge creates a pay order and sends the payment notice for it. paidAtAlipay
 * instead sends the notice for the order string the app itself logged, which needs the logging
 * switched on before each test. withdrawal sets the pay password on the way to the cash form, and
 * withdraw fills and submits that form. Results are checked on screen and in the
 * member/currentUser reply, read through ShopTest.field.
 */
package com.velbenor.sports;

import static com.velbenor.sports.ShopTest.field;
import static com.velbenor.sports.ShopTest.host;
import static com.velbenor.sports.ShopTest.openAppView;
import static com.velbenor.sports.ShopTest.token;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.velbenor.sports.app.AppLog;
import com.velbenor.sports.server.ApiServer;
import com.velbenor.sports.views.activitys.BuyShoeForUserActivity;
import com.velbenor.sports.views.activitys.MoneyDeatilActivity;
import com.velbenor.sports.views.activitys.SetCashPasswordActivity;
import com.velbenor.sports.views.activitys.SportMoneyActivity2;
import com.velbenor.sports.views.activitys.ShareTabActivity;
import com.velbenor.sports.views.activitys.ShoeOrderActivity;
import com.velbenor.sports.views.activitys.ShoeRuleActivity;
import com.velbenor.sports.views.activitys.UpdatePayPasswordActivity;
import com.velbenor.sports.views.activitys.WalletCashActivity;
import com.velbenor.sports.views.activitys.WalletRechargeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** the gen-2 wallet, pay password, gold beans, red packet, sport interest and shoes against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    @Before
    public void logAsInDebug() {
        // paidAtAlipay reads this log; with logging off it finds no order line, order stays null,
        // and the notice cannot be built.
        AppLog.enabled = true; // the order string the app hands to Alipay is logged
    }

    /** The user recharges the wallet at Alipay: the order the app makes, and the provider's notice of payment. */
    private static void recharge(String token, String yuan) throws Exception {
        // field reads the new order's orderId from the JSON reply, and the notice then marks that
        // order paid.
        String order = AppRunner.call("wallet/createPayOrder", "token=" + token + "&business=recharge&amount=" + yuan);
        notice(token, field(order, "orderId"), yuan);
    }

    /** The provider's notice that the user paid this order (its number from the order's Alipay parameters). */
    private static void notice(String token, String orderId, String yuan) throws Exception {
        String params = AppRunner.call("order/alipayParams", "token=" + token + "&orderId=" + orderId);
        AppRunner.call("order/alipayNotify", "out_trade_no=" + params.replaceAll(".*out_trade_no\\\\u003d\\\\\"(\\w+).*", "$1")
                + "&total_fee=" + yuan + "&trade_status=TRADE_SUCCESS");
    }

    private static String user(Activity app) throws Exception {
        // The JSON reply has fields such as totalAsset and goldBeanCount, which the tests read
        // with field.
        return AppRunner.call("member/currentUser", "token=" + token(app));
    }

    /** Taps the digits on a pay password keypad. */
    private static void keys(Activity screen, String digits) throws Exception {
        for (char digit : digits.toCharArray()) {
            // Each digit is clicked by its text, so each keypad key must show a single digit.
            AppRunner.click(screen, String.valueOf(digit));
        }
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The money centre, the user as the server holds them loaded. */
    private static Activity moneyCentre() throws Exception {
        return openAppView("activitys.SportMoneyActivity");
    }

    /** From the money centre: 提现 with the pay password set on the way. */
    private static Activity withdrawal(String payPassword) throws Exception {
        // center_cash leads to SetCashPasswordActivity while the member has no pay password yet.
        Activity set = AppRunner.click(moneyCentre(), "center_cash");
        assertTrue(set instanceof SetCashPasswordActivity);
        keys(set, payPassword);
        AppRunner.click(set, "toolbar$right$text");
        assertEquals("确认交易密码", text(set, R.id.toolbar$title$text));
        // Back on the confirm step must keep the screen open and return to the input step.
        set.onBackPressed(); // the back key on the confirm step goes back to the input step, not out
        assertFalse(set.isFinishing());
        // No digits are typed before this click, which moves on to the confirm step again. The
        // second entry and its confirm then open the cash form.
        AppRunner.click(set, "toolbar$right$text");
        keys(set, payPassword);
        return AppRunner.click(set, "toolbar$right$text");
    }

    private static Activity withdraw(Activity cash, String amount, String payPassword) throws Exception {
        // The Alipay account and name are fixed; the password typed here is checked by the server
        // against the one set.
        AppRunner.type(cash, "cash$money", amount);
        AppRunner.type(cash, "cash$account", "13915000000");
        AppRunner.type(cash, "cash$name", "李雷");
        AppRunner.type(cash, "cash$password", payPassword);
        return AppRunner.click(cash, "提现");
    }

    @Test
    public void theMoneyCentreShowsBalanceAndRedPacketAndTheDetailsListEachChange() throws Exception {
        Activity main = AppRunner.logIn("13915000201", "secret8");
        recharge(token(main), "200.0");
        ShopTest.buyBeans(token(main), 1, "1.0");
        Activity centre = moneyCentre();
        String screen = ScreenPrinter.print(centre);
        assertTrue(screen, screen.contains("#center_total_money \"200.0\"") && screen.contains("\"1000.0\"")
                && screen.contains("(还有7天到期)"));

        // center_ll opens the cash details list, where the recharge is listed as 200.00.
        Activity cash = AppRunner.click(centre, "center_ll");
        assertTrue(cash instanceof MoneyDeatilActivity);
        screen = ScreenPrinter.print(cash);
        assertTrue(screen, screen.contains("现金明细") && screen.contains("\"充值\"") && screen.contains("\"200.00\""));
        // The bean details come from the same detail activity, opened through the web bridge with
        // the Integer extra TYPE_DEATIL set to 1.
        Activity beans = ActivitiesTest.fromWebPage("H5View", "\"method\":\"openAPPView\",\"VCName\":\"com.velbenor.sports.views"
                + ".activitys.MoneyDeatilActivity\",\"setValues\":[{\"key\":\"TYPE_DEATIL\",\"value\":\"1\",\"type\":\"Integer\"}]");
        screen = ScreenPrinter.print(beans);
        assertTrue(screen, screen.contains("金豆明细") && screen.contains("\"购买金豆\"") && screen.contains("\"10.00\""));
    }

    @Test
    public void thePayPasswordIsSetOnTheWayAndTheWithdrawalLowersTheBalance() throws Exception {
        Activity main = AppRunner.logIn("13915000211", "secret8");
        recharge(token(main), "200.0");
        Activity cash = withdrawal("135792");
        assertTrue(cash instanceof WalletCashActivity);
        assertTrue(ScreenPrinter.print(cash).contains("200.00"));
        // Withdrawing 50 from 200 leaves a balance of 150.0 and shows 50.0 as cash being paid out.
        // The details list names the Alipay account the money goes to.
        Activity centre = withdraw(cash, "50", "135792");
        assertEquals("提现申请已提交", ShadowToast.getTextOfLatestToast());
        assertEquals("150.0", text(centre, R.id.center_total_money));
        assertEquals("50.0", text(centre, R.id.center_total_experience_cashing_money));
        assertTrue(AppRunner.call("wallet/moneyDetail", "token=" + token(main) + "&type=0").contains("提现到支付宝13915000000"));
    }

    @Test
    public void aWrongPayPasswordIsRefusedWithTheServersMessage() throws Exception {
        Activity main = AppRunner.logIn("13915000221", "secret8");
        recharge(token(main), "200.0");
        // The password 135790 differs from the 135792 that was set, so the form stays open, shows
        // the server's message and leaves totalAsset unchanged.
        Activity cash = withdraw(withdrawal("135792"), "50", "135790");
        assertTrue(cash instanceof WalletCashActivity);
        assertEquals("交易密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("200.0", field(user(main), "totalAsset"));

        Activity ensure = openAppView("activitys.EnsurePayPasswordActivity");
        // The same wrong password is refused on the confirm-password screen too, with the tip
        // shown in place of a toast.
        keys(ensure, "135790");
        AppRunner.click(ensure, "toolbar$right$text");
        assertEquals("密码错误,请重新填写", text(ensure, R.id.login$tips$text));
    }

    @Test
    public void aWithdrawalAboveTheBalanceIsRefused() throws Exception {
        Activity main = AppRunner.logIn("13915000231", "secret8");
        recharge(token(main), "200.0");
        // 200.01 is one fen over the 200.0 balance, so it is refused and the balance stays
        // unchanged.
        Activity cash = withdraw(withdrawal("135792"), "200.01", "135792");
        assertTrue(cash instanceof WalletCashActivity);
        assertEquals("请输入正确的金额", ShadowToast.getTextOfLatestToast());
        assertEquals("200.0", field(user(main), "totalAsset"));
    }

    @Test
    public void thePayPasswordIsChangedOnceTheOldOneIsRight() throws Exception {
        Activity main = AppRunner.logIn("13915000241", "secret8");
        // The password is set through the API, and moneyCentre then loads the member with it,
        // before the change screen opens.
        AppRunner.call("member/payPwd", "token=" + token(main) + "&payPwd=246810");
        moneyCentre();
        Activity update = openAppView("activitys.UpdatePayPasswordActivity");
        keys(update, "135790");
        AppRunner.click(update, "toolbar$right$text");
        assertEquals("密码错误,请重新填写", text(update, R.id.login$tips$text));
        // After the wrong old password is refused, the right one opens the set screen. There the
        // new password is typed twice, and the set screen finishes once both match.
        keys(update, "246810");
        Activity set = AppRunner.click(update, "toolbar$right$text");
        assertTrue(set instanceof SetCashPasswordActivity);
        keys(set, "975310");
        AppRunner.click(set, "toolbar$right$text");
        keys(set, "975310");
        AppRunner.click(set, "toolbar$right$text");
        assertTrue(set.isFinishing());
        assertTrue(AppRunner.call("wallet/checkPayPwd", "token=" + token(main) + "&payPwd=975310").contains("succeed"));
    }

    @Test
    public void aForgottenPayPasswordIsSetAgainWithTheSmsCode() throws Exception {
        Activity main = AppRunner.logIn("13915000251", "secret8");
        AppRunner.call("member/payPwd", "token=" + token(main) + "&payPwd=246810");
        moneyCentre();
        Activity forget = AppRunner.click(openAppView("activitys.EnsurePayPasswordActivity"), "ensure$forgotten$pay$password");
        assertTrue(forget instanceof UpdatePayPasswordActivity);
        // The mobile is masked to its first three and last four digits: 13915000251 shows as
        // 139****0251.
        assertTrue(ScreenPrinter.print(forget).contains("139****0251"));
        AppRunner.click(forget, "forget$send$code$text");
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        // Whatever code was sent, this picks one that differs from it: 111111 if the sent code is
        // 000000, otherwise 000000.
        AppRunner.type(forget, "forget$code$edit", "000000".equals(ApiServer.lastCode("13915000251")) ? "111111" : "000000");
        AppRunner.click(forget, "toolbar$right$text");
        assertEquals("验证码错误", text(forget, R.id.forget$tips$text));
        // The code the server last sent to this mobile passes and opens the set screen.
        AppRunner.type(forget, "forget$code$edit", ApiServer.lastCode("13915000251"));
        Activity set = AppRunner.click(forget, "toolbar$right$text");
        assertTrue(set instanceof SetCashPasswordActivity);
        keys(set, "864200");
        AppRunner.click(set, "toolbar$right$text");
        keys(set, "864200");
        AppRunner.click(set, "toolbar$right$text");
        assertTrue(AppRunner.call("wallet/checkPayPwd", "token=" + token(main) + "&payPwd=864200").contains("succeed"));
    }

    @Test
    public void aRechargeAtAlipayStaysUnpaidUntilTheProvidersNotice() throws Exception {
        Activity main = AppRunner.logIn("13915000261", "secret8");
        Activity centre = moneyCentre();
        Activity recharge = AppRunner.click(centre, "center_recharge");
        assertTrue(recharge instanceof WalletRechargeActivity);
        AppRunner.type(recharge, "recharge$money", "100");
        AppRunner.click(recharge, "充值");
        // Until the notice arrives, the app reports the result as pending and the server keeps
        // totalAsset at 0.0.
        assertEquals("支付结果待确认", ShadowToast.getTextOfLatestToast());
        assertEquals("0.0", field(user(main), "totalAsset"));

        paidAtAlipay("100.0");
        assertEquals("100.0", text(moneyCentre(), R.id.center_total_money));
    }

    /** The provider's notice that the user paid the order the app last handed to Alipay (its order string, logged). */
    static void paidAtAlipay(String yuan) throws Exception {
        String order = null;
        // The loop keeps the last matching message, so the order the app logged most recently
        // wins.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(AppLog.TAG)) {
            order = item.msg.startsWith("alipay order: ") ? item.msg : order;
        }
        // The logged string has out_trade_no="…" unescaped, unlike the alipayParams reply, so a
        // plainer pattern captures the trade number.
        AppRunner.call("order/alipayNotify", "out_trade_no=" + order.replaceAll(".*out_trade_no=\"(\\w+)\".*", "$1")
                + "&total_fee=" + yuan + "&trade_status=TRADE_SUCCESS");
    }

    @Test
    public void goldBeansAreBoughtFromTheBalanceAndExchangedBackToCash() throws Exception {
        Activity main = AppRunner.logIn("13915000271", "secret8");
        recharge(token(main), "100.0");
        moneyCentre();
        Activity buy = openAppView("activitys.BuyGoldBeanActivity");
        assertTrue(ScreenPrinter.print(buy).contains("账户余额 （100.0元）"));
        // tap finds the option by its text under the decor view: 10.0 yuan buys 100 beans.
        ShopTest.tap(buy.getWindow().getDecorView(), "10.0元，可得100金豆");
        AppRunner.click(buy, "create_procesion_chose_wallet");
        AppRunner.click(buy, "create_procesion_chose_sure");
        assertEquals("购买成功", ShadowToast.getTextOfLatestToast());
        // Paid from the wallet, the 100 beans arrive at once and the balance falls from 100.0 to
        // 90.0.
        assertEquals("100", field(user(main), "goldBeanCount"));
        assertEquals("90.0", field(user(main), "totalAsset"));

        moneyCentre();
        Activity exchange = openAppView("activitys.ExchangeGoldBeanActivity");
        assertEquals("余额  100 金豆", text(exchange, R.id.exchange_left_bean_tt));
        // 150 beans is more than the 100 held, so the exchange is refused.
        AppRunner.type(exchange, "exchange_bean_ed", "150");
        AppRunner.click(exchange, "create_procesion_chose_sure");
        assertEquals("剩余金豆不足兑现", ShadowToast.getTextOfLatestToast());
        AppRunner.type(exchange, "exchange_bean_ed", "50");
        AppRunner.click(exchange, "create_procesion_chose_sure");
        assertEquals("兑现成功", ShadowToast.getTextOfLatestToast());
        assertEquals("50", field(user(main), "goldBeanCount"));
        // Exchanging 50 beans adds 5.0 at the same 10 beans to the yuan, so 90.0 becomes 95.0 and
        // 50 beans remain.
        assertEquals("95.0", field(user(main), "totalAsset"));
    }

    /** The views of the windows shown, the app's popups among them. */
    private static View popup(int id) {
        // Popups sit in windows of their own, outside the activity's view tree.
        // WindowManagerGlobal.getWindowViews lists the root view of every window, found here
        // through reflection. The first shown root that has the id gives the view, and null means
        // no shown window has it.
        Object windows = ReflectionHelpers.callStaticMethod(ReflectionHelpers.loadClass(WalletTest.class.getClassLoader(),
                "android.view.WindowManagerGlobal"), "getInstance");
        for (View root : ReflectionHelpers.<List<View>>callInstanceMethod(windows, "getWindowViews")) {
            if (root.findViewById(id) != null && root.isShown()) {
                return root.findViewById(id);
            }
        }
        return null;
    }

    @Test
    public void theHomeShowsTheRegisterRedPacketOnceThenTheInterestTheServerHolds() throws Exception {
        Activity main = AppRunner.logIn("13915000281", "secret8");
        Activity home = host("MainFragment");
        assertTrue(popup(R.id.popup$hongbao$img) != null);
        // Tapping the red packet picture closes the popup; the check after a reload shows it is
        // not offered again.
        popup(R.id.popup$hongbao$img).performClick();
        assertTrue(popup(R.id.popup$hongbao$img) == null);

        recharge(token(main), "365.0");
        home = host("MainFragment");
        assertTrue(popup(R.id.popup$hongbao$img) == null);
        assertEquals(".00%", text(home, R.id.main$rate_decimal$text));
        // With 365 yuan plus the 1000 red packet, 1365 × 4% = 54.6 a year, and 54.6 / 365 ≈
        // 0.1496, shown as 0.15.
        assertEquals("365.00", text(home, R.id.main$basic_wealth$text));
        assertEquals("0.15", text(home, R.id.main$today_money$text)); // (365 + 1000 red packet) x 4% / 365
        Activity run = host("SportFragment");
        // The run tab counts the 1000 red packet in: 365 + 1000 = 1365.00.
        assertEquals("1365.00", text(run, R.id.main$basic_money$text));
        assertEquals("抽奖号：" + field(user(main), "myNumber"), text(run, R.id.main$winning_num$text));
        // The circle opens the money centre, whose balance is the 365.0 the member actually holds.
        Activity centre = AppRunner.click(run, "main$circle$view");
        assertTrue(centre instanceof SportMoneyActivity2);
        assertEquals("365.0", text(centre, R.id.center_total_money));
    }

    @Test
    public void aPairOfShoesPaidAtAlipayRaisesTheRateForTheDaysChosen() throws Exception {
        Activity main = AppRunner.logIn("13915000291", "secret8");
        Activity run = host("SportFragment");
        assertEquals("4", text(run, R.id.main$rate_integer$text));
        Activity shoes = AppRunner.click(run, "improve_rate");
        assertTrue(AppRunner.click(shoes, "buy_shoe_ds") instanceof ShoeRuleActivity);
        Activity buy = AppRunner.click(shoes, "¥19.9");
        assertTrue(buy instanceof BuyShoeForUserActivity);
        // Seven days of the silver shoes add 1.5 to the rate; the order list shows 7天 (seven
        // days).
        AppRunner.click(buy, "buy_sever_day");
        assertEquals("1.5", text(buy, R.id.rate_number));
        AppRunner.click(buy, "create_procesion_chose_ali");
        AppRunner.click(buy, "create_procesion_chose_sure");
        assertEquals("支付结果待确认", ShadowToast.getTextOfLatestToast());
        // Unpaid, the shoes leave the rate the server holds at 4.0.
        assertEquals("4.0", field(user(main), "annualYieldToday"));

        paidAtAlipay("19.9");
        run = host("SportFragment");
        // Once paid, the rate is 4 + 1.5 = 5.50%, split into integer and decimal views.
        assertEquals("5", text(run, R.id.main$rate_integer$text));
        assertEquals(".50%", text(run, R.id.main$rate_decimal$text));
        assertEquals("白银跑鞋加速中", text(run, R.id.shoes_type_text));
        Activity orders = AppRunner.click(AppRunner.click(run, "has_shoes"), "我的订单");
        assertTrue(orders instanceof ShoeOrderActivity);
        assertTrue(ScreenPrinter.print(orders).contains("白银跑鞋 7天"));
    }

    @Test
    public void theShareCardShowsTheUsersDayAndGoesToThePlatformChosen() throws Exception {
        String token = AppRunner.token("13915000301", "secret8");
        CampaignsTest.run(token, 0.3618);
        CampaignsTest.run(token, 0.5175);
        AppRunner.logIn("13915000301", "secret8");
        Activity run = host("SportFragment");
        Activity share = AppRunner.click(run, "sport$share$img");
        assertTrue(share instanceof ShareTabActivity);
        String screen = ScreenPrinter.print(share);
        // The two runs add up to 0.3618 + 0.5175 = 0.8793, shown as 0.88.
        assertTrue(screen, screen.contains("\"13915000301\"") && screen.contains("成为哒人1天")
                && screen.contains("#share_run \"0.88\"")); // today's runs, to two decimals
        // The share view opens a list dialog of platforms; item 0 shares to WeChat, and the share
        // is written to the UMSocialService log.
        AppRunner.click(share, "share_father");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        AppRunner.settle(share);
        List<ShadowLog.LogItem> shares = ShadowLog.getLogsForTag("UMSocialService");
        assertTrue(shares.get(shares.size() - 1).msg.startsWith("share to WEIXIN"));
    }
}
