/*
 * Robolectric tests cover the header of the 我 tab in both generations, the my-info editor and the
 * medals screen. Profile data is set either through member/updateMemberInfo or through the editor.
 * It is then read back from views by id name, from ScreenPrinter output or from the login
 * response. pick opens a wheel picker from a view, turns it and confirms. medalsAfterRuns posts
 * runs for a new user and counts the lit and unlit medals.
 */
package com.velbenor.sports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import antistatic.spinnerwheel.AbstractWheel;

import com.velbenor.sports.dao.AppPrefs;
import com.velbenor.sports.views.activitys.MyInfoActivity;
import com.velbenor.sports.views.activitys.TabsMainActivity2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;

/** the 我 tab's header (gen-1 and gen-2), editing my info, my medals. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {

    /**
     * Finds the view through AppRunner by its id name and reads its text.
     */
    private static String text(Activity screen, String id) {
        return ((TextView) AppRunner.find(screen, id)).getText().toString();
    }

    /** Turns the wheel of the picker that the view opens to that item and confirms. */
    private static void pick(Activity screen, String view, int wheel, int item) throws Exception {
        AppRunner.click(screen, view);
        // The picker the click just opened is the latest dialog.
        Dialog picker = ShadowDialog.getLatestDialog();
        ((AbstractWheel) picker.findViewById(wheel)).setCurrentItem(item);
        picker.findViewById(R.id.tv_sure).performClick();
        AppRunner.settle(screen);
    }

    @Test
    public void theMeTabHeaderShowsTheUsersNicknameAgeAndAccount() throws Exception {
        String token = AppRunner.token("13913000001", "secret1");
        Calendar born = Calendar.getInstance();
        // The birthday is thirty years and a hundred days back, so this year's birthday has
        // already passed, whatever today's date is.
        born.add(Calendar.YEAR, -30);
        born.add(Calendar.DAY_OF_YEAR, -100);
        String birthday = new java.text.SimpleDateFormat("yyyy-MM-dd").format(born.getTime());
        // The date is sent followed by a midnight time.
        AppRunner.call("member/updateMemberInfo", "token=" + token + "&memberAlias=Runner1&birthday=" + birthday + "+00:00:00");
        Activity main = AppRunner.click(AppRunner.logIn("13913000001", "secret1"), "tab_mine");
        assertEquals("Runner1", text(main, "tv_nickname"));
        assertEquals("31", text(main, "tv_level")); // the age as the app counts it, the year begun counting as one
        // The account row shows digits after its label.
        assertTrue(text(main, "tv_mobile").matches("账号：\\d+"));
    }

    @Test
    public void myEditedInfoIsSavedAndShownAgainAfterReopeningAndANewLogin() throws Exception {
        Activity main = AppRunner.click(AppRunner.logIn("13913000002", "secret2"), "tab_mine");
        // the member page's 修改资料 opens it without extras
        Activity info = AppRunner.start(new Intent(main, MyInfoActivity.class));
        AppRunner.click(info, "编辑");
        AppRunner.type(info, "et_name", "NewName");
        // The values read back later: sex item 1 as 女, height item 55 as 175 cm, weight item 35 as
        // 65 kg, and year item 15 as 1985-01-01.
        pick(info, "tv_sex", R.id.wv_age, 1);
        pick(info, "tv_height", R.id.wv_age, 55);
        pick(info, "tv_weight", R.id.wv_age, 35);
        pick(info, "tv_birthday", R.id.wv_year, 15);
        AppRunner.click(info, "tv_addr");
        // The address dialog is confirmed unchanged, and the saved value reads 广州.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        AppRunner.click(info, "layout_type");
        GridView hobbies = ShadowDialog.getLatestDialog().findViewById(R.id.sporty_type$gv);
        // Grid position 3 is the hobby read back as 骑行. btn_right_1 then closes the hobby dialog.
        hobbies.performItemClick(null, 3, 3);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right_1).performClick();
        // the picture the device's picker hands back
        File picture = File.createTempFile("avatar", ".jpg");
        // Four bytes are written as the picked image file.
        Files.write(picture.toPath(), new byte[] {(byte) 0xff, (byte) 0xd8, (byte) 0xff, (byte) 0xd9});
        Activity picker = AppRunner.click(info, "rl_avator");
        ArrayList<String> chosen = new ArrayList<String>();
        chosen.add(picture.getPath());
        // Hands info the result the picker returns: RESULT_OK with the file path under key_imgs,
        // answering the picker's own intent.
        Shadows.shadowOf(info).receiveResult(picker.getIntent(), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("key_imgs", chosen));
        // The picker screen is closed by hand, since no real choice ends it.
        picker.finish();
        AppRunner.click(AppRunner.settle(info), "保存");
        assertEquals("资料保存成功", ShadowToast.getTextOfLatestToast());
        // Back returns to the 我 tab, whose nickname now shows the new name.
        info.onBackPressed();
        assertEquals("NewName", text(AppRunner.settle(main), "tv_nickname"));

        // This screen opens before the token is cleared. The second screen opens after a fresh
        // login, so the saved values are checked both ways.
        Activity reopened = AppRunner.start(new Intent(main, MyInfoActivity.class));
        new AppPrefs(main).setToken(null);
        for (Activity again : new Activity[] {reopened, AppRunner.start(new Intent(AppRunner.logIn("13913000002", "secret2"),
                MyInfoActivity.class))}) {
            String screen = ScreenPrinter.print(again);
            assertTrue(screen, screen.contains("#et_name \"NewName\"") && screen.contains("#tv_sex \"女\"")
                    && screen.contains("#tv_height \"175 cm\"") && screen.contains("#tv_weight \"65 kg\"")
                    && screen.contains("#tv_birthday \"1985-01-01\"") && screen.contains("#tv_addr \" 广州 \"")
                    && screen.contains("#tv_interest1 \"骑行\""));
        }
        // The avatar was uploaded, and the login response carries its http image URL.
        assertTrue(AppRunner.call("member/login", "userName=13913000002&userPwd=secret2").matches(".*\"memberLogo\":\"http[^\"]*/img/.*"));
    }

    @Test
    public void theSecondGenerationMineTabShowsTheCurrentUser() throws Exception {
        String token = AppRunner.token("13913000003", "secret3");
        AppRunner.call("member/updateMemberInfo", "token=" + token + "&memberAlias=Runner3");
        Activity shell = AppRunner.start(new Intent(AppRunner.logIn("13913000003", "secret3"), TabsMainActivity2.class));
        ((DrawerLayout) shell.findViewById(R.id.id_drawer_layout)).openDrawer(GravityCompat.START, false);
        AppRunner.click(AppRunner.settle(shell), "iv_member_info_avator");
        // The drawer's avatar opens the second-generation mine page, which shows the server alias
        // and a zero asset balance.
        assertEquals("Runner3", text(shell, "mine_new$name$text"));
        assertEquals("0.00元", text(shell, "mine_new$asset$text"));
    }

    @Test
    public void myMedalsAreLitByTheDistanceOfMyRuns() throws Exception {
        // Lit plus unlit is 5 in each case: 1+4, 2+3 and 3+2.
        assertEquals("1/4", medalsAfterRuns("13913000004", 5, 4.996)); // 9.996 km: short of 10, though it shows as 10.00
        assertEquals("2/3", medalsAfterRuns("13913000005", 0.1, 8.2, 1.7)); // 10 km lights 累计跑步10公里
        assertEquals("3/2", medalsAfterRuns("13913000006", 0.2, 16.9, 3.9)); // 21 km lights 累计跑步半马21公里
    }

    /** How many of a new user's medals are lit and unlit after runs of these km, on the medals' screen as a web page opens it. */
    private static String medalsAfterRuns(String mobile, double... runs) throws Exception {
        // A new user's token, under which each run is posted to the server.
        String token = AppRunner.token(mobile, "secret");
        for (double km : runs) {
            CampaignsTest.run(token, km);
        }
        new AppPrefs(RuntimeEnvironment.getApplication()).setToken(null); // the user before logs out
        AppRunner.logIn(mobile, "secret");
        Activity medals = ActivitiesTest.fromWebPage("H5View", "\"method\":\"openAPPView\",\"VCName\":"
                + "\"com.velbenor.sports.views.activitys.MedalActivity\",\"setValues\":[]");
        // The note for having no unlocked medals is hidden, so at least one medal is lit.
        assertEquals(View.GONE, medals.findViewById(R.id.trophy_unlock_empty_tv).getVisibility());
        // Returns lit/unlit, such as "2/3", from the adapter counts of the two grids.
        return ((GridView) AppRunner.find(medals, "trophy_unlock_gv")).getAdapter().getCount() + "/"
                + ((GridView) AppRunner.find(medals, "trophy_lock_gv")).getAdapter().getCount();
    }
}
