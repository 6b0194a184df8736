/*
 * Gold bean purchase screen: the user picks an amount row and a payment method, then confirms.
 * PayPresenter loads the amount list and hands it to setGoldBeanItems, which builds one row per
 * item. The payment method rows set payType and pass the same code to the presenter. Confirming
 * creates an order for the selected row, with a balance check first when paying from the wallet.
 * The result arrives on EventBus as a Bundle; on success finishPayment posts events and closes the
 * screen with result 1.
 */
package com.velbenor.sports.views.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velbenor.sports.R;
import com.velbenor.sports.presenter.PayPresenter;
import com.velbenor.sports.model.UserManager;
import com.velbenor.sports.model.bean.BuyGoldBean;
import com.velbenor.sports.model.bean.BuyGoldBeanSuccess;
import com.velbenor.sports.model.bean.User;
import com.velbenor.sports.model.bean.UserCuponBean;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class BuyGoldBeanActivity extends BaseToolBarActivity implements View.OnClickListener {

    @Override
    public int getLayoutId() {
        return R.layout.activity_buy_gold_bean;
    }

    @Override
    protected void initData() {
        super.initData();
        // Registered here and unregistered in onDestroy, so payment result events reach this
        // screen only while it exists.
        EventBus.getDefault().register(this);
        payPresenter = new PayPresenter(this,this);
        // initViews reads user to build the balance label, so user must be set before that runs.
        user = UserManager.getInstance().getUser(getContext());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setToolbarTitle("");
        setToolbarColor(R.color.white);
        setTitleText("购买金豆", getResources().getColor(R.color.color_text_default));
        goldItemLayout = findView(R.id.buy_gold_item);
        walletTitle = findView(R.id.create_procesion_chose_wallet_t);
        walletLayout = findAndBindView(R.id.create_procesion_chose_wallet);
        weixinLayout = findAndBindView(R.id.create_procesion_chose_weixin);
        aliLayout = findAndBindView(R.id.create_procesion_chose_ali);
        walletCheck = findView(R.id.create_procesion_chose_wallet_im);
        weixinCheck = findView(R.id.create_procesion_chose_weinxin_im);
        aliCheck = findView(R.id.create_procesion_chose_ali_im);
        sureButton = findAndBindView(R.id.create_procesion_chose_sure);

        String walletT = "账户余额 （"+ user.getTotalAsset()+ "元）";
        walletTitle.setText(walletT);
        // The confirm button starts out non-clickable until setSureEnabled(true) is called.
        setSureEnabled(false);
        payPresenter.loadGoldBeanItems();
        // This simulated click runs the weixin branch of onClick, which makes it the default
        // method with payType 2.
        weixinLayout.performClick();
    }

    private List<BuyGoldBean.ListBean> goldBeanList;

    public void setGoldBeanItems(List<BuyGoldBean.ListBean> goldBeanList){
        int len = goldBeanList.size();
        // An empty list returns early, leaving itemViews and goldBeanList as they were and adding
        // no rows.
        if(len == 0) {
            return;
        }
        itemViews = new ArrayList<>();
        this.goldBeanList = goldBeanList;
        //购买金豆的条目
        for (int i = 0; i < len; i++) {
            View item = View.inflate(this, R.layout.layout_buy_gold_item, null);
            goldItemLayout.addView(item);
            TextView desc = (TextView) item.findViewById(R.id.create_procesion_chose_wallet_tt);
            // Only the first row starts checked, which matches the initial selectedIndex of 0.
            if(i == 0){
                ImageView checkImage = (ImageView) item.findViewById(R.id.create_procesion_chose_wallet_it);
                checkImage.setImageResource(R.drawable.radio_h);
            }
            // For example, money 6 and gold bean 60 produce the text 6元，可得60金豆.
            desc.setText(goldBeanList.get(i).getMoney() + "元，可得" + goldBeanList.get(i).getGoldBean() + "金豆");
            itemViews.add(item);
        }
        //初始化选择条目
        for (int i = 0; i < itemViews.size(); i++) {
            View item = (View) itemViews.get(i);
            // Each row is tagged with its index i before its click listener is attached.
            item.setTag(i);
            item.setOnClickListener(new GoldBeanItemClickListener(this,item));
        }
    }

    /**
     * Sets the unchecked image on every row except position; it does not set the checked image on
     * position itself.
     */
    void updateItemCheck(int position) {
        for (int i = 0; i < itemViews.size(); i++) {
            View item = (View) itemViews.get(i);
            if(i != position){
                ImageView checkImage = (ImageView) item.findViewById(R.id.create_procesion_chose_wallet_it);
                checkImage.setImageResource(R.drawable.radio);
            }
        }
    }
    //选择支付项目
    private LinearLayout goldItemLayout;

    private RelativeLayout weixinLayout;

    private RelativeLayout aliLayout;

    private LinearLayout walletLayout;

    //圆点选择框
    private ImageView walletCheck;

    private ImageView aliCheck;

    private ImageView weixinCheck;

    private TextView walletTitle;

    private Button sureButton;

    private PayPresenter payPresenter;

    //支付方式
    private int payType = 0;
    private User user;
    @Override
    public void onClick(View v){
        // Payment codes are 0 for the wallet, 1 for ali and 2 for weixin. payType keeps a local
        // copy for the confirm branch and for payByThirdParty.
        switch (v.getId()){
            case R.id.create_procesion_chose_wallet:
                resetPayCheck();
                walletCheck.setImageResource(R.drawable.radio_h);
                payType = 0;
                payPresenter.setPayType(0);
                break;
            case R.id.create_procesion_chose_weixin:
                resetPayCheck();
                weixinCheck.setImageResource(R.drawable.radio_h);
                payType = 2;
                payPresenter.setPayType(2);
                break;
            case R.id.create_procesion_chose_ali:
                resetPayCheck();
                aliCheck.setImageResource(R.drawable.radio_h);
                payType = 1;
                payPresenter.setPayType(1);
                break;
            case R.id.create_procesion_chose_sure:
                // Wallet payments are compared with the balance loaded at startup. For example, a
                // balance of 5.0 against a price of 6 shows 账户余额不足 and creates no order.
                if(payType == 0){
                    if(goldBeanList.size() == 0) {
                        return;
                    }
                    double totalAsset = user.getTotalAsset();
                    double payMony = goldBeanList.get(selectedIndex).getMoney();
                    if(payMony > totalAsset){
                        showToast("账户余额不足");
                        return;
                    }
                    payPresenter.createOrder(goldBeanList.get(selectedIndex).getId());
                }else {
                    // Other payment methods skip the balance check and create the order directly.
                    payPresenter.createOrder(goldBeanList.get(selectedIndex).getId());
                }

                break;
        }
    }

    private void resetPayCheck(){
        walletCheck.setImageResource(R.drawable.radio);
        weixinCheck.setImageResource(R.drawable.radio);
        aliCheck.setImageResource(R.drawable.radio);
    }

    public void setSureEnabled(boolean enabled){
        // Only clickability changes; the button's look is not altered here.
        sureButton.setClickable(enabled);
    }

    private ArrayList itemViews;
    /**
     * Index into goldBeanList of the chosen row; it is package-visible, so other classes in this
     * package can change it.
     */
    int selectedIndex = 0;

    private <T extends View> T findView(int resId){
        return (T) findViewById(resId);
    }
    private <T extends View> T findAndBindView(int resId){
        findViewById(resId).setOnClickListener(this);
        return (T) findViewById(resId);
    }

    public void payWithBalance(long userCoinId){
        // The selected row's money is passed for both amount arguments.
        payPresenter.payWithBalance(goldBeanList.get(selectedIndex).getMoney(),goldBeanList.get(selectedIndex).getMoney(),userCoinId);
    }

    public void payByThirdParty(long userCoinId){
        // Passes the payType chosen on screen together with the given coin id.
        payPresenter.payByThirdParty(payType,userCoinId);
    }

    public void onPaySuccess(){
        finishPayment();
    }

    @Subscribe
    public void onEventMainThread(Bundle bundle){
        // Any key_type other than 1 counts as failure, including a missing key, which getInt reads
        // as 0.
        int pay = bundle.getInt("key_type");
        if(pay == 1){
            onPaySuccess();
        }else {

            showToast("支付失败，请稍候再试！");
        }
    }

    public void finishPayment(){
        // Result code 1 tells the calling screen that a purchase completed.
        this.setResult(1);
        showToast("购买成功");
        // Two events are posted so that subscribers elsewhere learn of the purchase before this
        // screen finishes.
        EventBus.getDefault().post(new UserCuponBean());
        EventBus.getDefault().post(new BuyGoldBeanSuccess());
        finish();
    }


}
