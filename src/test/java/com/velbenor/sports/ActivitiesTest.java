package com.velbenor.sports;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J8: activities (events), from the main screen's 活动 tab, against the API server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ActivitiesTest {

    private static void publish(String token, String title, String day) throws Exception {
        AppRunner.call("activity/addActivity", "token=" + token + "&activityTitle=" + title
                + "&beginTime=2030-05-" + day + "%2008:00&endTime=2030-05-" + day + "%2010:00");
    }

    @Test
    public void theActivitiesTabListsTheServersActivitiesAsSoonAsItOpens() throws Exception {
        String organiser = AppRunner.token("13900000801", "secret8");
        publish(organiser, "HarbourTenK", "01");
        publish(organiser, "HillClimb", "02");
        Activity main = AppRunner.logIn("13900000802", "secret8");
        AppRunner.click(main, "tab_nearby");
        String screen = ScreenPrinter.print(main);
        assertTrue(screen, screen.contains("HarbourTenK") && screen.contains("HillClimb"));
    }
}
