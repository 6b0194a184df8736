/*
 * Shows a red packet for a topic and asks RedPackagePresenter to open it when the button is
 * tapped. If the topic carries an applicant, that applicant's avatar and name are shown as well.
 * goToResult then passes the amount to RedPackageResultActivity and closes this screen. initDatas
 * must run before initViews, because initViews reads topic without a null check.
 */
package com.velbenor.sports.views.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.velbenor.sports.R;
import com.velbenor.sports.presenter.RedPackagePresenter;
import com.velbenor.sports.utils.ImageUrlUtils;
import com.velbenor.sports.model.bean.SpeedDatingInfo;
import com.velbenor.sports.model.bean.YueSportDetailInfo;
import com.velbenor.sports.views.listener.ImageDisplayListener;

public class RedPackageActivity extends BaseActivity implements View.OnClickListener{
    private RedPackagePresenter presenter;
    private Button btnRedPackage;
    private ImageView ivOtherHead;
    private TextView tvTips;
    private YueSportDetailInfo.Topic topic;
    @Override
    public int getContentLayoutId() {
        return R.layout.activity_red_package;
    }

    @Override
    protected void initDatas() {
        super.initDatas();
        // A full topic comes serialized under "key_datas"; otherwise a bare topic is built from
        // the id below.
        topic = (YueSportDetailInfo.Topic)getIntent().getSerializableExtra("key_datas");
        if (topic == null) { // 网页打开时只给约运动的 id
            topic = new YueSportDetailInfo.Topic();
            // The id is read from "key_topic_ic" and defaults to 0 when that extra is absent;
            // openRedPackage later sends this id.
            topic.setTopicId(getIntent().getLongExtra("key_topic_ic", 0));
        }
    }

    @Override
    protected void initViews() {
        presenter = new RedPackagePresenter(this);
        setStatusBarView(R.color.normal_bg);
        btnRedPackage = (Button)findViewById(R.id.btn_red_package);
        ivOtherHead = (ImageView)findViewById(R.id.iv_other_head);
        tvTips = (TextView)findViewById(R.id.tv_tips);
        btnRedPackage.setOnClickListener(this);
        SpeedDatingInfo.SpeedDating applySpeedDating = topic.getApplySpeedDating();
        // Applicant details appear only when the topic has an apply speed dating. Its getMember()
        // is read without a check, so a member must be present whenever applySpeedDating is.
        if(applySpeedDating!=null){
            // Posting to the view's queue delays the load until after layout, so AvatarLoader
            // reads the measured size instead of 0 by 0.
            ivOtherHead.post(new AvatarLoader(ivOtherHead, applySpeedDating.getMember().getMemberLogo()));
            tvTips.setText(getString(R.string.hongbao_get,applySpeedDating.getMember().getMemberAlias()));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_red_package:
                presenter.openRedPackage(topic.getTopicId());
                break;
        }
    }

    public void goToResult(String money){
        Bundle bundle = new Bundle();
        bundle.putString("key_money",money);
        toActivity(RedPackageResultActivity.class, bundle);
        // finish() follows the start, so pressing back on the result screen skips this one.
        finish();
    }

    public void onClickClose(View view){
        finish();
    }

    /**
     * 待控件测量完成后，按控件尺寸加载头像。
     */
    private class AvatarLoader implements Runnable {
        private ImageView imageView;

        private String avatarUrl;
        public AvatarLoader(ImageView imageView, String avatarUrl) {
            this.imageView = imageView;
            this.avatarUrl = avatarUrl;
        }

        @Override
        public void run() {
            // The request URL is sized to the view's current width and height with a scale of
            // 1.0F.
            String url = ImageUrlUtils.getSizedUrl(avatarUrl, imageView.getWidth(), imageView.getHeight(),1.0F);
            // The shared loader, display options and listener come from the base activity.
            mImageLoader.displayImage(url, imageView,mOpt, ImageDisplayListener.getInstance());
        }
    }
}
