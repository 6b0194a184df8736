/*
 * Shows the current lottery draw and the previous one, and lets the user buy bets paid in gold
 * beans from a bottom dialog. initView asks a LotteryDetailPresenter to refresh, and showLottery
 * fills the page and decides whether betting is open. The bet button builds the dialog and
 * requests options and bet info; showBetList fills the grid, and showBetInfo prices the first
 * option against the wallet and shows the dialog. The pay button then opens BuyGoldBeanActivity
 * for a result or places the bet, and onBetSuccess refreshes. The fields currentLottery,
 * betLotteryBean, selectedBet, needRecharge and betClosed carry state between these callbacks.
 */
package com.velbenor.sports.views.activitys;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velbenor.sports.R;
import com.velbenor.sports.presenter.LotteryDetailPresenter;
import com.velbenor.sports.util.DateUtils;
import com.velbenor.sports.util.ViewUtils;
import com.velbenor.sports.model.bean.BetLotteryBean;
import com.velbenor.sports.model.bean.LotteryMessageBean;
import com.velbenor.sports.views.adapter.BaseListAdapter;
import com.velbenor.sports.views.image.ImageLoadTask;
import com.velbenor.sports.views.interfaces.FragmentHost;
import com.velbenor.sports.views.widget.BoldTextView;
import com.velbenor.sports.views.widget.LotteryNumbersView;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.List;

public class LotteryDetailActivity extends BaseToolBarActivity implements View.OnClickListener, FragmentHost {

    /**
     * Result code checked in onActivityResult together with REQUEST_BET; any other result is
     * ignored.
     */
    public static final int RESULT_BET_OK = 1;
    /**
     * Request code used when the pay button opens BuyGoldBeanActivity for a result.
     */
    private static final int REQUEST_BET = 0;
    private LotteryDetailPresenter presenter;

    private RelativeLayout parentLayout;

    private RelativeLayout lastStageLayout;

    private TextView titleText;

    private TextView rightText;


    private ImageView logoIv;

    private ImageView levelIv;

    private BoldTextView lastStageTime;

    private BoldTextView currentStageTime;

    private BoldTextView currentRunTime;

    private BoldTextView notSettledText;

    private LotteryNumbersView lastWinNumberView;

    private LotteryNumbersView lastMyNumberView;

    private LotteryNumbersView currentNumberView1;

    private LotteryNumbersView currentNumberView2;

    private TextView betCountTv;

    private TextView previousLotteryTv;

    private TextView currentBetCountTv;

    private Button betBtn;


    private RelativeLayout payCloseLayout;

    private TextView beansWalletTv;

    GridView feeGrid;

    TextView beansCostTv;

    Button payBtn;

    private Dialog payDialog;

    /**
     * Draw currently shown. It stays null until showLottery receives a message with a current
     * lottery, and the rule link and bet info loading both check for that.
     */
    LotteryMessageBean.LotteryBean currentLottery;

    /**
     * Bet info last passed to showBetInfo. Its list supplies the bet picked by a grid tap, and its
     * wallet supplies the balance compared against the cost.
     */
    BetLotteryBean betLotteryBean;

    /**
     * Option the pay button will bet on. showBetInfo sets it to the first entry, and each grid tap
     * replaces it.
     */
    BetLotteryBean.BetLottery selectedBet;

    BetMoneyAdapter betMoneyAdapter;

    /**
     * True when the wallet total is below the selected cost. The pay button then opens the
     * recharge screen instead of betting.
     */
    boolean needRecharge = false;

    /**
     * Set by showLottery from the draw's end time; while it is true, the bet button does nothing.
     */
    private boolean betClosed = false;


    @Override
    public int getLayoutId() {
        return R.layout.activity_lottery_detail;
    }

    @Override
    protected void initView() {
        super.initView();
        setToolbarBackground(R.color.white);
        setToolbarTitle("");
        titleText = (TextView) this.findViewById(R.id.toolbar$title$text);
        titleText.setText("运动就出彩");
        titleText.setVisibility(View.VISIBLE);
        rightText = (TextView) this.findViewById(R.id.toolbar$right$text);
        rightText.setText("规则");
        rightText.setVisibility(View.VISIBLE);
        rightText.setOnClickListener(this);

        initViews();
        presenter = new LotteryDetailPresenter(this);
        presenter.refresh();
        presenter.init();
    }

    protected void initViews() {
        parentLayout = (RelativeLayout) findViewById(R.id.lottery$parent_rlt);
        logoIv = (ImageView) findViewById(R.id.lottery$logo_iv);
        lastStageLayout = (RelativeLayout) findViewById(R.id.lottery$last_stage_rlt);
        lastStageTime = (BoldTextView) findViewById(R.id.lottery$last_stage_time);
        levelIv = (ImageView) findViewById(R.id.lottery$level_lottery_iv);
        notSettledText=(BoldTextView) findViewById(R.id.lottery_not_settled_Btv);
        lastWinNumberView = (LotteryNumbersView) findViewById(R.id.lottery$lotter_number_view);
        lastMyNumberView = (LotteryNumbersView) findViewById(R.id.lottery$lotter_number_view2);
        currentNumberView1 = (LotteryNumbersView) findViewById(R.id.lottery$lotter_current_number1);
        currentNumberView2 = (LotteryNumbersView) findViewById(R.id.lottery$lotter_current_number2);
        betCountTv = (TextView) findViewById(R.id.lottery$bet_count_tv);
        previousLotteryTv = (TextView) findViewById(R.id.lottery$previous_lottery_tv);
        ViewUtils.setUnderline(previousLotteryTv);
        previousLotteryTv.setOnClickListener(this);

        currentStageTime = (BoldTextView) findViewById(R.id.lottery$current_stage_time);
        currentRunTime = (BoldTextView) findViewById(R.id.lottery$current_run_time);
        currentBetCountTv = (TextView) findViewById(R.id.lottery$current_bet_count);
        betBtn = (Button) findViewById(R.id.lottery$bet_btn);
        betBtn.setOnClickListener(this);
    }

    public void showLottery(LotteryMessageBean lotteryMessageBean) {
        // Returns without touching any view when the message or its current lottery is null, so
        // the page keeps whatever it last showed.
        if (lotteryMessageBean == null || lotteryMessageBean.getCurrentLottery() == null) return;
        parentLayout.setVisibility(View.VISIBLE);

        currentLottery = lotteryMessageBean.getCurrentLottery();

        logoIv.post(new ImageLoadTask(logoIv, lotteryMessageBean.getCurrentLottery().getLogo(), R.drawable.default_icon, imageLoader, displayOptions));

        // With no previous draw, the whole last-stage block is hidden.
        if (lotteryMessageBean.getLastLottery() == null) {
            lastStageLayout.setVisibility(View.GONE);
        } else {
            LotteryMessageBean.LotteryBean lastLottery = lotteryMessageBean.getLastLottery();
            lastStageTime.setText("第" + lastLottery.getLotteryNum() + "期");
            betCountTv.setText(lastLottery.getUserLottery() + "");
            // A settle value of -1 selects the full view: winning numbers, the user's numbers set
            // against them, and a prize badge. Any other value hides the winning numbers and
            // badge, shows the not-settled label, and draws the user's numbers alone.
            if (lastLottery.getSettle() == -1) {
                lastWinNumberView.initStyle(lastLottery.getWinNumber(), lastLottery.getWinNumber(), 17f, false);
                lastMyNumberView.initStyle(lastLottery.getWinNumber(), lastLottery.getMyNumber(), 17f, false);
                // A user who placed no bets on the last draw gets the not-betting badge, whatever
                // the win value is.
                if (lastLottery.getUserLottery() == 0) {
                    levelIv.setBackgroundResource(R.drawable.icon_not_betting);
                } else {
                    // Win values -1 and 0 both map to the no-prize badge, and 1 to 5 map to the
                    // tier badges. Any other value leaves the badge background unchanged.
                    switch (lastLottery.getWin()) {
                        case -1:
                        case 0:
                            levelIv.setBackgroundResource(R.drawable.icon_prize_not);
                            break;
                        case 1:
                            levelIv.setBackgroundResource(R.drawable.icon_prize_1);
                            break;
                        case 2:
                            levelIv.setBackgroundResource(R.drawable.icon_prize_2);
                            break;
                        case 3:
                            levelIv.setBackgroundResource(R.drawable.icon_prize_3);
                            break;
                        case 4:
                            levelIv.setBackgroundResource(R.drawable.icon_prize_4);
                            break;
                        case 5:
                            levelIv.setBackgroundResource(R.drawable.icon_prize_5);
                            break;
                    }
                }
            } else {
                lastWinNumberView.setVisibility(View.GONE);
                lastMyNumberView.initStyle(lastLottery.getMyNumber(), lastLottery.getMyNumber(), 17f, true);
                levelIv.setVisibility(View.GONE);
                notSettledText.setVisibility(View.VISIBLE);
            }
        }
        currentStageTime.setText("第" + currentLottery.getLotteryNum() + "期");
        currentRunTime.setText("（" +DateUtils.formatDate(currentLottery.getLotteryTime(),"MM月dd日")+"开奖）");
        // The user's number is split across two views only when it has at least five characters;
        // for "73519" the first view shows "7" and the second shows "3519". Characters after the
        // fifth are dropped, and a null or shorter number leaves both views as they were.
        if(currentLottery.getMyNumber()!=null&&currentLottery.getMyNumber().length()>=5){
            currentNumberView1.setNumberLength(1);
            currentNumberView1.initStyle(String.valueOf(currentLottery.getMyNumber().charAt(0)),String.valueOf(currentLottery.getMyNumber().charAt(0)),30f,false);
            currentNumberView2.setNumberLength(4);
            currentNumberView2.initStyle(currentLottery.getMyNumber().substring(1,5),currentLottery.getMyNumber().substring(1,5),30f,false);
        }
        currentBetCountTv.setText("已投" + currentLottery.getUserLottery() + "注（"+ DateUtils.formatDate(currentLottery.getEndTime(),"HH:mm")+"截止投注）");

        // The end time is compared with the current time in epoch milliseconds. Once it has
        // passed, the button turns gray and betClosed blocks the dialog; otherwise the button is
        // orange and betting is open.
        if(currentLottery.getEndTime()<new Date().getTime()){
            betBtn.setBackgroundResource(R.drawable.shape_btn_gray_bg);
            betClosed = true;
        }else{
            betBtn.setBackgroundResource(R.drawable.shape_btn_orange_bg);
            betClosed = false;
        }

    }

    @Override
    public void onClick(View v) {
        // One listener serves the rule link, the history link, the bet button, and the pay
        // dialog's close layout and pay button, dispatched by view id.
        switch (v.getId()) {
            case R.id.lottery$previous_lottery_tv:
                openActivity(TicketHistoryActivity.class, null);
                break;
            case R.id.lottery$bet_btn:
                if (!betClosed) {
                    showPayDialog();
                }
                break;
            case R.id.lottery$pay_close_rlt:
                dismissPayDialog();
                break;
            case R.id.lottery$pay_btn:
                // needRecharge, set when the options were last priced, takes priority over
                // betting. A bet is placed only when an option is selected.
                if(needRecharge){
                    openActivityForResult(BuyGoldBeanActivity.class, null, REQUEST_BET);
                }else if (selectedBet != null) {
                    presenter.bet(currentLottery.getId(), selectedBet.getId());
                }
                break;
            case R.id.toolbar$right$text:
                // The rule text comes from the loaded draw, so the link does nothing before
                // showLottery has run.
                if (currentLottery != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("key_rule", currentLottery.getRule());
                    openActivity(ActivityRuleActivity.class, bundle);
                }
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a return from the recharge screen with RESULT_BET_OK reloads bet info for the
        // current draw, the same call that showPayDialog makes.
        if(requestCode == REQUEST_BET && resultCode == RESULT_BET_OK){
            presenter.loadBetInfo(currentLottery.getId());
        }
    }

    /**
     * Builds a fresh dialog on every call and rebinds feeGrid, beansCostTv, beansWalletTv and
     * payBtn to its views, so the previous dialog's views are no longer referenced. The dialog is
     * not shown here; showBetInfo calls show once bet info arrives.
     */
    private void showPayDialog() {
        payDialog = new Dialog(getContext(), R.style.style_dialog);
        payDialog.setContentView(R.layout.dialog_pay_lottery);
        payCloseLayout = (RelativeLayout) payDialog.findViewById(R.id.lottery$pay_close_rlt);
        payCloseLayout.setOnClickListener(this);
        feeGrid = (GridView) payDialog.findViewById(R.id.lottery$fee_list_gv);
        beansCostTv = (TextView) payDialog.findViewById(R.id.lottery$beans_cost_tv);
        beansWalletTv = (TextView) payDialog.findViewById(R.id.lottery$beans_wallet_tv);
        payBtn = (Button) payDialog.findViewById(R.id.lottery$pay_btn);
        payBtn.setOnClickListener(this);
        payDialog.setCanceledOnTouchOutside(false);
        // The window is pinned to the bottom edge with no decor padding, at full screen width and
        // content height, so it opens as a bottom sheet.
        Window window = payDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        presenter.loadBetOptions();
        // Bet info is keyed by the draw id, so it is requested only when a draw is loaded.
        if (currentLottery != null) {
            presenter.loadBetInfo(currentLottery.getId());
        }
    }

    public void showBetList(List<BetLotteryBean.BetLottery> bets) {
        // Posts the update to the UI thread, so this may be called from a background thread.
        this.runOnUiThread(new LotteryDetailActivity.BetListUpdater(this, bets));
    }

    /**
     * Holds the activity through a WeakReference, so a queued update does not keep it in memory.
     */
    private static class BetListUpdater implements Runnable {

        private List<BetLotteryBean.BetLottery> bets;

        private WeakReference<LotteryDetailActivity> ref;

        BetListUpdater(LotteryDetailActivity activity, List<BetLotteryBean.BetLottery> bets) {
            this.bets = bets;
            ref = new WeakReference<LotteryDetailActivity>(activity);
        }

        @Override
        public void run() {
            LotteryDetailActivity activity = ref.get();
            // Once the adapter exists, it is reused and attached to the grid that showPayDialog
            // just created; the bets passed in are used only when the adapter is first built. The
            // selection goes back to the first entry if bet info has already loaded.
            if (activity.betMoneyAdapter != null) {
                if (activity.betLotteryBean != null)
                    activity.betMoneyAdapter.setSelectedIndex(0);
                activity.feeGrid.setAdapter(activity.betMoneyAdapter);
            } else {
                activity.betMoneyAdapter = activity.new BetMoneyAdapter(activity.getContext(), bets);
                activity.feeGrid.setAdapter(activity.betMoneyAdapter);
            }
                // The click listener is set on every pass because each dialog has its own grid.
                activity.feeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The picked bet comes from betLotteryBean's list at the clicked position,
                        // not from the adapter's list, so both lists are expected to share the
                        // same order.
                        BetLotteryBean betLotteryBean = activity.betLotteryBean;
                        if (betLotteryBean != null) {
                            activity.selectedBet = activity.betLotteryBean.getList().get(position);
                            // The cost is the draw's gold-bean price times the bet count; a price
                            // of 10 and a count of 5 shows "50金豆".
                            activity.beansCostTv.setText(activity.currentLottery.getGoldBean() * activity.selectedBet.getCount() + "金豆");
                            activity.betMoneyAdapter.setSelectedIndex(position);
                            activity.betMoneyAdapter.notifyDataSetChanged();
                        }
                       // This is the same wallet check as in showBetInfo: with 30 beans and a cost
                       // of 50, the button switches to recharge and needRecharge becomes true.
                       if(betLotteryBean.getWallet().getTotalAsset() < activity.selectedBet.getCount()* activity.currentLottery.getGoldBean()){
                           activity.payBtn.setText("金豆不足，立即充值");
                           activity.needRecharge = true;
                       }else{
                           activity.payBtn.setText("确定");
                           activity.needRecharge = false;
                       }
                    }
                });
        }
    }

    /**
     * Defaults the selection to the first option and prices it, so the list must have at least one
     * entry. It uses betMoneyAdapter and payDialog, so showPayDialog and a showBetList pass must
     * have run first. The dialog appears only at the end of this method.
     */
    public void showBetInfo(BetLotteryBean betLotteryBean) {
        selectedBet = betLotteryBean.getList().get(0);
        this.betLotteryBean = betLotteryBean;
        beansCostTv.setText(currentLottery.getGoldBean() * betLotteryBean.getList().get(0).getCount() + "金豆");
        beansWalletTv.setText(betLotteryBean.getWallet().getTotalAsset() + "金豆");

        if(betLotteryBean.getWallet().getTotalAsset() < selectedBet.getCount()* currentLottery.getGoldBean()){
            payBtn.setText("金豆不足，立即充值");
            needRecharge = true;
        }else{
            payBtn.setText("确定");
            needRecharge = false;
        }
        betMoneyAdapter.setSelectedIndex(0);
        betMoneyAdapter.notifyDataSetChanged();
        payDialog.show();
    }

    public void onBetSuccess() {
        // Reloads the page data through the presenter, then confirms and closes the dialog.
        presenter.refresh();
        showToast("投注成功！");
        dismissPayDialog();
    }

    /**
     * Dismiss pay dialog
     */
    public void dismissPayDialog() {
        payDialog.dismiss();
    }

    /**
     * Grid adapter for bet counts. Only the count is shown, and the item at selectedIndex is drawn
     * selected.
     */
    class BetMoneyAdapter extends BaseListAdapter {
        private List<BetLotteryBean.BetLottery> bets;

        /**
         * Starts at 0, so the first option is highlighted before any tap.
         */
        private int selectedIndex;

        public BetMoneyAdapter(Context context, List<BetLotteryBean.BetLottery> bets) {
            super(context);
            this.bets = bets;
        }

        public void setSelectedIndex(int index) {
            selectedIndex = index;
        }

        @Override
        public int getCount() {
            return bets != null ? bets.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return bets.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            BetMoneyHolder holder;
            // Rows are recycled: a new row inflates item_duobao_money and stores its holder as the
            // tag, and a reused row reads the holder back.
            if (convertView == null) {
                convertView = View.inflate(LotteryDetailActivity.this.getContext(), R.layout.item_duobao_money, null);
                holder = new BetMoneyHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (BetMoneyHolder) convertView.getTag();
            }
            holder.countTv.setText(bets.get(position).getCount() + "注");
            // The money text is hidden on every bind, and selection is set both ways, so a
            // recycled row never keeps an old highlight.
            holder.moneyTv.setVisibility(View.GONE);
            if (selectedIndex == position) {
                holder.layout.setSelected(true);
            } else {
                holder.layout.setSelected(false);
            }
            return convertView;
        }

        public class BetMoneyHolder {

            private LinearLayout layout;

            private TextView countTv;

            private TextView moneyTv;

            public BetMoneyHolder(View itemView) {
                layout = (LinearLayout) itemView.findViewById(R.id.duobao$item_llt);
                countTv = (TextView) itemView.findViewById(R.id.duobao$item_count_tv);
                moneyTv = (TextView) itemView.findViewById(R.id.duobao$item_money_tv);
            }
        }
    }

    @Override
    public void onClickShare(View view) {

    }
}
