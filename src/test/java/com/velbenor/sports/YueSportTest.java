/*
 * Drives the appointment feature end to end under Robolectric. Each test first seeds data by
 * calling server endpoints directly through AppRunner.call, then logs a user in, places the phone
 * with a simulated GPS fix, and walks the screens by clicking views, menu items and dialogs. The
 * helpers act either on the server (publish, providerPays, payFromCash, list) or on the screens
 * (yueTab, tapCard, pickTime, fromWebPage, photograph). A deposit or red packet counts only after
 * an order is created and the provider's success notice is posted, so most tests pair a pending
 * payment on screen with a later providerPays call.
 */
package com.velbenor.sports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Environment;
import android.graphics.drawable.BitmapDrawable;
import android.widget.GridView;
import android.widget.ImageView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.amap.api.maps.model.Marker;
import com.velbenor.sports.dao.AppPrefs;
import com.velbenor.sports.server.ApiServer;
import com.velbenor.sports.views.activitys.RedPackageResultActivity;
import com.velbenor.sports.views.activitys.TabsMainActivity2;
import com.velbenor.sports.views.activitys.YueSportDetailActivity;
import com.velbenor.sports.views.activitys.YueSportViewLocationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/** yue sport (约运动) from TabsMainActivity2's first tab: appointments near the user, detail, map, publish, join, choose, sign in, red packets. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class YueSportTest {

    /**
     * 3600 * 1000 = 3,600,000 is computed in int, which fits, and is then widened to long. It
     * serves both as an offset from now and as the length of every published appointment.
     */
    static final long HOUR = 3600 * 1000;

    /** The phone's position, as the GPS reports it. */
    static void at(double lat, double lon) {
        // The fix is tagged as coming from the GPS provider. simulateLocation on the
        // LocationManager shadow then hands it to that manager's listeners and last-known
        // position.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(lat);
        here.setLongitude(lon);
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).simulateLocation(here);
    }

    /** The publisher's client publishes an appointment beginning `in` ms from now, an hour long; answers its id. */
    static long publish(String token, String title, String category, double lat, double lon, long in, String more) throws Exception {
        // begin is absolute wall-clock time, so an appointment published with in = 3 * HOUR starts
        // three hours after this call and ends one HOUR later.
        long begin = System.currentTimeMillis() + in;
        // Values are concatenated without URL encoding, so titles carry spaces as '+' ("Hill+Ride"
        // is later shown as "Hill Ride"), and the address becomes the title plus " Gate". Capacity
        // is fixed at number=2. `more` is appended raw and must begin with '&', as "&deposit=10"
        // does.
        String reply = AppRunner.call("yue/addYueSport", "token=" + token + "&categoryCode=" + category + "&topicTitle="
                + title + "&topicContent=Come+along&address=" + title + "+Gate&number=2&gpsX=" + lat + "&gpsY=" + lon
                + "&beginTime=" + begin + "&endTime=" + (begin + HOUR) + more);
        // The new id is read from resultMap.page.topicId in the JSON reply.
        return ClubsTest.id(((java.util.Map<?, ?>) ClubsTest.json(reply).get("resultMap")).get("page"), "topicId");
    }

    /** The user logs in (the one before logged out), with the password ClubsTest.user gives. */
    static Activity logIn(String mobile) throws Exception {
        // Clearing the stored token drops the previous user's session before the new login starts.
        new AppPrefs(RuntimeEnvironment.getApplication()).setToken(null);
        return AppRunner.logIn(mobile, "secret11");
    }

    /** Logs in where the phone is and opens the gen-2 main screen on its first tab (约运动). */
    static Activity yueTab(String mobile, double lat, double lon) throws Exception {
        Activity main = logIn(mobile);
        // The fix is simulated after login, and settling the login screen runs its pending work
        // before the main screen is started.
        at(lat, lon);
        AppRunner.settle(main);
        return AppRunner.settle(AppRunner.start(new Intent(main, TabsMainActivity2.class)));
    }

    /** Taps the card on top of the 约运动 tab. */
    static Activity tapCard(Activity shell) throws Exception {
        // Only the last child is tapped, because a ViewGroup draws its later children over the
        // earlier ones, so that child is the visible card.
        ViewGroup cards = shell.findViewById(R.id.card$layout);
        cards.getChildAt(cards.getChildCount() - 1).performClick();
        return AppRunner.settle(shell);
    }

    /** Picks the date and time in the date-time picker on top, as the user turns its wheels, and confirms. */
    static void pickTime(long millis) {
        // This takes the most recent dialog, which must be the date-time picker opened by the
        // caller's last click; any other dialog type fails the cast.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The Calendar uses the default time zone, so the wheels get local date and time. Seconds
        // and milliseconds are never set on the pickers, so the chosen time is cut to the minute.
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(millis);
        DatePicker date = find(dialog.getWindow().getDecorView(), DatePicker.class);
        TimePicker clock = find(dialog.getWindow().getDecorView(), TimePicker.class);
        // Calendar.MONTH is zero-based, which is what DatePicker.updateDate expects, so no
        // adjustment is needed.
        date.updateDate(time.get(Calendar.YEAR), time.get(Calendar.MONTH), time.get(Calendar.DAY_OF_MONTH));
        clock.setHour(time.get(Calendar.HOUR_OF_DAY));
        clock.setMinute(time.get(Calendar.MINUTE));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /**
     * Depth-first, pre-order search that counts the given view itself. It returns the first match
     * or null when there is none. The loop condition re-checks instanceof, so a leaf view ends the
     * loop at once.
     */
    static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Opens a screen as a web page of the app does (H5View.openAPPView), with its values (key, value, type). */
    static Activity fromWebPage(String screen, String... values) throws Exception {
        // values are read as triples, so their count must be a multiple of three or values[i + 1]
        // or values[i + 2] throws. For example ("key_flag", "1", "Boolean") becomes
        // {"key":"key_flag","value":"1","type":"Boolean"}. Nothing is escaped, so a quote inside a
        // value would break the JSON.
        StringBuilder set = new StringBuilder();
        for (int i = 0; i < values.length; i += 3) {
            set.append(set.length() > 0 ? "," : "").append("{\"key\":\"").append(values[i]).append("\",\"value\":\"")
                    .append(values[i + 1]).append("\",\"type\":\"").append(values[i + 2]).append("\"}");
        }
        // screen is relative to com.velbenor.sports.views, for example "activitys.RedBagActivity".
        return ActivitiesTest.fromWebPage("H5View", "\"method\":\"openAPPView\",\"VCName\":\"com.velbenor.sports.views."
                + screen + "\",\"setValues\":[" + set + "]");
    }

    /** Alipay's notice to the server that the user paid their open order for this business, as the provider sends it. */
    static void providerPays(String token, String business, long businessId) throws Exception {
        // The order id comes back as a parsed JSON number, so it is cast to Number and narrowed
        // with longValue() before being sent again.
        Object orderId = ((Map<?, ?>) ClubsTest.json(AppRunner.call("wallet/createPayOrder", "token=" + token
                + "&business=" + business + "&businessId=" + businessId)).get("resultMap")).get("orderId");
        String params = String.valueOf(((Map<?, ?>) ClubsTest.json(AppRunner.call("order/alipayParams", "token=" + token
                + "&orderId=" + ((Number) orderId).longValue())).get("resultMap")).get("page"));
        // The regex needs out_trade_no to appear before total_fee in the parameter string. It
        // captures both quoted values so the notice can repeat the order's trade number and
        // amount.
        Matcher m = Pattern.compile("out_trade_no=\"([^\"]+)\".*total_fee=\"([^\"]+)\"").matcher(params);
        // On a failed match the whole parameter string becomes the assertion message.
        assertTrue(params, m.find());
        AppRunner.call("order/alipayNotify", "out_trade_no=" + m.group(1) + "&total_fee=" + m.group(2)
                + "&trade_status=TRADE_SUCCESS");
    }

    /** The user's client pays their order for this business from the wallet's cash; answers the server's message. */
    static Object payFromCash(String token, String business, long businessId) throws Exception {
        // Same order creation as in providerPays, but the order is paid through wallet/accountPay
        // instead of a provider notice. The server's message is returned rather than asserted, so
        // callers can expect either success or an insufficient-balance answer.
        Object orderId = ((Map<?, ?>) ClubsTest.json(AppRunner.call("wallet/createPayOrder", "token=" + token
                + "&business=" + business + "&businessId=" + businessId)).get("resultMap")).get("orderId");
        return ClubsTest.json(AppRunner.call("wallet/accountPay", "token=" + token + "&payType=3&orderId="
                + ((Number) orderId).longValue())).get("message");
    }

    /**
     * No token is sent, so the raw JSON lists appointments around the point without a user.
     */
    static String list(double lat, double lon) throws Exception {
        return AppRunner.call("yue/yueSportList", "gpsX=" + lat + "&gpsY=" + lon);
    }

    @Test
    public void theTabShowsNearAppointmentsNearestFirstAndTheDetailItsParticipantsAndPlace() throws Exception {
        // Two of the three appointments are near the phone's later position (24.47, 118.10). Lake
        // Run is about 0.01 degrees away and Hill Ride about 0.15, so Lake Run ranks first.
        // Capital Walk, about 15 degrees north, must never appear.
        String alice = ClubsTest.user("13917000101", "Alice");
        publish(alice, "Hill+Ride", "02", 24.60, 118.20, 3 * HOUR, "");
        publish(alice, "Lake+Run", "01", 24.48, 118.09, 3 * HOUR, "");
        publish(alice, "Capital+Walk", "01", 39.90, 116.40, 3 * HOUR, "");
        // Querying the list at Hill Ride's own coordinates makes it row 0, which gives its id
        // without parsing publish's reply.
        long ride = ClubsTest.id(ClubsTest.rows(AppRunner.call("yue/yueSportList", "gpsX=24.6&gpsY=118.2")).get(0), "topicId");
        // Carol's enrollment is why the detail later shows one of two places taken, with her name
        // among the participants.
        AppRunner.call("yue/yueSportEnroll", "token=" + ClubsTest.user("13917000102", "Carol") + "&topicId=" + ride);

        Activity shell = yueTab("13917000103", 24.47, 118.10);
        ClubsTest.assertShows(shell, "Lake Run", "Alice");
        // The cards cycle Lake Run, Hill Ride, then Lake Run again and Hill Ride once more. That
        // shows the list wraps after its two near entries.
        AppRunner.click(shell, "sport_card$next$img");
        ClubsTest.assertShows(shell, "Hill Ride");
        assertFalse(ScreenPrinter.print(shell).contains("Lake Run"));
        AppRunner.click(shell, "sport_card$next$img");
        ClubsTest.assertShows(shell, "Lake Run"); // the last card: the list again from the nearest, without the far one
        AppRunner.click(shell, "sport_card$next$img");
        ClubsTest.assertShows(shell, "Hill Ride");
        assertFalse(ScreenPrinter.print(shell).contains("Capital Walk"));
        // Hill Ride is on top at this point, so its detail opens.
        Activity detail = tapCard(shell);
        assertTrue(detail instanceof YueSportDetailActivity);
        // No deposit was sent in publish, so the detail shows the no-deposit label.
        ClubsTest.assertShows(detail, "Hill Ride", "Hill Ride Gate", "2人（1人报名）", "免押金", "Carol", "马上报名");

        Activity map = AppRunner.click(detail, "sport_detail$address$text");
        assertTrue(map instanceof YueSportViewLocationActivity);
        // centerMarker is a private field read by reflection. Its position must match the
        // published coordinates to within 1e-9.
        Marker place = ReflectionHelpers.getField(map, "centerMarker");
        assertEquals(24.60, place.getPosition().latitude, 1e-9);
        assertEquals(118.20, place.getPosition().longitude, 1e-9);
    }

    @Test
    public void theFilterHandsBackTheChosenSexAndSports() throws Exception {
        AppRunner.logIn("13917000111", "secret17");
        // The filter gets key_flag as a Boolean value through the same web-page path the app uses.
        Activity filter = fromWebPage("activitys.YueSportFilterActivity", "key_flag", "1", "Boolean");
        AppRunner.click(filter, "filter$female$img");
        ClubsTest.tapRow(filter, "游泳");
        Shadows.shadowOf(filter).clickMenuItem(R.id.action_filter);
        Intent chosen = Shadows.shadowOf(filter).getResultIntent();
        // Tapping the female icon must hand back key_sex 1, and the one tapped sport row must give
        // a one-element list.
        assertEquals(1, chosen.getIntExtra("key_sex", 0));
        assertEquals(1, ((List<?>) chosen.getSerializableExtra("key_sport_type")).size());
    }

    @Test
    public void aPublishedAppointmentWithADepositIsShownOnceTheDepositIsPaid() throws Exception {
        Activity main = AppRunner.logIn("13917000121", "secret17");
        at(30.25, 120.16);
        AppRunner.settle(main);
        // The type list is opened from a web page with no values.
        Activity types = fromWebPage("activitys.YueSportTypeSelectActivity");
        ClubsTest.tapRow(types, "骑行");
        Shadows.shadowOf(types).clickMenuItem(R.id.action_next);
        // The activity settle returns is used as the post form from here on.
        Activity post = AppRunner.settle(types);
        // The first next passes the rules page but stays on the same activity, so the form is
        // filled on `post`.
        Shadows.shadowOf(post).clickMenuItem(R.id.action_next); // past the rules
        AppRunner.settle(post);
        ClubsTest.assertShows(post, "骑行");
        AppRunner.type(post, "yue_post$address$edit", "East Gate");
        AppRunner.type(post, "yue_post$number$edit", "2");
        AppRunner.type(post, "yue_post$deposit$edit", "20");
        AppRunner.type(post, "yue_post$content$edit", "Coast ride");
        Shadows.shadowOf(post).clickMenuItem(R.id.action_next);
        AppRunner.settle(post);
        assertEquals("请填写运动类型、时间、地点、人数和内容", ShadowToast.getTextOfLatestToast()); // no time yet: the step stays

        AppRunner.click(post, "yue_post$time$text");
        pickTime(System.currentTimeMillis() + 2 * HOUR);
        AppRunner.settle(post);
        // A lone "." must fail the duration check even though a time is now set.
        AppRunner.type(post, "yue_post$hours$edit", ".");
        Shadows.shadowOf(post).clickMenuItem(R.id.action_next);
        assertEquals("请填写正确的时长", ShadowToast.getTextOfLatestToast()); // a lone point is no duration: the step stays
        // 1.5 hours is 1.5 * 3,600,000 = 5,400,000 ms, the span checked at the end of this test.
        AppRunner.type(post, "yue_post$hours$edit", "1.5");
        // the server answers the post once the step has moved on to the deposit, as over a phone's network
        synchronized (ReflectionHelpers.<Object>getStaticField(ApiServer.class, "store")) {
            Shadows.shadowOf(post).clickMenuItem(R.id.action_next);
        }
        AppRunner.settle(post);
        ClubsTest.assertShows(post, "骑行", "20", "支付押金");
        // The pay-type chooser is opened and Alipay is picked inside it before paying.
        AppRunner.click(AppRunner.click(post, "layout_pay_type"), "pay_type$alipay");
        AppRunner.click(post, "btn_to_pay");
        assertEquals("支付结果待确认", ShadowToast.getTextOfLatestToast());
        // While the deposit is unpaid, the appointment is not in the list around its own location.
        assertEquals(0, ClubsTest.rows(list(30.25, 120.16)).size());

        String token = ClubsTest.token(main);
        // This user has posted only one appointment, so row 0 of their own list is it.
        long topicId = ClubsTest.id(ClubsTest.rows(AppRunner.call("sport/mySportList", "token=" + token)).get(0), "topicId");
        providerPays(token, "deposit", topicId);
        Map<?, ?> shown = (Map<?, ?>) ClubsTest.rows(list(30.25, 120.16)).get(0);
        assertEquals("Coast ride", shown.get("topicContent"));
        assertEquals(5400000, ((Number) shown.get("endTime")).longValue() - ((Number) shown.get("beginTime")).longValue());
    }

    /** The publisher's sign-in QR code as their screen shows it, photographed into the phone's pictures. */
    static void photograph(Activity publisher) throws Exception {
        // The QR image is taken from the qrcode$img view in the latest dialog, the one opened by
        // the publisher's sign-in tap.
        Bitmap shown = ((BitmapDrawable) ((ImageView) ShadowDialog.getLatestDialog().findViewById(R.id.qrcode$img))
                .getDrawable()).getBitmap();
        // getPixel gives ARGB ints, and setRGB into a TYPE_INT_RGB image drops the alpha, which
        // suits the JPEG writer.
        BufferedImage photo = new BufferedImage(shown.getWidth(), shown.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < shown.getHeight(); y++) {
            for (int x = 0; x < shown.getWidth(); x++) {
                photo.setRGB(x, y, shown.getPixel(x, y));
            }
        }
        Gallery.mount();
        // The picture goes to Camera/qr.jpg under external storage. mkdirs creates the folder on
        // first use.
        File file = new File(Environment.getExternalStorageDirectory(), "Camera/qr.jpg");
        file.getParentFile().mkdirs();
        ImageIO.write(photo, "jpg", file);
        // The file is backdated 5 s so the picture Gallery.add makes next counts as newer. That
        // puts qr.jpg in grid cell 1, the cell the test taps.
        file.setLastModified(System.currentTimeMillis() - 5000);
        // a newer picture: the picker's first cell, the camera's, stands over the newest one (LocalImagesActivity)
        Gallery.add("Camera", 1);
    }

    @Test
    public void theChosenParticipantSignsInByScanningThePublishersCode() throws Exception {
        String alice = ClubsTest.user("13917000131", "Alice");
        // Bay Run starts in 20 * 60 * 1000 = 1,200,000 ms, twenty minutes, and Hill Walk in five
        // hours. Both carry a deposit of 10.
        long topicId = publish(alice, "Bay+Run", "01", 22.54, 114.05, 20 * 60 * 1000, "&deposit=10");
        long walk = publish(alice, "Hill+Walk", "01", 22.54, 114.05, 5 * HOUR, "&deposit=10");
        // Only Bay Run has the publisher's deposit paid, so only it is listed. Hill Walk stays
        // hidden, which leaves Bay Run on top of Bob's tab.
        providerPays(alice, "deposit", topicId);
        String carol = ClubsTest.user("13917000132", "Carol");
        providerPays(carol, "deposit", topicId); // her deposit, paid at Alipay, enrolls her

        // Bob enrolls: his balance can't pay the deposit, Alipay can
        Activity detail = tapCard(yueTab("13917000133", 22.54, 114.06));
        // Two places with one taken: Carol's paid deposit enrolled her.
        ClubsTest.assertShows(detail, "Bay Run", "￥10", "2人（1人报名）");
        Activity pay = AppRunner.click(detail, "马上报名");
        ClubsTest.assertShows(pay, "押金 ¥10");
        AppRunner.click(pay, "去支付");
        assertEquals("账户余额不足", ShadowToast.getTextOfLatestToast());
        AppRunner.click(AppRunner.click(pay, "join_pay$type"), "pay_type$alipay");
        AppRunner.click(pay, "去支付");
        assertEquals("支付结果待确认", ShadowToast.getTextOfLatestToast());
        // The pay screen holds Bob's session, so his token comes from it.
        providerPays(ClubsTest.token(pay), "deposit", topicId);

        // Alice chooses Bob
        logIn("13917000131");
        // key_num 1 caps the choice at one person for this topic.
        Activity choose = fromWebPage("activitys.SportSelectPersonActivity", "key_topic_ic", "" + topicId, "Long",
                "key_num", "1", "Integer");
        // Bob shows by his mobile number, Carol by name, and none are chosen yet.
        ClubsTest.assertShows(choose, "Carol", "13917000133", "已选0/1人");
        ClubsTest.tapRow(choose, "13917000133");
        ClubsTest.assertShows(choose, "已选1/1人");
        Shadows.shadowOf(choose).clickMenuItem(R.id.action_sure);
        AppRunner.settle(choose);
        // Confirming finishes the choose screen once the server answers.
        assertTrue(choose.isFinishing());
        // Carol, not chosen, has her deposit back in her wallet: it pays another one
        assertEquals("支付成功", payFromCash(carol, "deposit", walk));
        // Alice's own card for Bay Run offers sign-in, and tapping it opens the QR dialog
        // photographed next.
        Activity mine = tapCard(yueTab("13917000131", 22.54, 114.05));
        AppRunner.click(mine, "马上签到");
        photograph(mine);

        // Bob scans it
        detail = tapCard(yueTab("13917000133", 22.54, 114.06));
        // Being chosen gives Bob the same sign-in action on his detail.
        ClubsTest.assertShows(detail, "马上签到");
        Activity scan = AppRunner.click(detail, "马上签到");
        Activity picker = AppRunner.click(scan, "选择二维码图片");
        ((GridView) AppRunner.find(picker, "gv_images_loacl")).getChildAt(1).findViewById(R.id.iv_item_image_local).performClick();
        // Picking the image runs the scan; settling lets the sign-in reply reach the screen.
        AppRunner.settle(picker);
        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
        // After sign-in, the detail Bob opened earlier shows the running status.
        ClubsTest.assertShows(detail, "火热进行中");
    }

    @Test
    public void aRedPacketSentToAnAppointmentMovesItsAmountToTheParticipantWhoOpensIt() throws Exception {
        String alice = ClubsTest.user("13917000141", "Alice");
        // Park Run has no deposit, so Bob can enroll with a direct call. Night Run and Dawn Run
        // ask 5 each and are reached by id, not from the list.
        long topicId = publish(alice, "Park+Run", "01", 23.13, 113.26, 5 * HOUR, "");
        long other = publish(alice, "Night+Run", "01", 23.13, 113.26, 6 * HOUR, "&deposit=5");
        long third = publish(alice, "Dawn+Run", "01", 23.13, 113.26, 7 * HOUR, "&deposit=5");
        String bob = ClubsTest.user("13917000142", "Bob");
        // Bob's enrollment in Park Run makes him a participant, and the packet is opened only by
        // him.
        AppRunner.call("yue/yueSportEnroll", "token=" + bob + "&topicId=" + topicId);

        // Alice puts 8.8 yuan in a red packet for the appointment, paid at Alipay
        logIn("13917000141");
        Activity bag = fromWebPage("activitys.RedBagActivity", "key_topic_ic", "" + topicId, "Long");
        AppRunner.type(bag, "et_money", "8.8");
        AppRunner.click(bag, "rb_alipay");
        AppRunner.click(bag, "塞钱进红包");
        assertEquals("支付结果待确认", ShadowToast.getTextOfLatestToast());
        // The red packet counts only after the provider's notice for business redPackage on this
        // topic.
        providerPays(ClubsTest.token(bag), "redPackage", topicId);

        // Bob opens it: the 8.8 yuan go to his wallet, which then pays a deposit of 5 but not a second one
        logIn("13917000142");
        Activity packet = fromWebPage("activitys.RedPackageActivity", "key_topic_ic", "" + topicId, "Long");
        Activity result = AppRunner.click(packet, "開");
        assertTrue(result instanceof RedPackageResultActivity);
        ClubsTest.assertShows(result, "￥8.8");
        // The token is re-read from the app after Bob's login, so the wallet call uses the session
        // the app holds.
        bob = ClubsTest.token(result);
        Activity pay = AppRunner.click(fromWebPage("activitys.YueSportDetailActivity", "key_topic_ic", "" + other, "Long"), "马上报名");
        // 8.8 in the wallet covers the deposit of 5, leaving 3.8.
        AppRunner.click(pay, "去支付"); // from the balance: paid, the app enrols him
        assertEquals("报名成功", ShadowToast.getTextOfLatestToast());
        assertTrue(pay.isFinishing());
        // 3.8 is below the second deposit of 5, so the wallet pay is refused.
        assertEquals("账户余额不足", payFromCash(bob, "deposit", third));
        // Opening the packet a second time finds it already taken.
        AppRunner.click(fromWebPage("activitys.RedPackageActivity", "key_topic_ic", "" + topicId, "Long"), "開");
        assertEquals("红包已被领完", ShadowToast.getTextOfLatestToast());
    }
}
