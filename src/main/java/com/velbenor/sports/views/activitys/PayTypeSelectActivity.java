/*
 * Lets the user pick a payment method and returns on the first choice, with no confirm button.
 */
package com.velbenor.sports.views.activitys;

import android.content.Intent;
import android.widget.RadioGroup;

import com.velbenor.sports.R;

/**
 * 选择支付方式，返回 key_type：1 支付宝，2 微信，3 余额
 */
public class PayTypeSelectActivity extends BaseToolBarActivity implements RadioGroup.OnCheckedChangeListener {

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_type_select;
    }

    @Override
    protected void initView() {
        super.initView();
        setToolbarTitle("");
        setCenterTitle(getString(R.string.title_pay_type), getResources().getColor(R.color.color_text_default));
        ((RadioGroup) findViewById(R.id.pay_type$group)).setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any checked id other than the first two options falls through to 3.
        int payType = 3;
        if (checkedId == R.id.pay_type$alipay) {
            payType = 1;
        } else if (checkedId == R.id.pay_type$weixin) {
            payType = 2;
        }
        Intent data = new Intent();
        data.putExtra("key_type", payType);
        // The caller reads key_type from the RESULT_OK data; since every change finishes the
        // screen, only one choice is returned.
        setResult(RESULT_OK, data);
        finish();
    }
}
