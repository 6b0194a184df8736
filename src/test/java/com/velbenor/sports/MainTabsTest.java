/*
 * Robolectric tests cover the first-generation main screen's five tabs, the fragment host
 * BaseTabsActivity and the second-generation shell. Before each test, an account is registered and
 * logged in through the login screen. main then holds the TabsMainActivity that login opens.
 * showTab clicks a tab, checks the ViewPager's page index and returns the title bar text.
 */
package com.velbenor.sports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.velbenor.sports.dao.AppPrefs;
import com.velbenor.sports.views.activitys.BaseTabsActivity;
import com.velbenor.sports.views.activitys.SettingActivity;
import com.velbenor.sports.views.activitys.TabsMainActivity;
import com.velbenor.sports.views.activitys.TabsMainActivity2;
import com.velbenor.sports.views.fragments.FriendFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** the main screen's five tabs, their title-bar actions, and the fragment host. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    /**
     * The logged-in main screen, set again before each test.
     */
    private Activity main;

    @Before
    public void logIn() throws Exception {
        new AppPrefs(RuntimeEnvironment.getApplication()).setFirstLaunch(false);
        AppRunner.registerUser("13500000007", "secret7");
        main = AppRunner.launch();
        AppRunner.type(main, "et_username", "13500000007");
        AppRunner.type(main, "et_psw", "secret7");
        main = AppRunner.click(main, "登录");
        assertTrue(main instanceof TabsMainActivity);
    }

    private String showTab(String tab, int page) throws Exception {
        AppRunner.click(main, tab);
        // The tab's page in the pager, from tab_show at 0 up to tab_mine at 4.
        assertEquals(page, ((ViewPager) main.findViewById(R.id.pager)).getCurrentItem());
        return ((TextView) main.findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void theTabsSwitchPagesAndTheirTitleBarActionsOpenTheirScreens() throws Exception {
        assertEquals("哒哒运动", showTab("tab_show", 0));
        assertEquals("发布", ((TextView) main.findViewById(R.id.btn_right_1)).getText().toString()); // an icon button's word
        assertEquals("活动", showTab("tab_nearby", 1));
        assertEquals("筛选", ((TextView) main.findViewById(R.id.btn_right_3)).getText().toString());
        AppRunner.click(main, "btn_right_3");
        // The filter button opens a dialog, which is dismissed before the next tabs are clicked.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        assertEquals("部落", showTab("tab_circle", 2));
        showTab("tab_message", 3);
        // The message tab hides the whole header, so its title is not checked.
        assertEquals(View.GONE, main.findViewById(R.id.header).getVisibility());
        assertEquals("我", showTab("tab_mine", 4));
        assertTrue(AppRunner.click(main, "设置") instanceof SettingActivity);
    }

    @Test
    public void theFragmentHostShowsTheFragmentNamedByItsTagWithOrWithoutTitleBar() throws Exception {
        // key_tag names the fragment class the host shows.
        Intent intent = new Intent(main, BaseTabsActivity.class).putExtra("key_tag", FriendFragment.class.getName());
        Activity host = AppRunner.start(intent);
        assertEquals(View.VISIBLE, host.findViewById(R.id.top).getVisibility());
        assertTrue(AppRunner.find(host, "layout_fans") != null);
        // The same intent, now with key_no_titlebar set, opens a host whose top bar is hidden.
        host = AppRunner.start(intent.putExtra("key_no_titlebar", true));
        assertEquals(View.GONE, host.findViewById(R.id.top).getVisibility());
    }

    @Test
    public void theSecondGenerationShellOpensWithItsDrawerAndTabs() throws Exception {
        Activity shell = AppRunner.start(new Intent(main, TabsMainActivity2.class));
        DrawerLayout drawer = shell.findViewById(R.id.id_drawer_layout);
        // The drawer starts closed and the first tab, tab_yueyundong, starts selected. Clicking
        // tab_shanyue moves the selection to it.
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertTrue(shell.findViewById(R.id.tab_yueyundong).isSelected());
        AppRunner.click(shell, "tab_shanyue");
        assertTrue(shell.findViewById(R.id.tab_shanyue).isSelected());
        assertFalse(shell.findViewById(R.id.tab_yueyundong).isSelected());
    }
}
