/*
 * Robolectric tests of the shop: browsing goods, the cart, receiver addresses, and orders paid
 * with gold beans or Alipay. Screens open as a web page would open them, through an H5View
 * openAPPView JSON body built by openAppView. Dialogs are driven by inDialog and tap, which find a
 * view by its exact text and click the nearest ancestor that listens. Server state is read back
 * with AppRunner.call, and field pulls single values out of the JSON replies.
 */
package com.velbenor.sports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velbenor.sports.dao.AppPrefs;
import com.velbenor.sports.views.activitys.CompilePayAccountActivity;
import com.velbenor.sports.views.activitys.GoodDeatilActivity;
import com.velbenor.sports.views.activitys.GoodsDeatilActivity1;
import com.velbenor.sports.views.activitys.GoodsDeatilActivty;
import com.velbenor.sports.views.activitys.ModifyAddressActivity;
import com.velbenor.sports.views.activitys.OrderDeatilActivity;
import com.velbenor.sports.views.activitys.PayOrderActivity;
import com.velbenor.sports.views.activitys.ReceiveAddressActivity;
import com.velbenor.sports.views.activitys.SureOrderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** the gen-2 shop (goods, cart, addresses, orders and their payment) against the server stand-in's catalogue. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {

    /** A native screen as a web page opens it (H5View.openAPPView), with its String extras as key, value pairs. */
    static Activity openAppView(String screen, String... extras) throws Exception {
        // extras are read as key, value pairs, so an odd count makes extras[i + 1] throw. For
        // ("key_tag", "X") the loop builds {"key":"key_tag","value":"X","type":"String"}, with a
        // comma before each later pair. Keys and values go in unescaped, so they must hold no
        // quotes or backslashes.
        StringBuilder values = new StringBuilder();
        for (int i = 0; i < extras.length; i += 2) {
            values.append(i == 0 ? "" : ",").append("{\"key\":\"").append(extras[i]).append("\",\"value\":\"")
                    .append(extras[i + 1]).append("\",\"type\":\"String\"}");
        }
        // screen is a class name under com.velbenor.sports.views, such as
        // activitys.BaseTabsActivity.
        return ActivitiesTest.fromWebPage("H5View", "\"method\":\"openAPPView\",\"VCName\":\"com.velbenor.sports.views."
                + screen + "\",\"setValues\":[" + values + "]");
    }

    /** A fragment in its host, BaseTabsActivity, as a web page opens it. */
    static Activity host(String fragment) throws Exception {
        return openAppView("activitys.BaseTabsActivity", "key_tag", "com.velbenor.sports.views.fragments." + fragment);
    }

    /** Taps the views showing these texts on the dialog on top, in turn. */
    static void inDialog(String... texts) {
        for (String text : texts) {
            // The latest dialog is fetched again for every text, so a tap that opens a new dialog
            // sends the following texts to it.
            tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        }
    }

    /** Taps the text shown in this window: the innermost view around it that listens takes the tap. */
    static void tap(View window, String text) {
        View view = withText(window, text);
        if (view == null) {
            // A missing text fails at once instead of clicking nothing.
            throw new IllegalArgumentException("no " + text);
        }
        // Climbs from the text's own view to the first ancestor with a click listener. At the
        // window root, whose parent is not a View, the climb stops and the root is clicked anyway.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static View withText(View view, String text) {
        // contentEquals needs the whole text to match, so part of a label finds nothing;
        // visibility is not checked.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // Children are searched in index order, depth first, so the first match wins when the same
        // text is shown twice.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static String token(Activity app) {
        return new AppPrefs(app).getToken();
    }

    static String field(String json, String name) {
        // (?s) lets .*? cross lines, and the lazy prefix stops at the first "name": in the reply.
        // An optional quote is skipped, and the value runs to the next comma, quote or brace. For
        // {"orderId":57,"orderNumber":"A1"} this gives 57 for orderId and A1 for orderNumber. If
        // the name is absent, nothing matches and the whole json comes back unchanged.
        return json.replaceAll("(?s).*?\"" + name + "\":\"?([^,\"}]*).*", "$1");
    }

    /** The user buys a gold bean package at Alipay: the order the app makes, and the provider's notice of payment. */
    static void buyBeans(String token, int pack, String yuan) throws Exception {
        // Creates a wallet order for gold bean package pack; its orderId then fetches the Alipay
        // parameters.
        String order = AppRunner.call("wallet/createPayOrder", "token=" + token + "&business=goldBean&businessId=" + pack);
        String params = AppRunner.call("order/alipayParams", "token=" + token + "&orderId=" + field(order, "orderId"));
        AppRunner.call("order/alipayNotify", "out_trade_no=" + params.replaceAll(".*out_trade_no\\\\u003d\\\\\"(\\w+).*", "$1")
                + "&total_fee=" + yuan + "&trade_status=TRADE_SUCCESS");
    }

    /** From the shop's front: a kind of goods, one of them, buy it now in the style chosen; answers the order to confirm. */
    private static Activity buyNow(String kind, String good, String... style) throws Exception {
        // The kind is clicked by id entry name on the mall fragment, the good by its shown text.
        Activity detail = AppRunner.click(AppRunner.click(host("MallFragmeny"), kind), good);
        AppRunner.click(detail, "go_to_buy");
        // The style texts are tapped in the options dialog first, then its confirm button; the
        // next screen is on top once the detail screen settles.
        inDialog(style);
        inDialog("确定");
        return AppRunner.settle(detail);
    }

    /** Adds an address on the address list (新增地址), the region as the picker offers it first. */
    private static Activity addAddress(Activity addresses, String name, String mobile, String street) throws Exception {
        Activity edit = AppRunner.click(addresses, "新增地址");
        assertTrue(edit instanceof ModifyAddressActivity);
        AppRunner.type(edit, "receiver_name", name);
        AppRunner.type(edit, "receiver_phone", mobile);
        AppRunner.type(edit, "receiver_address_deatil", street);
        AppRunner.click(edit, "receiver_address_proince");
        inDialog("确定");
        // Answers the screen on top after saving: the address list once saved, or the edit screen
        // still when the input is refused.
        return AppRunner.click(edit, "save_address");
    }

    @Test
    public void theMallShowsItsGoodsAKindListsThemAndTheSearchOpensTheKindFound() throws Exception {
        AppRunner.logIn("13915000101", "secret8");
        // Each test logs in with its own mobile number, then opens the mall fresh as a web page
        // would.
        Activity mall = host("MallFragmeny");
        String screen = ScreenPrinter.print(mall);
        assertTrue(screen, screen.contains("速干T恤") && screen.contains("智能手环") && screen.contains("10元红包"));

        Activity list = AppRunner.click(mall, "elect_equipment_r");
        screen = ScreenPrinter.print(list);
        assertTrue(screen, screen.contains("智能手环") && screen.contains("运动耳机") && !screen.contains("速干T恤"));

        Activity search = AppRunner.click(mall, "history_search");
        AppRunner.type(search, "search_box", "T恤");
        // A key-up Enter on the search box submits the query; settling brings the result list to
        // the top.
        search.findViewById(R.id.search_box).dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP,
                android.view.KeyEvent.KEYCODE_ENTER));
        list = AppRunner.settle(search);
        assertTrue(list instanceof GoodsDeatilActivity1);
        screen = ScreenPrinter.print(list);
        assertTrue(screen, screen.contains("轻风跑鞋") && screen.contains("速干T恤") && !screen.contains("智能手环"));

        Activity detail = AppRunner.click(list, "速干T恤");
        assertTrue(detail instanceof GoodsDeatilActivty);
        screen = ScreenPrinter.print(detail);
        // Quoted values match a TextView's whole text as ScreenPrinter writes it, so "89.0" must
        // be a label of its own.
        assertTrue(screen, screen.contains("\"速干T恤\"") && screen.contains("\"89.0\"") && screen.contains("月销量"));
    }

    @Test
    public void theCartTakesTwoGoodsChangesACountRemovesOneAndItsTotalFollows() throws Exception {
        AppRunner.logIn("13915000111", "secret8");
        Activity list = AppRunner.click(host("MallFragmeny"), "sport_equipment_r");
        Activity detail = AppRunner.click(list, "轻风跑鞋");
        AppRunner.click(detail, "go_to_buy_car");
        // Colour, size and confirm are tapped in one options dialog, in turn.
        inDialog("黑", "40", "确定");
        AppRunner.settle(detail);
        assertEquals("添加到购物车成功", ShadowToast.getTextOfLatestToast());
        detail = AppRunner.click(AppRunner.back(detail), "速干T恤");
        AppRunner.click(detail, "go_to_buy_car");
        inDialog("白", "L", "确定");
        AppRunner.settle(detail);

        Activity cart = AppRunner.click(detail, "buy_car_button");
        String screen = ScreenPrinter.print(cart);
        assertTrue(screen, screen.contains("颜色:黑  尺码:40") && screen.contains("颜色:白  尺码:L"));
        // The two goods total 388 beans; with the T-shirt at 89, the shoes cost 299.
        assertTrue(screen, screen.contains("合计：388.00金豆"));
        AppRunner.click(cart, "cart$plus"); // the first row: the shoes
        // One more pair of shoes adds 299: 388 + 299 = 687.
        assertTrue(ScreenPrinter.print(cart).contains("合计：687.00金豆"));
        AppRunner.click(cart, "cart$delete");
        screen = ScreenPrinter.print(cart);
        // Removing the shoes row leaves only the T-shirt's 89.
        assertTrue(screen, !screen.contains("轻风跑鞋") && screen.contains("合计：89.00金豆"));
    }

    @Test
    public void twoAddressesAreAddedOneEditedAndTheOtherChosenForTheOrder() throws Exception {
        Activity main = AppRunner.logIn("13915000121", "secret8");
        // saved with an earlier order
        AppRunner.call("mall/addAddress", "token=" + token(main) + "&name=Li%20Lei&mobile=13915000121&province=%E5%8C%97%E4%BA%AC"
                + "%E5%B8%82&city=%E5%8C%97%E4%BA%AC%E5%B8%82&area=%E6%9C%9D%E9%98%B3%E5%8C%BA&address=1%20North%20Road");
        Activity sure = buyNow("elect_equipment_r", "运动耳机", "黑");
        assertTrue(sure instanceof SureOrderActivity);
        assertTrue(ScreenPrinter.print(sure).contains("共1件商品，合计 ¥159.00"));
        Activity addresses = AppRunner.click(sure, "sure_order$address");
        assertTrue(addresses instanceof ReceiveAddressActivity);
        assertTrue(ScreenPrinter.print(addresses).contains("1 North Road"));
        addAddress(addresses, "Han Mei", "13915000122", "2 South Road");

        Activity edit = AppRunner.click(addresses, "edite_address"); // the newest first: Han Mei's
        AppRunner.type(edit, "receiver_address_deatil", "3 East Road");
        AppRunner.click(edit, "save_address");
        String screen = ScreenPrinter.print(addresses);
        // Saving the edit replaces the street of that same address, on screen and on the server,
        // and leaves the other address as it was.
        assertTrue(screen, screen.contains("3 East Road") && !screen.contains("2 South Road") && screen.contains("1 North Road"));
        String saved = AppRunner.call("mall/addressList", "token=" + token(main));
        assertTrue(saved, saved.contains("3 East Road") && saved.contains("1 North Road") && !saved.contains("2 South Road"));

        // Clicking an address row chooses it and returns to the order confirmation.
        sure = AppRunner.click(addresses, "Li Lei");
        // Name and mobile, then region and street after a line break, sit in one TextView, since
        // ScreenPrinter writes each text as it is.
        assertTrue(ScreenPrinter.print(sure).contains("Li Lei  13915000121\n北京市北京市朝阳区1 North Road"));
        AppRunner.click(sure, "提交订单");
        String order = AppRunner.call("mall/goodsOrderList", "token=" + token(main));
        assertTrue(order, order.contains("\"name\":\"Li Lei\"") && order.contains("1 North Road"));
    }

    @Test
    public void anAddressWithoutItsReceiverOrMobileIsNotSaved() throws Exception {
        Activity main = AppRunner.logIn("13915000131", "secret8");
        Activity addresses = AppRunner.click(buyNow("elect_equipment_r", "运动耳机", "黑"), "sure_order$address");
        // With an empty receiver the save is refused and the edit screen stays on top.
        Activity edit = addAddress(addresses, "", "13915000131", "1 North Road");
        assertTrue(edit instanceof ModifyAddressActivity);
        assertEquals("请填写完整所有资料", ShadowToast.getTextOfLatestToast());
        AppRunner.type(edit, "receiver_name", "Li Lei");
        AppRunner.type(edit, "receiver_phone", "");
        AppRunner.click(edit, "save_address");
        assertEquals("请填写完整所有资料", ShadowToast.getTextOfLatestToast());
        // Neither refused attempt reached the server's address list.
        assertFalse(AppRunner.call("mall/addressList", "token=" + token(main)).contains("North Road"));
    }

    @Test
    public void anOrderPaidWithGoldBeansIsPaidAtOnceAndTheBeansFall() throws Exception {
        Activity main = AppRunner.logIn("13915000141", "secret8");
        buyBeans(token(main), 3, "50.0"); // 520 beans
        Activity sure = buyNow("sport_equipment_r", "速干T恤", "蓝", "M");
        // The goods line opens a detail screen showing the single item ordered; back returns to
        // the confirmation.
        Activity goods = AppRunner.click(sure, "sure_order$goods");
        assertTrue(goods instanceof GoodDeatilActivity);
        assertTrue(ScreenPrinter.print(goods).contains("速干T恤") && ScreenPrinter.print(goods).contains("1件"));
        sure = AppRunner.back(goods);
        addAddress(AppRunner.click(sure, "sure_order$address"), "Li Lei", "13915000141", "1 North Road");
        sure = AppRunner.click(AppRunner.settle(sure), "Li Lei");
        Activity pay = AppRunner.click(sure, "提交订单");
        assertTrue(pay instanceof PayOrderActivity);
        assertTrue(ScreenPrinter.print(pay).contains("89.0"));

        AppRunner.click(pay, "create_procesion_chose_sure"); // gold beans are the first choice
        assertEquals("购买成功", ShadowToast.getTextOfLatestToast());
        String user = AppRunner.call("member/currentUser", "token=" + token(main));
        // 520 beans less the T-shirt's 89 leave 431.
        assertEquals("431", field(user, "goldBeanCount"));
        // Status 1 marks the order as paid at once, where the Alipay order stays at 0 until the
        // provider's notice.
        assertEquals("1", field(AppRunner.call("mall/goodsOrderList", "token=" + token(main)), "orderStatus"));
        String beans = AppRunner.call("wallet/moneyDetail", "token=" + token(main) + "&type=1");
        assertTrue(beans, beans.contains("购买商品") && beans.contains("-89"));
    }

    @Test
    public void anOrderPaidByAlipayWaitsForTheProvidersNoticeAndTheOrdersShowItsState() throws Exception {
        Activity main = AppRunner.logIn("13915000151", "secret8");
        Activity sure = buyNow("elect_equipment_r", "智能手环", "黑");
        addAddress(AppRunner.click(sure, "sure_order$address"), "Han Mei", "13915000151", "2 South Road");
        Activity pay = AppRunner.click(AppRunner.settle(sure), "Han Mei");
        pay = AppRunner.click(pay, "提交订单");
        AppRunner.click(pay, "create_procesion_chose_ali");
        AppRunner.click(pay, "create_procesion_chose_sure");
        // Choosing Alipay and confirming shows the pending-result toast, and the server keeps the
        // order at status 0.
        assertEquals("支付结果待确认", ShadowToast.getTextOfLatestToast());
        String order = AppRunner.call("mall/goodsOrderList", "token=" + token(main));
        assertEquals("0", field(order, "orderStatus"));

        Activity orders = host("MyOrderFragment");
        AppRunner.click(orders, "wait_pay_order");
        // The wait-to-pay tab lists the order by its number.
        assertTrue(ScreenPrinter.print(orders).contains(field(order, "orderNumber")));
        // The provider's notice uses the order number as the trade number and pays its 199.0
        // total, moving the order to the wait-to-ship tab.
        AppRunner.call("order/alipayNotify", "out_trade_no=" + field(order, "orderNumber")
                + "&total_fee=199.0&trade_status=TRADE_SUCCESS");
        AppRunner.click(orders, "wait_sned_order");
        // The row is found by its exact label, with two spaces between the colon and the number.
        Activity detail = AppRunner.click(orders, "订单编号:  " + field(order, "orderNumber"));
        assertTrue(detail instanceof OrderDeatilActivity);
        String screen = ScreenPrinter.print(detail);
        assertTrue(screen, screen.contains("已支付待发货") && screen.contains("Han Mei") && screen.contains("智能手环")
                && screen.contains("x1"));
    }

    @Test
    public void aRedPacketAsksForTheAlipayAccountToPayItToAndTakesItsBeans() throws Exception {
        Activity main = AppRunner.logIn("13915000161", "secret8");
        buyBeans(token(main), 2, "10.0"); // 100 beans
        Activity detail = AppRunner.click(AppRunner.click(host("MallFragmeny"), "money_equipment_r"), "10元红包");
        Activity account = AppRunner.click(detail, "go_to_buy");
        assertTrue(account instanceof CompilePayAccountActivity);
        // Without an Alipay account, buying the packet leads first to the account screen, with
        // this toast.
        assertEquals("请先设置你的支付宝账号", ShadowToast.getTextOfLatestToast());
        AppRunner.type(account, "compile$account$edit", "13915000161");
        AppRunner.type(account, "compile$name$edit", "韩");
        AppRunner.click(account, "compile$sure$btn");
        // A one-character name is refused and the account screen stays.
        assertEquals("姓名不正确！", ShadowToast.getTextOfLatestToast());
        AppRunner.type(account, "compile$name$edit", "韩梅梅");
        // A valid account is saved on the server, and the click returns to the packet's detail,
        // where the exchange dialog waits.
        detail = AppRunner.click(account, "compile$sure$btn");
        assertTrue(detail instanceof GoodsDeatilActivty);
        assertEquals("13915000161", field(AppRunner.call("wallet/alipayAccount", "token=" + token(main)), "alipay"));

        inDialog("确定"); // 红包将会兑换到绑定的支付宝账号13915000161，是否兑换红包?
        AppRunner.settle(detail);
        assertEquals("兑换成功，红包将发到你的支付宝账号", ShadowToast.getTextOfLatestToast());
        // The exchange takes all 100 beans bought above.
        assertEquals("0", field(AppRunner.call("member/currentUser", "token=" + token(main)), "goldBeanCount"));
    }
}
