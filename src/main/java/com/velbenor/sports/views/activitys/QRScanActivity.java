/*
 * Checks a sign-in by reading a QR code from a picked image: the picker returns image paths,
 * decode turns the first into text, and a match with this topic's expected text posts this
 * activity on EventBus and closes it. topicId is read in initData, so it is set before any result
 * is compared.
 */
package com.velbenor.sports.views.activitys;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.velbenor.sports.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 约运动扫码签到(key_topic_ic)：拍下或选出对方的签到二维码(内容 "topicId=<id>")，对了就发出本类事件并关闭
 */
public class QRScanActivity extends BaseToolBarActivity {

    private static final int REQUEST_PICK = 1;
    private long topicId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_qr_scan;
    }

    @Override
    protected void initData() {
        super.initData();
        // Defaults to 0 when the extra is missing, in which case only the text topicId=0 would
        // match.
        topicId = getIntent().getLongExtra("key_topic_ic", 0);
    }

    @Override
    protected void initView() {
        super.initView();
        setToolbarTitle("");
        setCenterTitle(getString(R.string.title_qr_scan), getResources().getColor(R.color.color_text_default));
    }

    public void onClickPick(View view) {
        Bundle b = new Bundle();
        // Passes key_num 1 to the picker; whatever it returns, only the first path is decoded
        // below.
        b.putInt("key_num", 1);
        openActivityForResult(LocalImagesActivity.class, b, REQUEST_PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK || resultCode != RESULT_OK || data == null) {
            return;
        }
        ArrayList<String> paths = data.getStringArrayListExtra("key_imgs");
        // A missing or empty list, an unreadable file or an image without a readable code all give
        // null, which never equals the expected text and so shows the wrong-code toast.
        String text = paths == null || paths.isEmpty() ? null : decode(paths.get(0));
        if (("topicId=" + topicId).equals(text)) {
            EventBus.getDefault().post(this);
            finish();
        } else {
            showToast(getString(R.string.text_qr_wrong));
        }
    }

    /** 读出图片里的二维码，读不出时为 null */
    static String decode(String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // One ARGB int per pixel, e.g. a 1000 by 800 image needs 800000 ints, which
        // RGBLuminanceSource turns into luminance for the binarizer.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(width, height, pixels)))).getText();
        } catch (Exception e) {
            return null;
        }
    }
}
