/*
 * Drives the app's run screens against the server through AppRunner. Each test first uploads runs
 * straight to the server API as point lists, then logs a user in and clicks through the data
 * centre, the history, a run's track, the rankings or the run records, reading texts off the
 * screens. The helpers upload, held and renderer are shared by the tests: renderer reaches into
 * the AMap object for the callbacks the map's renderer would make, and the tests call them by
 * hand. Each test uses its own phone numbers, and the ranking tests choose distances and wallet
 * sums large enough to stand ahead of other tests' users.
 */
package com.velbenor.sports;

import static com.velbenor.sports.ClubsTest.assertShows;
import static com.velbenor.sports.ClubsTest.json;
import static com.velbenor.sports.ClubsTest.rows;
import static com.velbenor.sports.ClubsTest.token;
import static com.velbenor.sports.ClubsTest.user;
import static com.velbenor.sports.RunsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.os.Looper;
import android.widget.ListView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.socialize.controller.UMSocialService;
import com.velbenor.sports.server.CampaignApi;
import com.velbenor.sports.services.AccelerometerSensorService;
import com.velbenor.sports.util.DateUtils;
import com.velbenor.sports.views.activitys.BaseTabsActivity;
import com.velbenor.sports.views.activitys.DataCenterActivity;
import com.velbenor.sports.views.activitys.SportDeatilActivity;
import com.velbenor.sports.views.activitys.SportHistoryActivity;
import com.velbenor.sports.views.activitys.TrackActivity;
import com.velbenor.sports.views.fragments.SportRankFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.List;
import java.util.Map;

/** the runs the server holds: history, a run's track and its share, the data centre, the ranking. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class RunHistoryTest {

    /**
     * A run the user's phone uploaded as SportService does: the server's id for it, then its points northwards, each with the
     * distance so far (km), the last with the run's average speed (km/h).
     */
    static void upload(String token, int type, double km, double kmh) throws Exception {
        // Asks sys/sportType to start a run of that type and reads resultMap.page; its funRunId
        // becomes every point's indianaId, which ties the points to that run.
        Map<?, ?> start = (Map<?, ?>) ((Map<?, ?>) json(AppRunner.call("sys/sportType", "token=" + token + "&type=" + type))
                .get("resultMap")).get("page");
        StringBuilder points = new StringBuilder("[");
        // Forty steps give 41 points, i from 0 to 40. For km = 11 and kmh = 20 the distance goes
        // 0, 0.275, 0.55 up to 11 km, and the speed goes from 17.075 to 20 km/h, with the first
        // point at speed 0.
        int fixes = 40;
        for (int i = 0; i <= fixes; i++) {
            // gpsX grows by km/40/111.2 degrees a point, and a degree of latitude is about 111.2
            // km, so the track runs north along the fixed gpsY 120.0 and its length matches the
            // distance.
            points.append(i == 0 ? "" : ",").append("{\"indianaId\":").append(((Number) start.get("funRunId")).longValue())
                    .append(",\"type\":").append(type).append(",\"createdTime\":\"2026-05-01 07:00:00\",\"avspeed\":")
                    .append(i == 0 ? 0 : kmh - 3 + 3.0 * i / fixes).append(",\"distance\":").append(km * i / fixes)
                    .append(",\"gpsX\":").append(30.0 + i * km / fixes / 111.2).append(",\"gpsY\":120.0}");
        }
        // The JSON array holds quotes, braces and commas, so it is URL-encoded before it goes into
        // the request string.
        AppRunner.call("indiana/addIndianaGps", "token=" + token + "&jsons=" + URLEncoder.encode(points + "]", "UTF-8"));
    }

    /** The value of the field of that type, on the object or on what it holds in its fields (one level down). */
    static Object held(Object owner, Class<?> type) throws Exception {
        // Walks from the runtime class up to, but not including, Object, so private fields that
        // superclasses declare are read too.
        for (Class<?> c = owner.getClass(); c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                field.setAccessible(true);
                Object value = field.get(owner);
                // The first field whose value is an instance of the type wins; a null value never
                // matches.
                if (type.isInstance(value)) {
                    return value;
                }
            }
        }
        // Answers null when no field on the chain holds such a value.
        return null;
    }

    /** The map's renderer, which can't run here, held by the AMap object: what it calls back once it draws. */
    static <T> T renderer(Activity activity, Class<T> listener) throws Exception {
        AMap map = ((MapView) activity.findViewById(R.id.map)).getMap();
        // Makes two hops: first to the AMap's field holding an IAMap, then to that object's field
        // holding the listener the app registered.
        return listener.cast(held(held(map, com.autonavi.amap.mapcore.interfaces.IAMap.class), listener));
    }

    static Activity dataCentre(Activity main) throws Exception {
        // The data centre button sits on the tab_message tab, so that tab is selected first.
        AppRunner.click(main, "tab_message");
        Activity data = AppRunner.click(main, "btn_data");
        assertTrue(data instanceof DataCenterActivity);
        return data;
    }

    static ListView list(Activity history) {
        return ((PullToRefreshListView) AppRunner.find(history, "lv_list")).getRefreshableView();
    }

    /** The history's rows (the list's header and footer left out). */
    static int rowCount(Activity history) {
        ListView list = list(history);
        // The pull-to-refresh list counts its header and footer views in the adapter, so they are
        // taken off to leave only the runs.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    static Activity history(Activity main) throws Exception {
        // 运动记录 is the text of the data centre's entry to the run history.
        Activity history = AppRunner.click(dataCentre(main), "运动记录");
        assertTrue(history instanceof SportHistoryActivity);
        return history;
    }

    @Test
    public void theHistoryListsTheRunsNewestFirstPagesOnAndOneIsDeletedFromItsTrack() throws Exception {
        String me = AppRunner.token("13914000101", "secret14");
        // Runs of 1 to 12 km at 10 to 21 km/h. Every third run (3, 6, 9 and 12) has type 2, so the
        // history mixes two types. The distances sum to 78 km.
        for (int i = 1; i <= 12; i++) {
            upload(me, i % 3 == 0 ? 2 : 0, i, 9 + i);
        }
        Activity main = AppRunner.logIn("13914000101", "secret14");
        Activity history = history(main);
        // The first page holds ten runs: 12 km down to 3 km.
        assertEquals(10, rowCount(history));
        // 78.00km is the total of all twelve runs.
        assertShows(history, "12.00km", "78.00km");
        String rows = ClubsTest.screen(history);
        // Newest first: the last run uploaded (12 km) stands above 11 km, and 11 km above 10 km,
        // in the printed screen.
        assertTrue(rows, rows.indexOf("\"12.00km\"") < rows.indexOf("\"11.00km\"") && rows.indexOf("\"11.00km\"") < rows.indexOf("\"10.00km\""));
        // The total appears once on screen, so no run row reads 78 km.
        assertEquals(rows, rows.indexOf("\"78.00km\""), rows.lastIndexOf("\"78.00km\""));
        ListView list = list(history);
        // Tapping the footer fetches the second page, which adds runs 2 and 1.
        AppRunner.tapFooter(list);
        AppRunner.settle(history);
        assertEquals(12, rowCount(history));

        Activity track = AppRunner.click(history, "11.00km");
        assertTrue(track instanceof TrackActivity);
        // Run 11 is 11 km at an average of 20 km/h: 11/20 = 0.55 h, which is 33 minutes.
        assertEquals("11.00", text(track, R.id.water_km));
        assertEquals("00:33:00", text(track, R.id.tv_time));
        // The map can't draw here, so its load callback is called directly before the pace texts
        // are read.
        renderer(track, AMap.OnMapLoadedListener.class).onMapLoaded();
        AppRunner.settle(track);
        // The fastest speed, 20 km/h, is 60/20 = 3 minutes per km. The slowest non-zero point
        // speed, 17.075 km/h, is about 3.51 minutes per km, shown as 03'30".
        assertShows(track, "最快配速：03'00\"", "最慢配速：03'30\"");

        AppRunner.click(track, "删除");
        // 确定 in the confirmation dialog closes the track and lands back on the history.
        assertTrue(ClubsTest.clickIn(track, ClubsTest.dialog(), "确定") instanceof SportHistoryActivity);
        assertEquals("已删除", ShadowToast.getTextOfLatestToast());
        // After the delete, the server lists 11 runs for the user.
        assertEquals(11, rows(AppRunner.call("indiana/indianaGpsMyHistory", "token=" + token(main))).size());
        // The history screen opened earlier no longer shows the deleted row.
        assertTrue(!ClubsTest.screen(history).contains("\"11.00km\""));
    }

    @Test
    @Config(shadows = Gallery.InsertImage.class)
    public void aTrackIsSharedAsAPictureOfItsMapWhenThePlatformSaysSo() throws Exception {
        // Mounts the external storage and registers the media provider, so the shared picture can
        // be saved and then inserted through the InsertImage shadow.
        Gallery.mount();
        String me = AppRunner.token("13914000111", "secret14");
        upload(me, 0, 2, 10);
        Activity track = AppRunner.click(history(AppRunner.logIn("13914000111", "secret14")), "2.00km");
        renderer(track, AMap.OnMapLoadedListener.class).onMapLoaded();
        AppRunner.settle(track);

        // Switches share success on through a static setter. It is switched off again below,
        // before the asserts, so a failing check doesn't leave it on for other tests.
        UMSocialService.setSharesSucceed(true);
        AppRunner.click(track, "分享");
        // The share waits for the map's screenshot; the callback gets a 320x240 bitmap and status
        // 1.
        renderer(track, AMap.OnMapScreenShotListener.class).onMapScreenShot(Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888), 1);
        AppRunner.settle(track);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        AppRunner.settle(track);
        UMSocialService.setSharesSucceed(false);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        List<ShadowLog.LogItem> shares = ShadowLog.getLogsForTag("UMSocialService");
        // The last UMSocialService log line must name the platform and a file ending in track_,
        // digits and .jpg.
        assertTrue(shares.get(shares.size() - 1).msg, shares.get(shares.size() - 1).msg.matches("share to WEIXIN: .*track_\\d+\\.jpg"));
    }

    @Test
    public void theDataCentreShowsTheTotalsTheServerComputesFromTheUsersRuns() throws Exception {
        String me = AppRunner.token("13914000121", "secret14");
        // This user has two runs: 5 km at 10 km/h (30 min) and 3 km at 12 km/h (15 min). The other
        // user's 42 km run must not count.
        upload(me, 0, 5, 10);
        upload(me, 0, 3, 12);
        upload(AppRunner.token("13914000122", "secret14"), 0, 42, 15);
        Activity data = dataCentre(AppRunner.logIn("13914000121", "secret14"));
        // Top speed is 12. The longest run is 5 km and the longest time 30 min. The best pace is
        // 60/12 = 5 min per km. The totals are 5+3 = 8 km and 30+15 = 45 min.
        assertEquals("12.00", text(data, R.id.tv_speed));
        assertEquals("5.00km", text(data, R.id.tv_max_distance));
        assertEquals("00:30:00h", text(data, R.id.tv_max_time));
        assertEquals("05'00\"/km", text(data, R.id.tv_max_for_speed));
        assertEquals("8.00km", text(data, R.id.tv_all_distance));
        assertEquals("00:45:00h", text(data, R.id.tv_all_time));
    }

    @Test
    public void theRankingOrdersTheUsersByTheDistanceTheyRan() throws Exception {
        // farther than the other tests' runners, so that the three stand on the ranking's first page
        upload(user("13914000131", "Ann"), 0, 103, 10);
        String bob = user("13914000132", "Bob");
        upload(bob, 0, 104, 10);
        // Bob's 104 km plus this 2 km run of type 2 make 106 km, ahead of the logged-in user's 105
        // km. If type 2 were left out, Bob would have 104 km and stand behind that user, so the
        // order shows that both types count.
        upload(bob, 2, 2, 20);
        Activity main = AppRunner.logIn("13914000133", "secret14");
        upload(token(main), 0, 105, 10);
        Activity ranking = AppRunner.click(dataCentre(main), "btn_right_3");
        // The logged-in user set no alias, so the ranking shows the phone number as the name.
        assertShows(ranking, "Bob", "13914000133", "Ann");
        String screen = ClubsTest.screen(ranking);
        assertTrue(screen, screen.indexOf("\"Bob\"") >= 0 && screen.indexOf("\"Bob\"") < screen.indexOf("\"13914000133\"")
                && screen.indexOf("\"13914000133\"") < screen.indexOf("\"Ann\""));
    }

    static Activity fromWebPage(String screen, String tag) throws Exception {
        // Builds the params of an H5 openAPPView call naming the screen class. With a tag, it adds
        // one key_tag String value, which callers set to a fragment's class name; with null,
        // setValues is empty.
        return ActivitiesTest.fromWebPage("H5View", "\"method\":\"openAPPView\",\"VCName\":\"" + screen + "\",\"setValues\":["
                + (tag == null ? "" : "{\"key\":\"key_tag\",\"value\":\"" + tag + "\",\"type\":\"String\"}") + "]");
    }

    @Test
    public void theRankingsOrderTheUsersByYesterdaysInterestAndByTheStepsTheirStepCountersUploadedToday() throws Exception {
        // wallets earning more than the other tests' wallets: 4% a year on the cash and the red packet's 1000
        CampaignApi.credit(AppRunner.registerUser("13914000141", "secret11"), 73000, 0);
        // Daily interest at 4% a year: 73000 gives 8.00, 36500 gives 4.00 and 54750 gives 6.00,
        // each plus about 0.11 from the 1000. So Ann has 8.11, the logged-in user 6.11 and Bob
        // 4.11.
        CampaignApi.credit(AppRunner.registerUser("13914000142", "secret11"), 36500, 0);
        CampaignApi.credit(AppRunner.registerUser("13914000143", "secret14"), 54750, 0);
        long today = DateUtils.getDayStartMillis();
        // Ann uploads 30 steps and Bob 50 for today, keyed by the day's start.
        AppRunner.call("sport/stepUpload", "token=" + user("13914000141", "Ann") + "&step=30&date=" + today + "&reset=0");
        AppRunner.call("sport/stepUpload", "token=" + user("13914000142", "Bob") + "&step=50&date=" + today + "&reset=0");
        Activity main = AppRunner.logIn("13914000143", "secret14");
        Sensor accelerometer = RunsTest.accelerometer();
        AppRunner.service(AccelerometerSensorService.class, null);
        // Starts the step counter service and then feeds it forty accelerometer steps, 0.4 s apart
        // in sensor time, so the logged-in user counts 40.
        main.startService(new Intent(main, AccelerometerSensorService.class));
        AppRunner.settle(main);
        for (int i = 0; i < 40; i++) {
            RunsTest.step(accelerometer, (i + 1) * 400_000_000L);
        }
        // the step counter uploads the day's steps every 15 minutes
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(15));

        // Opens the tabs screen on the ranking fragment, as a web page would.
        Activity rank = AppRunner.settle(fromWebPage(BaseTabsActivity.class.getName(), SportRankFragment.class.getName()));
        // By yesterday's interest, the user's 6.11 stands between Ann's 8.11 and Bob's 4.11.
        assertEquals("我的排名： 2", text(rank, R.id.sport_rank_myrank));
        assertEquals("昨天创造： 6.11元财富", text(rank, R.id.sport_rank_myfortune));
        assertEquals("Ann", text(rank, R.id.sport_rank_rank_first_name));
        assertEquals("¥ 8.11", text(rank, R.id.sport_rank_rank_first_money));
        assertEquals("Bob", text(rank, R.id.sport_rank_rank_third_name));
        // Switches to the steps ranking: Bob 50, the user 40, Ann 30, so the user's rank stays 2.
        AppRunner.click(rank, "sport_rank_sport_ll");
        assertEquals("我的排名： 2", text(rank, R.id.sport_rank_myrank));
        assertEquals("今天共走： 40步", text(rank, R.id.sport_rank_myfortune));
        assertEquals("Bob", text(rank, R.id.sport_rank_rank_first_name));
        assertEquals("13914000143", text(rank, R.id.sport_rank_rank_sencond_name));
        assertEquals("Ann", text(rank, R.id.sport_rank_rank_third_name));
    }

    @Test
    public void theRunRecordsListTheIndoorAndOutdoorRunsNewestFirstAndOpenAnOutdoorRunsTrack() throws Exception {
        Activity main = AppRunner.logIn("13914000151", "secret14");
        // An outdoor run of 5 km at 10 km/h, then an indoor run of 1.06 km in 1200 s with 4100
        // steps; together 6.06 km.
        upload(token(main), 0, 5, 10);
        AppRunner.call("sport/indoorRunUpload", "token=" + token(main) + "&distance=1.06&avspeed=9.6&time=1200&step=4100");
        Activity records = AppRunner.settle(fromWebPage(SportDeatilActivity.class.getName(), null));
        String screen = ClubsTest.screen(records);
        // The indoor run, uploaded last, stands above the outdoor run. 00:30:00 is the outdoor
        // run's time.
        assertTrue(screen, screen.contains("\"6.06 km\"") && screen.indexOf("\"室内跑\"") < screen.indexOf("\"户外跑\"")
                && screen.contains("\"1.06 km\"") && screen.contains("\"00:30:00\""));
        Activity track = AppRunner.click(records, "户外跑");
        assertTrue(track instanceof TrackActivity);
        assertEquals("5.00", text(track, R.id.water_km));
        assertEquals("00:30:00", text(track, R.id.tv_time));
        // The track's date is read from the createdTime the server answers for the first history
        // entry, not from the fixed createdTime strings of the points.
        long created = ((Number) ((Map<?, ?>) RunsTest.history(main).get(0)).get("createdTime")).longValue();
        assertEquals(DateUtils.formatTime("MM-dd HH:mm", created), text(track, R.id.tv_month));
        renderer(track, AMap.OnMapLoadedListener.class).onMapLoaded();
        AppRunner.settle(track);
        // 10 km/h is 60/10 = 6 minutes per km.
        assertShows(track, "最快配速：06'00\"");
    }
}
