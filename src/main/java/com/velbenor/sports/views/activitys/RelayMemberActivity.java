/*
 * Lets the user take the relay baton from another runner. It shows that runner's profile header,
 * the fee and bonus terms, and a choice of wallet, weixin or alipay payment, then starts payment
 * through RelayPayHelper. initData loads the current user and the PayProcessionDeatil from the
 * intent extras. initView fills the header and texts only when the detail and its nested user are
 * present. The confirm click checks the chosen method and then asks the helper to create an order,
 * and payRelay pays a given order number for the detail's other fee. A Bundle on EventBus reports
 * the result, and success posts RefreshDataProcession and closes the screen.
 */
package com.velbenor.sports.views.activitys;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.velbenor.sports.R;
import com.velbenor.sports.app.AppLog;
import com.velbenor.sports.presenter.RelayPayHelper;
import com.velbenor.sports.util.AppInstallChecker;
import com.velbenor.sports.util.MoneyFormatter;
import com.velbenor.sports.model.UserManager;
import com.velbenor.sports.model.bean.PayProcessionDeatil;
import com.velbenor.sports.model.bean.RefreshDataProcession;
import com.velbenor.sports.model.bean.User;
import com.velbenor.sports.views.image.ImageLoadTask;
import com.velbenor.sports.views.widget.BlurImageView;
import com.velbenor.sports.views.widget.BoldTextView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

public class RelayMemberActivity extends BaseActivity implements View.OnClickListener {

    private RelayPayHelper payHelper;
    private ImageView weixinPayIcon;
    private ImageView alipayIcon;
    private Button sureButton;
    private PayProcessionDeatil processionDetail;
    private ImageView walletPayIcon;
    private LinearLayout walletPayLayout, weixinPayLayout, alipayLayout;
    private TextView descriptionView;
    private TextView costView;
    private TextView walletPayText;
    BlurImageView headBgView;
    private BoldTextView headNameView;
    private RoundedImageView headView;
    private TextView batonCountView;
    private TextView leftBottomText;
    private TextView rightTopText;
    private TextView rightBottomText;

    /**
     * Selected payment method: 3 for wallet balance, 2 for weixin and 1 for alipay. It starts at
     * wallet.
     */
    private int payType = 3;


    private RelativeLayout backView;
    private User user;


    @Override
    public int getLayoutId() {
        return R.layout.activity_relay_partner;
    }

    @Override
    protected void initData() {
        super.initData();
        // The user is read again for the wallet balance text and the balance check on confirm, so
        // it must be present here.
        user = UserManager.getInstance().getUser(getContext());
        AppLog.info("userId:" + user.getId());

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            processionDetail = (PayProcessionDeatil) bundle.getSerializable("key_relay_partner");
            payHelper = new RelayPayHelper(this);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        backView = (RelativeLayout) findViewById(R.id.procession_back_pressed);
        headBgView = (BlurImageView) findViewById(R.id.procession_deatail_head_bg);
        headNameView = (BoldTextView) findViewById(R.id.procession_deatail_head_name);
        headView = (RoundedImageView) findViewById(R.id.procession_deatail_head);
        batonCountView = (TextView) findViewById(R.id.procession_deatail_head_left_top_text);
        leftBottomText = (TextView) findViewById(R.id.procession_deatail_head_left_bottom_text);
        rightTopText = (TextView) findViewById(R.id.procession_deatail_head_right_top_text);
        rightBottomText = (TextView) findViewById(R.id.procession_deatail_head_right_bottom_text);


        descriptionView = (TextView) findViewById(R.id.relay$description);
        costView = (TextView) findViewById(R.id.relay$cost_tv);
        walletPayLayout = (LinearLayout) findViewById(R.id.relay$wallet_pay_llt);
        walletPayIcon = (ImageView) findViewById(R.id.relay$wallet_pay_iv);
        walletPayText = (TextView) findViewById(R.id.relay$wallet_pay_tv);
        weixinPayLayout = (LinearLayout) findViewById(R.id.relay$weixin_pay_llt);
        weixinPayIcon = (ImageView) findViewById(R.id.relay$weixin_pay_iv);
        alipayLayout = (LinearLayout) findViewById(R.id.relay$alipay_llt);
        alipayIcon = (ImageView) findViewById(R.id.relay$alipay_iv);
        sureButton = (Button) findViewById(R.id.relay$sure_btn);


        backView.setOnClickListener(this);
        walletPayLayout.setOnClickListener(this);
        weixinPayLayout.setOnClickListener(this);
        alipayLayout.setOnClickListener(this);
        sureButton.setOnClickListener(this);

        // Each link of the chain is checked because the header, cost and description all read from
        // the runner's nested detail. If any link is null, these views keep their layout defaults.
        if (processionDetail != null && processionDetail.getProcessionUserDeatil() != null && processionDetail.getProcessionUserDeatil().getUser() != null) {
            headNameView.setText(processionDetail.getProcessionUserDeatil().getUser().getNickname());
            // An empty or null avatar URL falls straight back to the default profile drawable.
            // Otherwise an ImageLoadTask, given the same drawable, is posted to the view's message
            // queue.
            if (TextUtils.isEmpty(processionDetail.getProcessionUserDeatil().getUser().getHeadPortrait())) {
                headView.setImageResource(R.drawable.img_my_sport_profile);
            } else {
                headView.post(new ImageLoadTask(headView, processionDetail.getProcessionUserDeatil().getUser().getHeadPortrait(), R.drawable.img_my_sport_profile, imageLoader, displayOptions));
            }
            headBgView.setMoHuDu(40, 40, 40);
            imageLoader.loadImage(processionDetail.getProcessionUserDeatil().getUser().getHeadPortrait(), new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {
                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {
                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                }

                @Override
                public void onLoadingCancelled(String s, View view) {
                }
            });
            batonCountView.setText(processionDetail.getProcessionUserDeatil().getRelayBatonCount() + "");
            leftBottomText.setText("剩余接力棒");
            rightTopText.setText(MoneyFormatter.formatDistance(processionDetail.getProcessionUserDeatil().getDistance()));
            rightBottomText.setText("TA的跑量(km)");

            // The cost line shows the other fee, the same amount that payRelay sends and that the
            // wallet check compares against.
            costView.setText(processionDetail.getOtherFee() + "元接棒");
            walletPayText.setText("账户余额 (" + user.getTotalAsset() + " 元)");
            // The bonuses are cast to int, dropping any fraction, so a first bonus of 5.9 shows as
            // 5.
            descriptionView.setText("1.邀请好友加入战队，每增加一位接力者，你将获得" + (int) processionDetail.getFirstBonus() + "元体验金。\n" +
                    "2.如果你的接力者也成功找到下一棒，每增加一人，你将再获得" + (int) processionDetail.getOtherBonus() + "元体验金。\n" +
                    "3.如果所在战队成为冠军，依据个人实际贡献跑量按比例瓜分奖金池。");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.relay$wallet_pay_llt:
                // Tapping the method already chosen changes nothing. Otherwise the new method's
                // radio is marked and the other two are cleared, leaving one marked after any
                // choice.
                if (payType != 3) {
                    payType = 3;
                    walletPayIcon.setBackgroundResource(R.drawable.radio_h);
                    weixinPayIcon.setBackgroundResource(R.drawable.radio);
                    alipayIcon.setBackgroundResource(R.drawable.radio);
                }
                break;
            case R.id.relay$weixin_pay_llt:
                if (payType != 2) {
                    payType = 2;
                    walletPayIcon.setBackgroundResource(R.drawable.radio);
                    weixinPayIcon.setBackgroundResource(R.drawable.radio_h);
                    alipayIcon.setBackgroundResource(R.drawable.radio);
                }
                break;
            case R.id.relay$alipay_llt:
                if (payType != 1) {
                    payType = 1;
                    walletPayIcon.setBackgroundResource(R.drawable.radio);
                    weixinPayIcon.setBackgroundResource(R.drawable.radio);
                    alipayIcon.setBackgroundResource(R.drawable.radio_h);
                }
                break;
            case R.id.relay$sure_btn:
                // Weixin payment needs its client installed, and wallet payment needs a balance of
                // at least the other fee. A balance of 10 against a fee of 20 is refused, while 20
                // against 20 goes through because the test is strictly less than. Alipay has no
                // pre-check.
                if (payType == 2 && !AppInstallChecker.isWeixinInstalled(this)) {
                    showToast("请安装微信客户端");
                } else if (payType == 3 && user.getTotalAsset()<processionDetail.getOtherFee()) {
                    showToast("余额不足！");
                } else {
                    //pay
                    AppLog.info("被接棒的人的id：" + processionDetail.getProcessionUserDeatil().getId());
                    // The order is created for the runner's user-detail id together with the
                    // chosen payType code.
                    payHelper.createOrder(processionDetail.getProcessionUserDeatil().getId(), payType);
                }
                break;
            case R.id.procession_back_pressed:
                onBackPressed();
                break;
        }
    }


    /**
     * Pays the given order number, passing the detail's other fee as both amount arguments.
     */
    public void payRelay(long orderNumber) {
        payHelper.pay(processionDetail.getOtherFee(), processionDetail.getOtherFee(), orderNumber);
    }


    /**
     * Posts RefreshDataProcession for any subscribers before toasting and closing.
     */
    public void onRelaySuccess() {
        EventBus.getDefault().post(new RefreshDataProcession());
        showToast("接棒成功！");
        finish();
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered right after super.onCreate and unregistered in onDestroy, so payment results
        // are received for the whole life of the activity.
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onEventMainThread(Bundle aEvent) {
        // key_type 1 is success. Any other value shows the failure toast, including a Bundle
        // without that key, which reads as 0.
        if(aEvent.getInt("key_type")==1){
            onRelaySuccess();
            return;
        }
        showToast("支付失败，请稍候再试！");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
