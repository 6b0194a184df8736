/*
 * Edits the payout account: the user enters an account and a real name, which are checked against
 * patterns before being handed to the presenter. returnAccount passes the saved values back to the
 * calling screen as a result and closes. Each text field is paired with a clear layout that
 * empties it when tapped and that a watcher is bound to.
 */
package com.velbenor.sports.views.activitys;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.velbenor.sports.R;
import com.velbenor.sports.presenter.EditPayAccountPresenter;

public class CompilePayAccountActivity extends BaseToolBarActivity implements View.OnClickListener {
    /**
     * Result code sent with the account data to the screen that started this one.
     */
    public static final int RESULT_ACCOUNT = 512;

    private TextView titleText;
    private RelativeLayout clearAccountLayout;
    private EditText accountEdit;
    private RelativeLayout clearNameLayout;
    private EditText nameEdit;
    private Button sureButton;

    private EditPayAccountPresenter presenter;
    @Override
    public int getLayoutId() {
        return R.layout.activity_paycount_compile;
    }

    @Override
    protected void initView() {
        super.initView();
        setToolbarBackground(R.color.white);
        setNavigationText("");

        titleText=(TextView)findViewById(R.id.toolbar$title$text);
        titleText.setText("编辑账户");
        titleText.setVisibility(View.VISIBLE);
        clearAccountLayout=(RelativeLayout)findViewById(R.id.compile$clear_account$layout);
        accountEdit=(EditText)findViewById(R.id.compile$account$edit);
        clearNameLayout=(RelativeLayout)findViewById(R.id.compile$clear_name$layout);
        nameEdit=(EditText)findViewById(R.id.compile$name$edit);
        sureButton=(Button)findViewById(R.id.compile$sure$btn);
        clearAccountLayout.setOnClickListener(this);
        clearNameLayout.setOnClickListener(this);
        bindClearButton(accountEdit,clearAccountLayout);
        // Each field gets its own watcher bound to its own clear layout.
        bindClearButton(nameEdit,clearNameLayout);
        // Created last; onClickSure needs it before it can save.
        presenter=new EditPayAccountPresenter(this);
    }


    private void bindClearButton(EditText e,RelativeLayout r){
        ClearButtonWatcher watcher=new ClearButtonWatcher(this,e,r);
        e.addTextChangedListener(watcher);
    }

    /**
     * Reads and trims both fields and records an analytics event before checking anything. The
     * account is checked first, so if both fields are bad only the account message is shown.
     */
    public void onClickSure(View v){
        String account=accountEdit.getText().toString().trim();
        String name=nameEdit.getText().toString().trim();
        MobclickAgent.onEvent(getContext(),"确认编辑支付宝");
        // account must be a mobile number or an e-mail address
        String regEx="^1(3[0-9]|4[57]|5[0-35-9]|7[01678]|8[0-9])\\d{8}$";
        String regEx1="^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$";
        if(account.matches(regEx)||account.matches(regEx1)) {
            // real name: 2 to 7 Chinese characters
            String rex="^[\\u4e00-\\u9fa5]{2,7}$";
            if(name.matches(rex)){
                // Reached only when both the account and the name match.
                presenter.saveAccount(account,name);
            }else{
                showToast("姓名不正确！");
            }

        }else{
            showToast("支付宝账号不正确！");
        }

    }
    /**
     * Puts the values under the extras "alipay" and "realName", sets RESULT_ACCOUNT and closes the
     * screen.
     */
    public void returnAccount(String alipay, String realName){
        Intent intent=new Intent();
        intent.putExtra("alipay",alipay);
        intent.putExtra("realName",realName);
        setResult(RESULT_ACCOUNT,intent);
        finish();
    }

    @Override
    public void onClick(View view) {
        // Views with any other id are ignored.
        switch (view.getId()){
            case R.id.compile$clear_account$layout:
                accountEdit.setText("");
                break;
            case R.id.compile$clear_name$layout:
                nameEdit.setText("");
                break;
        }
    }
}
