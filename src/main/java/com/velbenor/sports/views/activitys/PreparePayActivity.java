/*
 * Checkout screen for an order. It shows the activity's image, title, address and start time, plus
 * the order number, time, amount and orderer, then pays through PayPresenter. The order and the
 * activity come from the "key_order" and "key_entity" extras. The activity listens on EventBus
 * between onCreate and onDestroy and closes when PayResultActivity posts itself after a success or
 * pending result.
 */
package com.velbenor.sports.views.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.velbenor.sports.R;
import com.velbenor.sports.model.SessionManager;
import com.velbenor.sports.model.bean.ActivityRecommendInfo;
import com.velbenor.sports.model.bean.CancelOrderInfo;
import com.velbenor.sports.model.bean.ImageInfo;
import com.velbenor.sports.model.bean.OrderInfo;
import com.velbenor.sports.presenter.PayPresenter;
import com.velbenor.sports.util.DateUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

public class PreparePayActivity extends BaseActivity {

    private OrderInfo order;
    private ActivityRecommendInfo.ActivityInfo activityInfo;

    private RadioGroup payTypeGroup;
    private PayPresenter payHelper;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_prepare_pay;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initDatas() {
        order = (OrderInfo) getIntent().getSerializableExtra("key_order");
        activityInfo = (ActivityRecommendInfo.ActivityInfo) getIntent().getSerializableExtra("key_entity");
    }

    @Override
    protected void initViews() {
        super.initViews();
        initImageLoader();
        payTypeGroup = (RadioGroup) findViewById(R.id.group_pay_type);
        payHelper = new PayPresenter(this);
        setTitle(getStringFromResoure(R.string.activity_to_pay));
        setRightButtonResoure1(0, getStringFromResoure(R.string.cancel_order));

        ImageView headView = (ImageView) findViewById(R.id.iv_head_icon);
        // With no activity or no image list, the default icon is shown. Otherwise the first
        // image's URL is shown, or the default icon when the list is empty.
        if (activityInfo == null || activityInfo.getImagesList() == null) {
            mImageLoader.displayImage("drawable://R.drawable.default_icon", headView, mOpt);
        } else {
            mImageLoader.displayImage(activityInfo.getImagesList().size() > 0 ?
                    ((ImageInfo) activityInfo.getImagesList().get(0)).getImgUrl() : "drawable://R.drawable.default_icon", headView, mOpt);
        }
        if (activityInfo != null) {
            ((TextView) findViewById(R.id.tv_name)).setText(activityInfo.getActivityTitle());
            ((TextView) findViewById(R.id.tv_addr)).setText(activityInfo.getAddress());
            ((TextView) findViewById(R.id.tv_time)).setText(DateUtils.formatTime("yyyy年MM月dd日 HH:mm", activityInfo.getBeginTime()));
        }
        ((TextView) findViewById(R.id.order_person)).setText(SessionManager.getInstance().loadMember(this).getMemberAlias());
        ((Button) findViewById(R.id.btn_right_1)).setTextSize(13);
        setLeftButtonResoure(getStringFromResoure(R.string.text_back));

        showOrderInfo();
    }

    private void showOrderInfo() {
        // Without an order these fields keep their layout text. onClickPay and onClickRight1 read
        // order's id, so they assume an order was supplied.
        if (order != null) {
            ((TextView) findViewById(R.id.order_no)).setText(order.getOrderNumber());
            ((TextView) findViewById(R.id.order_time)).setText(DateUtils.formatTime("yyyy-MM-dd HH:mm", order.getCreateTime()));
            ((TextView) findViewById(R.id.order_price)).setText("\uffe5" + order.getPayAmount());
            ((TextView) findViewById(R.id.order_person)).setText(SessionManager.getInstance().loadMember(this).getMemberAlias());
        }
    }

    @Override
    public void onClickRight1(View view) {
        // Passes the order id to PayPresenter.confirmPayment; initViews labeled this button with
        // the cancel-order string.
        payHelper.confirmPayment(order.getOrderId());
    }

    public void onClickPay(View view) {
        // Type 1 is used for any checked button other than rb_weixin, including none; rb_weixin
        // selects 2. Example: with nothing checked, the call is pay(1, orderId).
        int type = 1;
        switch (payTypeGroup.getCheckedRadioButtonId()) {
            case R.id.rb_weixin:
                type = 2;
                break;
        }
        payHelper.pay(type, order.getOrderId());
    }

    /**
     * Receiving the PayResultActivity instance on the main thread closes this screen, so leaving a
     * success or pending result does not return here.
     */
    @Subscribe
    public void onEventMainThread(PayResultActivity result) {
        finish();
    }

    /**
     * Shows a confirmation, posts a CancelOrderInfo on the default bus for other listeners, then
     * closes.
     */
    public void cancelOrder() {
        showMsg("已取消");
        EventBus.getDefault().post(new CancelOrderInfo());
        finish();
    }
}
