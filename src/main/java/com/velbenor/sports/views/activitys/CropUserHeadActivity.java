/*
 * Crop screen where tapping the toolbar's right-hand text clips the image in ClipImageLayout,
 * saves the clip to a file and returns its path under EXTRA_CLIP_BITMAP. Every branch returns
 * RESULT_OK, and CreateProcessionActivity keeps its own image when no path comes back.
 */
package com.velbenor.sports.views.activitys;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.velbenor.sports.R;
import com.velbenor.sports.util.ViewUtils;
import com.velbenor.sports.views.widget.ClipImageLayout;

import java.io.File;

public class CropUserHeadActivity extends RightToolbarActivity implements
        View.OnClickListener {

    private ClipImageLayout clipLayout;

    private Bitmap clippedBitmap;

    /**
     * Key under which callers read the saved clip's path; CreateProcessionActivity reads it in
     * onActivityResult.
     */
    public static final String EXTRA_CLIP_BITMAP = "clip_bitmap";

    private TextView rightText;

    @Override
    public int getLayoutId() {
        return R.layout.activity_crop_head;
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initView() {
        super.initView();
        setRightText("确定");
        setLeftText("");
        setToolbarBackground(R.color.normal_bg);
        setToolbarTitle("选择图片范围",getResources().getColor(R.color.indoor_bg));
        rightText = getRightTextView();
        rightText.setOnClickListener(this);
        clipLayout = (ClipImageLayout) findViewById(R.id.id_clipImageLayout);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar$right$text:
                // A null clip sets the flag to true, which returns no data.
                clippedBitmap = clipLayout.clip();
                if (clippedBitmap == null) {
                    finishWithResult(true);
                } else {
                    finishWithResult(false);
                }
                getActivity().finish();
                break;
            default:
                break;
        }
    }

    /**
     * When the flag is true, or when saving the bitmap fails or gives an empty file, the result
     * carries no Intent, so the caller sees RESULT_OK without a path. The photo is cleared only
     * after finish is called.
     */
    private void finishWithResult(boolean wocaonima) {
        if (wocaonima) {
            setResult(RESULT_OK, null);
        } else {
            Bundle bundle = new Bundle();
            File file = ViewUtils.saveBitmap(clippedBitmap);
            if (file != null && file.exists() && file.length() > 0) {
                bundle.putString(EXTRA_CLIP_BITMAP, file.toString());
                Intent data = new Intent();
                data.putExtras(bundle);
                setResult(RESULT_OK, data);
            } else {
                setResult(RESULT_OK, null);
            }
        }
        finish();
        clipLayout.clearPhoto();
    }
}
