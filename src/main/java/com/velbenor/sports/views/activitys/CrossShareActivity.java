/*
 * Lets the user drag a start and an end marker around a passed-in location, plans a walking route
 * between them, and shares a picture of the map with a summary panel. refreshMap places both
 * markers and creates the RouteSearch; once both markers have been dragged, onMarkerDragEnd
 * requests a walk route, and onWalkRouteSearched hands the first path to CrossSharePresenter.
 * showRunSummary and showAverageSpeed fill the bottom panel, and drawTrack draws the track in
 * segments colored by speed level. Sharing runs from onClickShare through the map screenshot
 * callback, which merges, saves and passes an image path to the presenter.
 */
package com.velbenor.sports.views.activitys;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.umeng.analytics.MobclickAgent;
import com.velbenor.sports.R;
import com.velbenor.sports.model.bean.LocationInfo;
import com.velbenor.sports.model.bean.Run;
import com.velbenor.sports.model.bean.RunningTrack;
import com.velbenor.sports.model.bean.User;
import com.velbenor.sports.presenter.CrossSharePresenter;
import com.velbenor.sports.util.MathUtils;
import com.velbenor.sports.util.MoneyFormatter;
import com.velbenor.sports.util.ScreenshotUtil;
import com.velbenor.sports.util.TimeFormatter;
import com.velbenor.sports.views.interfaces.FragmentHost;
import com.velbenor.sports.views.utils.ImageUtils;
import com.velbenor.sports.views.utils.PaceSplitUtils;

import java.util.ArrayList;
import java.util.List;

public class CrossShareActivity extends BaseMapActivity implements View.OnClickListener, AMap.InfoWindowAdapter, AMap.OnMapScreenShotListener, AMap.OnMarkerDragListener, RouteSearch.OnRouteSearchListener, FragmentHost{

    private static final int MAP_SIZE_LARGE = 400;
    private static final int MAP_SIZE_SMALL = 200;
    /**
     * Padding, in pixels, kept around the bounds when drawTrack moves the camera.
     */
    private static final int CAMERA_PADDING = 150;
    private Marker startMarker;
    private Marker endMarker;
    private RouteSearch routeSearch;
    private WalkRouteResult walkRouteResult;
    /**
     * Collects the markers and track points to fit the camera to; it is recreated in each
     * refreshMap, so the fit in drawTrack covers only the current markers and track.
     */
    LatLngBounds.Builder boundsBuilder;
    /**
     * The segment under construction; addTrackPoint closes it into a Polyline whenever the speed
     * level changes, and startPolyline replaces it with an empty one.
     */
    private PolylineOptions polylineOptions;
    /**
     * Every polyline added to the map, kept so that clearOverlays can remove them; it is created
     * in initMap, which must run before refreshMap uses it.
     */
    private List<Polyline> polylines ;
    /**
     * Semi-transparent mask drawn under the route; it is null after clearOverlays(true).
     */
    private Polygon routePolygon;
    private CrossSharePresenter shareHelper;

    /**
     * Speed level of the latest track point and of the segment being built; both start at 0, and
     * lastSpeedLevel is not reset between drawTrack calls.
     */
    private int currentSpeedLevel;
    private int lastSpeedLevel;

    private LinearLayout searchLayout;
    private TextView shareText;
    private LinearLayout bottomLayout;
    private TextView addressText;
    private TextView slowPaceText;
    private TextView fastPaceText;
    private TextView timeText;
    private TextView kmText;
    private TextView avgSpeedText;
    private TextView paceText;
    private TextView kcalText;
    private TextView toolbarText;

    private LocationInfo location;

    /**
     * Index 0 is the start marker and index 1 the end marker; each is set to 1 when that marker
     * finishes a drag and reset to 0 by refreshMap, and a route search starts only when both are
     * 1.
     */
    private int[] markerDragState = new int[]{0,0};

	@Override
	    public int getLayoutId() {
		return R.layout.activity_cross_share;
	}

    @Override
    public int getMapId() {
        return R.id.map;
    }
    @Override
    public void initMap() {
        // Registers this activity as the drag listener and the info window adapter, so marker
        // drags and prompts reach the callbacks below.
        super.initMap();
        polylines = new ArrayList<>();
        aMap.setOnMarkerDragListener(CrossShareActivity.this);// 监听marker拖动
        aMap.setInfoWindowAdapter(this);
        aMap.getUiSettings().setZoomControlsEnabled(false);
    }

    @Override
    public void initData() {
        super.initData();
        // May be null, in which case refreshMap places no markers.
        location = (LocationInfo) getIntent().getSerializableExtra("key_location");
    }

    @Override
    public void onNewIntent(Intent intent) {
        // The new intent is stored first so that getIntent below returns it rather than the intent
        // that started the activity.
        super.setIntent(intent);
        location = (LocationInfo) getIntent().getSerializableExtra("key_location");
        refreshMap();
    }

    /**
     * Clears exactly the fields that showRunSummary writes and hides the panel, so a fresh map
     * does not show a previous run.
     */
    private void resetInfoViews(){
        bottomLayout.setVisibility(View.GONE);
        timeText.setText("");
        kmText.setText("");
        kcalText.setText("");
        slowPaceText.setText("");
        fastPaceText.setText("");
    }
	@Override
    public void initViews() {
        super.initViews();
        setToolbarBackground(R.color.white);
        setToolbarTitle("");
        // The toolbar's right text acts as the share button; it stays hidden until a walk route
        // succeeds.
        shareText = (TextView) findViewById(R.id.toolbar$right$text);
        shareText.setText(R.string.action_share);
        shareText.setOnClickListener(this);
        shareText.setTextColor(getResources().getColor(R.color.color_text_default));

        searchLayout = (LinearLayout) findViewById(R.id.toolbar_map_search_ll);
        findViewById(R.id.toolbar_map_search_ll_father).setVisibility(View.VISIBLE);
        searchLayout.setVisibility(View.VISIBLE);
        searchLayout.setOnClickListener(this);
        findViewById(R.id.toolbar_map_edit).setVisibility(View.GONE);
        toolbarText = (TextView)findViewById(R.id.toolbar_map_text);
        toolbarText.setVisibility(View.VISIBLE);

        bottomLayout = (LinearLayout) findViewById(R.id.cross$bottom$layout);
        addressText = (TextView) findViewById(R.id.cross$address$text);

        slowPaceText = (TextView) findViewById(R.id.cross$slow_pace$text);
        fastPaceText = (TextView) findViewById(R.id.cross$fast_pace$text);

        timeText = (TextView) findViewById(R.id.track$time$text);
        kmText = (TextView) findViewById(R.id.track$km$text);
        avgSpeedText = (TextView) findViewById(R.id.track$avgspeed$text);
        paceText = (TextView) findViewById(R.id.track$pace$text);
        kcalText = (TextView) findViewById(R.id.track$kcal$text);

        // refreshMap uses shareText, toolbarText, bottomLayout and the text views found above, so
        // it must come after these lookups.
        refreshMap();


        // Gives polylineOptions a first value so that addTrackPoint never finds it null.
        startPolyline(242, 82, 48);

        shareHelper = new CrossSharePresenter(CrossShareActivity.this);
        shareHelper.init();
    }

    private void refreshMap(){
        // Starts a new selection: both markers count as not yet dragged, every overlay including
        // the markers and the mask is removed, and sharing is hidden until a new route arrives.
        markerDragState[0] = 0;
        markerDragState[1] = 0;
        clearOverlays(true);
        resetInfoViews();
        boundsBuilder = LatLngBounds.builder();
        shareText.setVisibility(View.GONE);
        // A latitude or longitude of exactly zero is treated as no location, so no markers are
        // placed and no route can be requested.
        if(location != null && location.getLat() != 0 && location.getLon() != 0){
            startMarker = addStartMarker(location.getLat(), location.getLon());
            // The end marker starts 0.01 degrees north and east of the start; for example, a start
            // at (30.0, 120.0) gives an end at (30.01, 120.01).
            endMarker = addEndMarker(location.getLat() + .01, location.getLon() + .01);
            addressText.setText(location.getAddr());
            startMarker.showInfoWindow();
            // The posted Runnable runs after this method returns, so it sees the RouteSearch
            // assigned below rather than the previous one or null.
            mapView.post(new Runnable() {
                @Override
                public void run() {
                    routeSearch.setRouteSearchListener(CrossShareActivity.this);
                }
            });
        }
        routeSearch = new RouteSearch(this);
        routeSearch.setRouteSearchListener(this);
        if (location != null) {
            toolbarText.setText(location.getAddr());
        }
    }

    public void showAverageSpeed(Run track) {
        avgSpeedText.setText("均速: " + MoneyFormatter.format(track.getAvspeed()) + "公里/小时");
        // Pace is 1 divided by the average speed; for example, a speed of 10, labelled in km per
        // hour, gives 0.1, which formatPace turns into text.
        String avgPace = TimeFormatter.formatPace(MathUtils.divide(1.0, track.getAvspeed()));
        paceText.setText("配速: " + avgPace + "/公里");
    }

    /**
     * Time, distance and calories come straight from the run, with calories computed by
     * PaceSplitUtils from the user, the total time and the distance; the slowest and fastest paces
     * come from the per-point speeds.
     */
    public void showRunSummary(final Run runningInfo, final User user){
        timeText.setText(MoneyFormatter.format(runningInfo.getTotalTime()));
        kmText.setText(MoneyFormatter.format(runningInfo.getDistance())+"km");
        double kcal = PaceSplitUtils.calculateKcal(user, runningInfo.getTotalTime(), runningInfo.getDistance());
        kcalText.setText(MoneyFormatter.format(kcal)+"大卡");

        List<RunningTrack> list = runningInfo.getRunningTrack();
        if (list != null && list.size() > 0) {
            // 找到最大速度和最小速度
            double slowSpeed = list.get(0).getAvspeed();
            double fastSpeed = list.get(0).getAvspeed();

            for (RunningTrack track : list) {
                if (track.getAvspeed() < slowSpeed) slowSpeed = track.getAvspeed();
                fastSpeed = track.getAvspeed() > fastSpeed ? track.getAvspeed() : fastSpeed;
            }

            // Keeps the run's average strictly between slowest and fastest; for example, if every
            // point and the average are 10, slowest becomes 9.83 and fastest 10.17.
            if(runningInfo.getAvspeed() <= slowSpeed)
                slowSpeed = runningInfo.getAvspeed() - 0.17;
            if(runningInfo.getAvspeed() >= fastSpeed)
                fastSpeed = runningInfo.getAvspeed() + 0.17;

            // A higher speed gives a lower pace, so the slowest speed yields the largest pace
            // value.
            String slowPace = TimeFormatter.formatPace(MathUtils.divide(1.0, slowSpeed));
            slowPaceText.setText("最慢 " + slowPace + "/公里");

            String fastPace = TimeFormatter.formatPace(MathUtils.divide(1.0, fastSpeed));
            fastPaceText.setText("最快 " + fastPace + "/公里");
        }

        // Only a null list skips drawing; an empty list still reaches drawTrack and just refits
        // the camera.
        if (list != null) drawTrack(runningInfo, false);
    }

    /**
     * Feeds every point through the speed-level segmenting in addTrackPoint, adds the last open
     * segment if it has at least two points, then fits the camera to the markers and all track
     * points; the list must not be null.
     */
    public void drawTrack(final Run runningInfo, boolean isAnimation) {
        // Starts a fresh segment so that points left from an earlier call are not joined to this
        // track.
        startPolyline(242, 82, 48);
        List<RunningTrack> list = runningInfo.getRunningTrack();
        for (int i = 0;i < list.size(); ++i) {
            RunningTrack track = list.get(i);
            // The level must be updated before addTrackPoint, which compares it with
            // lastSpeedLevel.
            updateCurrentSpeedLevel(track);

            LatLng tmp = new LatLng(track.getLat(), track.getLon());
            addTrackPoint(tmp);
            boundsBuilder.include(tmp);
        }

        // The last segment keeps the color it was started with; a fresh options object replaces it
        // afterwards, so later points do not extend the line already added.
        if(polylineOptions.getPoints() != null && polylineOptions.getPoints().size() > 1) {
            try {
                Polyline polyline = aMap.addPolyline(polylineOptions);
                polylines.add(polyline);
                startPolyline(13, 235 ,23);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), CAMERA_PADDING));
    }

    public void updateCurrentSpeedLevel(RunningTrack track) {
        currentSpeedLevel = PaceSplitUtils.getSpeedLevel(track);
    }

    /**
     * Width 18 and zIndex 2 draw segments above the mask at zIndex 1 and below the markers at
     * zIndex 3.
     */
    private void startPolyline(int r, int g, int b) {
        polylineOptions = new PolylineOptions();
        polylineOptions.geodesic(true)
                .width(18)
                .zIndex(2)
                .color(Color.argb(255, r, g, b));


    }

    private void updatePolylineColor(int r, int g, int b) {
        // Recolors the segment in progress without dropping its points.
        polylineOptions.geodesic(true)
                .width(18)
                .zIndex(2)
                .color(Color.argb(255, r, g, b));
    }

    // 速度等级变化时结束当前线段，并以新颜色开始下一段
    private void addTrackPoint(LatLng tmp) {
        polylineOptions.add(tmp);
        // Example with levels 0, 0, 1: the third point is added, all three points are drawn in
        // level 0's color, and a new level 1 segment starts at that same point so that the two
        // lines meet.
        if(currentSpeedLevel != lastSpeedLevel){
            // With a single point there is nothing to draw yet, but lastSpeedLevel still moves to
            // the new level, so the segment is later colored with that level.
            if(polylineOptions.getPoints() != null && polylineOptions.getPoints().size() > 1) {
                try {
                    // speedColors is indexed by level, so getSpeedLevel must return a valid index
                    // into it.
                    updatePolylineColor(PaceSplitUtils.speedColors[lastSpeedLevel].r,
                            PaceSplitUtils.speedColors[lastSpeedLevel].g,
                            PaceSplitUtils.speedColors[lastSpeedLevel].b);
                    Polyline polyline = aMap.addPolyline(polylineOptions);
                    polylines.add(polyline);
                    startPolyline(PaceSplitUtils.speedColors[currentSpeedLevel].r, PaceSplitUtils.speedColors[currentSpeedLevel].g ,PaceSplitUtils.speedColors[currentSpeedLevel].b);
                    polylineOptions.add(tmp);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            lastSpeedLevel = currentSpeedLevel;
        }
    }

    private Marker addStartMarker(double lat, double lon){
        LatLng point = new LatLng(lat ,lon);
        // Adds the point to the camera bounds; the snippet becomes the info window prompt, and
        // draggable lets the user move the marker.
        boundsBuilder.include(point);
        MarkerOptions options = new MarkerOptions();
        options.position(point);
        options.zIndex(3);
        options.draggable(true);
        options.snippet("长按拖动图标选择起点");
        options.icon(BitmapDescriptorFactory.fromResource(R.drawable.btn_fake_start));
        return aMap.addMarker(options);
    }

    private Marker addEndMarker(double lat, double lon){
        LatLng point = new LatLng(lat ,lon);
        boundsBuilder.include(point);
        MarkerOptions options = new MarkerOptions();
        options.position(point);
        options.zIndex(3);
        options.draggable(true);
        options.snippet("长按拖动图标选择终点");
        options.icon(BitmapDescriptorFactory.fromResource(R.drawable.btn_fake_locus_end));
        return aMap.addMarker(options);
    }

    // 在地图上铺一层半透明遮罩
    private Polygon createRoutePolygon(){
        PolygonOptions options = new PolygonOptions();
        options.strokeWidth(0);
        options.zIndex(1);

        // A fixed latitude and longitude rectangle that does not depend on the markers; at zIndex
        // 1 it lies under the route lines and the markers.
        options.add(new LatLng(62d, 67d),
                new LatLng(62d, 143d),
                new LatLng(-8d, 143d),
                new LatLng(-8d, 67d));

        // Black with alpha 0x66, about 40 percent opacity.
        options.fillColor(Color.parseColor("#66000000"));
        return aMap.addPolygon(options);
    }

	@Override
	public View getInfoContents(Marker marker) {
        return null;
	}

	@Override
	public View getInfoWindow(Marker marker) {
		// A new view is inflated for each request and filled with the marker's snippet.
		View view = this.getLayoutInflater().inflate(
				R.layout.custom_info_window, null);
		fillInfoWindow(marker, view);
		return view;
	}

    @Override
    public void onMarkerDragStart(Marker marker) {
        // Both prompts are hidden while any marker is dragged; onMarkerDragEnd decides which one
        // to show next.
        startMarker.hideInfoWindow();
        endMarker.hideInfoWindow();
    }

    @Override
    public void onMarkerDrag(Marker marker) {

    }

    @Override
    public void onMarkerDragEnd(Marker marker) {
        if(marker.equals(startMarker)){
            markerDragState[0] = 1;
        }else if(marker.equals(endMarker)){
            markerDragState[1] = 1;
        }
        // Prompts the start marker until it has been dragged, then the end marker; once both have
        // moved, every later drag end plans a new walking route from the current marker positions.
        if(markerDragState[0] == 0){
            startMarker.showInfoWindow();
        }else if(markerDragState[1] == 0){
            endMarker.showInfoWindow();
        }else{
            // The loading indicator stays until onWalkRouteSearched calls dismissLoading.
            showLoading((String)null);
            LatLonPoint start = new LatLonPoint(startMarker.getPosition().latitude, startMarker.getPosition().longitude);
            LatLonPoint end = new LatLonPoint(endMarker.getPosition().latitude, endMarker.getPosition().longitude);
            final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(start, end);
            final RouteSearch.WalkRouteQuery query = new RouteSearch.WalkRouteQuery(fromAndTo, RouteSearch.WalkDefault);
            routeSearch.calculateWalkRouteAsyn(query);
        }
    }

    @Override
    public void onBusRouteSearched(BusRouteResult result, int i) {

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int i) {

    }

    @Override
    public void onRideRouteSearched(RideRouteResult result, int i) {

    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {
        dismissLoading();
        // Route lines are cleared but the markers and the mask stay, so the user can drag again.
        clearOverlays(false);
        if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
            // A successful result with no paths changes nothing else, leaving the share button as
            // it was.
            if (result.getPaths().size() > 0) {
                // The mask is created once and reused while it stays visible; clearOverlays(true)
                // removes it and sets it to null.
                if(routePolygon == null || !routePolygon.isVisible())
                    routePolygon = createRoutePolygon();
                bottomLayout.setVisibility(View.VISIBLE);

                walkRouteResult = result;
                final WalkPath walkPath = walkRouteResult
                        .getPaths().get(0);
                // Only the first path is used; the result's start and target positions go to the
                // presenter with it.
                shareHelper.loadRoute(walkPath, walkRouteResult.getStartPos(), walkRouteResult.getTargetPos());
                shareText.setVisibility(View.VISIBLE);
            }
        } else {
            showToast("路线规划失败，请拖动图标重试！");
            shareText.setVisibility(View.GONE);
        }
    }

    private void clearOverlays(boolean markers){
        // Always removes the route lines; with markers set to true it also removes both markers
        // and the mask.
        for(int i = 0; i < polylines.size(); ++i){
            polylines.get(i).remove();
        }
        polylines.clear();
        if(markers){
            if(startMarker != null) startMarker.remove();
            if(endMarker != null) endMarker.remove();
            if(routePolygon != null){
                routePolygon.remove();routePolygon = null;
            }
        }
    }

    public void fillInfoWindow(Marker marker, View view) {
        String snippet = marker.getSnippet();
        TextView content = ((TextView) view.findViewById(R.id.content));
        content.setText(snippet);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar$right$text:
                onClickShare(view);
                break;
            case R.id.toolbar_map_search_ll:
                openActivity(SelectLocationActivity.class, null);
                break;
            default:
                break;
        }
    }

    @Override
    public void onMapScreenShot(Bitmap bitmap, int status) {
        // The status value is ignored, and both overloads go through the same bitmap handling.
        onMapScreenShot(bitmap);
    }

    @Override
    public void onMapScreenShot(Bitmap bitmap) {
        // Every failure path shows the same toast and dismisses the loading indicator that
        // onClickShare showed.
        if (bitmap == null || bitmap.getByteCount() <= 0) {
            showToast("分享失败，请重试！");
            dismissLoading();
            return;
        }

        try {
            Bitmap bottom = ScreenshotUtil.captureView(bottomLayout, true);
            if(bottom == null || bottom.getByteCount() <= 0) {
                showToast("分享失败，请重试！");
                dismissLoading();
                return;
            }
            // Stacks the map image above the captured summary panel; both sources are recycled
            // right after, so they must not be used later.
            Bitmap dest = ImageUtils.mergeVertical(bitmap, bottom);

            ImageUtils.recycle(bitmap);
            ImageUtils.recycle(bottom);
            if(dest == null || dest.getByteCount() <= 0) {
                showToast("分享失败，请重试！");
                dismissLoading();
                return;
            }
            // The timestamp in the name gives each share its own file.
            String imagePath = com.velbenor.sports.views.fragments.StorageManager.getInstance().getImageDir().getAbsolutePath() + "/track_"  + System.currentTimeMillis() + ".jpg";
            // The compressed copy is saved, recycled once written, and its path is handed to
            // ImageUtils.scanFile and then to the presenter for sharing.
            Bitmap forShare = ImageUtils.compressForShare(dest);

            ImageUtils.saveBitmap(forShare, imagePath);

            ImageUtils.recycle(forShare);

            ImageUtils.scanFile(this, imagePath);

            shareHelper.share(imagePath);

            dismissLoading();
        } catch (Exception e){
            e.printStackTrace();
            showToast("分享失败，请重试！");
            dismissLoading();
        }



    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result also goes to the presenter.
        shareHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClickShare(View v){
        MobclickAgent.onEvent(getContext(), "穿越分享");
        // The screenshot request is asynchronous; onMapScreenShot dismisses this loading indicator
        // on every path.
        showLoading((String)null);
        aMap.getMapScreenShot(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        MobclickAgent.onEvent(getContext(), "穿越返回");
    }
}
