package com.velbenor.sports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.velbenor.sports.h5.H5Bridge;
import com.velbenor.sports.views.activitys.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

/** J30: the device's pictures: the picker, the viewers, collage and poster, the watermark camera and share. */
@RunWith(RobolectricTestRunner.class)
public class ImagesTest {

    /** Ticks the picture in that cell of the picker's grid. */
    private static void tick(Activity picker, int cell) {
        ((GridView) AppRunner.find(picker, "gv_images_loacl")).getChildAt(cell).findViewById(R.id.ibn_item_image_select).performClick();
    }

    /** A web page of the app (WebActivity) calling the native bridge as its script does. */
    private static Activity bridge(Activity main, String plugin, String params) throws Exception {
        WebActivity web = (WebActivity) AppRunner.start(new Intent(main, WebActivity.class).putExtra("key_url", "about:blank"));
        H5Bridge.promptOnJsPrompt(web, "bridge://" + plugin + "?params=" + params, "");
        return AppRunner.settle(web);
    }

    @Test
    public void thePickerShowsTheDevicesFoldersAndHandsThePicturesChosenInThemToThePost() throws Exception {
        List<File> camera = Gallery.add("Camera", 4);
        List<File> screenshots = Gallery.add("Screenshots", 2);
        Activity post = AppRunner.click(AppRunner.logIn("13909003001", "secret9"), "btn_right_1");
        GridView chosen = (GridView) AppRunner.find(post, "gv_imgs");
        chosen.performItemClick(chosen.getChildAt(0), 0, 0);
        Activity picker = AppRunner.settle(post);
        assertEquals("6张", ((TextView) AppRunner.find(picker, "tv_image_local_total_count")).getText().toString());
        tick(picker, 1);
        tick(picker, 2);
        AppRunner.click(picker, "layout_images_local");
        ListView folders = (ListView) ((android.view.ViewGroup) Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView()).getChildAt(0);
        assertEquals("[Screenshots (2), Camera (4)]", String.valueOf(java.util.Arrays.asList(
                folders.getAdapter().getItem(0), folders.getAdapter().getItem(1))));
        folders.performItemClick(folders.getChildAt(0), 0, 0);
        AppRunner.settle(picker);
        assertEquals("2张", ((TextView) AppRunner.find(picker, "tv_image_local_total_count")).getText().toString());
        tick(picker, 0);
        assertEquals("完成(3/9)", ((TextView) AppRunner.find(picker, "btn_right_2")).getText().toString());
        AppRunner.click(picker, "btn_right_2");
        assertEquals(4, chosen.getAdapter().getCount());
        assertEquals(camera.get(2).getPath(), chosen.getAdapter().getItem(0));
        assertEquals(camera.get(1).getPath(), chosen.getAdapter().getItem(1));
        assertEquals(screenshots.get(1).getPath(), chosen.getAdapter().getItem(2));
    }

    @Test
    public void thePickerRefusesMorePicturesThanItsCallerAllows() throws Exception {
        Gallery.add("Beach", 4);
        Activity main = AppRunner.logIn("13909003002", "secret9");
        Activity picker = bridge(main, "H5FileUpload", "{\"method\":\"selectImage\",\"maxCount\":2,\"callback\":\"picked\"}");
        tick(picker, 1);
        tick(picker, 2);
        tick(picker, 3);
        assertEquals("你最多只能选择2张照片", ShadowToast.getTextOfLatestToast());
        assertEquals("完成(2/2)", ((TextView) AppRunner.find(picker, "btn_right_2")).getText().toString());
        assertTrue(AppRunner.click(picker, "btn_right_2") instanceof WebActivity);
    }
}
