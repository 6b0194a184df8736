/*
 * Shows an incoming 闪约 request on a map screen: start day and time, duration in whole hours,
 * place, sport and an optional amount. The user can accept or reject it.
 * ShanYueApplyDetailPresenter loads the detail and the topic location, and reports back through
 * showApplyDetail, hideActionButtons and setApplyResult. setApplyResult returns the topic, reply
 * status and time to the caller and closes the screen. initDatas must run before initViews, since
 * the presenter calls there use topic and time.
 */
package com.velbenor.sports.views.activitys;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.velbenor.sports.R;
import com.velbenor.sports.presenter.ShanYueApplyDetailPresenter;
import com.velbenor.sports.model.bean.SportsTypeInfo;
import com.velbenor.sports.model.bean.YueSportDetailInfo;
import com.velbenor.sports.model.constants.SportTypeConstants;

import java.util.Calendar;

/**
 * 功能说明：　闪约申请详情页面
 */
public class ShanYueApplyDetialActivity extends BaseMapActivity {

    private TextView tvDatetime, tvHour, tvAddr, tvSport, tvMoney;
    private ShanYueApplyDetailPresenter presenter;
    YueSportDetailInfo.Topic topic;
    private String money;
    private long time;

    @Override
    public int getMapViewId() {
        return R.id.map_view;
    }

    @Override
    protected void initDatas() {
        super.initDatas();
        topic = (YueSportDetailInfo.Topic) getIntent().getSerializableExtra("key_datas");
        // time defaults to 0 when "key_time" is absent, which places it at the epoch for the day
        // comparison.
        time = getIntent().getLongExtra("key_time", 0);
        money = getIntent().getStringExtra("key_money");
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_shanyue_apply_detial;
    }

    @Override
    protected void initViews() {
        super.initViews();
        setHomeIcon(R.color.gary_text);
        setStatusBarView(R.color.gary_text);
        presenter = new ShanYueApplyDetailPresenter(this);
        tvDatetime = (TextView) findViewById(R.id.tv_datetime);
        tvHour = (TextView) findViewById(R.id.tv_hour);
        tvAddr = (TextView) findViewById(R.id.tv_addr);
        tvSport = (TextView) findViewById(R.id.tv_sport);
        tvMoney = (TextView) findViewById(R.id.tv_money);
        // The amount label keeps its layout text when money is null or empty.
        if (!TextUtils.isEmpty(money)) {
            tvMoney.setText("\uffe5" + money);
        }
        presenter.loadApplyDetail(topic, time);
        // The map-loaded listener is registered before the location load starts.
        aMap.setOnMapLoadedListener(new ApplyDetailMapLoadedListener(this));
        presenter.loadTopicLocation(topic);
    }

    public void hideActionButtons() {
        findViewById(R.id.btn_reject).setVisibility(View.GONE);
        findViewById(R.id.btn_apply).setVisibility(View.GONE);
    }

    public void showApplyDetail(YueSportDetailInfo.Topic topic, long time) {
        // Only the calendar dates of time and the topic's begin time are compared. The same date
        // gives 今天; any other date, earlier or later, gives 明天.
        Calendar calInput = Calendar.getInstance();
        calInput.setTimeInMillis(time);
        Calendar calTopic = Calendar.getInstance();
        calTopic.setTimeInMillis(topic.getBeginTime());
        String dayTitle = "明天";
        if (calInput.get(Calendar.YEAR) == calTopic.get(Calendar.YEAR)
                && calInput.get(Calendar.MONTH) == calTopic.get(Calendar.MONTH)
                && calInput.get(Calendar.DAY_OF_MONTH) == calTopic.get(Calendar.DAY_OF_MONTH)) {
            dayTitle = "今天";
        }
        // Example: a begin time of 18:30 on the same date as time shows 今天18:30.
        tvDatetime.setText(dayTitle + calTopic.get(Calendar.HOUR_OF_DAY) + ":" + calTopic.get(Calendar.MINUTE));
        calInput.setTimeInMillis(topic.getEndTime());
        // 运动时长（小时），跨天时补 24 小时
        int d = calInput.get(Calendar.HOUR_OF_DAY) - calTopic.get(Calendar.HOUR_OF_DAY);
        if (d < 0) {
            d += 24;
        }
        tvHour.setText("" + d);
        tvAddr.setText(topic.getLocations());
        try {
            // Any failure in this block, such as a category with no entry in sportTypes, is only
            // printed and leaves the sport label unchanged.
            SportsTypeInfo.SportType sportType = SportTypeConstants.sportTypes.get(topic.getParentCategory());
            Drawable drawable = getResources().getDrawable(sportType.getCategoryLogoRes());
            // setCompoundDrawables draws with the drawable's bounds, so they are set to its
            // intrinsic minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvSport.setText(sportType.getCategoryName());
            tvSport.setCompoundDrawables(drawable, null, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Status "1" hides both the accept and reject buttons.
        if ("1".equals(topic.getStatus())) {
            hideActionButtons();
        }
    }

    public void setApplyResult(String status, long gpsTime) {
        // Only "-1" counts as a rejection for the message; every other status shows the acceptance
        // text.
        if ("-1".equals(status)) {
            showMsg("您已成功拒绝该邀请");
        } else {
            showMsg("您已成功接受该邀请");
        }
        Intent intent = new Intent();
        intent.putExtra("key_is_succeed", true);
        intent.putExtra("key_datas", topic);
        intent.putExtra("key_type", status);
        intent.putExtra("key_time", gpsTime);
        setResult(RESULT_OK, intent);
        finish();
    }

    public void onClickReject(View view) {
        // Reply code 0 rejects and 1 accepts; the analytics event is logged right after the
        // request is issued.
        presenter.replyApply(topic.getTopicId(), 0);
        MobclickAgent.onEvent(this, "拒绝闪约");
    }

    public void onClickApply(View view) {
        presenter.replyApply(topic.getTopicId(), 1);
        MobclickAgent.onEvent(this, "接受闪约");
    }


}
