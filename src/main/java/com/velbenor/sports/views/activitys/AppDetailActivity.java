/*
 * Shows the details of one downloadable offer and lets the user start its download. onCreate reads
 * the offer id from the intent extra "id" and binds the views. loadData then shows progress, asks
 * the DOW singleton for the offer's detail through an AdDetailCallback and registers a download
 * listener. fillDetail and startDownload both read the shared detail map and do nothing while it
 * is null. The listener registered in loadData is removed in onDestroy, so those two calls must
 * stay paired.
 */
package com.velbenor.sports.views.activitys;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garmelin.android.DOW;
import cn.garmelin.android.listener.DownloadListener;

import com.velbenor.sports.R;
import com.velbenor.sports.util.MoneyFormatter;
import com.velbenor.sports.views.image.ImageLoadTask;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppDetailActivity extends BaseActivity {
    private final String tag = AppDetailActivity.class.getSimpleName();
    private int activityId;
    private TextView titleText, nameText, sizeText, versionText, pointInfoText, taskInfoText, otherInfoText;
    private ImageView gameIcon;
    private Button downloadButton;
    private Context context;
    private LinearLayout backLayout;

    Map<String, Object> detail;

    View.OnClickListener downloadClickListener = new DownloadClickListener(this);

    private DownloadListener downloadListener = new DownloadStatusListener(this);

    @Override
    public int getLayoutId() {
        return R.layout.dm_layout_offer_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;

        // Defaults to -1 when the extra is absent, and that value is still passed to getAdDetail.
        activityId = getIntent().getIntExtra("id", -1);

        initViews();
        loadData();
    }

    View.OnClickListener backClickListener = new BackClickListener(this);

    protected void initViews() {
        backLayout = (LinearLayout) findViewById(R.id.more_activity_title_ll_back);
        backLayout.setOnClickListener(backClickListener);

        titleText = (TextView) findViewById(R.id.more_activity_title_tv_content);

        gameIcon = (ImageView) findViewById(R.id.appdetail_iv_gameIcon);
        nameText = (TextView) findViewById(R.id.dm_layout_offer_detail_tv_name);
        sizeText = (TextView) findViewById(R.id.dm_layout_offer_detail_size);
        versionText = (TextView) findViewById(R.id.dm_layout_offer_detail_version);
        pointInfoText = (TextView) findViewById(R.id.dm_layout_offer_detail_tv_task_pointInfo);
        taskInfoText = (TextView) findViewById(R.id.dm_layout_offer_detail_taskInfo);
        otherInfoText = (TextView) findViewById(R.id.dm_layout_offer_detail_tv_other_info);

        downloadButton = (Button) findViewById(R.id.dm_layout_offer_detail_btn_download);
        downloadButton.setOnClickListener(downloadClickListener);
    }

    private void loadData() {
        showProgress(null);
        // The callback receives this activity, which is how detail can be set and fillDetail
        // reached once the request completes.
        DOW.getInstance(context).getAdDetail(AppDetailActivity.this, activityId, new AdDetailCallback(this));
        DOW.getInstance(context).registerDownLoadListener(downloadListener);
    }

    final void fillDetail() {
        if (detail == null) {
            return;
        }

        // The logo is loaded by a task posted to the icon view's queue, using the screen size
        // recorded by the base class to size the image.
        gameIcon.post(new ImageLoadTask(gameIcon, detail.get("logo").toString(), R.drawable.dm_u_list_logo, screenWidth, screenHeight));
        titleText.setText(detail.get("name").toString());
        nameText.setText(detail.get("name").toString());
        // Size and version are concatenated as stored, so a missing key shows the text "null".
        sizeText.setText("大小：" + detail.get("size"));
        versionText.setText("版本：" + detail.get("ver"));

        // The cast needs "point" to be stored as a Double; any other number type throws
        // ClassCastException here.
        pointInfoText.setText("共" + MoneyFormatter.format((Double) detail.get("point"),"0") + DOW.getInstance(this).getUnitName());
        // toString on a missing key throws NullPointerException, so "button_text" must be present
        // even when it is empty.
        String downLoadInfo = detail.get("button_text").toString();
        if (!TextUtils.isEmpty(downLoadInfo)) {
            downloadButton.setText(downLoadInfo);
        }

        try {
            // "tasks" holds JSON array text that is parsed again here; on any parse failure the
            // task text is left unchanged and the description below is still set.
            JSONArray tasks = new JSONArray(detail.get("tasks").toString());
            StringBuffer sb = new StringBuffer();
            if (tasks != null && tasks.length() > 0) {
                for (int i = 0; i < tasks.length(); i++) {
                    JSONObject task = tasks.getJSONObject(i);
                    // Each line is index, description, points and unit name with no separators;
                    // for example, task 0 with desc "Install" and point 5 gives "1.Install5"
                    // followed by the unit name.
                    sb.append((i + 1) + "." + task.optString("desc") + task.optInt("point") + DOW.getInstance(this).getUnitName());
                    sb.append("\n");
                }
            }

            taskInfoText.setText(sb.toString());
        } catch (Exception ex) {
        }

        String otherInfo = detail.get("description").toString();
        otherInfoText.setText(otherInfo);
    }

    final void startDownload() {
        if (detail == null) {
            return;
        }

        // The cast needs "id" to be stored as an Integer.
        int id = (Integer) detail.get("id");
        DOW.getInstance(AppDetailActivity.this).download(AppDetailActivity.this, id, detail.get("pack_name").toString());

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Must pass the same listener instance that loadData registered.
        DOW.getInstance(context).unRegisterDownloadListener(downloadListener);
    }
}
