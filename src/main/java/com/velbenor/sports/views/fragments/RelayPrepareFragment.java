/*
 * Shows the preparation screen for a relay race. newInstance packs a list index and an Activity
 * into the fragment's arguments. When the view is built, initView reads the Activity back to fill
 * a cover image, a start time and an HTML rule page. If the fragment is created without these
 * arguments, the views stay unfilled.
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

//接力比赛 准备
public class RelayPrepareFragment extends BaseFragment {

    //顶部信息内容
    private ImageView logoImage;
    private TextView startTimeText;

    //比赛规则
    private WebView ruleWebView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_hugthigh_prepare;
    }

    public static RelayPrepareFragment newInstance(int index, Activity activity) {
        Bundle args = new Bundle();
        RelayPrepareFragment fragment = new RelayPrepareFragment();
        args.putInt("index", index);
        // The Activity goes in as Serializable under "key_activity", the same key initView reads
        // back.
        args.putSerializable("key_activity", activity);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View parentView) {
        super.initView(parentView);
        logoImage = (ImageView) parentView.findViewById(R.id.activity$logo$img);
        startTimeText = (TextView) parentView.findViewById(R.id.activity$start_time$text);
        ruleWebView = (WebView) parentView.findViewById(R.id.activity$rule$web);

        Bundle arguments = getArguments();
        if (arguments != null) {
            Activity activity = (Activity) arguments.getSerializable("key_activity");
            if (activity != null) {
                // Posting queues the image load on the view's message queue instead of running it
                // inside initView.
                logoImage.post(new ImageLoadTask(logoImage, activity.getCover(), R.drawable.default_icon, imageLoader, imageOptions));
                // The pattern gives a 24-hour date and time to the minute, with no seconds.
                startTimeText.setText(DateUtils.formatDate(activity.getBeginTime(), "yyyy-MM-dd HH:mm"));
            }
            // The rule is loaded only when relay data exists and its rule text is neither null nor
            // empty; otherwise the web view is left untouched.
            if (activity != null && activity.getRelayRaceActivity() != null) {
                if (!TextUtils.isEmpty(activity.getRelayRaceActivity().getRule())) {
                    HtmlLoader.loadHtml(ruleWebView, activity.getRelayRaceActivity().getRule());
                }
            }
        }

    }

}
