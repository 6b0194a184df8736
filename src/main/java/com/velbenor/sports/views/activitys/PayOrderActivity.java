/*
 * Shows one order's amount and lets the user pick a payment method before submitting the order
 * through PayHelper. initData reads the order from the launching intent and registers for
 * EventBus. initView then reads that order to show its price, so order must already be set when
 * initView runs. A row click stores a payType code and passes it to the helper, and the confirm
 * click sends the order's type and id. The payment outcome arrives as a Bundle on EventBus, and
 * success toasts, finishes and broadcasts a BuyGoodSuccessBean.
 */
package com.velbenor.sports.views.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.velbenor.sports.R;
import com.velbenor.sports.presenter.PayHelper;
import com.velbenor.sports.model.bean.BuyGoodSuccessBean;
import com.velbenor.sports.model.bean.TextBean;
import com.velbenor.sports.model.constants.IntentKeys;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

public class PayOrderActivity extends BaseToolBarActivity {

    @Bind(R.id.create_procesion_chose_jindou_im)
    ImageView createProcesionChoseJindouIm;

    @Bind(R.id.jindou_pay_icon)
    ImageView jindouPayIcon;

    @Bind(R.id.create_procesion_chose_jindou)
    RelativeLayout createProcesionChoseJindou;

    @Bind(R.id.create_procesion_chose_weinxin_im)
    ImageView createProcesionChoseWeinxinIm;

    @Bind(R.id.weixin_pay_icon)
    ImageView weixinPayIcon;

    @Bind(R.id.create_procesion_chose_weixin)
    RelativeLayout createProcesionChoseWeixin;

    @Bind(R.id.create_procesion_chose_ali_im)
    ImageView createProcesionChoseAliIm;

    @Bind(R.id.ail_pay_icon)
    ImageView ailPayIcon;

    @Bind(R.id.create_procesion_chose_ali)
    RelativeLayout createProcesionChoseAli;

    @Bind(R.id.create_procesion_chose_sure)
    Button createProcesionChoseSure;
    private TextView priceView;
    private int payType = 0;  //0 是金豆支付, 1支付宝， 2 微信
    private PayHelper payHelper;
    /**
     * The order passed in through the intent under IntentKeys.KEY_ORDER. Its id, type and pay
     * amount are what this screen uses.
     */
    private TextBean.PageEntity.ResultEntity order;


    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_order;
    }

    @Override
    protected void initData() {
        super.initData();
        EventBus.getDefault().register(this);
        payHelper = new PayHelper(this);
        order = (TextBean.PageEntity.ResultEntity) getIntent().getSerializableExtra(IntentKeys.KEY_ORDER);
        // An id of 0 only shows an error toast. The activity stays open, and the confirm button
        // still submits that id.
        if (order.getId() == 0) {
            showToast("订单号错误");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initData, so a destroyed activity stops receiving
        // payment-result Bundles.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView() {
        super.initView();
        setLeftText("");
        setToolbarColor(R.color.white);
        setToolbarTitle("支付订单", getResources().getColor(R.color.color_text_default));
        priceView = (TextView) findViewById(R.id.price);
        // Appending "" turns the pay amount into text for setText.
        priceView.setText(order.getPayAmount() + "");
    }

    @OnClick({R.id.create_procesion_chose_weixin, R.id.create_procesion_chose_weinxin_im,
            R.id.weixin_pay_icon, R.id.create_procesion_chose_ali_im, R.id.ail_pay_icon,
            R.id.create_procesion_chose_ali, R.id.create_procesion_chose_sure, R.id.create_procesion_chose_jindou_im,
            R.id.jindou_pay_icon, R.id.create_procesion_chose_jindou})
    public void onViewClicked(View view) {
        // Only the three row layouts and the confirm button have cases. Clicks on the six icon ids
        // match no case and change nothing.
        switch (view.getId()) {
            case R.id.create_procesion_chose_weixin:
                // Resetting all three radios first leaves exactly one marked. For example,
                // switching from jindou to weixin clears the jindou radio before marking weixin.
                resetPayIcons();
                createProcesionChoseWeinxinIm.setImageResource(R.drawable.radio_h);
                payType = 2;
                payHelper.setPayType(payType);
                break;
            case R.id.create_procesion_chose_ali:
                resetPayIcons();
                createProcesionChoseAliIm.setImageResource(R.drawable.radio_h);
                payType = 1;
                payHelper.setPayType(payType);
                break;
            case R.id.create_procesion_chose_sure:
                // The order type is handed to the helper before submitOrder is called, and the int
                // id is cast to long for that call.
                payHelper.setOrderType(order.getType());
                payHelper.submitOrder((long) order.getId());
                break;
            case R.id.create_procesion_chose_jindou:
                resetPayIcons();
                createProcesionChoseJindouIm.setImageResource(R.drawable.radio_h);
                payType = 0;
                payHelper.setPayType(payType);
                break;
        }
    }


    private void resetPayIcons() {
        createProcesionChoseJindouIm.setImageResource(R.drawable.radio);
        createProcesionChoseAliIm.setImageResource(R.drawable.radio);
        createProcesionChoseWeinxinIm.setImageResource(R.drawable.radio);
    }

    //购买成功
    public void onBuySuccess() {
        showToast("购买成功");
        finish();
        // Other subscribers learn of the purchase through this event after finish has been
        // requested.
        EventBus.getDefault().post(new BuyGoodSuccessBean());
    }

    /**
     * Pays orderNumber through the helper with whichever payType a row last set, or 0 if no row
     * was tapped.
     */
    public void submitPayment(long orderNumber) {
        payHelper.pay(payType, orderNumber);
    }

    public void onPaySuccess() {
        onBuySuccess();
    }

    /**
     * Receives every Bundle posted on the default EventBus while this activity is registered.
     */
    @Subscribe
    public void onEventMainThread(Bundle aEvent) {
        // key_type 1 means the payment succeeded. Any other value shows the failure toast,
        // including 0 when the Bundle lacks the key.
        if (aEvent.getInt("key_type") == 1) {
            onPaySuccess();
            return;
        }
        showToast("支付失败，请稍候再试！");
    }
}
