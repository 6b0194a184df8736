package com.velbenor.sports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.ViewGroup;

import com.amap.api.maps.model.Marker;
import com.velbenor.sports.views.activitys.TabsMainActivity2;
import com.velbenor.sports.views.activitys.YueSportDetailActivity;
import com.velbenor.sports.views.activitys.YueSportViewLocationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/** J23: yue sport (约运动) from TabsMainActivity2's first tab: appointments near the user, detail, map, publish, join, choose, sign in, red packets. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class YueSportTest {

    static final long HOUR = 3600 * 1000;

    /** The phone's position, as the GPS reports it. */
    static void at(double lat, double lon) {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(lat);
        here.setLongitude(lon);
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).simulateLocation(here);
    }

    /** The publisher's client publishes an appointment beginning `in` ms from now, an hour long; answers its id. */
    static long publish(String token, String title, String category, double lat, double lon, long in, String more) throws Exception {
        long begin = System.currentTimeMillis() + in;
        String reply = AppRunner.call("yue/addYueSport", "token=" + token + "&categoryCode=" + category + "&topicTitle="
                + title + "&topicContent=Come+along&address=" + title + "+Gate&number=2&gpsX=" + lat + "&gpsY=" + lon
                + "&beginTime=" + begin + "&endTime=" + (begin + HOUR) + more);
        return ClubsTest.id(((java.util.Map<?, ?>) ClubsTest.json(reply).get("resultMap")).get("page"), "topicId");
    }

    /** Logs in where the phone is and opens the gen-2 main screen on its first tab (约运动). */
    static Activity yueTab(String mobile, double lat, double lon) throws Exception {
        Activity main = AppRunner.logIn(mobile, "secret17");
        at(lat, lon);
        AppRunner.settle(main);
        return AppRunner.settle(AppRunner.start(new Intent(main, TabsMainActivity2.class)));
    }

    /** Taps the card on top of the 约运动 tab. */
    static Activity tapCard(Activity shell) throws Exception {
        ViewGroup cards = shell.findViewById(R.id.card$layout);
        cards.getChildAt(cards.getChildCount() - 1).performClick();
        return AppRunner.settle(shell);
    }

    @Test
    public void theTabShowsNearAppointmentsNearestFirstAndTheDetailItsParticipantsAndPlace() throws Exception {
        String alice = ClubsTest.user("13917000101", "Alice");
        publish(alice, "Hill+Ride", "02", 24.60, 118.20, 3 * HOUR, "");
        publish(alice, "Lake+Run", "01", 24.48, 118.09, 3 * HOUR, "");
        publish(alice, "Capital+Walk", "01", 39.90, 116.40, 3 * HOUR, "");
        long ride = ClubsTest.id(ClubsTest.rows(AppRunner.call("yue/yueSportList", "gpsX=24.6&gpsY=118.2")).get(0), "topicId");
        AppRunner.call("yue/yueSportEnroll", "token=" + ClubsTest.user("13917000102", "Carol") + "&topicId=" + ride);

        Activity shell = yueTab("13917000103", 24.47, 118.10);
        ClubsTest.assertShows(shell, "Lake Run", "Alice");
        AppRunner.click(shell, "sport_card$next$img");
        ClubsTest.assertShows(shell, "Hill Ride");
        assertFalse(ScreenPrinter.print(shell).contains("Lake Run"));
        AppRunner.click(shell, "sport_card$next$img");
        ClubsTest.assertShows(shell, "Lake Run"); // the last card: the list again from the nearest, without the far one
        AppRunner.click(shell, "sport_card$next$img");
        ClubsTest.assertShows(shell, "Hill Ride");
        assertFalse(ScreenPrinter.print(shell).contains("Capital Walk"));
        Activity detail = tapCard(shell);
        assertTrue(detail instanceof YueSportDetailActivity);
        ClubsTest.assertShows(detail, "Hill Ride", "Hill Ride Gate", "2人（1人报名）", "免押金", "Carol", "马上报名");

        Activity map = AppRunner.click(detail, "sport_detail$address$text");
        assertTrue(map instanceof YueSportViewLocationActivity);
        Marker place = ReflectionHelpers.getField(map, "centerMarker");
        assertEquals(24.60, place.getPosition().latitude, 1e-9);
        assertEquals(118.20, place.getPosition().longitude, 1e-9);
    }
}
