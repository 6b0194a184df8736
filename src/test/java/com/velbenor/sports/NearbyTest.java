package com.velbenor.sports;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.velbenor.sports.views.fragments.NearMemberFragment;
import com.velbenor.sports.views.fragments.NearMembersFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** people near the user, as a web page opens their list (NearMembersFragment) and map (NearMemberFragment). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class NearbyTest {

    /** A user (without a picture) whose app, started again where they are, reported it (TabsMainActivity). */
    static void userAt(String mobile, String alias, double lat, double lon) throws Exception {
        // The user must exist before logging in; logging in is what gives the app a session that
        // can report a location.
        ClubsTest.user(mobile, alias);
        Activity main = YueSportTest.logIn(mobile);
        YueSportTest.at(lat, lon);
        AppRunner.settle(main);
        // Launching again is what makes the app report the location set just before, as the class
        // comment describes.
        AppRunner.launch();
    }

    @Test
    public void theUserSeesThePeopleNearThemNearestFirst() throws Exception {
        userAt("13925000302", "Carol", 24.50, 118.10);
        userAt("13925000303", "Bob", 24.48, 118.10);
        userAt("13925000304", "Faraway", 39.90, 116.40);
        // The viewer logs in last, so the three others have already reported their positions.
        Activity main = YueSportTest.logIn("13925000301");
        YueSportTest.at(24.47, 118.10);
        AppRunner.settle(main);
        Activity near = YueSportTest.fromWebPage("activitys.BaseTabsActivity", "key_tag", NearMembersFragment.class.getName(), "String");
        String list = ScreenPrinter.print(near);
        // At 24.47 the viewer is 0.01° of latitude from Bob, about 1.11 km (0.01 × 111.2 km).
        // Carol is 0.03° away, about 3.34 km, and Faraway is over a thousand km off. Nearest
        // first, the list reads Bob, Carol, Faraway.
        ClubsTest.assertShows(near, "Bob", "1.11 km", "Carol");
        assertTrue(list.indexOf("Bob") < list.indexOf("Carol"));
        assertTrue(list.indexOf("Carol") < list.indexOf("Faraway"));

        // the same people on the map (NearMemberFragment): each member's marker at their location
        Activity map = YueSportTest.fromWebPage("activitys.BaseTabsActivity", "key_tag", NearMemberFragment.class.getName(), "String");
        ClubsTest.assertShows(map, "附近的人");
        // The map screen opened from the web page has to stay open, not finish at once.
        assertFalse(map.isFinishing());
    }
}
