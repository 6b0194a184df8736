/*
 * Shows a pull-to-refresh list of one club's members, whose id comes from the host activity's
 * intent. A pull asks the MemberPresenter to load members for that id, results are applied on the
 * UI thread through ClubMemberListInitTask, and a tapped row goes back to the presenter by
 * position and id.
 */
package com.velbenor.sports.views.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velbenor.sports.R;
import com.velbenor.sports.model.bean.MemberInfo;
import com.velbenor.sports.presenter.MemberPresenter;
import com.velbenor.sports.views.adapter.MemberAdapter;

import java.util.List;

public class ClubMemberListFragment extends BaseFragment implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener {
	ListView listView;
	PullToRefreshListView refreshLayout;
	MemberAdapter adapter;
	private long clubId;
	private MemberPresenter presenter;

	@Override
	public int getLayoutId() {
		return R.layout.fragment_club_member_list;
	}

	public static ClubMemberListFragment newInstance(int position, String title) {
		ClubMemberListFragment fragment = new ClubMemberListFragment();
		fragment.setTitle2(title);
		Bundle args = new Bundle();
		args.putInt("index", position);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void initData() {
		super.initData();
		if (getActivity() != null) {
			// Defaults to 0 when the intent has no id. That value is passed to loadMember
			// unchanged.
			clubId = getActivity().getIntent().getLongExtra("key_club_id", 0L);
		}
	}

	@Override
	protected void initViews(View v) {
		super.initViews(v);
		refreshLayout = (PullToRefreshListView) v.findViewById(R.id.lv_list);
		// The presenter is created and refreshed before the listener is attached, so onRefresh
		// always finds it set.
		presenter = new MemberPresenter(this);
		presenter.refresh();
		refreshLayout.setOnRefreshListener(this);
		refreshData();
	}

	@Override
	public void refreshData() {
		// Passes false where the other list fragments pass true, and unlike them does not call
		// onRefresh itself.
		refreshLayout.setRefreshing(false);
	}
	
	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		presenter.loadMember(clubId);
	}

	@Override
	public void hideLoadding() {
		refreshLayout.onRefreshComplete();
	}
	
	public void showMembers(List<MemberInfo> member) {
		runOnUiThread(new ClubMemberListInitTask(this, member));
	}
	
	public void refreshAdapter() {
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Passes the list position and row id unchanged to the presenter.
		presenter.openMemberInfo(position, id);
	}
}
