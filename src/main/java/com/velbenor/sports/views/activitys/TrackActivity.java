/*
 * Shows one finished sport session on an AMap map. Intent extras supply the session summary and
 * sport type, and initViews fills the stat panel and prepares the map. drawTrack later receives
 * the GPS points and draws start, end and per-kilometre markers, plus a polyline coloured by
 * speed. The map and boundsBuilder are shared by drawing, recentring and the kilometre toggle;
 * boundsBuilder is created in onCreate, so drawTrack must run after it. Sharing takes a map
 * screenshot and passes it, with snapshots of several stat views, to CollageLauncher; onResult
 * then shares the composed image and adds it to the gallery.
 */
package com.velbenor.sports.views.activitys;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.velbenor.sports.R;
import com.velbenor.sports.dao.AppPrefs;
import com.velbenor.sports.model.SessionManager;
import com.velbenor.sports.model.bean.MemberInfo;
import com.velbenor.sports.model.bean.SportHistoryInfo;
import com.velbenor.sports.model.bean.SportPointInfo;
import com.velbenor.sports.model.bean.TripHistoryResponseInfo;
import com.velbenor.sports.presenter.TripHistoryPresenter;
import com.velbenor.sports.util.BitmapUtils;
import com.velbenor.sports.util.CameraManager;
import com.velbenor.sports.util.DateUtils;
import com.velbenor.sports.util.DecimalMath;
import com.velbenor.sports.util.DensityUtil;
import com.velbenor.sports.collage.CollageLauncher;
import com.velbenor.sports.views.ShareClickListener;
import com.velbenor.sports.views.widget.AppAlertDialog;
import com.velbenor.sports.views.widget.MyTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 轨迹地图
 */
public class TrackActivity extends BaseActivity implements AMap.OnMapScreenShotListener,
        CollageLauncher.ResultCallback, ShareClickListener {
    /**
     * Obtained once from mapView in initMap and used by every drawing, camera, marker and
     * screenshot call.
     */
    AMap map;
    private static final int CODE_1 = 0x1;
    private static final int CODE_2 = 0x2;
    private static final int CODE_3 = 0x3;
    private static final int CODE_4 = 0x4;
    /**
     * Read from the key_type extra: 0 selects the pace layout and 2 the riding layout in initViews
     * and drawTrack, and any other value leaves the stat and speed views untouched.
     */
    int sportType;
    private MapView mapView;
    long sportId;
    private TextView kclView;
    private TextView timeView;
    private TextView speedView;
    private MyTextView kmWaterView;
    private View speedLayout;
    private MyTextView kmView;
    private TextView monthView;
    private TextView minSpeedView;
    private TextView maxSpeedView;
    /**
     * Collects the drawn track points so the camera can fit them all, with 60 pixels of padding,
     * after drawing and again in onClickLoc.
     */
    private LatLngBounds.Builder boundsBuilder;
    private ImageView kmImageView;
    TripHistoryPresenter shareHelper;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_track;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mapView is assigned only in initViews, so that must already have run inside
        // super.onCreate; the MapView needs this call before it can render.
        mapView.onCreate(savedInstanceState);
        boundsBuilder = LatLngBounds.builder();
    }

    private SportHistoryInfo.SportHistory sportHistory;
    private TextView calView;
    private TextView timeLabelView;
    private TextView speedLabelView;

    @Override
    protected void initDatas() {
        // Missing extras fall back to 0, 0 and null; with a null history initViews leaves the
        // whole stat panel unfilled.
        sportId = getIntent().getLongExtra("key_sport_id", 0);
        sportHistory = (SportHistoryInfo.SportHistory) getIntent().getSerializableExtra
                ("key_sport_history");
        sportType = getIntent().getIntExtra("key_type", 0);
    }

    @Override
    protected void initViews() {
        super.initViews();
        mapView = findViewById(R.id.map);
        kclView = findViewById(R.id.tv_kcl);
        timeView = findViewById(R.id.tv_time);
        speedView = findViewById(R.id.tv_for_speed);
        kmWaterView = findViewById(R.id.water_km);
        speedLayout = findViewById(R.id.layout_speed);
        kmView = findViewById(R.id.key_km);
        monthView = findViewById(R.id.tv_month);
        minSpeedView = findViewById(R.id.tv_min_speed);
        maxSpeedView = findViewById(R.id.tv_max_speed);
        kmImageView = findViewById(R.id.iv_km);
        calView = findViewById(R.id.key_cal);
        speedLabelView = findViewById(R.id.key_for_speed);
        timeLabelView = findViewById(R.id.key_time);
        setLeftButtonResoure(null);
        setTitle(getStringFromResoure(R.string.title_track));
        View viewById = findViewById(R.id.head);
        viewById.setBackgroundColor(Color.WHITE);
        initMap();

        shareHelper = new TripHistoryPresenter(this);
        if (sportHistory != null) {
            // A created time of 0 is treated as absent and hides the date label.
            if (sportHistory.getCreatedTime() != 0) {
                monthView.setText(DateUtils.formatTime("MM-dd HH:mm", sportHistory.getCreatedTime()));
                monthView.setVisibility(View.VISIBLE);
            } else {
                monthView.setVisibility(View.GONE);
            }
            MemberInfo loadMember = SessionManager.getInstance().loadMember(this);
            double calValue = 0;
            if (loadMember != null) {
                // A stored weight of 0 counts as unknown and is replaced by 60 when sex is 男 and
                // by 50 otherwise.
                int weight = loadMember.getMemberWeight() == 0 ? "男".equals(loadMember.getSex
                        ()) ? 60 : 50 : loadMember.getMemberWeight();
                // The duration argument is distance divided by average speed, times 3600, and
                // distance is passed times 1000; for example, distance 5 and speed 10 give 0.5 ×
                // 3600 = 1800 and 5000. Without a loaded member the calories stay 0.
                calValue = DateUtils.estimateEnergy(weight, DecimalMath.multiply2(DecimalMath.
                                divideWithDefaultScale(sportHistory.getDistance(), sportHistory
                                        .getAvspeed()),
                        3600d), sportHistory.getDistance() * 1000);
            }
            if (sportType == 0) {
                kclView.setText(String.format("%.1f", calValue));
                kmWaterView.setText(String.format("%.2f", sportHistory.getDistance()));
                // A zero average speed would leave the divisions undefined, so zero placeholders
                // are shown instead.
                if (sportHistory.getAvspeed() != 0) {
                    timeView.setText(DateUtils.formatHmsFromSeconds(DecimalMath.divideWithDefaultScale
                            (sportHistory.getDistance(), sportHistory.getAvspeed()
                    )));
                    // Pace is the reciprocal of average speed, formatted as minutes and seconds;
                    // for example, a speed of 0.2 gives 5.
                    speedView.setText(DateUtils.formatMinSec(DecimalMath.divideWithDefaultScale(1, sportHistory
                            .getAvspeed())));
                } else {
                    timeView.setText("00:00:00");
                    speedView.setText("00'00\"");
                }
            } else if (sportType == 2) {
                // The riding layout reuses the pace layout's views under new labels: timeView
                // holds distance, speedView total time and kclView average speed, and the
                // kilometre fields are blanked.
                timeLabelView.setText("距离:千米");
                speedLabelView.setText("总计时间");
                calView.setText("均速:km/h");
                kmWaterView.setText("");
                kmView.setText("");
                if (sportHistory.getAvspeed() != 0) {
                    speedView.setText(DateUtils.formatHmsFromSeconds(DecimalMath
                            .divideWithDefaultScale(sportHistory.getDistance(),
                                    sportHistory.getAvspeed()
                            )));
                    timeView.setText(String.format("%.2f", sportHistory.getDistance()));
                    kclView.setText(String.format("%.2f", sportHistory.getAvspeed()));
                } else {
                    timeView.setText("0.00");
                    speedView.setText("00:00:00");
                    kclView.setText("0.00");
                }
            }
        }
    }


    private void initMap() {
        // The map is fetched only on the first call, so repeated calls reuse the same instance.
        if (map == null) {
            map = mapView.getMap();
        }
        setupMap();
    }


    private void setupMap() {
        AppPrefs appPrefs = new AppPrefs(this);
        // Zoom buttons are hidden; the load listener is given this activity.
        map.getUiSettings().setZoomControlsEnabled(false);
        map.setOnMapLoadedListener(new TrackMapLoadedListener(this));
    }


    @Override
    protected void onResume() {
        super.onResume();
        // MapView needs each activity lifecycle call forwarded to keep its rendering and resources
        // in step.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();

        // When the screen was opened with key_is_start set, closing it goes on to
        // TabsMainActivity.
        boolean isStart = getIntent().getBooleanExtra("key_is_start", false);
        if (isStart) {
            toActivity(TabsMainActivity.class, null);
        }
    }

    /**
     * speedLevel is the band of the point being added, and lastSpeedLevel is the band the open
     * line last switched on; both start at 0.
     */
    private int speedLevel;
    private int lastSpeedLevel;
    /**
     * The open polyline still collecting points. It is added to the map and replaced whenever the
     * speed band changes or a no-movement gap is met.
     */
    private PolylineOptions polylineOptions;

    /**
     * Starts a fresh open polyline that is geodesic, 18 wide, at z-index 2, in the given RGB
     * colour.
     */
    private void newPolyline(int a,int b,int c){
        polylineOptions = new PolylineOptions();
        polylineOptions.geodesic(true).width(18).zIndex(2).color(Color.argb(255, a, b, c));
    }

    public void drawTrack(TripHistoryResponseInfo.TripHistoryResponse tripGps) {
        // Each drawing starts in a default green that is not one of the band colours, so the first
        // stretch keeps it until the band first changes.
        newPolyline(13,235,23);
        if (sportType == 0) {
            // The pace layout shows the reciprocals of the minimum and maximum speeds, keeping 0
            // as 0 to avoid dividing by it; the riding layout shows them unchanged.
            minSpeedView.setText(getString(R.string.text_min_speed, DateUtils.formatMinSec(tripGps
                    .getMinAvspeed() == 0 ? 0 : 1 / tripGps.getMinAvspeed())));
            maxSpeedView.setText(getString(R.string.text_max_speed, DateUtils.formatMinSec(tripGps
                    .getMaxAvspeed()
                    == 0 ? 0 : 1 / tripGps.getMaxAvspeed())));
        } else if (sportType == 2) {
            minSpeedView.setText(getString(R.string.text_min_qixing_speed, tripGps.getMinAvspeed()));
            maxSpeedView.setText(getString(R.string.text_max_qixing_speed, tripGps.getMaxAvspeed()));
        }
        List<SportPointInfo> indianaGps = tripGps.getIndianaGps();
        if (indianaGps != null) {
            if (indianaGps.size() > 0) {
                SportPointInfo item = indianaGps.get(0);
                addStartMarker(item.getGpsX(), item.getGpsY());
            }
            // A single point gets only the start marker: no line, no kilometre markers and no
            // camera move.
            if (indianaGps.size() > 1) {
                SportPointInfo point = indianaGps.get(indianaGps.size() - 1);
                addEndMarker(point.getGpsX(), point.getGpsY());
                // Each point adds at most one marker, for the next whole kilometre its cumulative
                // distance reaches. With distances 0.4, 1.05, 2.3 and 3.1, markers 1, 2 and 3 fall
                // on the last three points. A jump from 0.9 to 2.5 places only marker 1, and
                // marker 2 waits for the next point.
                int km = 1;
                for (int i = 0; i < indianaGps.size(); i++) {
                    SportPointInfo latLng = indianaGps.get(i);
                    if (latLng.getDistance() >= km) {
                        MarkerOptions kmMarker = createKmMarker(latLng.getGpsX(), latLng.getGpsY(), km);
                        kmMarkerOptions.add(kmMarker);
                        km++;
                    }

                    // The band must be set before the point is added, because addTrackPoint
                    // compares it with the band of the open line.
                    setSpeedLevel(latLng);
                    LatLng ltg = new LatLng(latLng.getGpsX(), latLng.getGpsY());

                    if (i != 0) {
                        // When a point covers no distance, a grey dotted segment joins it to the
                        // previous point. The open coloured line is then flushed if it has at
                        // least two points, and restarted in the default green from this point, so
                        // the next stretch begins where the gap ends.
                        SportPointInfo lastLatLng = indianaGps.get(i - 1);
                        // no distance covered since the previous point: draw a dotted gap segment
                        if (latLng.getDistance() == lastLatLng.getDistance()) {

                            PolylineOptions polylineOption = new PolylineOptions();
                            polylineOption.setDottedLine(true).width(14).color(Color.parseColor("#cccccc"));
                            LatLng lastPoi = new LatLng(lastLatLng.getGpsX(), lastLatLng.getGpsY());
                            polylineOption.add(lastPoi).add(ltg);
                            boundsBuilder.include(ltg);
                            boundsBuilder.include(lastPoi);
                            try {
                                map.addPolyline(polylineOption);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (polylineOptions.getPoints() != null && polylineOptions.getPoints().size() > 1) {
                                try {
                                    map.addPolyline(polylineOptions);
                                    newPolyline(13,235,23);
                                    polylineOptions.add(ltg);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            // Ordinary points extend the open line, which may flush and recolour
                            // it on a band change.
                            addTrackPoint(ltg);
                            boundsBuilder.include(ltg);
                        }
                    } else {
                        addTrackPoint(ltg);
                        boundsBuilder.include(ltg);
                    }
                }

                // Flushes the last open stretch; a line with fewer than two points is not drawn.
                if (polylineOptions.getPoints() != null && polylineOptions.getPoints().size() > 1) {
                    try {
                        map.addPolyline(polylineOptions);
                        newPolyline(13,235,23);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Fits every included point into view, with 60 pixels of padding.
                map.moveCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 60));//移动镜头
            }
        }
    }

    /**
     * Maps average speed to bands 0 to 9. Ranges are alternately closed and open: [0,2], (2,4),
     * [4,6], (6,8), [8,9], (9,10), [10,12], (12,14) and [14,16]. Anything else, including negative
     * values and values above 16, is band 9. For example, 5 gives band 2 and 13 gives band 7.
     */
    public void setSpeedLevel(SportPointInfo point) {
        if (point.getAvspeed() >= 0 && point.getAvspeed() <= 2) {
            speedLevel = 0;
        } else if (point.getAvspeed() > 2 && point.getAvspeed() < 4) {
            speedLevel = 1;
        } else if (point.getAvspeed() >= 4 && point.getAvspeed() <= 6) {
            speedLevel = 2;
        } else if (point.getAvspeed() > 6 && point.getAvspeed() < 8) {
            speedLevel = 3;
        } else if (point.getAvspeed() >= 8 && point.getAvspeed() <= 9) {
            speedLevel = 4;
        } else if (point.getAvspeed() > 9 && point.getAvspeed() < 10) {
            speedLevel = 5;
        } else if (point.getAvspeed() >= 10 && point.getAvspeed() <= 12) {
            speedLevel = 6;
        } else if (point.getAvspeed() > 12 && point.getAvspeed() < 14) {
            speedLevel = 7;
        } else if (point.getAvspeed() >= 14 && point.getAvspeed() <= 16) {
            speedLevel = 8;
        } else {
            speedLevel = 9;
        }
    }


    /**
     * Adds the point to the open line. If the band differs from the line's band and the line has
     * two or more points, the line is added to the map and a new line is started in the band's
     * colour. For example, a band change from 0 to 3 flushes the green stretch and starts a line
     * in colour 218,255,17.
     */
    public void addTrackPoint(LatLng latLng) {
        polylineOptions.add(latLng);
        if (speedLevel != lastSpeedLevel) {
            if (polylineOptions.getPoints() != null && polylineOptions.getPoints().size() > 1) {
                try {
                    map.addPolyline(polylineOptions);
                    switch (speedLevel) {
                        case 0:
                            newPolyline(56,252,44);
                            break;
                        case 1:
                            newPolyline(66,252,45);
                            break;
                        case 2:
                            newPolyline(147,253,39);
                            break;
                        case 3:
                            newPolyline(218,255,17);
                            break;
                        case 4:
                            newPolyline(255,247,1);
                            break;
                        case 5:
                            newPolyline(249,173,26);
                            break;
                        case 6:
                            newPolyline(245,139,23);
                            break;
                        case 7:
                            newPolyline(254,87,6);
                            break;
                        case 8:
                            newPolyline(248,52,0);
                            break;
                        case 9:
                            newPolyline(234,49,11);
                            break;

                    }
                    // The switching point is added again to the new line so that neighbouring
                    // colours meet without a gap.
                    polylineOptions.add(latLng);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // This is updated even when nothing was flushed, so a band change on a one-point line
            // keeps that line's old colour.
            lastSpeedLevel = speedLevel;
        }
    }

    /**
     * A level of 0 keeps the current zoom and only recentres the map.
     */
    private void moveCameraTo(double x, double y, float level) {
        LatLng latLng = new LatLng(x, y);
        CameraUpdate cameraUpdate;
        if (level == 0) {


            cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng, map.getCameraPosition().zoom);

        } else {
            cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng, level);
        }
        map.moveCamera(cameraUpdate);

    }


    /**
     * The start and end markers use z-index 3, which puts them above the lines and kilometre
     * markers at index 2.
     */
    public void addStartMarker(double mapX, double mapY) {
        LatLng myLoc = new LatLng(mapX, mapY);
        MarkerOptions options = new MarkerOptions();
        options.position(myLoc);
        options.zIndex(3);
        options.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_go));
        map.addMarker(options);
    }

    public void addEndMarker(double mapX, double mapY) {
        LatLng myLoc = new LatLng(mapX, mapY);
        MarkerOptions options = new MarkerOptions();
        options.position(myLoc);
        options.zIndex(3);
        options.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_end));
        map.addMarker(options);
    }

    @Override
    public void onClickRight3(View v) {
        // Asks for confirmation before deletion; both button listeners receive this activity and
        // the dialog so they can act on it.
        AppAlertDialog builder = new AppAlertDialog(this);
        builder.setMessage(getStringFromResoure(R.string.text_delete_track_tips));
        builder.setSureButton(getStringFromResoure(R.string.text_sure), new
                TrackConfirmDialogListener(this, builder));
        builder.setCancelButton(getStringFromResoure(R.string.text_cancel), new
                TrackDismissListener(this, builder));
        builder.show();
    }

    @Override
    public void onClickShare(View v) {
        // The screenshot arrives asynchronously through the onMapScreenShot callbacks below.
        map.getMapScreenShot(this);
    }


    @Override
    public void onClickRight4(View v) {
        onClickShare(v);
    }


    @Override
    public void onMapScreenShot(Bitmap bitmap, int status) {
        // The status is ignored, and both callbacks go through the single-argument version.
        onMapScreenShot(bitmap);
    }

    @Override
    public void onMapScreenShot(Bitmap bitmap) {
        // A null screenshot ends the share without composing anything.
        if (bitmap != null){
            // These are the snapshots of the distance value, the distance label, a fixed watermark
            // image, the date and the speed layout, passed to the poster task in this order.
            List<Bitmap> extraBitmaps = new ArrayList<>();
            extraBitmaps.add(DensityUtil.viewToBitmap(kmWaterView));
            extraBitmaps.add(DensityUtil.viewToBitmap(kmView));
            extraBitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.img_dadasports_water));
            extraBitmaps.add(DensityUtil.viewToBitmap(monthView));
            extraBitmaps.add(DensityUtil.viewToBitmap(speedLayout));
            // The file name carries the current time in milliseconds and is appended directly to
            // the path of the image loader's disk-cache directory.
            String imagePath = mImageLoader.getDiskCache().getDirectory().getAbsolutePath() +
                    "track_" + System.currentTimeMillis() + ".jpg";
            CollageLauncher.launchPosterTask(bitmap, this, extraBitmaps, imagePath);
        }
    }

    /**
     * kmMarkerOptions holds the markers built by drawTrack. kmMarkers holds those currently on the
     * map, so a non-empty kmMarkers means the markers are shown.
     */
    private List<MarkerOptions> kmMarkerOptions = new ArrayList<>();
    private List<Marker> kmMarkers = new ArrayList<>();

    /**
     * CollageLauncher calls this with the composed image path; the trip is shared first, then the
     * image is added to the gallery.
     */
    @Override
    public void onResult(String imagePath) {
        //图片合成成功
        shareHelper.shareTrip(imagePath);
        //写入到MediaStore
        CameraManager.insertImageToGallery(this, imagePath);
    }

    /**
     * Toggles the kilometre markers. If any are shown, all are removed and the list is cleared;
     * otherwise every stored option is added. The button icon is switched to match. Nothing
     * happens when drawTrack produced no markers.
     */
    public void onClickKm(View view) {
        if (kmMarkerOptions.size() != 0) {
            if (kmMarkers.size() != 0) {
                for (int i = 0; i < kmMarkers.size(); i++) {
                    Marker marker = kmMarkers.get(i);
                    marker.remove();
                }
                kmMarkers.clear();
                kmImageView.setImageResource(R.drawable.icon_jiquanfenxi);
            } else {
                for (int i = 0; i < kmMarkerOptions.size(); i++) {
                    Marker kmMarker = map.addMarker(kmMarkerOptions.get(i));
                    kmMarkers.add(kmMarker);
                }
                kmImageView.setImageResource(R.drawable.icon_guanbijiquanfenxi);
            }
        }
    }



    /**
     * Recentres on every drawn point; any exception from building the bounds or moving the camera
     * is caught and printed.
     */
    public void onClickLoc(View view) {
        try {
            map.moveCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 60));//移动镜头
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a marker for the given kilometre by drawing its number in white over the img_kmdian
     * background, centred both ways.
     */
    public MarkerOptions createKmMarker(double mapX, double mapY, int kmNum) {
        String kmStr = kmNum + "";
        float textSize = 28F;
        // Numbers with three or more digits, from 100 km up, use a smaller text size so they fit.
        if (kmStr.length() >= 3) {
            textSize = 22F;
        }
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.img_kmdian);
        // The text is drawn on a new mutable copy because a bitmap decoded from a resource can't
        // take a Canvas.
        Bitmap bg = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bg);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        canvas.drawBitmap(bitmap, 0, 0, paint);
        // The decoded source is released once it has been drawn onto the copy.
        BitmapUtils.recycle(bitmap);
        paint.setColor(Color.parseColor("#ffffff"));
        paint.setTextSize(textSize);
        Rect bounds = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
        // Centres the text vertically: the baseline is half of the box's top plus bottom, minus
        // the font's top and bottom. For example, a height of 60 with font top -30 and bottom 8
        // gives (60 - 8 + 30) / 2 = 41.
        int baseline = (bounds.bottom + bounds.top - fontMetrics.bottom - fontMetrics.top) / 2;
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(kmStr, bounds.centerX(), baseline, paint);
        LatLng loc = new LatLng(mapX, mapY);
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(loc);
        // Centre anchoring puts the middle of the badge on the kilometre point.
        markerOptions.anchor(0.5f, 0.5f);
        markerOptions.zIndex(2);
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(bg));
        return markerOptions;
    }
}
