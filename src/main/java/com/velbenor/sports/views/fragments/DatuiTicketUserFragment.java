/*
 * Lists the user's coupons for one status on a pager page and handles using one. The status (0 not
 * used, 1 used, -1 expired, per the tip texts) comes from the arguments. initViews reads it, shows
 * or hides the empty tip and asks TicketPresenter to load that status, while loadData asks for the
 * next page. The presenter calls back into showTickets, refreshAdapter, showEmptyTip and
 * confirmUse. confirmUse builds a confirm dialog whose text depends on the coupon category, and it
 * stores the coupon id in ticketId for the dialog listeners.
 */
package com.velbenor.sports.views.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.velbenor.sports.R;
import com.velbenor.sports.presenter.TicketPresenter;
import com.velbenor.sports.model.UserManager;
import com.velbenor.sports.model.bean.DatuiTicketDeatilBean;
import com.velbenor.sports.model.bean.User;
import com.velbenor.sports.views.adapter.TicketAdapter;
import com.velbenor.sports.views.widget.AppAlertDialog;

import java.util.List;

public class DatuiTicketUserFragment extends BasePagerFragment implements AdapterView.OnItemClickListener {

	private final static String statusKey = "statue'";
	// never assigned, so this bundle key is null
	private static String secondKey;
	private static List<DatuiTicketDeatilBean> tickets = null;
	// 0 未使用，1已使用
	int status = 0;
	
	int ticketId = 0;
	// 0 显示文字，1 不显示
	private int showTipFlag;

	private TextView tipText;

	/**
	 * Packs the status and the tip flag into the arguments under the two static keys; initViews
	 * reads them back with the same keys.
	 */
	public static DatuiTicketUserFragment newInstance(int statue, int isShowTip) {
		Bundle args = new Bundle();
		DatuiTicketUserFragment fragment = new DatuiTicketUserFragment();
		args.putInt(statusKey, statue);
		args.putInt(secondKey, isShowTip);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_datui_ticket_hasuse;
	}
	TicketPresenter presenter;
	ListView listView;
	TicketAdapter adapter;

	@Override
	public void loadData() {
		presenter.loadMore(status);
	}

	
	@Override
	public void initData() {
		super.initData();
		presenter = new TicketPresenter(this);
	}


	@Override
	protected void initViews(View rootView) {
		super.initViews(rootView);
		listView = (ListView) rootView.findViewById(R.id.datui_ticket_has_use);
		tipText = (TextView) rootView.findViewById(R.id.datui_ticket_text1);
		status = getArguments().getInt(statusKey);
		
		// A flag of 0 shows the empty-state text for the status; any other value hides it with
		// INVISIBLE, so the layout keeps its space.
		showTipFlag = getArguments().getInt(secondKey);
		if(showTipFlag == 0)
			showEmptyTip(status);
		else
			tipText.setVisibility(View.INVISIBLE);
		presenter.loadTickets(status);
		presenter.showLoading();
	}


	/**
	 * 刷新数据
	 */
	public void reloadTickets() {
		presenter.reset();
		presenter.loadTickets(status);
		presenter.showLoading();
	}

	public void refreshAdapter() {
		adapter.notifyDataSetChanged();
	}

	// 显示数据
    public void showTickets(List<DatuiTicketDeatilBean> tickets) {
            // The list update is posted to the UI thread, so this can be called from a callback on
            // any thread.
            runOnUiThread(new ShowTicketsTask(this, tickets));
    }

	// 没数据时显示的内容
	public void showEmptyTip(int status) {
		// A status other than 0, 1 or -1 leaves the tip unchanged.
		if (status == 0)
		{
			tipText.setText("还没有可使用的福利");
			tipText.setVisibility(View.VISIBLE);
		}
		else if (status == 1)
		{
			tipText.setText("还没有使用过的福利");
			tipText.setVisibility(View.VISIBLE);
		}
		else if (status == -1)
		{
			tipText.setText("还没有过期的福利");
			tipText.setVisibility(View.VISIBLE);
		}
	}

	public void setTipVisibility(int visibility)
	{
		tipText.setVisibility(visibility);
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, final View view, int i, long l) {
		// The clicked row's coupon is read from its view tag under R.id.datui_ticket, not looked
		// up by position.
		final DatuiTicketDeatilBean tmpDeatilBean = (DatuiTicketDeatilBean) view.getTag(R.id.datui_ticket);
		presenter.onTicketClick(tmpDeatilBean);
	}
	
	/**
	 * 显示确认使用dialog
	 * 
	 * 利率券。福利券
	 */
	public void confirmUse(DatuiTicketDeatilBean ticket) {
		final AppAlertDialog dialog = new AppAlertDialog(getContext());
		dialog.setCancelable(false);
		dialog.setNewTitle(8);
		// Without a context the dialog is built but never shown.
		if (this.getContext() != null) {
			User user = UserManager.getInstance().getUser(getContext());

			if (ticket.getCategory() == 0) {
				// With no stored user the current rate shows as 0; for example, a user rate of 5.2
				// and a coupon yield of 8 put "5.2%" and "8%" into the text.
				dialog.setMessage("今天利率已达 " + (user != null ? user.getAnnualYieldToday() : 0) + "%，使用后将以 "
						+ ticket.getCoupon().getAnnualYield() + "% 进行结算，确定使用吗?");
				dialog.setCancelButton("取消", new CancelClickListener(this, dialog));
				ticketId = ticket.getId();
				dialog.setSureButton("确定", new UseClickListener(this, dialog));
				dialog.show();
			}
			else if (ticket.getCategory() == 1 || ticket.getCategory() == 2 ||
					 ticket.getCategory() == 3 || ticket.getCategory() == 4 || 
					 ticket.getCategory() == 5 || ticket.getCategory() == 6) {
				dialog.setMessage(" 一天只能使用一次哦，确定今天使用此券吗？        ");
				dialog.setCancelButton("取消", new CancelTodayListener(this, dialog));
				ticketId = ticket.getId();
				dialog.setSureButton("确定", new UseTodayListener(this, dialog));
				dialog.show();
			}
		}
	}
}
