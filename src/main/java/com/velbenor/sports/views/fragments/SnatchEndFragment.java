/*
 * Shows a finished snatch round using the same serialized ResultSnatchActivity argument as the
 * in-progress page. initView fills the header and progress views and hides the draw date. It then
 * branches on getSettle: -1 shows the cancelled state, and 1 shows the winner list and asks
 * SnatchWinPresenter to load it by getActivityId. The winners come back through showWinners, and
 * the history text opens CheckPrideActivity.
 */
package com.velbenor.sports.views.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velbenor.sports.R;
import com.velbenor.sports.presenter.SnatchWinPresenter;
import com.velbenor.sports.model.bean.Activity;
import com.velbenor.sports.model.bean.SnatchActivity;
import com.velbenor.sports.model.bean.SnatchWin;
import com.velbenor.sports.model.info.ResultSnatchActivity;
import com.velbenor.sports.util.MoneyFormatter;
import com.velbenor.sports.views.activitys.CheckPrideActivity;
import com.velbenor.sports.views.adapter.CheckPrideAdapter2;
import com.velbenor.sports.views.image.ImageLoadTask;

import java.util.List;

public class SnatchEndFragment extends BaseFragment implements View.OnClickListener {

    //logo
    private ImageView logoImage;
    private TextView bonusText;
    private TextView limitText;
    private ProgressBar joinRateBar;
    private TextView joinNumText;
    private TextView joinRateText;
    private TextView activityNameText;
    private TextView dateText;
    private TextView meJoinNumText;
    private TextView cancelText;
    private TextView nowNameText, nowCancelText;
    private ListView nowListView;
    private TextView historyText;

    /**
     * Read from the "key_activity" argument in initView; nothing is shown when it or its activity
     * is null.
     */
    private ResultSnatchActivity activityResult;
    /**
     * Created only when the round has a SnatchActivity, just before the settle switch that may use
     * it.
     */
    private SnatchWinPresenter winPresenter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_snatch_end;
    }

    /**
     * Stores the same "index" and "key_activity" arguments that initView reads back.
     */
    public static SnatchEndFragment newInstance(int position, ResultSnatchActivity snatchActivity) {

        Bundle bundle = new Bundle();
        SnatchEndFragment f = new SnatchEndFragment();
        bundle.putInt("index", position);
        bundle.putSerializable("key_activity", snatchActivity);
        f.setArguments(bundle);
        return f;
    }

    @Override
    protected void initView(View v) {
        super.initView(v);
        logoImage = (ImageView) v.findViewById(R.id.activity$logo$img);
        bonusText = (TextView) v.findViewById(R.id.snatch$bonus$text);
        limitText = (TextView) v.findViewById(R.id.snatch$limit$text);
        joinRateBar = (ProgressBar) v.findViewById(R.id.snatch$join_rate$bar);
        joinNumText = (TextView) v.findViewById(R.id.snatch$join_num$text);
        joinRateText = (TextView) v.findViewById(R.id.snatch$join_rate$text);
        activityNameText = (TextView) v.findViewById(R.id.snatch$activity_name$text);
        dateText = (TextView) v.findViewById(R.id.snatch$date$text);
        meJoinNumText = (TextView) v.findViewById(R.id.snatch$me_join_num$text);
        cancelText = (TextView) v.findViewById(R.id.snatch$cancel$text);
        nowNameText = (TextView) v.findViewById(R.id.snatch$now_name$text);
        nowCancelText = (TextView) v.findViewById(R.id.snatch$now_cancel$text);
        nowListView = (ListView) v.findViewById(R.id.snatch$now_list$lv);
        historyText = (TextView) v.findViewById(R.id.snatch$history$text);

        // The date view is hidden here, although its text is still set below.
        dateText.setVisibility(View.GONE);

        historyText.setOnClickListener(this);

        Bundle b = getArguments();
        if (b != null) {
            activityResult = (ResultSnatchActivity) b.getSerializable("key_activity");

            if (activityResult != null && activityResult.getActivity() != null) {
                Activity activity = activityResult.getActivity();
                logoImage.post(new ImageLoadTask(logoImage, activity.getCover(), R.drawable.default_icon, imageWidth, imageHeight));

                bonusText.setText(MoneyFormatter.formatMoney(activityResult.getSumMoney()));
                joinNumText.setText(activityResult.getTotalCount() + " 人次");
                dateText.setText("于" + activityResult.getLotteryTime() + "揭晓");
                // Here the count label reads "本期我已参与"; the in-progress fragment uses "已参与".
                meJoinNumText.setText("本期我已参与" + activityResult.getMyCount() + "次");

                SnatchActivity snatchActivity = activity.getSnatchActivity();

                if (snatchActivity != null) {
                    int minNum = snatchActivity.getMinNum();
                    limitText.setText("目标：" + minNum + "人次");

                    // The same calculation as the in-progress page: per is uncapped for the text
                    // and rate is capped at 100 for the bar. For example, 90 entries against
                    // minNum 60 gives 150 on the text and 100 on the bar, and minNum 0 leaves both
                    // at 0.
                    int rate = 0, per = 0;
                    if (minNum > 0) {
                        rate = activityResult.getTotalCount() * 100 / minNum;
                        per = rate;
                    }

                    if (rate > 100) {
                        rate = 100;
                    }

                    joinRateBar.setProgress(rate);
                    joinRateText.setText(per + "% 达成率");

                    activityNameText.setText(snatchActivity.getActivityNum() + "期");

                    winPresenter = new SnatchWinPresenter(this);

                    // Only -1 and 1 change the view; any other settle value keeps the layout's
                    // defaults and loads no winners.
                    switch (snatchActivity.getSettle()) {
                        case -1:
                            cancelText.setVisibility(View.VISIBLE);
                            nowNameText.setText(snatchActivity.getActivityNum() + "期");
                            nowCancelText.setVisibility(View.VISIBLE);
                            nowListView.setVisibility(View.GONE);
                            break;
                        case 1:
                            nowNameText.setText(snatchActivity.getActivityNum() + "期");
                            nowCancelText.setVisibility(View.GONE);
                            nowListView.setVisibility(View.VISIBLE);
                            // Winners are requested by the SnatchActivity's getActivityId, not by
                            // the Activity's getId.
                            winPresenter.loadWinners(snatchActivity.getActivityId());
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    /**
     * Drops results once the fragment is detached. Otherwise it builds a new adapter on each call,
     * replacing the list's contents.
     */
    public void showWinners(List<SnatchWin> winers) {
        if (!isAdded()) {
            return;
        }

        CheckPrideAdapter2 prideAdapter = new CheckPrideAdapter2(getContext(), R.layout.layout_checkpride_item, winers);
        nowListView.setAdapter(prideAdapter);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.snatch$history$text:
                openActivity(CheckPrideActivity.class, null);
                break;
            default:
                break;
        }
    }
}
