package com.velbenor.sports.views.activitys;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.velbenor.sports.R;
import com.velbenor.sports.api.ApiRequestClient;
import com.velbenor.sports.api.ApiUrls;
import com.velbenor.sports.model.bean.YueSportDetailInfo;
import com.velbenor.sports.model.info.BaseInfo;
import com.velbenor.sports.presenter.PaymentPresenter;

/**
 * 报名要付押金的约运动(key_datas)：选支付方式、付押金，付好后报名
 */
public class JoinYueSportPayInfoActivity extends BaseToolBarActivity {

    private static final int REQUEST_PAY_TYPE = 1;

    YueSportDetailInfo.Topic topic;
    private int payType = 3;
    private TextView payTypeText;
    private PaymentPresenter payment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_join_yue_sport_pay;
    }

    @Override
    protected void initData() {
        super.initData();
        topic = (YueSportDetailInfo.Topic) getIntent().getSerializableExtra("key_datas");
        payment = new PaymentPresenter(this, new DepositPaidTask(this));
    }

    @Override
    protected void initView() {
        super.initView();
        setToolbarTitle("");
        setCenterTitle(getString(R.string.title_join_pay), getResources().getColor(R.color.color_text_default));
        ((TextView) findViewById(R.id.join_pay$title)).setText(topic.getTopicTitle());
        ((TextView) findViewById(R.id.join_pay$money)).setText(getString(R.string.text_deposit, topic.getDeposit()));
        payTypeText = (TextView) findViewById(R.id.join_pay$type);
    }

    public void onClickPayType(View view) {
        openActivityForResult(PayTypeSelectActivity.class, null, REQUEST_PAY_TYPE);
    }

    public void onClickPay(View view) {
        payment.pay("deposit", topic.getTopicId(), 0, payType);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PAY_TYPE && resultCode == RESULT_OK && data != null) {
            payType = data.getIntExtra("key_type", 3);
            payTypeText.setText(payType == 1 ? R.string.text_pay_alipay
                    : payType == 2 ? R.string.text_pay_weixin : R.string.text_pay_balance);
        }
    }

    /** 押金付好后报名 */
    void enroll() {
        RequestParams params = new RequestParams();
        params.put("topicId", Long.toString(topic.getTopicId()));
        ApiRequestClient.postWithToken(this, ApiUrls.yueSportEnrollApi, params, new EnrollHandler(this));
    }

    static class DepositPaidTask implements Runnable {
        final JoinYueSportPayInfoActivity activity;

        DepositPaidTask(JoinYueSportPayInfoActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            activity.enroll();
        }
    }

    static class EnrollHandler extends ActivityResponseHandler<BaseInfo> {
        EnrollHandler(JoinYueSportPayInfoActivity activity) {
            super(activity, BaseInfo.class);
        }

        @Override
        void onResult(BaseInfo result) {
            activity.showToast(activity.getString(R.string.text_enroll_succeed));
            activity.finish();
        }
    }
}
