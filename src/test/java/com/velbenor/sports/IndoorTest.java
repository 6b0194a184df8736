/*
 * Robolectric tests drive the indoor run and the body measurement through their screens, then read
 * back what the server stored. The indoor run test logs in, loads the current user into
 * UserManager the way the home page does, and starts the accelerometer service. It then sets the
 * height on the form and feeds timed accelerometer steps. Real seconds pass between the steps,
 * because the run screens keep time by the wall clock. The body test fills the profile, then the
 * height and weight, and checks the BMI report against the saved profile.
 */
package com.velbenor.sports;

import static com.velbenor.sports.ClubsTest.clickIn;
import static com.velbenor.sports.ClubsTest.dialog;
import static com.velbenor.sports.ClubsTest.json;
import static com.velbenor.sports.ClubsTest.token;
import static com.velbenor.sports.RunsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Sensor;
import android.view.View;
import android.widget.SeekBar;

import com.google.gson.Gson;
import com.velbenor.sports.model.UserManager;
import com.velbenor.sports.model.bean.User;
import com.velbenor.sports.services.AccelerometerSensorService;
import com.velbenor.sports.views.activitys.BaseTabsActivity;
import com.velbenor.sports.views.activitys.FinishHeightActivity;
import com.velbenor.sports.views.activitys.IndoorRunActivity;
import com.velbenor.sports.views.activitys.IndoorRunResultActivity;
import com.velbenor.sports.views.activitys.SportDeatilActivity;
import com.velbenor.sports.views.fragments.PerfectInfoFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** the indoor (treadmill) run on the steps of the fed accelerometer; the body measurement. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class IndoorTest {

    /** The gen-2 home loads the current user as UserLoader does (member/currentUser into UserManager). */
    static void homeLoadsTheUser(Activity main) throws Exception {
        // The resultMap of member/currentUser holds the profile as a generic JSON map, fetched
        // with the token of the logged-in activity.
        Object user = json(AppRunner.call("member/currentUser", "token=" + token(main))).get("resultMap");
        // The map is written back to JSON and parsed as a User bean. saveUser then makes that user
        // the current one, which the second test shows the height form needs.
        UserManager.getInstance().saveUser(main, new Gson().fromJson(new Gson().toJson(user), User.class));
    }

    /** The indoor run's screens count on their timers, which keep the clock of the wall: a second goes by. */
    static void wallSeconds(Activity activity, int count) throws Exception {
        // Each pass sleeps one real second and then settles the activity, so a count of 8 waits
        // eight seconds, settling after each one.
        for (int i = 0; i < count; i++) {
            Thread.sleep(1000);
            AppRunner.settle(activity);
        }
    }

    /**
     * Fills the height form: picks the sex, opens the height wheel and confirms, then checks the
     * label before finishing. Wheel item 0 is 60 cm, so 160 cm is item 100. Returns the activity
     * the finish click leaves in front, which is the indoor run in the first test.
     */
    static Activity finishHeight(String sex, int height) throws Exception {
        Activity form = RunsTest.openFromWebPage(FinishHeightActivity.class);
        AppRunner.click(form, sex);
        AppRunner.click(form, "finish_heigh_choice");
        ((antistatic.spinnerwheel.AbstractWheel) dialog().findViewById(R.id.wv_age)).setCurrentItem(height - 60);
        dialog().findViewById(R.id.tv_sure).performClick();
        AppRunner.settle(form);
        assertEquals(height + " cm", text(form, R.id.finish_hegih));
        return AppRunner.click(form, "finish_hegih_finish");
    }

    @Test
    public void anIndoorRunTurnsTheFedStepsIntoDistanceByTheRunnersHeightAndSavesAndShowsItsResult() throws Exception {
        Activity main = AppRunner.logIn("13914000301", "secret14");
        homeLoadsTheUser(main);
        Sensor accelerometer = RunsTest.accelerometer();
        // The accelerometer service is set up and started before the run, so the steps fed later
        // reach a running service.
        AppRunner.service(AccelerometerSensorService.class, null);
        main.startService(new Intent(main, AccelerometerSensorService.class));
        AppRunner.settle(main);

        // the height is not known yet: the form asks it first, then opens the indoor run
        Activity indoor = finishHeight("finish_hegih_woman", 160);
        assertTrue(indoor instanceof IndoorRunActivity);
        // The form also saved the height on the server. Parsed JSON numbers arrive as Double,
        // hence the cast and the exact match.
        assertEquals(160.0, (Double) ((Map<?, ?>) json(AppRunner.call("member/currentUser", "token=" + token(main)))
                .get("resultMap")).get("height"), 0);
        AppRunner.click(indoor, "indoor_start_startrun");
        // Eight wall seconds pass after the start before any step is fed.
        wallSeconds(indoor, 8);
        for (int i = 0; i < 300; i++) {
            // Event timestamps are in nanoseconds and 0.4 s apart: step 1 comes at 0.4 s and step
            // 300 at 120 s.
            RunsTest.step(accelerometer, (i + 1) * 400_000_000L);
        }
        wallSeconds(indoor, 3);
        // 300 steps of a woman of 160 cm: 0.413 of her height each
        assertEquals("0.20", text(indoor, R.id.indoor_km));
        AppRunner.click(indoor, "indoor_pause_bt");
        wallSeconds(indoor, 2);
        // No steps arrive while the run is paused, so the distance must not move.
        assertEquals("0.20", text(indoor, R.id.indoor_km));

        AppRunner.click(indoor, "indoor_finish_bt");
        // The finish button asks for confirmation in a dialog, and the run ends only when its 结束跑步
        // button is clicked.
        clickIn(indoor, dialog(), "结束跑步");
        wallSeconds(indoor, 2);
        // The finish screen rounds to one decimal, so 0.198 km shows as 0.2Km.
        assertEquals("0.2Km", text(indoor, R.id.indoor_finish_killo));
        assertEquals("247步", text(indoor, R.id.indoor_finish_step));
        List<?> records = (List<?>) ((Map<?, ?>) ((Map<?, ?>) json(AppRunner.call("sport/sportRecords", "token=" + token(main)))
                .get("results")).get("page")).get("result");
        // The first record is taken as the run just saved. It stores the unrounded 0.198 km,
        // checked to within 0.001 km, one metre.
        assertEquals(0.198, (Double) ((Map<?, ?>) ((Map<?, ?>) records.get(0)).get("run")).get("distance"), 0.001);

        // the runner corrects the distance to what the treadmill showed
        AppRunner.click(indoor, "indoor_run_rechek");
        ((antistatic.spinnerwheel.AbstractWheel) dialog().findViewById(R.id.wv_age)).setCurrentItem(3);
        // Wheel item 3 in the recheck dialog is the corrected distance. tv_sure sends it, and the
        // toast confirms the calibration.
        dialog().findViewById(R.id.tv_sure).performClick();
        AppRunner.settle(indoor);
        assertEquals("校准成功", ShadowToast.getTextOfLatestToast());
        // The sport detail list, opened as a web page would open it, lists the run under 室内跑, and
        // clicking it opens the saved result.
        Activity all = AppRunner.settle(RunsTest.openFromWebPage(SportDeatilActivity.class));
        Activity result = AppRunner.click(all, "室内跑");
        assertTrue(result instanceof IndoorRunResultActivity);
        wallSeconds(result, 2);
        // Both the finish screen, still open, and the new result screen must show the corrected
        // 0.15 km.
        assertEquals("0.15Km", text(indoor, R.id.indoor_finish_killo));
        assertEquals("0.15Km", text(result, R.id.indoor_finish_killo));
    }

    @Test
    public void theHeightFormWaitsForTheUserTheHomeLoads() throws Exception {
        // This user logs in, but homeLoadsTheUser is never called, so UserManager has no current
        // user.
        AppRunner.logIn("13914000311", "secret14");
        Activity form = RunsTest.openFromWebPage(FinishHeightActivity.class);
        // The finish click leaves the same form in front: without the user it shows the network
        // toast and keeps the finish button visible for another try.
        assertTrue(AppRunner.click(form, "finish_hegih_finish") == form);
        assertEquals("网络异常请请重试", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, form.findViewById(R.id.finish_hegih_finish).getVisibility());
    }

    @Test
    public void theBodyMeasurementTakesTheProfileThenHeightThenWeightAndReportsTheBmiSavedToTheProfile() throws Exception {
        // Sets the sex on the server before login, so the profile form starts with it already
        // filled.
        AppRunner.call("member/updateMemberInfo", "token=" + AppRunner.token("13914000401", "secret14") + "&sex=%E5%A5%B3");
        Activity main = AppRunner.logIn("13914000401", "secret14");
        Activity measure = RunHistoryTest.fromWebPage(BaseTabsActivity.class.getName(), PerfectInfoFragment.class.getName());
        AppRunner.type(measure, "ev_nickname", "Runner");
        // Completion checks the fields in order, each with its own toast: first the birthday, then
        // the avatar. Only after both does it save.
        AppRunner.click(measure, "完成");
        assertEquals("请选择出生年月", ShadowToast.getTextOfLatestToast());
        AppRunner.click(measure, "tv_birthday");
        ((antistatic.spinnerwheel.AbstractWheel) dialog().findViewById(R.id.wv_year)).setCurrentItem(10);
        dialog().findViewById(R.id.tv_sure).performClick();
        AppRunner.click(measure, "完成");
        assertEquals("有头像的人生才是完整的！", ShadowToast.getTextOfLatestToast());
        AppRunner.click(measure, "iv_camera");
        ClubsTest.pickPictures(measure, "face.jpg");
        AppRunner.click(measure, "完成");
        assertEquals("个人资料更新成功", ShadowToast.getTextOfLatestToast());

        // Two settles let the saved profile move on to the height screen.
        Activity height = AppRunner.settle(AppRunner.settle(measure));
        assertEquals("身高测量", text(height, R.id.tv_title));
        ((SeekBar) height.findViewById(R.id.seekbar)).setProgress(60);
        // Seek bar progress 60 reads 176 cm.
        assertEquals("176", text(height, R.id.tv_weight));
        Activity weight = AppRunner.click(height, "下一步");
        assertEquals("体重测量", text(weight, R.id.tv_title));
        ((SeekBar) weight.findViewById(R.id.seekbar)).setProgress(50);
        // Seek bar progress 50 reads 70 kg.
        assertEquals("70", text(weight, R.id.tv_weight));
        Activity report = AppRunner.settle(AppRunner.click(weight, "下一步"));
        // BMI = 70 / 1.76² = 70 / 3.0976 ≈ 22.6, which the report labels as normal.
        ClubsTest.assertShows(report, "Runner", "22.6", "70KG", "体重正常", "BMI 正常");
        Map<?, ?> profile = (Map<?, ?>) ((Map<?, ?>) json(AppRunner.call("member/myInfo", "token=" + token(main)))
                .get("resultMap")).get("page");
        // The profile holds both measurements as numbers and the avatar as a server image path.
        assertEquals(176.0, (Double) profile.get("memberHeight"), 0);
        assertEquals(70.0, (Double) profile.get("memberWeight"), 0);
        assertTrue(String.valueOf(profile.get("memberLogo")).contains("/img/"));
    }
}
