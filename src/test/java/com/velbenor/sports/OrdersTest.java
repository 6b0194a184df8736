/*
 * Tests the paid sign-up flow from start to finish. An organiser publishes an activity with a fee
 * through the API, and a second user signs up through the screens or through the API. Each test
 * then follows the order that results through the pay screen, the payment result, a cancellation
 * or a provider notice. The order's state is read back from the server's order list with field, so
 * each assertion compares what a screen prints with what the server holds.
 */
package com.velbenor.sports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.velbenor.sports.dao.AppPrefs;
import com.velbenor.sports.views.activitys.PayResultActivity;
import com.velbenor.sports.views.activitys.PreparePayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** the orders of an activity's fee and their payment, against the API server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

    /** The user's orders as the server keeps them. */
    private static String orders(Activity app) throws Exception {
        // The token is the one AppPrefs saved when the user logged in, so this only works after
        // AppRunner.logIn and reads that user's orders.
        return AppRunner.call("order/myOrderList", "token=" + new AppPrefs(app).getToken());
    }

    /**
     * Returns the first value stored under the JSON key name, with or without quotes, cut at the
     * next comma or quote. For {"orderId":17,"orderNumber":"A9"} it gives "17" for orderId and
     * "A9" for orderNumber. If the key is missing, the regex does not match and the whole json
     * comes back unchanged. On an order list it reads the first order only.
     */
    private static String field(String json, String name) {
        return json.replaceAll(".*?\"" + name + "\":\"?([^,\"]*).*", "$1");
    }

    @Test
    public void aPaidActivitysSignUpGoesOnToItsOrdersPaymentWhichAlipayLeavesPending() throws Exception {
        // The organiser only publishes, so a token from the API is enough; no screen is opened for
        // them.
        String organiser = AppRunner.token("13910000201", "secret8");
        // feeFlag=1 with feeComments=50 makes the activity charge a fee, which the pay screen must
        // show as ￥50.0.
        ActivitiesTest.publish(organiser, "CityTriathlon", "20", "&feeFlag=1&feeComments=50");
        ActivitiesTest.publish(organiser, "CityWalk", "21");
        Activity main = AppRunner.logIn("13910000202", "secret8");
        AppRunner.click(main, "tab_nearby");
        Activity apply = AppRunner.click(ActivitiesTest.open(main, "CityTriathlon"), "tv_to_apply");
        ActivitiesTest.fill(apply, "Li Lei", "13910000202");
        // Signing up for a paid activity must open PreparePayActivity, not finish the sign-up.
        Activity pay = AppRunner.click(apply, "报名");
        assertTrue(pay instanceof PreparePayActivity);
        String screen = ScreenPrinter.print(pay);
        // The order number must match the one the server created for this sign-up, so the screen
        // shows the server's order and not a number made up on the device.
        assertTrue(screen, screen.contains(field(orders(main), "orderNumber")) && screen.contains("￥50.0"));

        // Confirming with the default payment choice leads to PayResultActivity, which shows the
        // pending message while no provider notice has arrived.
        Activity result = AppRunner.click(pay, "确认支付");
        assertTrue(result instanceof PayResultActivity);
        assertTrue(ScreenPrinter.print(result).contains("支付结果确认中，请稍候查询！"));
        // From the result, btn_control opens the order list, where the order still offers "立即支付"
        // because it is unpaid.
        screen = ScreenPrinter.print(AppRunner.click(result, "btn_control"));
        assertTrue(screen, screen.contains("我的订单") && screen.contains("CityTriathlon") && screen.contains("立即支付"));
    }

    @Test
    public void anOrderStaysUnpaidUntilThePaymentProvidersNoticePaysIt() throws Exception {
        String organiser = AppRunner.token("13910000211", "secret8");
        String paid = ActivitiesTest.publish(organiser, "BayCrossing", "22", "&feeFlag=1&feeComments=80");
        ActivitiesTest.publish(organiser, "BayWalk", "23");
        Activity main = AppRunner.logIn("13910000212", "secret8");
        // Signing up through the API skips the sign-up screens; the order is created on the server
        // for this user's token.
        ActivitiesTest.signUp(new AppPrefs(main).getToken(), paid, "Li Lei");
        AppRunner.click(main, "tab_mine");
        assertTrue(ScreenPrinter.print(AppRunner.click(main, "tv_my_order")).contains("立即支付"));
        // "0" is the server's payStatus before any notice, read from the first order in the list.
        assertEquals("0", field(orders(main), "payStatus"));

        // the provider's notice to the server, as Alipay sends it once the user has paid
        AppRunner.call("order/alipayNotify", "out_trade_no=" + field(orders(main), "orderNumber")
                + "&total_fee=80.0&trade_status=TRADE_SUCCESS");
        // The order list is tapped again so that it is rebuilt from the server after the notice;
        // the earlier screen would still show the old state.
        String screen = ScreenPrinter.print(AppRunner.click(main, "tv_my_order"));
        assertTrue(screen, screen.contains("BayCrossing") && screen.contains("已支付"));
    }

    @Test
    public void theDetailsPendingPaymentOrdersTheFeeAndTheOrderCanBeCancelled() throws Exception {
        String organiser = AppRunner.token("13910000221", "secret8");
        // The fee here is 35, and the signUp below creates an unpaid order for it before the
        // detail screen opens.
        String paid = ActivitiesTest.publish(organiser, "PeakRace", "24", "&feeFlag=1&feeComments=35");
        ActivitiesTest.publish(organiser, "PeakHike", "25");
        Activity main = AppRunner.logIn("13910000222", "secret8");
        ActivitiesTest.signUp(new AppPrefs(main).getToken(), paid, "Li Lei");
        AppRunner.click(main, "tab_nearby");
        Activity detail = ActivitiesTest.open(main, "PeakRace");
        // An unpaid order makes the detail show "待支付". tv_to_apply then opens the pay screen for
        // that same order, which the order-number check confirms.
        assertTrue(ScreenPrinter.print(detail).contains("待支付"));
        Activity pay = AppRunner.click(detail, "tv_to_apply");
        assertTrue(ScreenPrinter.print(pay).contains(field(orders(main), "orderNumber")));

        // After cancelling, the server's orderStatus goes to "-1" and the order list shows "已取消".
        // Both are checked along with the toast.
        AppRunner.click(pay, "取消订单");
        assertEquals("已取消", ShadowToast.getTextOfLatestToast());
        assertEquals("-1", field(orders(main), "orderStatus"));
        AppRunner.click(main, "tab_mine");
        String screen = ScreenPrinter.print(AppRunner.click(main, "tv_my_order"));
        assertTrue(screen, screen.contains("PeakRace") && screen.contains("已取消"));
    }

    @Test
    public void aWebPagesPaymentOpensTheOrderAndWeChatPayGoesNoFurtherThanTheProvider() throws Exception {
        String organiser = AppRunner.token("13910000231", "secret8");
        String paid = ActivitiesTest.publish(organiser, "LakeSwim", "26", "&feeFlag=1&feeComments=60&address=East%20Shore");
        ActivitiesTest.publish(organiser, "LakeRun", "27");
        Activity main = AppRunner.logIn("13910000232", "secret8");
        ActivitiesTest.signUp(new AppPrefs(main).getToken(), paid, "Li Lei");
        String order = orders(main);
        // The web page's message is built from the server's own order values (beginTime, orderId,
        // orderNumber, createTime), so H5Pay has to open this exact order. payAmount "60" must
        // show as ￥60.0.
        Activity pay = ActivitiesTest.fromWebPage("H5Pay", "\"method\":\"payActivity\",\"activityId\":\"" + paid
                + "\",\"activityTitle\":\"LakeSwim\",\"activityImg\":\"\",\"beginTime\":\"" + field(order, "beginTime")
                + "\",\"address\":\"East Shore\",\"orderId\":\"" + field(order, "orderId") + "\",\"orderNumber\":\""
                + field(order, "orderNumber") + "\",\"payAmount\":\"60\",\"createTime\":\"" + field(order, "createTime") + "\"");
        String screen = ScreenPrinter.print(pay);
        assertTrue(screen, screen.contains("LakeSwim") && screen.contains(field(order, "orderNumber")) && screen.contains("￥60.0"));

        // Choosing rb_weixin before confirming sends the payment to WeChat Pay, which is not
        // installed under Robolectric. The app stops at the toast, and payStatus stays "0".
        AppRunner.click(pay, "rb_weixin");
        AppRunner.click(pay, "确认支付");
        assertEquals("未安装微信支付", ShadowToast.getTextOfLatestToast());
        assertEquals("0", field(orders(main), "payStatus"));

        // a page that hands the ids and times as JSON numbers opens the same order
        screen = ScreenPrinter.print(ActivitiesTest.fromWebPage("H5Pay", "\"method\":\"payActivity\",\"activityId\":" + paid
                + ",\"activityTitle\":\"LakeSwim\",\"activityImg\":\"\",\"beginTime\":" + field(order, "beginTime")
                + ",\"address\":\"East Shore\",\"orderId\":" + field(order, "orderId") + ",\"orderNumber\":\""
                + field(order, "orderNumber") + "\",\"payAmount\":\"60\",\"createTime\":" + field(order, "createTime")));
        // This second page sends the same values unquoted. field strips the optional quote, so one
        // helper feeds both forms.
        assertTrue(screen, screen.contains("LakeSwim") && screen.contains(field(order, "orderNumber")));
    }
}
