/*
 * Lists nearby members in a pull-to-refresh list backed by NearMembersPresenter, which initData
 * creates and the other methods call. Pulling the list, lazy loading, reload, applying a filter
 * and showing the page all ask the presenter for members. showMembers then swaps in a fresh
 * adapter and a click handler bound to the new list. Showing the page resets paging first, and the
 * refresh-complete callbacks end the pull indicator.
 */
package com.velbenor.sports.views.fragments;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velbenor.sports.R;
import com.velbenor.sports.model.bean.MemberInfo;
import com.velbenor.sports.model.bean.SportsTypeInfo;
import com.velbenor.sports.presenter.NearMembersPresenter;
import com.velbenor.sports.views.NearMembersView;
import com.velbenor.sports.views.ScrollToTopable;
import com.velbenor.sports.views.activitys.BaseActivity;
import com.velbenor.sports.views.adapter.NearMemberAdapter;
import com.velbenor.sports.views.filter.FilterPage;

import java.util.List;

public class NearMembersFragment extends BasePagerFragment implements NearMembersView,FilterPage,ScrollToTopable {
	/**
	 * Protected so the map subclass can drive the same presenter.
	 */
	protected NearMembersPresenter presenter;
	private PullToRefreshListView refreshListView;
	private ListView listView;
	private NearMemberAdapter adapter;
    @Override
    public int getLayoutId() {
        return R.layout.fragment_listview;
    }

    @Override
    public String getTitle() {
        return "附近的人";
    }
    
    @Override
    public void initData() {
    	super.initData();
    	presenter = new NearMembersPresenter(this);
    }

    @Override
    protected void initView(View view) {
    	super.initView(view);
    	refreshListView = (PullToRefreshListView)view.findViewById(R.id.lv_list);
    	refreshListView.setOnRefreshListener(new OnRefreshListener<ListView>() {
			
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				presenter.loadMembers(false);
			}
		});
		listView = refreshListView.getRefreshableView();
		bindListView(listView);
		listView.setDivider(new ColorDrawable(android.R.color.transparent));
		// Starts with an adapter over null so the list has an adapter before the first result
		// arrives.
		adapter = new NearMemberAdapter(getActivity(), null);
		listView.setAdapter(adapter);
    }
    
    @Override
    public void onLazyLoad() {
    	super.onLazyLoad();
    	presenter.loadMembers(false);
    }
    
    /**
     * The type is stored as the "index" argument of the new fragment.
     */
    public static NearMembersFragment newInstance(int type) {
        NearMembersFragment mFragment = new NearMembersFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", type);
        mFragment.setArguments(bundle);
        return mFragment;
    }

	@Override
	public void hideLoadding() {
		super.hideLoadding();
		refreshListView.onRefreshComplete();
	}
	@Override
	public void onPageShow() {
		super.onPageShow();
		// Paging restarts from the first page each time the page is shown, before the load.
		presenter.resetPage();
		presenter.loadMembers(false);
	}

	@Override
	public void loadMemberDetail(long memberId) {
		presenter.loadMemberDetail(memberId);
	}

	public void showMembers(final List<MemberInfo> memberList) {
		if(getActivity()!=null){
			// Each result replaces both the adapter and the click listener, so the listener always
			// indexes the list currently displayed.
			adapter = new NearMemberAdapter(getActivity(), memberList);
			listView.setAdapter(adapter);
			listView.setSelector(new ColorDrawable(android.R.color.transparent));
			listView.setOnItemClickListener(new OnItemClickListener() {

				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// The position is shifted down by one to index memberList, so a click at
					// position 1 opens memberList.get(0); the code treats position 0 as not being
					// a member row.
					presenter.loadMemberDetail(memberList.get(position - 1).getUserId());
				}
			});
		}
	}
	
	public void scrollToTop() {
		listView.setSelection(0);
		
	}

	@Override
	public void reload() {
		presenter.loadMembers(false);
	}

	@Override
	public void onRefreshComplete() {
		refreshListView.onRefreshComplete();
	}

	@Override
	public void onDataChanged() {
		super.onDataChanged();
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onDataRefreshed() {
		refreshListView.onRefreshComplete();
		adapter.notifyDataSetChanged();
	}
	@Override
	public int getFilterIcon() {
		return R.drawable.icon_shuaixuan;
	}

	@Override
	public void applyFilter(Intent data) {
		// A sex value equal to the "all" label string is sent as an empty string; the age range
		// and sport type are passed through as received.
		presenter.setFilter(getStringFromResoure(R.string.text_screen_all).equals((data.getStringExtra("key_sex")))?"":data.getStringExtra("key_sex"), data.getStringExtra("key_from_age"), data.getStringExtra("key_to_age"), (SportsTypeInfo.SportType)data.getSerializableExtra("key_sport_type"));
		// Shows the refresh indicator before the filtered load starts.
		refreshListView.setRefreshing(true);
		presenter.loadMembers(false);
	}

	@Override
	public void attachActivity(BaseActivity activity) {
		presenter.attachActivity(activity);
	}
	
	@Override
	public int getMapIcon() {
		return R.drawable.icon_ditu;
	}

	@Override
	public String getMapTitle() {
		return "地图";
	}
}
