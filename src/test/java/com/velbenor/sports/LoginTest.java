/*
 * Robolectric tests log in through the app's launch screen and through the mobile login screen,
 * then check the result on screen and in the session. The @Before step marks the first-launch
 * guide as seen and registers the account the tests use. login launches the app and checks that
 * LoginActivity is in front. It then types the credentials and returns the activity the 登录 click
 * leaves in front.
 */
package com.velbenor.sports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.velbenor.sports.dao.AppPrefs;
import com.velbenor.sports.model.SessionManager;
import com.velbenor.sports.views.activitys.LoginActivity;
import com.velbenor.sports.views.activitys.LoginMobileActivity;
import com.velbenor.sports.views.activitys.TabsMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** log in from the app's start, against the API server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void guideSeen() throws Exception {
        new AppPrefs(RuntimeEnvironment.getApplication()).setFirstLaunch(false);
        AppRunner.registerUser("13800000001", "secret1");
    }

    private Activity login(String user, String password) throws Exception {
        Activity login = AppRunner.launch();
        assertTrue(login instanceof LoginActivity);
        AppRunner.type(login, "et_username", user);
        AppRunner.type(login, "et_psw", password);
        return AppRunner.click(login, "登录");
    }

    @Test
    public void accountAndPasswordOpenTheMainScreen() throws Exception {
        Activity next = login("13800000001", "secret1");
        assertTrue(next instanceof TabsMainActivity);
        // A successful login leaves a token in the session.
        assertTrue(SessionManager.getInstance().hasToken(next));
    }

    @Test
    public void aWrongPasswordIsRefusedWithTheServersMessage() throws Exception {
        Activity next = login("13800000001", "wrong1");
        // A refused login stays on the login screen and shows the server's message in a toast.
        assertTrue(next instanceof LoginActivity);
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEmptyPasswordIsCaughtBeforeAnyRequest() throws Exception {
        login("13800000001", "");
        // The toast repeats the password hint string resource, not a server message.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.hint_password),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theMobileLoginScreenLogsInAndCloses() throws Exception {
        Activity screen = AppRunner.start(new Intent(RuntimeEnvironment.getApplication(), LoginMobileActivity.class));
        AppRunner.type(screen, "login$mobile$edit", "13800000001");
        AppRunner.type(screen, "login$pwd$edit", "secret1");
        screen = AppRunner.click(screen, "登录");
        // This screen finishes itself after logging in, and the session keeps the token it
        // received.
        assertTrue(screen.isFinishing());
        assertTrue(SessionManager.getInstance().hasToken(screen));
    }
}
