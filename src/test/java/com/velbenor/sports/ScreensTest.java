/*
 * Walks a new user through the first screens by finger taps and checks, on each screen reached,
 * that every clickable control has a size and lies on the screen. tap first checks the whole
 * screen, then sends a down and an up touch to the middle of the target through the decor view, so
 * whatever view is on top there gets it, and ends in AppRunner.settle to follow any screen change.
 * The test chains taps from the guide through login, registration, sign-in with a preset platform
 * user, the main tabs, the run screen, orders and settings, using AppRunner.back to return.
 */
package com.velbenor.sports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;
import com.velbenor.sports.services.SportService;
import com.velbenor.sports.views.activitys.LoginActivity;
import com.velbenor.sports.views.activitys.MyOrderActivity;
import com.velbenor.sports.views.activitys.RegisterActivity2;
import com.velbenor.sports.views.activitys.SettingActivity;
import com.velbenor.sports.views.activitys.SportActivity;
import com.velbenor.sports.views.activitys.TabsMainActivity;
import com.velbenor.sports.views.activitys.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The screens a few touches from the start, on a phone of 360 x 740 dp, each reached by touch. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class ScreensTest {

    /** Each control on the screen is shown: more than 0 px, on the screen (or in the part of a list or page scrolled to). */
    private static void checkControls(Activity activity) {
        View root = activity.getWindow().getDecorView();
        checkControls(root, root, activity.getClass().getSimpleName());
    }

    private static void checkControls(View root, View view, String screen) {
        if (view.getVisibility() != View.VISIBLE || view instanceof AbsListView || view instanceof ScrollView) {
            return; // a list's rows and a scrolled view's content may lie beyond the screen
        }
        // Only views with click listeners are asserted, but the descent continues into every
        // visible container.
        if (view.hasOnClickListeners()) {
            assertOnScreen(root, view, screen);
        }
        if (view instanceof ViewPager) {
            ViewPager pager = (ViewPager) view;
            for (int i = 0; i < pager.getChildCount(); i++) {
                // A pager keeps neighbouring pages laid out beside the current one; only the child
                // whose left edge equals the scroll offset is checked, e.g. pages 1080 px wide at
                // scrollX 2160 select the child at left 2160.
                if (pager.getChildAt(i).getLeft() == pager.getScrollX()) { // the page shown
                    checkControls(root, pager.getChildAt(i), screen);
                }
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                checkControls(root, ((ViewGroup) view).getChildAt(i), screen);
            }
        }
    }

    private static void assertOnScreen(View root, View view, String screen) {
        Rect shown = new Rect();
        // Names the view for the failure message: its id's entry name, else its quoted text, else
        // toString.
        String name = view.getId() != View.NO_ID ? view.getResources().getResourceEntryName(view.getId())
                : view instanceof TextView ? "\"" + ((TextView) view).getText() + "\"" : view.toString();
        assertTrue(name + " is 0 px on " + screen, view.getWidth() > 0 && view.getHeight() > 0);
        // getGlobalVisibleRect is false when no part is visible; the rectangle must also fit
        // inside the decor view, so a control that is partly cut off fails too.
        assertTrue(name + " is off the screen on " + screen, view.getGlobalVisibleRect(shown)
                && shown.left >= 0 && shown.top >= 0 && shown.right <= root.getWidth() && shown.bottom <= root.getHeight());
    }

    /** A finger's tap on the middle of the control: the touch goes to whatever view lies on top there. */
    private static Activity tap(Activity activity, String idOrText) throws Exception {
        // Checking before every tap covers each screen the test reaches.
        checkControls(activity);
        View view = AppRunner.find(activity, idOrText);
        assertTrue("no " + idOrText + " on " + ScreenPrinter.print(activity), view != null);
        View root = activity.getWindow().getDecorView();
        assertOnScreen(root, view, activity.getClass().getSimpleName());
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Middle of the view in window coordinates: a view at (40, 600) of 200 x 96 px is tapped
        // at (140, 648).
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart form a tap, which the views' own touch
        // handling turns into a click.
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        return AppRunner.settle(activity);
    }

    @Test
    public void fromTheStartEachControlIsShownAndTakesItsTap() throws Exception {
        // Set before launch, so it is in place when the login screen's sign-in option is tapped
        // later on.
        UMSocialService.setPlatformUser(SHARE_MEDIA.WEIXIN, "wx-screens", "跑友", "http://wx.example/avatar.png");
        Activity start = AppRunner.launch();
        ((ViewPager) start.findViewById(R.id.app_start$vp)).setCurrentItem(2, false); // the guide is swiped to its last page
        // settle after the page change lets the pager lay out the last page before its button is
        // tapped.
        Activity login = tap(AppRunner.settle(start), "launch$experience$btn");
        assertTrue(login instanceof LoginActivity);

        Activity register = tap(login, "tv_reg");
        assertTrue(register instanceof RegisterActivity2);
        assertTrue(tap(register, "user_protocol") instanceof WebActivity);
        // Two backs: from the web page to the register screen, then from there to login.
        login = AppRunner.back(AppRunner.back(AppRunner.settle(register)));

        // Two texts tapped in turn: the sign-in option on login, then the register button of the
        // screen it opens.
        Activity info = tap(tap(login, "微信"), "注册");
        tap(info, "weight$text");
        // The weight field opens a dialog, which is dismissed so that later taps reach the screen.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        // btn_right_1 is tapped on two screens in succession, ending on the main tabs.
        Activity main = tap(tap(info, "btn_right_1"), "btn_right_1");
        assertTrue(main instanceof TabsMainActivity);

        String[] tabs = {"tab_show", "tab_nearby", "tab_circle", "tab_message", "tab_mine"};
        for (int page = 0; page < tabs.length; page++) {
            tap(main, tabs[page]);
            // Tab order and pager position agree: tapping tabs[page] must show page number page.
            assertEquals(page, ((ViewPager) main.findViewById(R.id.pager)).getCurrentItem());
            checkControls(main);
        }
        // Registered before the run screen opens, so its service is created and bindable on that
        // action.
        AppRunner.service(SportService.class, "com.velbenor.sports.action.SPORT_RECORD");
        tap(main, "tab_message");
        Activity run = tap(main, "btn_paobu");
        assertTrue(run instanceof SportActivity);
        checkControls(run);
        AppRunner.back(run);
        tap(main, "tab_mine");
        assertTrue(tap(main, "tv_my_order") instanceof MyOrderActivity);
        // settle answers the order screen on top, and back returns from it to the main screen.
        AppRunner.back(AppRunner.settle(main));
        assertTrue(tap(main, "btn_right_3") instanceof SettingActivity);
    }
}
