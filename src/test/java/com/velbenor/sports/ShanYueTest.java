package com.velbenor.sports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.velbenor.sports.model.bean.YueSportDetailInfo;
import com.velbenor.sports.services.ShanYueWaittingService;
import com.velbenor.sports.views.activitys.ShanYueApplyDetialActivity;
import com.velbenor.sports.views.activitys.ShanYueResultActivity;
import com.velbenor.sports.views.activitys.ShanYueWaittingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** shan yue (闪约) from TabsMainActivity2's tab: the waiting screen's matching service, the match, the partner's invitation. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class ShanYueTest {

    @Before
    public void matchingService() {
        // the waiting screen's waves repeat for ever: their frames come as the clock moves, not all at once
        ShadowChoreographer.setPaused(true);
        // Registered before every test, so the waiting screen's service answers to its action.
        AppRunner.service(ShanYueWaittingService.class, "com.velbenor.sports.action.SHANYUE_WAITTING");
    }

    /** The other phone's client asks for a match from where its user is; answers the server's reply. */
    static String waits(String token, double lat, double lon) throws Exception {
        return AppRunner.call("shanyue/speedDatingMatch", "token=" + token + "&gpsX=" + lat + "&gpsY=" + lon + "&pageIndex=1");
    }

    /** Logs in at that place and starts waiting from the 闪约 tab. */
    static Activity startWaiting(String mobile, double lat, double lon) throws Exception {
        Activity shell = YueSportTest.yueTab(mobile, lat, lon);
        AppRunner.click(shell, "tab_shanyue");
        return AppRunner.click(shell, "shanyue$start$btn");
    }

    @Test
    public void twoUsersWaitingNearEachOtherAreMatched() throws Exception {
        String carol = ClubsTest.user("13924000101", "Carol");
        // Faraway waits over 1,000 km off and must not be matched.
        waits(ClubsTest.user("13924000102", "Faraway"), 39.90, 116.40);
        assertTrue(waits(carol, 31.23, 121.47).contains("\"resultMap\":{\"currentTime\"")); // nobody near yet
        // This is 0.001° north and east of Carol, about 111 m and 95 m, so some 146 m apart, shown
        // as 0.15km.
        Activity result = startWaiting("13924000103", 31.231, 121.471);
        assertTrue(result instanceof ShanYueResultActivity);
        ClubsTest.assertShows(result, "Carol", "相距0.15km", "用时00:00，为您找到了TA");
        assertTrue(waits(carol, 31.23, 121.47).contains("\"memberAlias\":\"13924000103\"")); // Carol is told of the user
        // Nobody else is waiting, so trying again starts a new wait.
        assertTrue(AppRunner.click(result, "再闪约一次") instanceof ShanYueWaittingActivity); // nobody else waits: a new wait
    }

    @Test
    public void nobodyNearInThreeMinutesThenWaitingAgainFindsTheOneWhoCame() throws Exception {
        Activity waiting = startWaiting("13924000111", 30.25, 120.16);
        assertTrue(waiting instanceof ShanYueWaittingActivity);
        // 181 s is just past the three-minute wait.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(181));
        AppRunner.settle(waiting); // the last asks answered
        ClubsTest.assertShows(waiting, "对不起，你所在的位置找不到\n匹配合适的运动伴", "再闪约一次");
        // Dora waits about 146 m away after the first wait has ended.
        waits(ClubsTest.user("13924000112", "Dora"), 30.251, 120.161);
        Activity result = AppRunner.click(waiting, "再闪约一次");
        assertTrue(result instanceof ShanYueResultActivity);
        ClubsTest.assertShows(result, "Dora");
    }

    @Test
    public void theMatchedAcceptsTheAppointmentTheirPartnerPublishedAndSeesItsDetail() throws Exception {
        String carol = ClubsTest.user("13924000121", "Carol");
        waits(carol, 22.54, 114.06);
        // Dave waits beside Carol, so each is the other's match.
        waits(ClubsTest.user("13924000122", "Dave"), 22.541, 114.061);
        // Valid for three hours. The + in the form stands for a space, so the title reads Park
        // Run.
        long topicId = YueSportTest.publish(carol, "Park+Run", "STC100002", 22.54, 114.06, 3 * YueSportTest.HOUR, "");
        YueSportTest.logIn("13924000122");
        Activity detail = YueSportTest.fromWebPage("activitys.ShanYueDetailActivity", "key_topic_ic", "" + topicId, "Long");
        ClubsTest.assertShows(detail, "Park Run", "Park Run Gate", "Carol");

        // the invitation, as its caller hands it over
        YueSportDetailInfo.Topic topic = new YueSportDetailInfo.Topic();
        // Only the topic's id is set, and the place shown comes from the server.
        topic.setTopicId(topicId);
        Activity invitation = AppRunner.settle(AppRunner.start(new Intent(detail, ShanYueApplyDetialActivity.class)
                .putExtra("key_datas", topic).putExtra("key_time", System.currentTimeMillis())));
        ClubsTest.assertShows(invitation, "Park Run Gate", "跑步");
        AppRunner.click(invitation, "接受");
        assertEquals("您已成功接受该邀请", ShadowToast.getTextOfLatestToast());
        // Accepting returns key_type "1" to the caller.
        assertEquals("1", Shadows.shadowOf(invitation).getResultIntent().getStringExtra("key_type"));
        String seen = AppRunner.call("yue/yueSportDetail", "token=" + carol + "&topicId=" + topicId);
        assertTrue(seen, seen.contains("\"selectedNum\":1")); // Dave is her participant
    }
}
