package com.velbenor.sports;

import android.app.Activity;

import com.velbenor.sports.dao.AppPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start command (see README): launches the manifest's launcher activity with the API server stand-in up,
 * prints the screen, then does the steps given in -Dsteps, printing each screen the app shows:
 * guide-seen (before the start: the guide pages were already shown), click:ID_OR_TEXT, type:ID=TEXT.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void run() throws Exception {
        String[] steps = System.getProperty("steps", "").trim().split("\\s+");
        for (String step : steps) {
            if (step.equals("guide-seen")) {
                new AppPrefs(RuntimeEnvironment.getApplication()).setFirstLaunch(false);
            }
        }
        Activity current = AppRunner.launch();
        System.out.println(ScreenPrinter.print(current));
        for (String step : steps) {
            if (step.startsWith("click:")) {
                current = AppRunner.click(current, step.substring(6));
            } else if (step.startsWith("type:")) {
                String[] idText = step.substring(5).split("=", 2);
                AppRunner.type(current, idText[0], idText[1]);
            } else {
                continue;
            }
            System.out.println("> " + step);
            System.out.println(ScreenPrinter.print(current));
        }
    }
}
