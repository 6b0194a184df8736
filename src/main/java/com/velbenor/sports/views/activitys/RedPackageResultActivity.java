/*
 * Displays the amount passed under "key_money", prefixed with the full-width yen sign, and closes
 * when the close button is tapped.
 */
package com.velbenor.sports.views.activitys;

import android.view.View;
import android.widget.TextView;

import com.velbenor.sports.R;

/**
 * 功能说明：　抢红包结果页
 */
public class RedPackageResultActivity extends BaseActivity{

    private TextView tvMoney;
    private String money;
    @Override
    public int getContentLayoutId() {
        return R.layout.activity_red_packet_result;
    }

    @Override
    protected void initDatas() {
        super.initDatas();
        // The amount is read in initDatas so that it is set before initViews writes it to the
        // view.
        money = getIntent().getStringExtra("key_money");
    }

    @Override
    protected void initViews() {
        super.initViews();
        tvMoney = (TextView)findViewById(R.id.tv_money);
        tvMoney.setText("\uffe5"+money);
    }

    public void onClickClose(View view){
        finish();
    }

    public void onClickShare(View view){
    }
}
