/*
 * Converts the user's gold beans: shows the balance from the cached User, validates the amount
 * typed in beanInput, and passes it to ExchangeGoldBeanPresenter.exchange. When the exchange
 * succeeds, onExchangeSuccess posts a BuyGoldBeanSuccess event on the default EventBus so
 * registered subscribers can react, then closes the screen.
 */
package com.velbenor.sports.views.activitys;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.velbenor.sports.R;
import com.velbenor.sports.presenter.ExchangeGoldBeanPresenter;
import com.velbenor.sports.util.MoneyFormatter;
import com.velbenor.sports.model.UserManager;
import com.velbenor.sports.model.bean.BuyGoldBeanSuccess;
import com.velbenor.sports.model.bean.User;

import de.greenrobot.event.EventBus;

/**
 * @function 金豆兑换
 */
public class ExchangeGoldBeanActivity extends BaseTitleActivity implements BaseTitleActivity.OnTitleClickListener {

    private Button sureButton;
    private TextView leftBeanText;
    private EditText beanInput;
    private ExchangeGoldBeanPresenter presenter;
    private User user;

    @Override
    public int getLayoutId() {
        return R.layout.activity_exchange_goldbean;
    }

    @Override
    protected void initData() {
        super.initData();
        presenter = new ExchangeGoldBeanPresenter(this, this);
        // The user is read once here, and both the displayed balance and the upper-bound check in
        // onClick use this snapshot.
        user = UserManager.getInstance().getUser(this);
    }

    @Override
    protected void initView() {
        super.initView();
        setTitleText("金豆兑现");
        leftBeanText = (TextView) findView(R.id.exchange_left_bean_tt);
        beanInput = (EditText) findView(R.id.exchange_bean_ed);
        sureButton = (Button) bindClickView(R.id.create_procesion_chose_sure, this);
        setupEditText(beanInput);

        leftBeanText.setText("余额  "+ MoneyFormatter.formatNumber(user.getGoldBeanCount()) + " 金豆");
        beanInput.setHint("最多可兑换"+MoneyFormatter.formatNumber(user.getGoldBeanCount())+" 金豆");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.create_procesion_chose_sure:
                // Each failed check shows a toast and returns: empty text, text that
                // Double.parseDouble rejects (such as "abc"), values below 1 (such as "0.5"), and
                // amounts above the balance. Decimals such as "1.5" pass these checks.
                if (TextUtils.isEmpty(beanInput.getText().toString().trim())) {
                    showToast("请输入大于1金豆数量");
                    return;
                }
                Double beans;
                try {
                    beans = Double.parseDouble(beanInput.getText().toString().trim());
                } catch (NumberFormatException e) {
                    showToast("请输入大于1金豆数量");
                    return;
                }
                if (beans < 1) {
                    showToast("请输入大于1金豆数量");
                    return;
                }
                // With a cached balance of 100, an input of "150" is refused here and never
                // reaches the presenter.
                if (beans > user.getGoldBeanCount()) {
                    showToast("剩余金豆不足兑现");
                    return;
                }
                presenter.exchange(beans);
                break;
        }

    }

    public void onExchangeSuccess() {
        showToast("兑现成功");
        // The event is posted before finish, so subscribers are notified while this screen is
        // still closing.
        EventBus.getDefault().post(new BuyGoldBeanSuccess());
        finish();
    }
}
