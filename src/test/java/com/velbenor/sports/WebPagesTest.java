package com.velbenor.sports;

import static com.velbenor.sports.ClubsTest.dialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.JsPromptResult;
import android.webkit.WebView;
import android.widget.TextView;

import com.velbenor.sports.api.ApiUrls;
import com.velbenor.sports.views.activitys.ActivityDetialActivity;
import com.velbenor.sports.views.activitys.BaseTabsActivity;
import com.velbenor.sports.views.activitys.H5MapActivity;
import com.velbenor.sports.views.activitys.WebActivity;
import com.velbenor.sports.views.fragments.WebFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.net.URL;

import antistatic.spinnerwheel.AbstractWheel;

/**
 * the app's web pages, served by the API server stand-in, and the bridge a page's script calls
 * (prompt("bridge://Plugin?params={...}")). Under Robolectric a page's script does not run: the test hands the web screen's
 * chrome client the prompt the script would make, as WebView does.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    /** The stand-in's answer to a page address. */
    private static String get(String url) throws Exception {
        // Opens a plain URL connection to the address and reads the whole body as UTF-8; a failing
        // request throws, so each call also checks that the server serves the page.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    private static WebView page(Activity web) {
        // Casts the activity to WebActivity, so any other kind of screen fails here with a
        // ClassCastException.
        return ((WebActivity) web).webView;
    }

    private static WebActivity web(String url) throws Exception {
        // The key_url extra names the page this WebActivity loads; the cast assumes
        // AppRunner.start returns the screen it started.
        return (WebActivity) AppRunner.start(new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("key_url", url));
    }

    /** The page's script calls prompt(call); answers the web screen on top once the plugin did its work. */
    private static Activity prompt(Activity web, String call) throws Exception {
        // JsPromptResult's constructor takes the hidden JsResult.ResultReceiver type, so the type
        // is looked up by name and a proxy that returns null for every call is passed as the
        // receiver; confirming or cancelling the result then does nothing.
        Class<?> receiverType = Class.forName("android.webkit.JsResult$ResultReceiver");
        Object receiver = Proxy.newProxyInstance(receiverType.getClassLoader(), new Class<?>[] {receiverType}, (p, m, a) -> null);
        JsPromptResult result = ReflectionHelpers.callConstructor(JsPromptResult.class,
                ReflectionHelpers.ClassParameter.from(receiverType, receiver));
        // WebChromeClient.onJsPrompt returns true when the client has handled the prompt itself,
        // so this fails if the bridge lets the call through to WebView's default prompt dialog.
        assertTrue(Shadows.shadowOf(page(web)).getWebChromeClient().onJsPrompt(page(web), "", call, "", result));
        // The settled activity may be a new screen the plugin started; the openAPPView tests rely
        // on this.
        return AppRunner.settle(web);
    }

    private static String lastScript(Activity web) {
        // This is null when no script has been evaluated on the view, which the no-login test
        // checks for.
        return Shadows.shadowOf(page(web)).getLastEvaluatedJavascript();
    }

    /** A link the page follows: the web client asks the server for it first. */
    private static String follow(Activity web, String url) throws Exception {
        // The override's return value is ignored, because the client may load the page only after
        // a round trip to the server; the loop below waits for that.
        Shadows.shadowOf(page(web)).getWebViewClient().shouldOverrideUrlLoading(page(web), url);
        // Settles for at most 10 rounds and stops early once the target address, or an address
        // containing "error", is loaded; if neither ever loads, the caller's assertEquals reports
        // whatever was loaded last.
        for (int i = 0; i < 10 && !url.equals(Shadows.shadowOf(page(web)).getLastLoadedUrl())
                && !Shadows.shadowOf(page(web)).getLastLoadedUrl().contains("error"); i++) {
            AppRunner.settle(web);
        }
        return Shadows.shadowOf(page(web)).getLastLoadedUrl();
    }

    @Test
    public void anEventsPageOpensFromItsDetailAndIsServedByTheServer() throws Exception {
        // One account publishes the event through the API and a second account opens it, so the
        // page shown is the one the server built from that event.
        String organiser = AppRunner.token("13918002002", "secret8");
        String id = ActivitiesTest.publish(organiser, "LakeRun", "12", "&activityDesc=RoundTheLake");
        Activity main = AppRunner.logIn("13918002001", "secret8");
        Activity detail = AppRunner.settle(AppRunner.start(new Intent(main, ActivityDetialActivity.class)
                .putExtra("key_activity_id", Long.parseLong(id))));
        TextView content = (TextView) detail.findViewById(R.id.tv_content);
        ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class)[0].onClick(content); // 查看更多
        // Settling the detail screen returns the web screen the span's click put on top.
        Activity web = AppRunner.settle(detail);
        assertEquals("LakeRun", ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
        String url = Shadows.shadowOf(page(web)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(ApiUrls.BASE_URL));
        // The page's title comes from the event's name, and its body holds the text passed as
        // activityDesc.
        assertTrue(get(url).contains("<title>LakeRun</title><") && get(url).contains("RoundTheLake"));
    }

    @Test
    public void aLinkToAPageTheServerHasLoadsItAndOneItLacksShowsTheErrorPage() throws Exception {
        AppRunner.logIn("13918002011", "secret8");
        // Each follow gets a fresh web screen, so the second check does not depend on the first
        // one's state.
        assertEquals(ApiUrls.protocolPage, follow(web(ApiUrls.aboutPage), ApiUrls.protocolPage));
        // An address under BASE_URL that the server has no page for ends at the error page bundled
        // in the app's assets.
        assertEquals("file:///android_asset/h5/error.html", follow(web(ApiUrls.aboutPage), ApiUrls.BASE_URL + "share/nothing"));
    }

    @Test
    public void theLoginScreensForgotPasswordLinkShowsTheFindPasswordPageWhoseLinksEachLoadInTurn() throws Exception {
        // With first launch marked done, launch reaches the screen that holds the forgot-password
        // link.
        new com.velbenor.sports.dao.AppPrefs(RuntimeEnvironment.getApplication()).setFirstLaunch(false);
        Activity web = AppRunner.click(AppRunner.launch(), "忘记密码？");
        assertEquals(ApiUrls.findPasswordPage, Shadows.shadowOf(page(web)).getLastLoadedUrl());
        assertEquals("找回密码", ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
        // Both links are followed on the same web screen, one after the other.
        assertEquals(ApiUrls.protocolPage, follow(web, ApiUrls.protocolPage));
        assertEquals("file:///android_asset/h5/error.html", follow(web, ApiUrls.BASE_URL + "share/nothing"));
    }

    @Test
    public void aPagesCallsReachTheirPluginsThatShowToastSetTitleHandBackTheTokenAndAChoice() throws Exception {
        AppRunner.logIn("13918002021", "secret8");
        Activity web = web(ApiUrls.aboutPage);
        prompt(web, "bridge://H5Toast?params={\"message\":\"Hello\"}");
        assertEquals("Hello", ShadowToast.getTextOfLatestToast());
        prompt(web, "bridge://Title?params={\"method\":\"setTitle\",\"title\":\"NewTitle\"}");
        assertEquals("NewTitle", ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
        prompt(web, "bridge://Token?params={\"method\":\"getToken\",\"callback\":\"gotToken\",\"checkLogin\":\"true\"}");
        // The token comes back as a javascript: URL that calls the named callback with the
        // logged-in user's token.
        assertEquals("javascript:gotToken('" + ClubsTest.token(web) + "')", lastScript(web));
        prompt(web, "bridge://H5Select?params={\"method\":\"openSelect\",\"key\":\"size\",\"callback\":\"chosen\","
                + "\"data\":[{\"name\":\"S\",\"value\":\"1\"},{\"name\":\"M\",\"value\":\"2\"}]}");
        ((AbstractWheel) dialog().findViewById(R.id.wv_age)).setCurrentItem(1);
        // Wheel index 1 selects the second entry, M; the select plugin then passes that entry back
        // as a JSON string inside an immediately invoked function, unlike the token's javascript:
        // form.
        ClubsTest.clickIn(web, dialog(), "确定");
        assertEquals("(function(){return chosen('{\"name\":\"M\",\"value\":\"2\"}')})()", lastScript(web));
    }

    @Test
    public void aFileThePageHandsIsUploadedAndItsAddressHandedBack() throws Exception {
        // One picture is added to the gallery, and its file path is what the page hands to the
        // upload plugin.
        File picture = Gallery.add("Form", 1).get(0);
        AppRunner.logIn("13918002031", "secret8");
        Activity web = prompt(web(ApiUrls.aboutPage), "bridge://H5FileUpload?params={\"method\":\"uploadFile\","
                + "\"callback\":\"uploaded\",\"files\":[\"" + picture.getPath() + "\"]}");
        String script = lastScript(web);
        // The pattern accepts a callback holding a JSON array with one localhost /img/ address
        // ending in .jpg, on any port.
        assertTrue(script, script.matches("uploaded\\('\\[\"http://localhost:\\d+/img/\\w+\\.jpg\"\\]'\\)"));
        // The address is cut out from between the quotes and fetched; a non-empty body shows the
        // server stored the upload.
        assertTrue(get(script.replaceAll(".*\"(http[^\"]+)\".*", "$1")).length() > 0);
    }

    @Test
    public void aPageAskingForTheTokenWithNoLoginGetsTheLoginPrompt() throws Exception {
        AppRunner.startServer(); // before the pages' addresses are first read
        Activity web = web(ApiUrls.aboutPage);
        prompt(web, "bridge://Token?params={\"method\":\"getToken\",\"callback\":\"gotToken\",\"checkLogin\":\"true\"}");
        // Without a login, the token plugin shows a dialog instead of calling back the page.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(null, lastScript(web));
    }

    @Test
    public void openAppViewNamingNoScreenDoesNothing() throws Exception {
        AppRunner.logIn("13918002041", "secret8");
        Activity web = web(ApiUrls.aboutPage);
        // With no VCName the plugin starts nothing, so the settled screen is the same web screen.
        assertSame(web, prompt(web, "bridge://H5View?params={\"method\":\"openAPPView\",\"setValues\":[]}"));
        assertEquals(null, Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void theWebFragmentAndTheMapScreenOpenFromAPageWithTheirValues() throws Exception {
        AppRunner.logIn("13918002051", "secret8");
        Activity host = prompt(web(ApiUrls.aboutPage), "bridge://H5View?params={\"method\":\"openAPPView\",\"VCName\":\""
                + BaseTabsActivity.class.getName() + "\",\"setValues\":[{\"key\":\"key_tag\",\"value\":\"" + WebFragment.class.getName()
                + "\",\"type\":\"String\"},{\"key\":\"key_url\",\"value\":\"" + ApiUrls.venueListPage + "\",\"type\":\"String\"}]}");
        // The WebFragment's WebView is taken as the first child of the host screen's container.
        WebView venues = (WebView) ((android.view.ViewGroup) host.findViewById(R.id.container)).getChildAt(0);
        assertEquals(ApiUrls.venueListPage, Shadows.shadowOf(venues).getLastLoadedUrl());
        assertTrue(get(ApiUrls.venueListPage).contains("<title>场馆</title>"));
        Activity map = prompt(web(ApiUrls.aboutPage), "bridge://H5View?params={\"method\":\"openAPPView\",\"VCName\":\""
                + H5MapActivity.class.getName() + "\",\"setValues\":[{\"key\":\"key_name\",\"value\":\"Stadium\",\"type\":\"String\"}]}");
        // The key_name value shows as the map screen's title.
        assertTrue(map instanceof H5MapActivity);
        assertEquals("Stadium", ((TextView) map.findViewById(R.id.tv_title)).getText().toString());
    }
}
