/*
 * Lets the user enter a red packet amount and choose a payment method, then sends both to
 * RedBagPresenter. The pay button is enabled only while the amount text parses as a number. When
 * returnResult is called, the packet id and amount go back to the caller as the activity result
 * and the screen closes. initViews must run before any text change or click, because it creates
 * the presenter and looks up every view the other methods use.
 */
package com.velbenor.sports.views.activitys;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.velbenor.sports.R;
import com.velbenor.sports.presenter.RedBagPresenter;

/**
 * 功能说明：　发送红包模块
 */
public class RedBagActivity extends BaseToolBarActivity {

    private EditText etMoney;
    private Button btnToPay;
    private RadioGroup groupPayType;
    private RedBagPresenter payPresenter;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_redbag;
    }

    @Override
    protected void initViews() {
        super.initViews();
        payPresenter = new RedBagPresenter(this);
        setHomeIcon(R.color.orange_text);
        setStatusBarView(R.color.orange_text);
        etMoney = (EditText) findViewById(R.id.et_money);
        btnToPay = (Button) findViewById(R.id.btn_to_pay);
        // The watcher re-checks the amount on every edit, so the button state always follows the
        // current text.
        etMoney.addTextChangedListener(new AmountTextWatcher());
        setToolbarTitle("诚意红包");
        setLeftButtonResoure(R.drawable.ico_close);
        groupPayType = (RadioGroup) findViewById(R.id.group_pay_type);
    }

    class AmountTextWatcher implements TextWatcher {

        /**
         * Holds the sequence handed to beforeTextChanged; afterTextChanged parses this instead of
         * its own Editable argument.
         */
        private CharSequence text;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            text = s;
        }


        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // 金额能解析为数字时才允许支付
            try{
                // The parsed value is only a test: "12.5" parses and enables the button, while
                // empty or non-numeric text such as "abc" throws and disables it.
                Float amount = Float.valueOf(Float.parseFloat(text.toString()));
                btnToPay.setEnabled(true);
            }catch(Exception e){
                e.printStackTrace();
                btnToPay.setEnabled(false);
            }
        }

    }

    public void onClickPay(View view){
        // Method code sent to the presenter: 1 for rb_alipay, 2 for rb_weixin, and 3 when no
        // button is checked (getCheckedRadioButtonId gives -1) or another button is.
        int payType = 3;//默认值
        switch(groupPayType.getCheckedRadioButtonId()){
            case R.id.rb_alipay:
                payType=1;
                break;
            case R.id.rb_weixin:
                payType=2;
                break;
        }
        // The amount goes as raw text; the only check before this is the button's enabled state.
        payPresenter.pay(etMoney.getText().toString(),payType);
    }

    public void returnResult(long redPackageId, String money){
        Intent intent = new Intent();
        intent.putExtra("key_red_package_id", redPackageId);
        intent.putExtra("key_money", money);
        // The caller reads "key_red_package_id" and "key_money" from this result; finish() right
        // after closes the screen once the message is shown.
        setResult(RESULT_OK, intent);
        showMsg("红包已发出");
        finish();
    }
}
