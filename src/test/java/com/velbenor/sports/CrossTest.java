package com.velbenor.sports;

import static com.velbenor.sports.ClubsTest.assertShows;
import static com.velbenor.sports.ClubsTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.amap.api.maps.model.Marker;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.amap.api.services.route.WalkStep;
import com.umeng.socialize.controller.UMSocialService;
import com.velbenor.sports.views.activitys.CroessActivity;
import com.velbenor.sports.views.activitys.CrossShareActivity;
import com.velbenor.sports.views.activitys.SelectLocationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * the cross-city virtual run (穿越) as a web page opens it. AMap's web services (place search, route planning) can't be
 * reached here; its map renderer doesn't run under Robolectric, so the test hands the screen the marker drags, the planned
 * route and the map's picture as the map and the route service would.
 */
@RunWith(RobolectricTestRunner.class)
public class CrossTest {

    /**
     * Opens the run screen the way the web page's openAPPView bridge call does, with no values
     * passed in.
     */
    private static Activity cross() throws Exception {
        return ActivitiesTest.fromWebPage("H5View", "\"method\":\"openAPPView\",\"VCName\":\"" + CroessActivity.class.getName()
                + "\",\"setValues\":[]");
    }

    /** A run of 1.5 km in ten minutes, uploaded as the running screen does. */
    private static void run(String token) throws Exception {
        // Keeps only the digits after "funRunId" in the response, so a body holding "funRunId":42
        // becomes "42" and ties both GPS points to that run.
        String run = AppRunner.call("sys/sportType", "token=" + token + "&type=1").replaceAll(".*\"funRunId\":(\\d+).*", "$1");
        // The two points are 1.5 km and ten minutes apart with avspeed 9, which are the figures
        // the route screen must show later.
        AppRunner.call("indiana/addIndianaGps", "token=" + token + "&jsons=" + URLEncoder.encode("[{\"indianaId\":" + run
                + ",\"distance\":0,\"gpsX\":30.2,\"gpsY\":120.1,\"createdTime\":\"2024-05-01 07:00:00\"},{\"indianaId\":" + run
                + ",\"distance\":1.5,\"avspeed\":9,\"gpsX\":30.21,\"gpsY\":120.11,\"createdTime\":\"2024-05-01 07:10:00\"}]", "UTF-8"));
    }

    /** A walking route of about 2.8 km north-east from the start, as AMap's route service answers. */
    private static WalkRouteResult route(LatLonPoint start) {
        // 21 points, each 0.001° further in both latitude and longitude, so the end lies 0.02°
        // from the start on each axis.
        List<LatLonPoint> line = new ArrayList<LatLonPoint>();
        for (int i = 0; i <= 20; i++) {
            line.add(new LatLonPoint(start.getLatitude() + i * 0.001, start.getLongitude() + i * 0.001));
        }
        WalkStep step = new WalkStep();
        step.setPolyline(line);
        WalkPath path = new WalkPath();
        path.setSteps(Arrays.asList(step));
        WalkRouteResult result = new WalkRouteResult();
        result.setPaths(Arrays.asList(path));
        // The start and the target are the polyline's first and last points, so index 20 must
        // follow the loop's upper bound.
        result.setStartPos(line.get(0));
        result.setTargetPos(line.get(20));
        return result;
    }

    @Test
    public void theRouteFromAScenicSpotShowsTheDistanceOfMyRunsAndIsSharedAsAPicture() throws Exception {
        run(AppRunner.token("13918001001", "secret8"));
        AppRunner.logIn("13918001001", "secret8");
        CrossShareActivity share = (CrossShareActivity) tapRow(cross(), "西湖");
        assertShows(share, "西湖");
        // the user drags the start and the end on the map: the route service can't be reached
        Marker start = ReflectionHelpers.getField(share, "startMarker");
        share.onMarkerDragEnd(start);
        share.onMarkerDragEnd((Marker) ReflectionHelpers.getField(share, "endMarker"));
        // The failed route search ends asynchronously, so the test settles up to ten times until
        // its toast appears.
        for (int i = 0; i < 10 && !"路线规划失败，请拖动图标重试！".equals(ShadowToast.getTextOfLatestToast()); i++) {
            AppRunner.settle(share);
        }
        assertEquals("路线规划失败，请拖动图标重试！", ShadowToast.getTextOfLatestToast());

        // The route starts where the start marker was left. 1000 is the code AMap's search
        // callbacks report for success.
        share.onWalkRouteSearched(route(new LatLonPoint(start.getPosition().latitude, start.getPosition().longitude)), 1000);
        AppRunner.settle(share);
        // The distance and speed come from the uploaded run, not from the route's length.
        assertShows(share, "1.50km", "均速: 9.00公里/小时");

        // Sharing asks the map for a screenshot, which the test hands over itself.
        AppRunner.click(share, "toolbar$right$text");
        share.onMapScreenShot(Bitmap.createBitmap(480, 600, Bitmap.Config.ARGB_8888));
        AppRunner.settle(share);
        // The share switch is static, so it is turned back off below so later tests are not
        // affected.
        UMSocialService.setSharesSucceed(true);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        AppRunner.settle(share);
        UMSocialService.setSharesSucceed(false);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        List<ShadowLog.LogItem> shares = ShadowLog.getLogsForTag("UMSocialService");
        // The shared file's path is the last log line of that tag, with its prefix removed.
        String picture = shares.get(shares.size() - 1).msg.replace("share to WEIXIN:  ", "");
        // The shared picture keeps the map's width.
        assertEquals(480, BitmapFactory.decodeFile(picture).getWidth());
        assertTrue(BitmapFactory.decodeFile(picture).getHeight() > 600); // the map over the figures
    }

    @Test
    public void aPlaceSearchAnswersNothingHereAndTheScreenSaysSo() throws Exception {
        AppRunner.logIn("13918001002", "secret8");
        Activity select = AppRunner.click(cross(), "cross_to_location");
        assertTrue(select instanceof SelectLocationActivity);
        AppRunner.type(select, "toolbar_map_edit2", "外滩");
        AppRunner.click(select, "toolbar_map_search2");
        // The place search cannot reach AMap here, so the screen offers a retry.
        assertShows(select, "加载失败，点击重试");
    }
}
