/*
 * Lets the user buy an equipment item passed in the intent, choosing a duration of 1, 7 or 21 days
 * and one of two payment methods, and shows the item's name, price and the yield for the chosen
 * duration. The confirm button asks ShoePayPresenter to create an order. pay(orderId) forwards the
 * chosen payment type to the presenter. The payment result arrives as a Bundle over EventBus,
 * which is why the activity registers in initData and unregisters in onDestroy.
 */
package com.velbenor.sports.views.activitys;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velbenor.sports.R;
import com.velbenor.sports.presenter.ShoePayPresenter;
import com.velbenor.sports.model.bean.EquipmentBean;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

public class BuyShoeForUserActivity extends BaseToolBarActivity implements View.OnClickListener {
    /**
     * Read from the intent in initData; updateShoeInfo dereferences it, so it must be set before
     * initView reaches selectDuration(1).
     */
    private EquipmentBean.EquipmentsBean equipment;
    private Button oneDayButton;
    private Button sevenDayButton;
    private Button twentyOneDayButton;
    private TextView shoeTypeText;
    private TextView rateNumberText;
    private TextView rateMoneyText;
    private RelativeLayout weixinLayout;
    private RelativeLayout aliLayout;
    private Button sureButton;
    private ImageView weixinImage;
    private ImageView aliImage;
    private ShoePayPresenter payPresenter;
    /**
     * Only ever 1, 7 or 21 through selectDuration; it picks both the displayed yield and the
     * order's duration code.
     */
    private int days = 1;
    /**
     * 2 is the value set by the weixin row and 1 by the ali row; the default 2 is what pay uses if
     * the user never taps either.
     */
    private int payType = 2;

    @Override
    public int getLayoutId() {
        return R.layout.activity_buy_shoe_foruseer;
    }

    @Override
    protected void initData() {
        super.initData();
        EventBus.getDefault().register(this);
        // If the extra is missing this is null, and the later updateShoeInfo call fails with a
        // NullPointerException.
        this.equipment = (EquipmentBean.EquipmentsBean) getIntent().getSerializableExtra("shoe_type_deatil");
    }

    @Override
    protected void initView() {
        super.initView();
        setLeftText("");
        setToolbarBackground(R.color.white);
        setToolbarTitle("购买装备", getResources().getColor(R.color.color_text_default));
        payPresenter = new ShoePayPresenter(getContext(), this);
        sevenDayButton = (Button) findViewById(R.id.buy_sever_day);
        sevenDayButton.setOnClickListener(this);
        oneDayButton = (Button) findViewById(R.id.buy_one_day);
        oneDayButton.setOnClickListener(this);
        twentyOneDayButton = (Button) findViewById(R.id.buy_teenty_day);
        twentyOneDayButton.setOnClickListener(this);
        shoeTypeText = (TextView) findViewById(R.id.buy_shoe_type);
        rateNumberText = (TextView) findViewById(R.id.rate_number);
        rateMoneyText = (TextView) findViewById(R.id.rate_money);
        // Touches only the duration buttons and the three text views, so it must stay after their
        // lookups above.
        selectDuration(1);
        weixinLayout = (RelativeLayout) findViewById(R.id.create_procesion_chose_weixin);
        aliLayout = (RelativeLayout) findViewById(R.id.create_procesion_chose_ali);
        sureButton = (Button) findViewById(R.id.create_procesion_chose_sure);
        weixinLayout.setOnClickListener(this);
        aliLayout.setOnClickListener(this);
        sureButton.setOnClickListener(this);
        weixinImage = (ImageView) findViewById(R.id.create_procesion_chose_weinxin_im);
        aliImage = (ImageView) findViewById(R.id.create_procesion_chose_ali_im);

    }

    private void updateShoeInfo() {
        // String concatenation turns the getters' values into text, so a null name shows as
        // "null".
        shoeTypeText.setText("" + equipment.getName());
        // A days value other than 1, 7 or 21 leaves the yield text as it was; the price below does
        // not depend on the duration.
        if (days == 1) {
            rateNumberText.setText("" + equipment.getOneDayAnnualYield());
        } else if (days == 7) {
            rateNumberText.setText("" + equipment.getSevenDayAnnualYield());
        } else if (days == 21) {
            rateNumberText.setText("" + equipment.getTwentyoneDayAnnualYield());
        }
        rateMoneyText.setText("" + equipment.getPrice());

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.create_procesion_chose_weixin:
                // Clears both radio images first so only the tapped row shows as checked.
                resetPayChoice();
                weixinImage.setImageResource(R.drawable.radio_h);
                // Stored here for pay and also passed to the presenter, so the two stay in step.
                payType = 2;
                payPresenter.setPayType(2);
                break;
            case R.id.create_procesion_chose_ali:
                resetPayChoice();
                aliImage.setImageResource(R.drawable.radio_h);
                payType = 1;
                payPresenter.setPayType(1);
                break;
            case R.id.create_procesion_chose_sure:
                // 1, 7 and 21 days map to duration codes 1, 2 and 3
                int durationCode = 1;
                if (days == 1) {
                    durationCode = 1;
                } else if (days == 7) {
                    durationCode = 2;
                } else if (days == 21) {
                    durationCode = 3;
                }
                // For example, after tapping the 7-day button days is 7, so the order is created
                // with code 2.
                payPresenter.createOrder((long) equipment.getId(), durationCode);
                break;
            case R.id.buy_one_day:
                selectDuration(1);
                break;
            case R.id.buy_sever_day:
                selectDuration(7);
                break;
            case R.id.buy_teenty_day:
                selectDuration(21);
                break;
        }
    }

    private void resetPayChoice() {
        aliImage.setImageResource(R.drawable.radio);
        weixinImage.setImageResource(R.drawable.radio);
    }

    private void selectDuration(int duration) {
        days = duration;
        updateShoeInfo();
        // Exactly one of the three buttons ends up selected and coloured; any other value updates
        // days but leaves the buttons untouched.
        if (duration == 1) {
            oneDayButton.setSelected(true);
            oneDayButton.setTextColor(Color.parseColor("#f25230"));
            sevenDayButton.setSelected(false);
            sevenDayButton.setTextColor(Color.parseColor("#000000"));
            twentyOneDayButton.setSelected(false);
            twentyOneDayButton.setTextColor(Color.parseColor("#000000"));
        } else if (duration == 7) {
            oneDayButton.setSelected(false);
            oneDayButton.setTextColor(Color.parseColor("#000000"));
            sevenDayButton.setSelected(true);
            sevenDayButton.setTextColor(Color.parseColor("#f25230"));
            twentyOneDayButton.setSelected(false);
            twentyOneDayButton.setTextColor(Color.parseColor("#000000"));
        } else if (duration == 21) {
            oneDayButton.setSelected(false);
            oneDayButton.setTextColor(Color.parseColor("#000000"));
            sevenDayButton.setSelected(false);
            sevenDayButton.setTextColor(Color.parseColor("#000000"));
            twentyOneDayButton.setSelected(true);
            twentyOneDayButton.setTextColor(Color.parseColor("#f25230"));
        }
        updateShoeInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData, so a finished activity no longer receives bus
        // events.
        EventBus.getDefault().unregister(this);
    }

    public void pay(long orderId) {
        // Uses payType as last set by a tap on a payment row, or 2 by default.
        payPresenter.pay(payType, orderId);
    }


    public void onPaySuccess() {
        onBuySuccess();
    }


    @Subscribe
    public void onEventMainThread(Bundle event) {
        // Any Bundle posted on the bus arrives here; a Bundle without "key_type" gives 0 and is
        // treated as a failure.
        int key = event.getInt("key_type");
        if (key == 1) {
            onPaySuccess();
        } else {
            showToast("支付失败，请稍候再试！");
        }
    }

    public void onBuySuccess() {
        showToast("购买成功");
        // Posts a new WalletCashActivity object as an event, so subscribers to that type are
        // notified before this screen closes.
        EventBus.getDefault().post(new WalletCashActivity());
        finish();
    }
}
