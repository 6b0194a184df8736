/*
 * Shows one activity's cover image, begin time and snatch rule as HTML. newInstance stores the
 * activity in the arguments, and initView reads it back into the three views. Each part whose data
 * is missing is skipped, so that view keeps its layout default.
 */
package com.velbenor.sports.views.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.velbenor.sports.R;
import com.velbenor.sports.model.bean.Activity;
import com.velbenor.sports.model.bean.SnatchActivity;
import com.velbenor.sports.util.DateUtils;
import com.velbenor.sports.views.image.ImageLoadTask;
import com.velbenor.sports.views.utils.HtmlLoader;

public class SnatchPrepareFragment extends BaseFragment {

    private ImageView logoImage;

    private TextView startTimeText;

    private WebView ruleWeb;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_hugthigh_prepare;
    }

    /**
     * Stores the position under "index" and the activity under "key_activity". initView reads only
     * "key_activity", so that key must match in both places.
     */
    public static SnatchPrepareFragment newInstance(int position, Activity activity) {

        Bundle bundle = new Bundle();
        SnatchPrepareFragment f = new SnatchPrepareFragment();
        bundle.putInt("index", position);
        bundle.putSerializable("key_activity", activity);
        f.setArguments(bundle);
        return f;
    }

    @Override
    protected void initView(View v) {
        super.initView(v);

        logoImage = (ImageView)v.findViewById(R.id.activity$logo$img);
        startTimeText = (TextView)v.findViewById(R.id.activity$start_time$text);
        ruleWeb = (WebView)v.findViewById(R.id.activity$rule$web);

        Bundle b = getArguments();
        if(b != null) {
            Activity activity = (Activity) b.getSerializable("key_activity");
            if(activity != null) {
                // Posts the image load to the view's message queue instead of running it here, and
                // passes default_icon to the task.
                logoImage.post(new ImageLoadTask(logoImage, activity.getCover(), R.drawable.default_icon, imageLoader, imageOptions));
                // The pattern gives year-month-day followed by 24-hour hours and minutes.
                startTimeText.setText(DateUtils.formatDate(activity.getBeginTime(), "yyyy-MM-dd HH:mm"));
            }

            if(activity != null && activity.getSnatchActivity() != null) {
                SnatchActivity snatchActivity = activity.getSnatchActivity();
                // A null or empty rule leaves the web view unloaded.
                if(!TextUtils.isEmpty(snatchActivity.getRule())){
                    HtmlLoader.loadHtml(ruleWeb, snatchActivity.getRule());
                }
            }
        }
    }
}
