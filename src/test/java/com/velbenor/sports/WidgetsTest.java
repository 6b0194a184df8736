package com.velbenor.sports;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;
import antistatic.spinnerwheel.AbstractWheel;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velbenor.sports.dao.AppPrefs;
import com.velbenor.sports.model.bean.DadaShowInfo;
import com.velbenor.sports.views.activitys.BaseTabsActivity;
import com.velbenor.sports.views.activitys.MyInfoActivity;
import com.velbenor.sports.views.fragments.DarenNewerFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The outside widgets as the app's own screens use them: the wheel picker and the pull-to-refresh list. */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    @Before
    public void loggedIn() throws Exception {
        new AppPrefs(RuntimeEnvironment.getApplication()).setFirstLaunch(false);
        AppRunner.registerUser("13600000006", "secret6");
    }

    private static void touch(View view, int action, float y) {
        MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action,
                view.getWidth() / 2f, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void turningTheMonthWheelChangesTheDaysOfTheBirthdayPicker() throws Exception {
        Activity screen = AppRunner.start(new Intent(RuntimeEnvironment.getApplication(), MyInfoActivity.class));
        screen = AppRunner.click(screen, "tv_birthday");
        Dialog picker = ShadowDialog.getLatestDialog();
        View month = picker.findViewById(R.id.wv_month);
        View day = picker.findViewById(R.id.wv_day);
        float below = month.getHeight() / 2f + month.getHeight() / 5f;
        touch(month, MotionEvent.ACTION_DOWN, below);
        touch(month, MotionEvent.ACTION_UP, below);
        AppRunner.settle(screen);
        // the cyclic day wheel now holds February's 28 days: its 31st place wraps round to the 3rd
        ((AbstractWheel) day).setCurrentItem(30);
        picker.findViewById(R.id.tv_sure).performClick();
        assertEquals("1990-02-03", ((TextView) screen.findViewById(R.id.tv_birthday)).getText().toString());
    }

    @Test
    public void pullingTheNewestShowsDownReloadsThemFromTheServer() throws Exception {
        // the user touches the screen, so its windows are in touch mode: a list at its top shows its header row, not a selected row
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        Activity screen = AppRunner.launch();
        AppRunner.type(screen, "et_username", "13600000006");
        AppRunner.type(screen, "et_psw", "secret6");
        AppRunner.click(screen, "登录");
        screen = AppRunner.settle(AppRunner.start(new Intent(RuntimeEnvironment.getApplication(), BaseTabsActivity.class)
                .putExtra("key_tag", DarenNewerFragment.class.getName())));
        PullToRefreshListView shows = (PullToRefreshListView) AppRunner.find(screen, "lv_list");
        ListView list = shows.getRefreshableView();

        String token = AppRunner.call("member/login", "userName=13600000006&userPwd=secret6")
                .replaceAll(".*\"token\":\"([0-9a-f]+)\".*", "$1");
        AppRunner.call("show/addSimpleShow", "token=" + token + "&showDesc=%E5%A4%9C%E8%B7%91");
        touch(shows, MotionEvent.ACTION_DOWN, 10);
        for (int y = 10; y < 600; y += 20) {
            touch(shows, MotionEvent.ACTION_MOVE, y);
        }
        touch(shows, MotionEvent.ACTION_UP, 600);
        AppRunner.settle(screen);
        // the show posted after the list loaded tops it (the shows of other tests may fill its page)
        assertEquals("夜跑", ((DadaShowInfo.ShowInfo) list.getAdapter().getItem(list.getHeaderViewsCount())).getShowDesc());
    }
}
