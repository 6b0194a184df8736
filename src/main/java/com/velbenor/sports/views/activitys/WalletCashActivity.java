/*
 * Withdraws wallet balance to an Alipay account. The available balance comes from the
 * "key_total_money" extra and is shown on screen. onClickCash checks the amount, account, real
 * name and 6-character pay password, then posts them. CashHandler toasts, posts this activity on
 * EventBus and finishes.
 */
package com.velbenor.sports.views.activitys;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.velbenor.sports.R;
import com.velbenor.sports.api.ApiRequestClient;
import com.velbenor.sports.api.ApiUrls;
import com.velbenor.sports.model.info.BaseInfo;
import com.velbenor.sports.util.MoneyFormatter;

import de.greenrobot.event.EventBus;

/**
 * 提现到支付宝(key_total_money 为可提现余额)，用交易密码确认；提交后发出本类事件，让显示余额的界面刷新
 */
public class WalletCashActivity extends BaseToolBarActivity {

    private double totalMoney;
    private EditText moneyEdit, accountEdit, nameEdit, passwordEdit;

    @Override
    public int getLayoutId() {
        return R.layout.activity_wallet_cash;
    }

    @Override
    protected void initData() {
        super.initData();
        // Defaults to 0 when the extra is absent, which makes every amount fail the range check.
        totalMoney = getIntent().getDoubleExtra("key_total_money", 0);
    }

    @Override
    protected void initView() {
        super.initView();
        setToolbarTitle("");
        setCenterTitle(getString(R.string.title_cash), getResources().getColor(R.color.color_text_default));
        ((TextView) findViewById(R.id.cash$balance)).setText(getString(R.string.text_cash_balance,
                MoneyFormatter.formatMoney(totalMoney)));
        moneyEdit = (EditText) findViewById(R.id.cash$money);
        accountEdit = (EditText) findViewById(R.id.cash$account);
        nameEdit = (EditText) findViewById(R.id.cash$name);
        passwordEdit = (EditText) findViewById(R.id.cash$password);
    }

    public void onClickCash(View view) {
        double amount;
        try {
            amount = Double.parseDouble(moneyEdit.getText().toString().trim());
        } catch (NumberFormatException e) {
            // Empty or non-numeric input becomes 0, so it is reported as a wrong amount.
            amount = 0;
        }
        String account = accountEdit.getText().toString().trim();
        String name = nameEdit.getText().toString().trim();
        // The password is not trimmed, so its length must be exactly 6 as typed.
        String password = passwordEdit.getText().toString();
        // The amount must be above 0 and at most the balance. With a balance of 50, entering 50
        // passes and 60 or 0 shows the wrong-amount toast. The amount is checked before the other
        // fields.
        if (amount <= 0 || amount > totalMoney) {
            showToast(getString(R.string.text_money_wrong));
        } else if (TextUtils.isEmpty(account) || TextUtils.isEmpty(name) || password.length() != 6) {
            showToast(getString(R.string.text_input_all));
        } else {
            RequestParams params = new RequestParams();
            // Sent as Double.toString, so 12 is posted as "12.0".
            params.put("amount", Double.toString(amount));
            params.put("alipay", account);
            params.put("realName", name);
            params.put("payPwd", password);
            ApiRequestClient.postWithToken(this, ApiUrls.walletCashApi, params, new CashHandler(this));
        }
    }

    static class CashHandler extends ActivityResponseHandler<BaseInfo> {
        CashHandler(WalletCashActivity activity) {
            super(activity, BaseInfo.class);
        }

        @Override
        void onResult(BaseInfo result) {
            activity.showToast(activity.getString(R.string.text_cash_submitted));
            // The activity itself is the event object, so subscribers identify this event by the
            // WalletCashActivity type.
            EventBus.getDefault().post(activity);
            activity.finish();
        }
    }
}
