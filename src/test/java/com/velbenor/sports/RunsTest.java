/*
 * Simulates a GPS run inside Robolectric. fix feeds locations to the LocationManager, seconds
 * moves the clock forward and drains the main and background loopers, runNorth combines the two
 * into a steady run north, and step feeds accelerometer peaks to the step counter. Tests start a
 * run from the 趣跑 tab or a web page, drive it and end it. They then check the screens, the local
 * SportDao records and the server's history.
 */
package com.velbenor.sports;

import static com.velbenor.sports.ClubsTest.json;
import static com.velbenor.sports.ClubsTest.rows;
import static com.velbenor.sports.ClubsTest.token;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.widget.TextView;

import com.velbenor.sports.dao.SportDao;
import com.velbenor.sports.model.bean.SportInfo;
import com.velbenor.sports.model.UserManager;
import com.velbenor.sports.services.AccelerometerSensorService;
import com.velbenor.sports.services.SportService;
import com.velbenor.sports.views.activitys.AllSportActivity;
import com.velbenor.sports.views.activitys.OutdoorRunActivity;
import com.velbenor.sports.views.activitys.QuYunDongActivity;
import com.velbenor.sports.views.activitys.SportActivity;
import com.velbenor.sports.views.activitys.TabsMainActivity;
import com.velbenor.sports.views.activitys.TrackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.Map;

/** a GPS run or ride from the 趣跑 tab, recorded by SportService on the fixes the test feeds. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class RunsTest {

    /** 0.0001° of latitude: 11.12 m. */
    static final double STEP = 0.0001;

    /** A GPS fix, as the device's receiver gives it to the LocationManager. */
    static void fix(double lat, double lng) {
        // Each fix reports accuracy 5 m and speed 3.5 m/s, stamped with the current wall-clock and
        // elapsed-realtime times. It reaches location listeners through the shadow
        // LocationManager.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setAccuracy(5);
        fix.setSpeed(3.5f);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).simulateLocation(fix);
    }

    /** Time goes on a second at a time; the service's timer thread keeps up with each second. */
    static void seconds(int count) {
        // For each second, the main looper moves forward first. Then every other live looper runs
        // whatever that second queued, and the main looper runs once more to handle what those
        // threads posted back. Dead threads' loopers are skipped.
        for (int i = 0; i < count; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            for (Looper looper : ShadowLooper.getAllLoopers()) {
                if (looper != Looper.getMainLooper() && looper.getThread().isAlive()) {
                    Shadows.shadowOf(looper).idle();
                }
            }
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Runs north from 30.0N 120.0E: a fix every 3 s, each STEP further. */
    static void runNorth(int from, int to) {
        // from and to are both inclusive: runNorth(1, 50) gives 50 fixes over 150 s, about 0.55
        // km.
        for (int i = from; i <= to; i++) {
            seconds(3);
            fix(30.0 + i * STEP, 120.0);
        }
    }

    /** The user opens 跑步 or 骑行 on the 趣跑 tab, where the phone knows where it is, and starts. */
    static Activity start(Activity main, String button) throws Exception {
        // The service is registered under its action before the button is tapped, so the sport
        // screen can start it.
        AppRunner.service(SportService.class, "com.velbenor.sports.action.SPORT_RECORD");
        AppRunner.click(main, "tab_message");
        Activity sport = AppRunner.click(main, button);
        assertTrue(sport instanceof SportActivity);
        // A fix is given at the start point before "开始" is tapped, so the phone already has a
        // position when recording begins.
        fix(30.0, 120.0);
        return AppRunner.click(sport, "开始");
    }

    /** Pauses (the end button shows then) and holds the end button down until its ring is full. */
    static Activity end(Activity sport) throws Exception {
        // "开始" toggles: tapped on a running sport it pauses it, and the end button only shows
        // while the run is paused.
        AppRunner.click(sport, "开始");
        assertEquals("暂停中", text(sport, R.id.head));
        // Only ACTION_DOWN is sent, never ACTION_UP, so the button stays held while settle lets
        // its ring fill. The screen settle ends on is returned: a track, or the main tabs for a
        // run too short to save.
        sport.findViewById(R.id.btn_end).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        return AppRunner.settle(sport);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static List<?> history(Activity main) throws Exception {
        // The server's history comes newest first, so get(0) is the run just ended.
        return rows(AppRunner.call("indiana/indianaGpsMyHistory", "token=" + token(main)));
    }

    @Test
    public void aRunRecordsEachFixAndWhenEndedIsSavedUploadedAndShownOnItsTrack() throws Exception {
        Activity main = AppRunner.logIn("13914000001", "secret14");
        Activity sport = start(main, "btn_paobu");
        // 50 fixes over 150 s: the distance is about 0.55 km, and the chronometer reads 00:02:3x.
        runNorth(1, 50);
        AppRunner.settle(sport);
        assertEquals("0.55", text(sport, R.id.tv_distance));
        assertTrue(text(sport, R.id.chronometer), text(sport, R.id.chronometer).startsWith("00:02:3"));
        assertTrue(Double.parseDouble(text(sport, R.id.tv_cal)) > 0);

        Activity track = end(sport);
        assertTrue(track instanceof TrackActivity);
        assertEquals("0.55", text(track, R.id.water_km));
        Map<?, ?> run = (Map<?, ?>) history(main).get(0);
        assertEquals(0.55, (Double) run.get("distance"), 0.01);
        assertEquals(0.0, (Double) run.get("type"), 0);
        String points = AppRunner.call("indiana/indianaGpsList", "token=" + token(main) + "&indianaId=" + run.get("indianaId"));
        // The track holds at least 51 points: the start fix plus the 50 fixes of the run.
        assertTrue(((List<?>) ((Map<?, ?>) ((Map<?, ?>) json(points).get("resultMap")).get("page")).get("indianaGps")).size() >= 51);
        List<SportInfo> saved = new SportDao(main).findAll();
        // The run is also stored locally, as the last row of SportDao.
        assertEquals(0.55, saved.get(saved.size() - 1).getDistance(), 0.01);
    }

    @Test
    public void aRunKilledMidwayIsResumedOnTheNextLaunchWithItsPoints() throws Exception {
        Activity main = AppRunner.logIn("13914000002", "secret14");
        // btn_qixing starts a ride, which the server records as type 2.0; btn_paobu starts a run,
        // type 0.0.
        Activity ride = start(main, "btn_qixing");
        runNorth(1, 20);
        AppRunner.settle(ride);
        assertEquals("0.22", text(ride, R.id.tv_distance));

        // Launching again while the ride is still recording goes straight back to SportActivity,
        // showing "骑行中" and the 0.22 km already covered. The next 20 fixes then add to that, for
        // 0.44.
        Activity again = AppRunner.launch();
        assertTrue(again instanceof SportActivity);
        assertEquals("骑行中", text(again, R.id.head));
        assertEquals("0.22", text(again, R.id.tv_distance));
        runNorth(21, 40);
        AppRunner.settle(again);
        assertEquals("0.44", text(again, R.id.tv_distance));
        assertTrue(end(again) instanceof TrackActivity);
        Map<?, ?> run = (Map<?, ?>) history(main).get(0);
        assertEquals(0.44, (Double) run.get("distance"), 0.01);
        assertEquals(2.0, (Double) run.get("type"), 0);
    }

    @Test
    public void aRunTooShortIsNotSavedAndARunningOneIsNotLeftByTheBackKey() throws Exception {
        Activity main = AppRunner.logIn("13914000003", "secret14");
        Activity sport = start(main, "btn_paobu");
        // After only 3 s, the back key is refused with a toast, and settle returns the same
        // activity.
        seconds(3);
        sport.onBackPressed();
        assertEquals("运动还没有结束，请先结束运动", ShadowToast.getTextOfLatestToast());
        assertTrue(AppRunner.settle(sport) == sport);

        // Ending a run this short goes back to the main tabs, destroys the sport screen and
        // uploads nothing.
        assertTrue(end(sport) instanceof TabsMainActivity);
        assertTrue(sport.isDestroyed());
        assertEquals(0, history(main).size());
    }

    @Test
    public void aRunningRunLeftUnsavedIsDeletedAndItsServiceGoesQuietly() throws Exception {
        Activity main = AppRunner.logIn("13914000004", "secret14");
        Activity sport = start(main, "btn_qixing");
        runNorth(1, 5);
        AppRunner.click(sport, "结束");
        // btn_no_save in the end dialog throws the ride away and returns to the main tabs.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_no_save).performClick();
        assertTrue(AppRunner.settle(sport) instanceof TabsMainActivity);
        AppRunner.close();
        // 40 more seconds pass with the service threads run, and still nothing reaches the server.
        seconds(40);
        assertEquals(0, history(main).size());
        // the ride left unsaved leaves its type to no later start: a run starts as a run
        assertEquals("跑步中", text(start(AppRunner.launch(), "btn_paobu"), R.id.head));
    }

    /** The accelerometer of the phone, and one step on it: the pull goes over 11.5 and back under 9 m/s². */
    static void step(Sensor accelerometer, long at) {
        // Two events 100 ms apart, z = 13 and then z = 8, make one step.
        ShadowSensorManager sensors = Shadows.shadowOf(RuntimeEnvironment.getApplication().getSystemService(SensorManager.class));
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[] {0, 0, 13f})
                .setTimestamp(at).build());
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[] {0, 0, 8f})
                .setTimestamp(at + 100_000_000L).build());
    }

    static Sensor accelerometer() {
        // The new sensor is added to the SensorManager so that a listener can find the
        // accelerometer. Both tests that use it call this before starting
        // AccelerometerSensorService.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getSystemService(SensorManager.class)).addSensor(accelerometer);
        return accelerometer;
    }

    static Activity openFromWebPage(Class<?> screen) throws Exception {
        // Opens the screen through an H5View openAPPView message with no values set.
        return ActivitiesTest.fromWebPage("H5View", "\"method\":\"openAPPView\",\"VCName\":\"" + screen.getName() + "\",\"setValues\":[]");
    }

    @Test
    public void theSecondGenerationOutdoorRunRecordsFixesAndStepsAndIsUploadedWhenTheRunnerStops() throws Exception {
        Activity main = AppRunner.logIn("13914000005", "secret14");
        Sensor accelerometer = accelerometer();
        AppRunner.service(SportService.class, "com.velbenor.sports.action.SPORT_RECORD");
        AppRunner.service(AccelerometerSensorService.class, null);
        // the gen-2 home starts the step counter
        main.startService(new Intent(main, AccelerometerSensorService.class));
        Activity run = AppRunner.settle(openFromWebPage(OutdoorRunActivity.class));
        fix(30.0, 120.0);
        AppRunner.settle(run);
        AppRunner.click(run, "开始");
        // 20 fixes 3 s apart, each followed by 6 steps, give 120 steps in all, which must equal
        // today's step count. Timestamps (i·6+k)·400 ms keep increasing across fixes.
        for (int i = 1; i <= 20; i++) {
            seconds(3);
            fix(30.0 + i * STEP, 120.0);
            if (i == 10) {
                AppRunner.click(run, "暂停");
                // Pausing shows the auto-end countdown. Continuing removes that view, so find
                // returns null.
                assertEquals("29:56后自动结束跑步", text(run, R.id.run$countdown$text));
                AppRunner.click(run, "继续");
                assertTrue(AppRunner.find(run, "run$countdown$text") == null);
            }
            for (int k = 0; k < 6; k++) {
                step(accelerometer, (i * 6 + k) * 400_000_000L);
            }
        }
        AppRunner.settle(run);
        assertEquals("0.19", text(run, R.id.run$km$text));
        assertEquals(120, UserManager.getInstance().getTodayStep(run));

        AppRunner.click(run, "结束");
        // The text in the dialog is tapped to confirm the end. The run is then uploaded and the
        // track opens.
        ClubsTest.dialog().findViewById(R.id.dialog$open_gps$text).performClick();
        Activity track = AppRunner.settle(run);
        assertTrue(track instanceof TrackActivity);
        assertEquals("0.19", text(track, R.id.water_km));
        assertEquals(66, UserManager.getInstance().getStepCache(run));
        assertEquals(0.19, (Double) ((Map<?, ?>) history(main).get(0)).get("distance"), 0.01);
    }

    @Test
    public void aSecondGenerationRunPausedUntilItsCountdownEndsIsUploadedAndShownOnItsTrack() throws Exception {
        Activity main = AppRunner.logIn("13914000007", "secret14");
        AppRunner.service(SportService.class, "com.velbenor.sports.action.SPORT_RECORD");
        AppRunner.service(AccelerometerSensorService.class, null);
        Activity run = AppRunner.settle(openFromWebPage(OutdoorRunActivity.class));
        fix(30.0, 120.0);
        AppRunner.settle(run);
        AppRunner.click(run, "开始");
        // 40 fixes, then a pause, give 0.43 km.
        runNorth(1, 40);
        AppRunner.click(run, "暂停");
        assertEquals("0.43", text(run, R.id.run$km$text));
        // 30 minutes pass while paused. The countdown then ends the run by itself: the app uploads
        // it and opens its track without any tap.
        seconds(30 * 60);
        Activity track = AppRunner.settle(run);
        assertTrue(track instanceof TrackActivity);
        assertEquals("0.43", text(track, R.id.water_km));
        assertEquals(0.43, (Double) ((Map<?, ?>) history(main).get(0)).get("distance"), 0.01);
    }

    @Test
    public void theGoToSportScreenStartsARunAndTheListOfAllRunsShowsItAndOpensTheRunScreen() throws Exception {
        Activity main = AppRunner.logIn("13914000006", "secret14");
        AppRunner.service(SportService.class, "com.velbenor.sports.action.SPORT_RECORD");
        Activity go = openFromWebPage(QuYunDongActivity.class);
        // The go-to-sport screen's "跑步" opens the same SportActivity as the 趣跑 tab, and the run is
        // ended as before.
        Activity sport = AppRunner.click(go, "跑步");
        assertTrue(sport instanceof SportActivity);
        fix(30.0, 120.0);
        AppRunner.click(sport, "开始");
        runNorth(1, 10);
        Activity track = end(sport);
        assertTrue(track instanceof TrackActivity);

        Activity all = openFromWebPage(AllSportActivity.class);
        // The list of all runs labels the run with the track's distance followed by "公里". Tapping
        // that label opens SportActivity.
        ClubsTest.assertShows(all, "全部运动", text(track, R.id.water_km) + "公里");
        assertTrue(AppRunner.click(all, text(track, R.id.water_km) + "公里") instanceof SportActivity);
    }
}
