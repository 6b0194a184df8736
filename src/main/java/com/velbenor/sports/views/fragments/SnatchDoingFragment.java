/*
 * Shows one in-progress snatch round and lets the user buy entries for it. newInstance puts a
 * serialized ResultSnatchActivity into the arguments. initView reads it back, fills the header and
 * progress views, creates the SnatchPayPresenter and requests the prize history, which comes back
 * through showPrideHistory. Tapping join builds a bottom pay dialog through showPayDialog, which
 * requests the fee options; postFees and onFeesLoaded then select the first fee. The pay button
 * checks the chosen payType and selectedFee before creating an order, and pay(code) starts the
 * payment. The outcome arrives as an EventBus Bundle in onEventMainThread, and on success
 * onPaySuccess closes the dialog.
 */
package com.velbenor.sports.views.fragments;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velbenor.sports.R;
import com.velbenor.sports.presenter.SnatchPayPresenter;
import com.velbenor.sports.model.UserManager;
import com.velbenor.sports.model.bean.Activity;
import com.velbenor.sports.model.bean.RefreshDataSnatch;
import com.velbenor.sports.model.bean.SnatchActivity;
import com.velbenor.sports.model.bean.SnatchPay;
import com.velbenor.sports.model.bean.SnatchWin;
import com.velbenor.sports.model.bean.User;
import com.velbenor.sports.model.info.ResultSnatchActivity;
import com.velbenor.sports.util.AppInstallChecker;
import com.velbenor.sports.util.MoneyFormatter;
import com.velbenor.sports.views.activitys.CheckPrideActivity;
import com.velbenor.sports.views.adapter.BaseListAdapter;
import com.velbenor.sports.views.adapter.CheckPrideAdapter2;
import com.velbenor.sports.views.image.ImageLoadTask;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.List;

public class SnatchDoingFragment extends BaseFragment implements View.OnClickListener {

    //logo
    private ImageView logoImage;
    private TextView bonusText;
    private TextView limitText;
    private ProgressBar joinRateBar;
    private TextView joinNumText;
    private TextView joinRateText;
    private TextView activityNameText;
    private TextView dateText;
    private TextView meJoinNumText;
    /**
     * Opens the pay dialog when tapped; initView hides it and shows waitText for one state
     * combination.
     */
    private TextView joinText;
    private TextView historyText;

    //历史开奖
    private LinearLayout historyLayout;
    /**
     * Filled only by showPrideHistory, once a history result is delivered.
     */
    private TextView prideNumberText, prideMoneyText, prideNoOneText;
    private ListView prideListView;

    private LinearLayout rateBeiLayout;
    /**
     * rateBeiText and timeBeiText both show the user's own count, while paoText and paoBeiText
     * both show the same formatted distance.
     */
    private TextView rateBeiText, paoText, paoBeiText, timeBeiText, waitText;

    /**
     * Deserialized from the "key_activity" argument. showPayDialog and the pay button call
     * getActivity().getId() on it, so both depend on initView having found a non-null activity.
     */
    private ResultSnatchActivity activityResult;
    /**
     * Created only in initView and only when the arguments carry an activity; every pay and fee
     * call goes through it.
     */
    private SnatchPayPresenter payPresenter;
    /**
     * Reloaded from UserManager each time the dialog opens; the wallet balance check on the pay
     * button reads it.
     */
    private User user;

    GridView feeGridView;
    SnatchFeeAdapter feeAdapter;
    /**
     * Stays null until onFeesLoaded runs; while it is null the pay button returns without doing
     * anything.
     */
    SnatchPay.SnatchFee selectedFee;

    /**
     * A new Dialog is assigned on every showPayDialog call. It is null before the first one, which
     * is why onEventMainThread checks for null.
     */
    private Dialog payDialog;

    private RelativeLayout payCloseLayout;
    /**
     * These are bound again from the newly built dialog on each showPayDialog; their clicks all go
     * to onClick.
     */
    private LinearLayout walletPayLayout, weixinPayLayout, alipayLayout;
    private ImageView walletRadio, weixinRadio, alipayRadio;
    private TextView walletPayText;
    private Button payButton;

    // 支付方式：3 余额，2 微信，1 支付宝
    private int payType = 3;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_snatch_doing;
    }

    /**
     * The "key_activity" key must match the one initView reads, or the fragment shows only the
     * layout defaults.
     */
    public static SnatchDoingFragment newInstance(int position, ResultSnatchActivity snatchActivity) {

        Bundle bundle = new Bundle();
        SnatchDoingFragment f = new SnatchDoingFragment();
        bundle.putInt("index", position);
        bundle.putSerializable("key_activity", snatchActivity);
        f.setArguments(bundle);
        return f;
    }

    @Override
    protected void initView(View v) {
        super.initView(v);
        logoImage = (ImageView) v.findViewById(R.id.activity$logo$img);
        bonusText = (TextView) v.findViewById(R.id.snatch$bonus$text);
        limitText = (TextView) v.findViewById(R.id.snatch$limit$text);
        joinRateBar = (ProgressBar) v.findViewById(R.id.snatch$join_rate$bar);
        joinNumText = (TextView) v.findViewById(R.id.snatch$join_num$text);
        joinRateText = (TextView) v.findViewById(R.id.snatch$join_rate$text);
        activityNameText = (TextView) v.findViewById(R.id.snatch$activity_name$text);
        dateText = (TextView) v.findViewById(R.id.snatch$date$text);
        meJoinNumText = (TextView) v.findViewById(R.id.snatch$me_join_num$text);
        joinText = (TextView) v.findViewById(R.id.snatch$join$text);
        historyText = (TextView) v.findViewById(R.id.snatch$history$text);
        historyLayout = (LinearLayout) v.findViewById(R.id.snatch$history$layout);

        prideNumberText = (TextView) v.findViewById(R.id.checkpride_number);
        prideMoneyText = (TextView) v.findViewById(R.id.checkpride_money);
        prideNoOneText = (TextView) v.findViewById(R.id.checkpride_noone);
        prideListView = (ListView) v.findViewById(R.id.checkpride_listview);

        rateBeiLayout = (LinearLayout) v.findViewById(R.id.snatch$rate_bei$layout);

        rateBeiText = (TextView) v.findViewById(R.id.snatch$rate_bei$text);
        paoText = (TextView) v.findViewById(R.id.snatch$pao$text);
        paoBeiText = (TextView) v.findViewById(R.id.snatch$pao_bei$text);
        timeBeiText = (TextView) v.findViewById(R.id.snatch$time_bei$text);

        waitText = (TextView) v.findViewById(R.id.snatch$wait$text);

        joinText.setOnClickListener(this);
        historyText.setOnClickListener(this);

        // Without arguments, or without an activity inside them, no view is filled and
        // payPresenter stays null.
        Bundle b = getArguments();
        if (b != null) {
            activityResult = (ResultSnatchActivity) b.getSerializable("key_activity");
            if (activityResult != null && activityResult.getActivity() != null) {
                Activity activity = activityResult.getActivity();
                // View.post queues the image task on the UI thread, so it runs after initView
                // returns rather than inline.
                logoImage.post(new ImageLoadTask(logoImage, activity.getCover(), R.drawable.default_icon, imageWidth, imageHeight));

                bonusText.setText(MoneyFormatter.formatMoney(activityResult.getSumMoney()));
                joinNumText.setText(activityResult.getTotalCount() + " 人次");
                dateText.setText("于" + activityResult.getLotteryTime() + "揭晓");
                meJoinNumText.setText("已参与" + activityResult.getMyCount() + "次");

                rateBeiText.setText(activityResult.getMyCount() + "");

                paoText.setText(MoneyFormatter.formatDistance(activityResult.getDistance()) + "");
                paoBeiText.setText(MoneyFormatter.formatDistance(activityResult.getDistance()) + "");
                timeBeiText.setText(activityResult.getMyCount() + "");

                SnatchActivity snatchActivity = activity.getSnatchActivity();

                if (snatchActivity != null) {
                    int minNum = snatchActivity.getMinNum();
                    limitText.setText("目标：" + minNum + "人次");

                    // per keeps the uncapped percentage for the text, and rate is capped at 100
                    // for the bar. For example, 150 entries against minNum 120 gives 15000/120 =
                    // 125, so the text shows "125%" and the bar shows 100. Integer division
                    // truncates: 5 of 3 gives 166. When minNum is 0 or less, both values stay 0
                    // and no division happens.
                    int rate = 0, per = 0;
                    if (minNum > 0) {
                        rate = activityResult.getTotalCount() * 100 / minNum;
                        per = rate;
                    }

                    if (rate > 100) {
                        rate = 100;
                    }

                    joinRateBar.setProgress(rate);
                    joinRateText.setText(per + "% 达成率");

                    activityNameText.setText(snatchActivity.getActivityNum() + "期");

                    // Only this combination swaps the join button for the wait text; any other
                    // value keeps join visible.
                    if (activityResult.getIsbegin() == -1 && snatchActivity.getSettle() == 0) {
                        joinText.setVisibility(View.GONE);
                        waitText.setVisibility(View.VISIBLE);
                    }
                }

                payPresenter = new SnatchPayPresenter(this);
                // Asks for this activity's prize history by activity id; the result is meant for
                // showPrideHistory.
                payPresenter.loadPrideHistory(activity.getId());
            }
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.snatch$join$text:
                showPayDialog();
                break;
            case R.id.snatch$history$text:
                openActivity(CheckPrideActivity.class, null);
                break;
            case R.id.duobao$pay_close_rlt:
                dismissPayDialog();
                break;
            case R.id.duobao$wallet_pay_llt:
                // Each pay option sets payType, marks its own radio with radio_h and clears the
                // other two; tapping the option that is already selected changes nothing.
                if (payType != 3) {
                    payType = 3;
                    walletRadio.setBackgroundResource(R.drawable.radio_h);
                    weixinRadio.setBackgroundResource(R.drawable.radio);
                    alipayRadio.setBackgroundResource(R.drawable.radio);
                }
                break;
            case R.id.duobao$weixin_pay_llt:
                if (payType != 2) {
                    payType = 2;
                    walletRadio.setBackgroundResource(R.drawable.radio);
                    weixinRadio.setBackgroundResource(R.drawable.radio_h);
                    alipayRadio.setBackgroundResource(R.drawable.radio);

                }
                break;
            case R.id.duobao$alipay_llt:
                if (payType != 1) {
                    payType = 1;
                    walletRadio.setBackgroundResource(R.drawable.radio);
                    weixinRadio.setBackgroundResource(R.drawable.radio);
                    alipayRadio.setBackgroundResource(R.drawable.radio_h);
                }
                break;
            case R.id.duobao$pay_btn:

                // The checks run in this order: client installed for type 2, then a fee selected,
                // then enough balance for type 3. Any failure returns before an order is created.
                // For example, with type 3, a total asset of 5 and a fee of 10, the code shows the
                // balance toast and stops.
                if (payType == 2) {
                    if (!AppInstallChecker.isWeixinInstalled(getContext())) {
                        showToast("请安装微信客户端");
                        return;
                    }
                }

                if (selectedFee == null) {
                    return;
                }

                if (payType == 3) {
                    if (user.getTotalAsset() < selectedFee.getMoney()) {
                        showToast("余额不足！");
                        return;
                    }
                }

                // Sends the activity id, the chosen fee's id and payType to the presenter.
                payPresenter.createOrder(activityResult.getActivity().getId(), selectedFee.getId(), payType);
                break;
            default:
                break;
        }
    }

    /**
     * 显示支付弹出框
     */
    public void showPayDialog() {
        // Builds a fresh dialog and its view bindings on each call instead of reusing the previous
        // one.
        payDialog = new Dialog(getContext(), R.style.style_dialog);
        payDialog.setContentView(R.layout.dialog_pay_duobao);
        feeGridView = (GridView) payDialog.findViewById(R.id.duobao$fee_list_gv);
        walletPayLayout = (LinearLayout) payDialog.findViewById(R.id.duobao$wallet_pay_llt);
        weixinPayLayout = (LinearLayout) payDialog.findViewById(R.id.duobao$weixin_pay_llt);
        alipayLayout = (LinearLayout) payDialog.findViewById(R.id.duobao$alipay_llt);
        walletPayText = (TextView) payDialog.findViewById(R.id.duobao$wallet_pay_tv);
        walletRadio = (ImageView) payDialog.findViewById(R.id.duobao$wallet_pay_iv);
        weixinRadio = (ImageView) payDialog.findViewById(R.id.duobao$weixin_pay_iv);
        alipayRadio = (ImageView) payDialog.findViewById(R.id.duobao$alipay_iv);
        payCloseLayout = (RelativeLayout) payDialog.findViewById(R.id.duobao$pay_close_rlt);
        payButton = (Button) payDialog.findViewById(R.id.duobao$pay_btn);

        walletPayLayout.setOnClickListener(this);
        weixinPayLayout.setOnClickListener(this);
        alipayLayout.setOnClickListener(this);
        payCloseLayout.setOnClickListener(this);
        payButton.setOnClickListener(this);

        // Outside taps cannot close the dialog; only the close layout does, through
        // dismissPayDialog.
        payDialog.setCanceledOnTouchOutside(false);
        payDialog.show();

        // Pins the window to the bottom edge, removes the decor padding and stretches it to full
        // width with wrap-content height.
        Window window = payDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        View decor = window.getDecorView();
        decor.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);

        // Notifies the presenter first, then requests the fee options for this activity.
        payPresenter.onPayDialogShown();
        payPresenter.loadFees(activityResult.getActivity().getId());

        // The user is read after the dialog is shown, and the balance label shows getTotalAsset as
        // it stands.
        user = UserManager.getInstance().getUser(getContext());
        walletPayText.setText("账户余额（" + user.getTotalAsset() + "元）");
    }

    public void postFees(List<SnatchPay.SnatchFee> fees) {
        // Passes the list to PostFeesRunnable through runOnUiThread, so the work on views happens
        // on the main thread.
        runOnUiThread(new PostFeesRunnable(this, fees));
    }

    public void dismissPayDialog() {
        payDialog.dismiss();
    }

    /**
     * Refreshes the grid and makes the first fee the default selection; an empty list makes get(0)
     * throw IndexOutOfBoundsException.
     */
    public void onFeesLoaded(List<SnatchPay.SnatchFee> fees) {
        feeAdapter.notifyDataSetChanged();
        selectedFee = fees.get(0);
    }

    public void pay(long code) {
        // Passes the selected fee's money as both amount arguments, together with the given code.
        payPresenter.startPay(selectedFee.getMoney(), selectedFee.getMoney(), code);
    }

    public void onPaySuccess() {
        // Posts RefreshDataSnatch so other subscribers can reload, then shows the success toast
        // and closes the dialog.
        EventBus.getDefault().post(new RefreshDataSnatch());
        showToast("夺宝成功！");
        dismissPayDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here is paired with unregistering in onDestroy, so events reach this
        // fragment only between those two calls.
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onEventMainThread(Bundle bundle) {
        // Payment results are ignored unless the dialog is on screen. key_type 1 counts as
        // success; any other value shows the failure toast and leaves the dialog open.
        if (payDialog == null || !payDialog.isShowing()) {
            return;
        }
        if (bundle.getInt("key_type") == 1) {
            onPaySuccess();
        } else {
            showToast("支付失败，请稍候再试！");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void showPrideHistory(SnatchActivity snatchActivity, List<SnatchWin> winers) {

        // Results that arrive after the fragment is detached are dropped before any view is
        // touched.
        if (!isAdded()) {
            return;
        }

        historyLayout.setVisibility(View.VISIBLE);
        prideNumberText.setText(snatchActivity.getActivityNum() + "期");
        // For an unsettled round, the total shown is contributeBonus times minNum; for example,
        // 2.5 × 40 is shown as 100.
        if (snatchActivity.getSettle() == 0) {
            prideNoOneText.setText("暂未开奖");
            prideNoOneText.setVisibility(View.VISIBLE);
            prideMoneyText.setText("总体验金" + MoneyFormatter.formatMoney(snatchActivity.getContributeBonus() * snatchActivity.getMinNum()) + "元");
        } else {
            // For a settled round with a null or empty winner list, the list is hidden and the
            // same product is shown.
            if (winers == null || winers.size() == 0) {
                prideNoOneText.setVisibility(View.VISIBLE);
                prideListView.setVisibility(View.GONE);

                prideMoneyText.setText("总体验金" + MoneyFormatter.formatMoney(snatchActivity.getContributeBonus() * snatchActivity.getMinNum()) + "元");
            } else {
                CheckPrideAdapter2 prideAdapter = new CheckPrideAdapter2(getContext(), R.layout.layout_checkpride_item, winers);
                prideListView.setAdapter(prideAdapter);

                // Otherwise the total is the sum of the winners' bonuses; for example, 10 + 20 +
                // 30 gives 60.
                double money = 0;
                int len = winers.size();
                for (int i = 0; i < len; i++) {
                    money += winers.get(i).getBonus();
                }

                prideMoneyText.setText("总体验金" + MoneyFormatter.formatMoney(money) + "元");

            }
        }

    }

    /**
     * Lists the fee options in the grid. selectedIndex defaults to 0, so the first item is
     * highlighted until setSelectedIndex changes it.
     */
    class SnatchFeeAdapter extends BaseListAdapter {

        private List<SnatchPay.SnatchFee> fees;
        private int selectedIndex;

        /**
         * Keeps the given list reference as it is, so changes to that list show up after
         * notifyDataSetChanged.
         */
        public SnatchFeeAdapter(Context context, List fees) {
            super(context);
            this.fees = fees;
        }

        /**
         * Only stores the index; the caller must call notifyDataSetChanged to redraw the
         * highlight.
         */
        public void setSelectedIndex(int index) {
            this.selectedIndex = index;
        }

        @Override
        public int getCount() {
            // A null list reports zero items, so the grid draws nothing.
            return fees != null ? fees.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return fees.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int i, View v, ViewGroup g) {

            MoneyViewHolder holder;
            // Inflates a new item and caches its holder only when there is no recycled view;
            // recycled views reuse the holder from their tag.
            if (v == null) {
                v = View.inflate(SnatchDoingFragment.this.getContext(), R.layout.item_duobao_money, null);
                holder = new MoneyViewHolder(v);
                v.setTag(holder);
            } else {
                holder = (MoneyViewHolder) v.getTag();
            }

            holder.countText.setText(fees.get(i).getCount() + "次");
            holder.moneyText.setText("（" + fees.get(i).getMoney() + "元）");

            // The selected state is set on the layout and on both texts, so each can switch its
            // look; resetting it in the else branch keeps recycled views from keeping an old
            // highlight.
            if (selectedIndex == i) {
                holder.layout.setSelected(true);
                holder.countText.setSelected(true);
                holder.moneyText.setSelected(true);
            } else {
                holder.layout.setSelected(false);
                holder.countText.setSelected(false);
                holder.moneyText.setSelected(false);
            }

            return v;
        }

        public class MoneyViewHolder {
            private LinearLayout layout;
            private TextView countText, moneyText;

            public MoneyViewHolder(View v) {
                layout = (LinearLayout) v.findViewById(R.id.duobao$item_llt);

                countText = (TextView) v.findViewById(R.id.duobao$item_count_tv);
                moneyText = (TextView) v.findViewById(R.id.duobao$item_money_tv);
            }
        }
    }
}
