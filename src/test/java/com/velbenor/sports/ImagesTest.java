package com.velbenor.sports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.umeng.socialize.controller.UMSocialService;
import com.velbenor.sports.h5.H5Bridge;
import com.velbenor.sports.model.bean.WaterMarkInfo;
import com.velbenor.sports.views.activitys.WaterMarkCameraActivity;
import com.velbenor.sports.views.activitys.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.List;

/** the device's pictures: the picker, the viewers, collage and poster, the watermark camera and share. */
@RunWith(RobolectricTestRunner.class)
public class ImagesTest {

    /** Ticks the picture in that cell of the picker's grid. */
    private static void tick(Activity picker, int cell) {
        ((GridView) AppRunner.find(picker, "gv_images_loacl")).getChildAt(cell).findViewById(R.id.ibn_item_image_select).performClick();
    }

    /** A web page of the app (WebActivity) calling the native bridge as its script does. */
    private static Activity bridge(Activity main, String plugin, String params) throws Exception {
        // about:blank is enough, because the bridge call is fed in directly and no script is
        // loaded.
        WebActivity web = (WebActivity) AppRunner.start(new Intent(main, WebActivity.class).putExtra("key_url", "about:blank"));
        // The plugin name and its JSON params travel in one prompt URL, as they would from the
        // page's script.
        H5Bridge.promptOnJsPrompt(web, "bridge://" + plugin + "?params=" + params, "");
        // Settling answers the activity the plugin started, such as the viewer or the picker.
        return AppRunner.settle(web);
    }

    /** Uploads a picture to the server stand-in as the app's upload does; answers its address there. */
    private static String upload(File picture) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:" + AppRunner.startServer() + "/app/sys/upload").openConnection();
        c.setDoOutput(true);
        // The boundary "picture" has to match the delimiters written into the body below.
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=picture");
        try (OutputStream out = c.getOutputStream()) {
            out.write(("--picture\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + picture.getName()
                    + "\"\r\n\r\n").getBytes("UTF-8"));
            out.write(Files.readAllBytes(picture.toPath()));
            out.write("\r\n--picture--\r\n".getBytes("UTF-8"));
        }
        // Takes the first entry of the reply's "path" array; if the reply holds no such entry,
        // replaceAll finds no match and the whole reply comes back unchanged.
        return new String(c.getInputStream().readAllBytes(), "UTF-8").replaceAll(".*\"path\":\\[\"([^\"]+)\".*", "$1");
    }

    private static String title(Activity activity) {
        return ((TextView) AppRunner.find(activity, "tv_title")).getText().toString();
    }

    @Test
    public void thePicturesOfAShowOpenInTheFullScreenViewerAndPage() throws Exception {
        List<File> pictures = Gallery.add("Trip", 2);
        AppRunner.call("show/addSimpleShow", "token=" + AppRunner.token("13909003101", "secret9") + "&showDesc=TwoViews&imgUrls="
                + URLEncoder.encode(upload(pictures.get(0)) + "&" + upload(pictures.get(1)), "UTF-8"));
        Activity lists = AppRunner.click(AppRunner.logIn("13909003102", "secret9"), "tv_user_more");
        Activity viewer = AppRunner.click(AppRunner.click(lists, "TwoViews"), "iv_img");
        assertEquals("1/2", title(viewer));
        // When opened from a show, the viewer has no select control.
        assertTrue(AppRunner.find(viewer, "iv_imagepage_select") == null);
        ViewPager pages = (ViewPager) AppRunner.find(viewer, "pager_image");
        for (int i = 0; i < 2; i++) {
            // 64 is the width Gallery.add draws each picture at, so both pages are expected to
            // hold the pictures decoded from the upload.
            assertEquals(64, ((ImageView) pages.getChildAt(i)).getDrawable().getIntrinsicWidth());
        }
        pages.setCurrentItem(1);
        assertEquals("2/2", title(viewer));
    }

    @Test
    public void aChosenPictureIsViewedAndTakenOutBeforePosting() throws Exception {
        Gallery.add("Camera", 3);
        Activity post = AppRunner.click(AppRunner.logIn("13909003201", "secret9"), "btn_right_1");
        GridView chosen = (GridView) AppRunner.find(post, "gv_imgs");
        // The first cell of the post's grid opens the picker.
        chosen.performItemClick(chosen.getChildAt(0), 0, 0);
        Activity picker = AppRunner.settle(post);
        tick(picker, 1);
        tick(picker, 2);
        AppRunner.click(picker, "btn_right_2");
        // The second chosen picture, which should move to the front once the first one is removed.
        String kept = (String) chosen.getAdapter().getItem(1);
        chosen.performItemClick(chosen.getChildAt(0), 0, 0);
        Activity viewer = AppRunner.settle(post);
        assertEquals("1/2", title(viewer));
        AppRunner.click(viewer, "btn_right_2");
        // btn_right_2 removes the shown picture from the choice, which leaves one of one.
        assertEquals("1/1", title(viewer));
        viewer.onBackPressed();
        AppRunner.settle(viewer);
        // The count is one more than the pictures kept: one kept here gives 2, just as three
        // chosen in the folder test give 4.
        assertEquals(2, chosen.getAdapter().getCount());
        assertEquals(kept, chosen.getAdapter().getItem(0));
    }

    @Test
    public void theWebPagesPhotoBrowserOpensTheViewerAtThePictureItNames() throws Exception {
        Activity main = AppRunner.logIn("13909003301", "secret9");
        Activity viewer = bridge(main, "H5PhotoBrowser", "{\"currentIndex\":2,\"datas\":[{\"imgUrl\":\"http://localhost/a.jpg\"},"
                + "{\"imgUrl\":\"http://localhost/b.jpg\"},{\"imgUrl\":\"http://localhost/c.jpg\"}]}");
        assertEquals("3/3", title(viewer));
        assertEquals(2, ((ViewPager) AppRunner.find(viewer, "pager_image")).getCurrentItem());
    }

    @Test
    public void thePickerShowsTheDevicesFoldersAndHandsThePicturesChosenInThemToThePost() throws Exception {
        List<File> camera = Gallery.add("Camera", 4);
        List<File> screenshots = Gallery.add("Screenshots", 2);
        Activity post = AppRunner.click(AppRunner.logIn("13909003001", "secret9"), "btn_right_1");
        GridView chosen = (GridView) AppRunner.find(post, "gv_imgs");
        chosen.performItemClick(chosen.getChildAt(0), 0, 0);
        Activity picker = AppRunner.settle(post);
        // 6 is the 4 Camera pictures plus the 2 Screenshots pictures, all counted together.
        assertEquals("6张", ((TextView) AppRunner.find(picker, "tv_image_local_total_count")).getText().toString());
        tick(picker, 1);
        tick(picker, 2);
        AppRunner.click(picker, "layout_images_local");
        ListView folders = (ListView) ((android.view.ViewGroup) Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView()).getChildAt(0);
        // The folders are listed as name (count), with Screenshots first.
        assertEquals("[Screenshots (2), Camera (4)]", String.valueOf(java.util.Arrays.asList(
                folders.getAdapter().getItem(0), folders.getAdapter().getItem(1))));
        folders.performItemClick(folders.getChildAt(0), 0, 0);
        AppRunner.settle(picker);
        assertEquals("2张", ((TextView) AppRunner.find(picker, "tv_image_local_total_count")).getText().toString());
        tick(picker, 0);
        // 3 of the 9 allowed: two picks from the first grid and one from Screenshots, with choices
        // kept across the folder switch.
        assertEquals("完成(3/9)", ((TextView) AppRunner.find(picker, "btn_right_2")).getText().toString());
        AppRunner.click(picker, "btn_right_2");
        assertEquals(4, chosen.getAdapter().getCount());
        // Chosen paths are handed over in tick order: the two from the first grid, then the
        // Screenshots one.
        assertEquals(camera.get(2).getPath(), chosen.getAdapter().getItem(0));
        assertEquals(camera.get(1).getPath(), chosen.getAdapter().getItem(1));
        assertEquals(screenshots.get(1).getPath(), chosen.getAdapter().getItem(2));
    }

    @Test
    public void thePickerRefusesMorePicturesThanItsCallerAllows() throws Exception {
        Gallery.add("Beach", 4);
        Activity main = AppRunner.logIn("13909003002", "secret9");
        // maxCount 2 sets the limit the picker enforces; the callback is the name of the page
        // function that receives the result.
        Activity picker = bridge(main, "H5FileUpload", "{\"method\":\"selectImage\",\"maxCount\":2,\"callback\":\"picked\"}");
        tick(picker, 1);
        tick(picker, 2);
        tick(picker, 3);
        // The third tick is refused with a toast and the count stays at 2/2.
        assertEquals("你最多只能选择2张照片", ShadowToast.getTextOfLatestToast());
        assertEquals("完成(2/2)", ((TextView) AppRunner.find(picker, "btn_right_2")).getText().toString());
        // Finishing the picker returns to the web page that asked for it.
        assertTrue(AppRunner.click(picker, "btn_right_2") instanceof WebActivity);
    }

    @Test
    @Config(shadows = {CameraFrame.class, Gallery.InsertImage.class})
    public void theWatermarkCameraPutsTheRunsFiguresOnThePictureSavesItAndSharesItWhenThePlatformSaysSo() throws Exception {
        Gallery.mount();
        Activity main = AppRunner.logIn("13909003401", "secret9");
        WaterMarkInfo run = new WaterMarkInfo();
        run.setDistance("5.21");
        run.setDuration(1830);
        run.setAvgPace("5'51\"");
        run.setKcal("321");
        run.setCity("Harbour");
        // as the running screen (SportActivity.onClickTakePic) opens the camera
        Activity camera = AppRunner.start(new Intent(main, WaterMarkCameraActivity.class).putExtra("water_mark_info", run)
                .putExtra("key_sport_type", 0).putExtra("key_club_id", 0L));
        // Calls each registered callback's surfaceCreated, as happens once a real surface exists,
        // so the camera preview starts.
        SurfaceView lens = (SurfaceView) AppRunner.find(camera, "camera$sv");
        for (SurfaceHolder.Callback callback : Shadows.shadowOf(lens).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(lens.getHolder());
        }
        AppRunner.settle(camera);
        ((RecyclerView) AppRunner.find(camera, "camera$style$rv")).getChildAt(2).performClick();
        String screen = ScreenPrinter.print(camera);
        // The chosen style's watermark must show the distance, the calories with their unit, and
        // the pace.
        assertTrue(screen, screen.contains("\"5.21\"") && screen.contains("\"321 千卡\"") && screen.contains("\"5'51\"\""));
        AppRunner.click(camera, "camera$take_pic$btn");
        File[] saved = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera").listFiles();
        // Taking the picture saves exactly one file under DCIM/Camera, 480 by 480 pixels.
        assertEquals(1, saved.length);
        assertEquals(480, BitmapFactory.decodeFile(saved[0].getPath()).getWidth());
        assertEquals(480, BitmapFactory.decodeFile(saved[0].getPath()).getHeight());
        assertEquals(View.VISIBLE, camera.findViewById(R.id.camera$show$layout).getVisibility());
        // Runs one share that fails and then one that succeeds, each through the first item of the
        // platform dialog, and checks the toast each time.
        for (boolean made : new boolean[] {false, true}) {
            UMSocialService.setSharesSucceed(made);
            AppRunner.click(camera, "camera$show_or_share$img");
            ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
            AppRunner.settle(camera);
            assertEquals(made ? "分享成功" : "分享失败", ShadowToast.getTextOfLatestToast());
        }
        // The switch is static, so it is reset here to keep later tests from inheriting a
        // succeeding share.
        UMSocialService.setSharesSucceed(false);
        List<ShadowLog.LogItem> shares = ShadowLog.getLogsForTag("UMSocialService");
        // The last logged share names the platform and the saved file's path.
        assertEquals("share to WEIXIN:  " + saved[0].getPath(), shares.get(shares.size() - 1).msg);
    }
}
