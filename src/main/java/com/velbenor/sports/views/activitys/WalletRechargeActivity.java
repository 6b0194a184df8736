/*
 * Recharges the wallet with a typed amount through PaymentPresenter, paying by Alipay or WeChat as
 * chosen in the radio group. The presenter receives a RechargePaidTask. Running that task toasts,
 * posts this activity on EventBus and finishes the page.
 */
package com.velbenor.sports.views.activitys;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.velbenor.sports.R;
import com.velbenor.sports.presenter.PaymentPresenter;

import de.greenrobot.event.EventBus;

/**
 * 钱包充值：输入金额，用支付宝或微信付款；充好后发出本类事件，让显示余额的界面刷新
 */
public class WalletRechargeActivity extends BaseToolBarActivity {

    private EditText moneyEdit;
    private RadioGroup typeGroup;
    private PaymentPresenter payment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_wallet_recharge;
    }

    @Override
    protected void initView() {
        super.initView();
        setToolbarTitle("");
        setCenterTitle(getString(R.string.title_recharge), getResources().getColor(R.color.color_text_default));
        moneyEdit = (EditText) findViewById(R.id.recharge$money);
        typeGroup = (RadioGroup) findViewById(R.id.recharge$type);
        payment = new PaymentPresenter(this, new RechargePaidTask(this));
    }

    public void onClickRecharge(View view) {
        double amount;
        try {
            amount = Double.parseDouble(moneyEdit.getText().toString().trim());
        } catch (NumberFormatException e) {
            // Unparsable input becomes 0 and is rejected by the check below.
            amount = 0;
        }
        if (amount <= 0) {
            showToast(getString(R.string.text_money_wrong));
            return;
        }
        // The WeChat button maps to 2, and any other state maps to 1, including when no button is
        // checked.
        int payType = typeGroup.getCheckedRadioButtonId() == R.id.recharge$weixin ? 2 : 1;
        // The call passes the "recharge" tag, a 0, the amount and the pay type.
        payment.pay("recharge", 0, amount, payType);
    }

    void onRecharged() {
        showToast(getString(R.string.text_recharge_succeed));
        // The activity itself is posted, so subscribers react to the WalletRechargeActivity type.
        EventBus.getDefault().post(this);
        finish();
    }

    /**
     * Static holder that keeps only the activity reference and forwards to onRecharged when run.
     */
    static class RechargePaidTask implements Runnable {
        final WalletRechargeActivity activity;

        RechargePaidTask(WalletRechargeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            activity.onRecharged();
        }
    }
}
