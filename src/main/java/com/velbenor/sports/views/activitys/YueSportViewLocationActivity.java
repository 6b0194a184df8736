/*
 * Shows a meetup topic's spot on a map, along with markers built from the avatars of members whose
 * GPS entries belong to that topic. The topic coordinates come from the intent and get a pin once
 * the map is ready. When a topic id is given, the current location is requested. Each update asks
 * the presenter for GPS entries near that position and zooms to it. showAuthMarkers replaces the
 * old avatar markers, loads each avatar without waiting, draws it into a marker icon, and widens
 * the camera bounds as each one arrives.
 */
package com.velbenor.sports.views.activitys;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.velbenor.sports.R;
import com.velbenor.sports.model.bean.TopicGpsAuthInfo;
import com.velbenor.sports.presenter.LocationPresenter;
import com.velbenor.sports.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class YueSportViewLocationActivity extends BaseMapActivity {
    /**
     * 60 * 1000 = 60000, passed to startLocation as its first argument.
     */
    private static final long LOCATION_TIMEOUT = 60 * 1000;
    private static final int SEARCH_RADIUS = 9999999;

    private LocationPresenter locationPresenter;
    private DisplayImageOptions displayOptions;
    private LatLngBounds.Builder boundsBuilder;

    private long topicId;
    /**
     * Used as latitude; gpsY is used as longitude when building each LatLng.
     */
    private double gpsX;
    private double gpsY;
    private Marker centerMarker;
    private int sportType;

    private List<Marker> authMarkers = new ArrayList<>();

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_addr_map;
    }

    @Override
    public int getMapViewId() {
        return R.id.map;
    }

    @Override
    public void initDatas() {
        super.initDatas();
        // A missing topic id gives 0, which stops location requests both on create and from the
        // location menu item.
        topicId = getIntent().getLongExtra("key_topic_ic", 0);
        sportType = getIntent().getIntExtra("key_sport_type", 0);
        gpsX = getIntent().getDoubleExtra("key_gpsx", 0);
        gpsY = getIntent().getDoubleExtra("key_gpsy", 0);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setToolbarTitle("查看位置");

        displayOptions = new DisplayImageOptions.Builder()
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .showImageOnLoading(R.drawable.ic_launcher)
                .showImageOnFail(R.drawable.ic_launcher)
                .showImageForEmptyUri(R.drawable.ic_launcher)
                .build();

        locationPresenter = new LocationPresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before the first showAuthMarkers call, which replaces it with a fresh builder.
        boundsBuilder = LatLngBounds.builder();

        // topicId is read here, so this relies on initDatas having run during super.onCreate;
        // otherwise it is still 0 and location never starts.
        if (topicId > 0) {
            startLocation(LOCATION_TIMEOUT, SEARCH_RADIUS, true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopLocation();
    }

    @Override
    public void onLocationUpdated(AMapLocation location) {
        super.onLocationUpdated(location);
        // Each location update reloads the GPS entries for this topic and sport type around the
        // device position.
        locationPresenter.loadGpsAuths(topicId, sportType, location.getLatitude(), location.getLongitude());
        moveToLocation(location.getLatitude(), location.getLongitude(), 18.0f);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_addr_map, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_loc) {
            if (topicId != 0) {
                startLocation(LOCATION_TIMEOUT, SEARCH_RADIUS, true);
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onMapReady() {
        // Centers on the topic's own spot and pins it with an orange marker anchored at the icon's
        // middle.
        LatLng newLatLng = new LatLng(gpsX, gpsY);
        moveToLocation(gpsX, gpsY, 18.0f);
        centerMarker = aMap.addMarker(new MarkerOptions()
                .anchor(0.5f, 0.5f)
                .position(newLatLng)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ico_event_pin_orange))
                .draggable(true)
                .period(50));

        centerMarker.showInfoWindow();
    }

    /**
     * Removes the previous avatar markers from the map and list, resets the bounds to the topic
     * spot alone, and fits the camera to it. It then starts one avatar load per entry; an empty
     * list leaves only the topic spot in view.
     */
    public void showAuthMarkers(List<TopicGpsAuthInfo.TopicGpsAuth> authList) {
        if (authMarkers.size() > 0) {
            for (int i = 0; i < authMarkers.size(); i++) {
                authMarkers.get(i).remove();
            }
            authMarkers.clear();
        }

        boundsBuilder = LatLngBounds.builder();

        LatLng myLatLng = new LatLng(gpsX, gpsY);
        boundsBuilder.include(myLatLng);
        moveCameraToBounds();
        for (int i = 0; i < authList.size(); i++) {
            TopicGpsAuthInfo.TopicGpsAuth auth = authList.get(i);
            // Loads finish in any order, so markers are added in completion order; a failed load
            // adds no marker because the simple listener does nothing on failure.
            mImageLoader.loadImage(auth.getMemberLogo(), displayOptions, new AuthLogoLoadListener(auth));
        }
    }

    public void moveCameraToBounds() {
        // Skips the move until the map exists and reports a camera position; the bounds are fitted
        // with 60 px padding.
        boolean validBound = aMap != null && aMap.getCameraPosition() != null;
        if (validBound) {
            aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 60));
        }
    }


    /**
     * 将头像裁剪成圆形并画到标记背景图上
     */
    public Bitmap createAvatarMarkerIcon(int layoutId, Bitmap avatarBm) {
        int layoutWidth = DisplayUtils.dipToPx(this, 40);
        int layoutHeight = DisplayUtils.dipToPx(this, 53.5f);
        int margin = DisplayUtils.dipToPx(this, 5);
        int avWidth = DisplayUtils.dipToPx(this, 30);

        Paint paint = new Paint();
        paint.setAntiAlias(true);


        Bitmap markerBitmap = Bitmap.createBitmap(layoutWidth, layoutHeight, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(markerBitmap);
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), layoutId);
        canvas.drawBitmap(bitmap, 0, 0, paint);

        //region 裁剪头像
        Bitmap output = Bitmap.createBitmap(avWidth, avWidth, Bitmap.Config.ARGB_4444);
        Canvas canvasAv = new Canvas(output);

        // Paints an opaque disc first; with SRC_IN set next, the avatar drawn afterwards keeps
        // only the pixels inside that disc.
        canvasAv.drawCircle(avWidth / 2, avWidth / 2, avWidth / 2, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        // A missing avatar falls back to the launcher icon so every entry still gets a marker.
        if (avatarBm == null) {
            avatarBm = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
        }
        // 将原始bitmap画到新的画布上
        canvasAv.drawBitmap(avatarBm, new Rect(0, 0, avatarBm.getWidth(), avatarBm.getHeight()),
                new Rect(0, 0, avWidth, avWidth), paint);
        //endregion

        Paint paint2 = new Paint();
        // A fresh paint is needed because the first still has SRC_IN set, which would clip the
        // avatar against the background.
        paint2.setAntiAlias(true);
        canvas.drawBitmap(output, margin, margin, paint2);
        return markerBitmap;
    }

    /**
     * 批量加载定位的图片
     */
    class AuthLogoLoadListener extends SimpleImageLoadingListener {
        /**
         * The entry whose coordinates place the marker once its avatar has loaded.
         */
        private TopicGpsAuthInfo.TopicGpsAuth authInfo;

        AuthLogoLoadListener(TopicGpsAuthInfo.TopicGpsAuth authInfo) {
            this.authInfo = authInfo;
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (authInfo != null) {
                Bitmap bitmap2 = createAvatarMarkerIcon(R.drawable.img_nanzuobiaotouxiang, loadedImage);
                // The entry's coordinates are strings; a value that is not a number makes
                // parseDouble throw NumberFormatException.
                Marker newMarker = addMarker(Double.parseDouble(authInfo.getGpsX()),
                        Double.parseDouble(authInfo.getGpsY()), bitmap2);
                authMarkers.add(newMarker);
                refreshCamera();
                LatLng myLatLng = new LatLng(Double.parseDouble(authInfo.getGpsX()), Double.parseDouble(authInfo.getGpsY()));
                // Adds this avatar's spot to the bounds kept since showAuthMarkers, so the view
                // grows to cover every marker loaded so far.
                boundsBuilder.include(myLatLng);
                moveCameraToBounds();
            }
        }
    }
}
