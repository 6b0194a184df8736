/*
 * Shows the person found by a 闪约 search as a card: avatar, name, tag, city, distance, a red-packet
 * marker, the find time and the matching score. From the card the user can open member detail,
 * start a chat or search again. Member detail and chat both receive the same user and speed-dating
 * ids and, when present, the packet amount. initDatas reads every extra before initViews binds the
 * card. speedDating must not be null, because binding and both navigation paths read it without a
 * check.
 */
package com.velbenor.sports.views.activitys;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.velbenor.sports.R;
import com.velbenor.sports.model.LocationModel;
import com.velbenor.sports.model.bean.MemberInfo;
import com.velbenor.sports.model.bean.SpeedDatingInfo;
import com.velbenor.sports.views.widget.ScoreTextView;

/**
 * 功能说明：　匹配到人之后的通知页面
 */
public class ShanYueResultActivity extends BaseToolBarActivity {

    private ImageView headImage,redPocketImage;
    private TextView nameText,tagText,distanceText,tipsText;
    TextView cityText;
    private ScoreTextView scoreView;
    private long speedDatingId;
    private double gpsX, gpsY;
    private String findTime;

    private SpeedDatingInfo.SpeedDating speedDating;
    private int pageIndex;
    @Override
    public int getContentLayoutId() {
        return R.layout.activity_shanyue_result;
    }

    @Override
    protected void initDatas() {
        super.initDatas();
        // The toolbar icon and status-bar colours are set here, in initDatas, before initViews
        // runs.
        setHomeIcon(R.color.orange_text);
        setStatusBarView(R.color.orange_text_color);
        speedDating = (SpeedDatingInfo.SpeedDating) getIntent().getSerializableExtra("key_datas");
        // When an extra is absent, defaults apply: page index 1, coordinates 0.0, speed-dating id
        // 0 and a null find time.
        pageIndex = getIntent().getIntExtra("key_page_index",1);
        gpsX = getIntent().getDoubleExtra("key_gpsx", 0.0);
        gpsY = getIntent().getDoubleExtra("key_gpsy", 0.0);
        speedDatingId = getIntent().getLongExtra("key_speedating_id", 0);
        findTime = getIntent().getStringExtra("key_find_time");
    }

    @Override
    protected void initViews() {
        super.initViews();
        setToolbarTitle("闪约");
        headImage = (ImageView) findViewById(R.id.sport_card$head$img);
        nameText = (TextView) findViewById(R.id.sport_card$name$text);
        tagText = (TextView) findViewById(R.id.sport_card$tag$text);
        cityText = (TextView) findViewById(R.id.sport_card$sport_city$text);
        distanceText = (TextView) findViewById(R.id.sport_card$sport_distance$text);
        redPocketImage = (ImageView) findViewById(R.id.red_pocket);
        tipsText = (TextView)findViewById(R.id.tv_tips);
        scoreView = (ScoreTextView)findViewById(R.id.sport_card$score$text);
        // Binding happens only after every view is looked up, because bindSpeedDating writes to
        // all of them.
        bindSpeedDating(speedDating);
    }

    public void toDetailClick(View view){
        openMemberDetail();
    }

    /**
     * Closes this screen and reopens the waiting screen with the same page index, coordinates and
     * own speed-dating id, so the search repeats from the same place. The current match and find
     * time are not passed on.
     */
    public void onClickRefresh(View view){
        finish();
        Bundle bundle = new Bundle();
        bundle.putInt("key_page_index",pageIndex);
        bundle.putDouble("key_gpsx", gpsX);
        bundle.putDouble("key_gpsy", gpsY);
        bundle.putLong("key_speedating_id", speedDatingId);
        toActivity(ShanYueWaittingActivity.class, bundle);
    }

    public void bindSpeedDating(SpeedDatingInfo.SpeedDating speedDating) {
        MemberInfo member = speedDating.getMember();
        if (member != null) {
            mImageLoader.displayImage(member.getMemberLogo(), headImage, mOpt);
            nameText.setText(member.getMemberAlias());
        }
        // A null or empty tag falls back to 同城.
        if (!TextUtils.isEmpty(speedDating.getTag())) {
            tagText.setText(speedDating.getTag());
        } else {
            tagText.setText("同城");
        }
        // A gpsX of exactly 0.0 counts as no position, so no reverse geocoding runs. Otherwise
        // LocationModel resolves the coordinates and hands the result to a CityLoadedListener that
        // holds this activity.
        if (speedDating.getGpsX() != 0.0) {
            new LocationModel(this).reverseGeocode(speedDating.getGpsX(), speedDating.getGpsY(), new CityLoadedListener(this));
        }
        distanceText.setText(getString(R.string.shanyue_distance, speedDating.getDistance()));
        // The red-packet image is only ever made visible here; with no packet it keeps its layout
        // visibility.
        if(speedDating.getRedPackage()!=null){
            redPocketImage.setVisibility(View.VISIBLE);
        }
        // The find time is inserted into the tips format string; if "key_find_time" is absent, a
        // null is passed.
        tipsText.setText(getString(R.string.shanyue_time_result_tips,findTime));
        // The cast to int drops any fractional part of the matching score.
        scoreView.setScore((int)speedDating.getMatchingScore());
    }

    /**
     * 打开会员详情页。
     */
    public void openMemberDetail() {
        MemberInfo member = speedDating.getMember();
        // Nothing opens when the match has no member.
        if (member != null) {
            Bundle bundle = new Bundle();
            bundle.putLong("key_userid", member.getUserId());
            bundle.putBoolean("key_flag",true);
            bundle.putLong("key_speedating_id",speedDatingId);/*我的闪约*/
            bundle.putLong("key_apply_speedating_id",speedDating.getSpeedDatingId());/*他人闪约*/
            // "key_money" is added only when the match carries a red packet.
            if(speedDating.getRedPackage()!=null){
                bundle.putString("key_money",speedDating.getRedPackage().getMoney());
            }
            toActivity(MemberInfoActivity2.class, bundle);
        }
    }

    public void onClickMessage(View view){
        //闪约进入聊天，直接跳转到聊天页面
        MemberInfo member = speedDating.getMember();
        if (member != null) {
            Bundle bundle = new Bundle();
            bundle.putLong("key_userid", member.getUserId());
            // Unlike member detail, the chat screen also receives the member object itself.
            bundle.putSerializable("key_member", member);
            bundle.putBoolean("key_flag",true);
            bundle.putLong("key_speedating_id",speedDatingId);/*我的闪约*/
            bundle.putLong("key_apply_speedating_id",speedDating.getSpeedDatingId());/*他人闪约*/
            if(speedDating.getRedPackage()!=null){
                bundle.putString("key_money",speedDating.getRedPackage().getMoney());
            }
            toActivity(ChatMessageActivity.class,bundle);
        }
        // The analytics event is logged even when there is no member and no chat opens.
        MobclickAgent.onEvent(this, "进入聊天");
    }
}
