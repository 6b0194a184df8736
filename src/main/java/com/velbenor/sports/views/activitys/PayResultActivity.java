/*
 * Shows the outcome of a payment from the int extra "key_type" and offers one button to leave. The
 * values -1 (failed), 1 (paid) and 2 (still being confirmed) set the text, icon and button label.
 * On 1 and 2 the activity posts itself on EventBus, and PreparePayActivity closes on that event.
 */
package com.velbenor.sports.views.activitys;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.velbenor.sports.R;

import de.greenrobot.event.EventBus;

public class PayResultActivity extends BaseActivity {

    private TextView resultText;
    private ImageView resultIcon;
    private Button controlButton;

    private int resultType;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_pay_result;
    }

    @Override
    protected void initDatas() {
        resultType = getIntent().getIntExtra("key_type", 0);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("支付结果");
        findViewById(R.id.btn_left).setVisibility(View.GONE);
        resultText = (TextView) findViewById(R.id.tv_result);
        resultIcon = (ImageView) findViewById(R.id.iv_icon);
        controlButton = (Button) findViewById(R.id.btn_control);

        // Any other value, including the default 0, leaves the views as the layout defines them.
        switch (resultType) {
            case -1:
                resultText.setText("抱歉，无法完成付款！");
                resultIcon.setImageResource(R.drawable.icon_shibai);
                controlButton.setText("重新支付");
                break;
            case 1:
                resultText.setText("恭喜您，支付成功啦！");
                resultIcon.setImageResource(R.drawable.img_chenggong);
                EventBus.getDefault().post(this);
                controlButton.setText("返回订单");
                break;
            case 2:
                resultText.setText("支付结果确认中，请稍候查询！");
                resultIcon.setImageResource(R.drawable.img_chenggong);
                EventBus.getDefault().post(this);
                controlButton.setText("返回订单");
                break;
        }
    }

    public void onClickControl(View view){
        // After a failure the screen only closes, so the previous screen shows again; otherwise
        // the order list opens first.
        if(resultType == -1){
            finish();
        } else {
            toActivity(MyOrderActivity.class, null);
            finish();
        }
    }

    /**
     * Back is disabled, so the control button is the only way out.
     */
    @Override
    public void onBackPressed() {
    }
}
