/*
 * Shows the preparation stage of a hug-thigh activity. newInstance stores a position and a
 * serializable Activity in the fragment's arguments, and initView reads that Activity back to fill
 * a cover image, a start time and an HTML rule page.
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
import com.velbenor.sports.util.DateUtils;
import com.velbenor.sports.views.image.ImageLoadTask;
import com.velbenor.sports.views.utils.HtmlLoader;

/**
 * 抱大腿（准备阶段）
 */
public class HugThighPrepareFragment extends BaseFragment {
    private ImageView logoImage;
    private TextView startTimeText;
    private WebView ruleWeb;

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_hugthigh_prepare;
    }

    public static HugThighPrepareFragment newInstance(int position, Activity mActivity) {
        Bundle bundle = new Bundle();

        HugThighPrepareFragment fragment = new HugThighPrepareFragment();
        // Keys written here must match the "key_activity" key read back in initView; "index" is
        // not read in this class.
        bundle.putInt("index", position);
        bundle.putSerializable("key_activity", mActivity);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);

        logoImage = (ImageView) view.findViewById(R.id.activity$logo$img);
        startTimeText = (TextView) view.findViewById(R.id.activity$start_time$text);
        ruleWeb = (WebView) view.findViewById(R.id.activity$rule$web);

        Bundle bundle = getArguments();
        // With no arguments or no Activity, every view keeps its layout default.
        if (null != bundle) {
            Activity activity = (Activity) bundle.getSerializable("key_activity");
            if (activity != null) {
                // Posting queues the load to run later on the UI thread, showing default_icon as
                // the fallback drawable.
                logoImage.post(new ImageLoadTask(logoImage, activity.getCover(), R.drawable.default_icon, imageLoader, imageOptions));
                // The 24-hour pattern shows minutes but drops seconds.
                startTimeText.setText(DateUtils.formatDate(activity.getBeginTime(), "yyyy-MM-dd HH:mm"));
                // The rule is loaded only when the sub-object exists and its text is non-null and
                // non-empty.
                if (activity.getHugThighActivity() != null &&
                        !TextUtils.isEmpty(activity.getHugThighActivity().getRule()))
                    HtmlLoader.loadHtml(ruleWeb, activity.getHugThighActivity().getRule());
            }
        }
    }
}
