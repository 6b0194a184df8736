/*
 * Starts AppStartActivity under Robolectric and checks where it leads. On first launch it shows a
 * three-page guide whose last page opens login. Once the first-launch flag is cleared in AppPrefs,
 * it goes straight to LoginActivity.
 */
package com.velbenor.sports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.velbenor.sports.dao.AppPrefs;
import com.velbenor.sports.views.activitys.AppStartActivity;
import com.velbenor.sports.views.activitys.LoginActivity;
import com.velbenor.sports.views.adapter.LaunchPagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** the app's start, as the launcher opens it. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void firstLaunchShowsThreeGuidePagesAndTheLastOneLeadsToLogin() {
        AppStartActivity activity = Robolectric.buildActivity(AppStartActivity.class).setup().get();
        ViewPager guide = activity.findViewById(R.id.app_start$vp);
        assertEquals(View.VISIBLE, guide.getVisibility());
        assertEquals(3, guide.getAdapter().getCount());

        // Idling the main looper lets the pager create the third page's fragment, so its view
        // exists before the button is looked up.
        guide.setCurrentItem(2);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        View lastPage = ((LaunchPagerAdapter) guide.getAdapter()).getFragment(2).getView();
        View experience = lastPage.findViewById(R.id.launch$experience$btn);
        assertEquals(View.VISIBLE, experience.getVisibility());
        experience.performClick();

        // The button starts LoginActivity with key_flag true and finishes the start screen, so
        // back does not return to the guide.
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("key_flag", false));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void launchAfterTheGuideWithoutTokenOpensLogin() {
        // Clearing the flag before building the activity skips the guide; with no token stored,
        // the next screen is login.
        new AppPrefs(RuntimeEnvironment.getApplication()).setFirstLaunch(false);
        AppStartActivity activity = Robolectric.buildActivity(AppStartActivity.class).setup().get();

        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Building LoginActivity from the recorded intent checks that it shows its username field
        // and btn_right_1.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        assertEquals(View.VISIBLE, login.findViewById(R.id.et_username).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.btn_right_1).getVisibility());
    }
}
