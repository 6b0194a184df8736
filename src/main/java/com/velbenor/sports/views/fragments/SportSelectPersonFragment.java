/*
 * Lets the user pick applicants for one topic and submit them. The topic id and the required count
 * come from the host activity's intent in readIntentExtras. initView then shows a zero counter,
 * creates the AuditApplyPresenter and requests the apply list, which arrives through showApplyList
 * and creates the adapter. Item taps go to onItemSelected or onItemToggled, which keep the
 * selection at or below requiredNum and update the counter. The confirm menu item joins the
 * selected applies' ids and hands them to the presenter.
 */
package com.velbenor.sports.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.velbenor.sports.R;
import com.velbenor.sports.model.bean.AuditApplyListInfo;
import com.velbenor.sports.presenter.AuditApplyPresenter;
import com.velbenor.sports.views.adapter.PersonSelectAdapter;
import com.velbenor.sports.views.listener.EnrollActionListener;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 运动邀约人员选择
 */
public class SportSelectPersonFragment extends BasePagerFragment implements
		EnrollActionListener {

	ListView personList;

	private TextView numText;

	PersonSelectAdapter adapter;

	private AuditApplyPresenter presenter;

	private long topicId;

	/**
	 * Defaults to 1 when the intent has no count. The confirm action needs at least this many
	 * selected, and taps never push the selection beyond it.
	 */
	private int requiredNum;

	@Override
	public void loadMore() {
		// Paging uses the same topicId as the first load in initView.
		presenter.loadMoreApplies(topicId);
	}

	public static SportSelectPersonFragment newInstance(int mType) {
		SportSelectPersonFragment f = new SportSelectPersonFragment();
		Bundle b = new Bundle();
		b.putInt("index", mType);
		f.setArguments(b);
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = super.onCreateView(inflater, container, savedInstanceState);
		// Without this the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
		// called, so the confirm button would not appear.
		setHasOptionsMenu(true);
		return rootView;
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_sport_select_person;
	}

	@Override
	public void readIntentExtras() {
		super.readIntentExtras();
		// select person
		if (getActivity() != null) {
			// Missing extras leave topicId at 0 and requiredNum at 1. With no activity attached,
			// both keep their previous values.
			topicId = getActivity().getIntent()
					.getLongExtra("key_topic_ic", 0L);
			requiredNum = getActivity().getIntent().getIntExtra("key_num", 1);
		}
	}

	@Override
	protected void initView(View rootView) {
		super.initView(rootView);
		numText = (TextView) rootView.findViewById(R.id.select$num$text);
		personList = (ListView) rootView.findViewById(R.id.select$person$lv);
		// initView relies on topicId and requiredNum having been read already. The counter starts
		// at zero selected out of requiredNum.
		numText.setText(getString(R.string.text_select_person, 0, requiredNum));
		presenter = new AuditApplyPresenter(this);
		presenter.init();
		presenter.loadApplyList(topicId);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean flag = true;
		if (item.getItemId() == R.id.action_sure) {
			// adapter is assigned only in showApplyList, so this needs the apply list to have
			// loaded.
			int size = adapter.getSelectedList().size();
			// With fewer than requiredNum selected, only a message is shown and nothing is
			// submitted.
			if (size < requiredNum) {
				showMsg(""+requiredNum +"");
			} else {
				List<Integer> positionList = adapter.getSelectedList();
				// Each id is written with a leading comma, e.g. ids 12 and 34 build ",12,34", and
				// the first character is then dropped to give "12,34".
				StringBuilder sb = new StringBuilder();
				for (int i = 0; i < size; i++) {
					int position = positionList.get(i);
					// 报名人id
					AuditApplyListInfo.TopicApply apply = presenter
							.getApply(position);
					// Positions for which the presenter has no apply are skipped, so the joined
					// string can hold fewer ids than were selected.
					if (apply != null) {
						sb.append("," + apply.getTopicApplyId());
					}
				}
				// 把首位的","去掉
				String appIds = sb.toString().substring(1);
				// 选中的报名人点击确定按钮
				presenter.submitSelected(appIds);
			}
		} else {
			// Other menu items fall through to the default handling, while action_sure is always
			// reported as handled.
			flag = super.onOptionsItemSelected(item);
		}
		return flag;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.menu_select_person, menu);
	}

	/** 展示参与列表 */
	public void showApplyList(final List<AuditApplyListInfo.TopicApply> list) {
		runOnUiThread(new Runnable() {
			public void run() {
				// A fresh adapter is built on each call, so any earlier selection is dropped along
				// with the old adapter.
				adapter = new PersonSelectAdapter(list);
				adapter.setListener(SportSelectPersonFragment.this);
				personList.setAdapter(adapter);
			}

		});

	}

	/** 刷新列表 */
	public void refreshAdapter() {
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onItemPreview(int position) {
	}

	@Override
	public void onItemSelected(int position) {
		List<Integer> selectList = adapter.getSelectedList();
		int size = selectList.size();
		// Below the limit any tap toggles. The counter shows the size before the toggle plus the
		// value toggle returns, so toggle's result is treated as the change in count.
		if (size < requiredNum) {
			int index = adapter.toggle(position);
			numText.setText(getString(R.string.text_select_person, size + index,
					requiredNum));
		} else {
			// 选择得数量大于等于要求得num
			if (selectList.contains(position)) {
				// At the limit a selected position may still toggle off, while a tap on any other
				// position only shows a message.
				int index = adapter.toggle(position);
				numText.setText(getString(R.string.text_select_person, size
						+ index, requiredNum));
			} else {
				showMsg(""+requiredNum+"");
			}
		}
	}

	@Override
	public void onItemLongClick(int position) {
	}

	@Override
	public void onItemDoubleClick(int position) {

	}

	@Override
	public void onItemToggled(int position) {
		// 选择
		List<Integer> selectList = adapter.getSelectedList();
		int size = selectList.size();
		
		// Same capping rule as onItemSelected, so toggling and tapping an item behave alike.
		if (size < requiredNum) {
			int index = adapter.toggle(position);
			numText.setText(getString(R.string.text_select_person, size + index, requiredNum));
		} else {
			// 选择得数量大于等于要求得num
			if (selectList.contains(position)) {
				int index = adapter.toggle(position);
				numText.setText(getString(R.string.text_select_person, size + index, requiredNum));
			} else {
				showMsg(""+requiredNum+"");
			}
		}
	}

	@Override
	public void onItemRemoved(int position) {
		presenter.removeApply(position);
	}

	/** 通过EventBus发送选中人员 */
	public void postSelectEvent() {
		// Subscribers receive this fragment instance itself as the event.
		EventBus.getDefault().post(this);
	}

}
