/*
 * Shows a pull-to-refresh list. A pull does not reload at once: it queues MSG_REFRESH on the
 * handler that BaseFragment builds in onCreate, with a 500 ms delay. When the message arrives,
 * onMessage clears imageList and calls refreshList. The title comes from newInstance through
 * setTitle2, because getTitle is not overridden here.
 */
package com.velbenor.sports.views.fragments;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velbenor.sports.R;
import com.velbenor.sports.model.bean.ImageInfo;
import com.velbenor.sports.views.adapter.RecommendListAdapter;

import java.util.ArrayList;
import java.util.List;

public class ActivitiesFragment extends BaseFragment  implements PullToRefreshBase.OnRefreshListener{
	
    private static final int MSG_REFRESH = 1;
	private PullToRefreshListView pullListView;
	private ListView listView;
	private RecommendListAdapter adapter;
	private List<ImageInfo> imageList = new ArrayList<ImageInfo>();
	/**
	 * Holds 39 image addresses, which are the same 13 entries in the same order repeated three
	 * times.
	 */
	private String[] imageUrls = {
			"http://img1.imgtn.bdimg.com/it/u=2444611149,3281861720&fm=21&gp=0.jpg",
			"http://img3.imgtn.bdimg.com/it/u=97309096,1836978533&fm=21&gp=0.jpg",
			"http://img1.imgtn.bdimg.com/it/u=1945045717,915302802&fm=21&gp=0.jpg",
			"http://img3.imgtn.bdimg.com/it/u=333461012,767731333&fm=21&gp=0.jpg",
			"http://img4.imgtn.bdimg.com/it/u=1079557516,1145167746&fm=21&gp=0.jpg",
			"http://img1.imgtn.bdimg.com/it/u=2756130953,522142964&fm=21&gp=0.jpg",
			"http://img0.imgtn.bdimg.com/it/u=899923424,70687996&fm=21&gp=0.jpg",
			"http://img1.imgtn.bdimg.com/it/u=4031479355,1780905840&fm=21&gp=0.jpg",
			"http://img4.imgtn.bdimg.com/it/u=3987611238,1357730264&fm=21&gp=0.jpg",
			"http://img5.imgtn.bdimg.com/it/u=395916434,3959309659&fm=23&gp=0.jpg",
			"http://img4.imgtn.bdimg.com/it/u=118194005,4225645437&fm=21&gp=0.jpg",
			"http://img4.imgtn.bdimg.com/it/u=2970874743,3777478235&fm=21&gp=0.jpg",
			"http://img2.imgtn.bdimg.com/it/u=2199180302,1055708820&fm=21&gp=0.jpg",
			
			"http://img1.imgtn.bdimg.com/it/u=2444611149,3281861720&fm=21&gp=0.jpg",
			"http://img3.imgtn.bdimg.com/it/u=97309096,1836978533&fm=21&gp=0.jpg",
			"http://img1.imgtn.bdimg.com/it/u=1945045717,915302802&fm=21&gp=0.jpg",
			"http://img3.imgtn.bdimg.com/it/u=333461012,767731333&fm=21&gp=0.jpg",
			"http://img4.imgtn.bdimg.com/it/u=1079557516,1145167746&fm=21&gp=0.jpg",
			"http://img1.imgtn.bdimg.com/it/u=2756130953,522142964&fm=21&gp=0.jpg",
			"http://img0.imgtn.bdimg.com/it/u=899923424,70687996&fm=21&gp=0.jpg",
			"http://img1.imgtn.bdimg.com/it/u=4031479355,1780905840&fm=21&gp=0.jpg",
			"http://img4.imgtn.bdimg.com/it/u=3987611238,1357730264&fm=21&gp=0.jpg",
			"http://img5.imgtn.bdimg.com/it/u=395916434,3959309659&fm=23&gp=0.jpg",
			"http://img4.imgtn.bdimg.com/it/u=118194005,4225645437&fm=21&gp=0.jpg",
			"http://img4.imgtn.bdimg.com/it/u=2970874743,3777478235&fm=21&gp=0.jpg",
			"http://img2.imgtn.bdimg.com/it/u=2199180302,1055708820&fm=21&gp=0.jpg",
			
			"http://img1.imgtn.bdimg.com/it/u=2444611149,3281861720&fm=21&gp=0.jpg",
			"http://img3.imgtn.bdimg.com/it/u=97309096,1836978533&fm=21&gp=0.jpg",
			"http://img1.imgtn.bdimg.com/it/u=1945045717,915302802&fm=21&gp=0.jpg",
			"http://img3.imgtn.bdimg.com/it/u=333461012,767731333&fm=21&gp=0.jpg",
			"http://img4.imgtn.bdimg.com/it/u=1079557516,1145167746&fm=21&gp=0.jpg",
			"http://img1.imgtn.bdimg.com/it/u=2756130953,522142964&fm=21&gp=0.jpg",
			"http://img0.imgtn.bdimg.com/it/u=899923424,70687996&fm=21&gp=0.jpg",
			"http://img1.imgtn.bdimg.com/it/u=4031479355,1780905840&fm=21&gp=0.jpg",
			"http://img4.imgtn.bdimg.com/it/u=3987611238,1357730264&fm=21&gp=0.jpg",
			"http://img5.imgtn.bdimg.com/it/u=395916434,3959309659&fm=23&gp=0.jpg",
			"http://img4.imgtn.bdimg.com/it/u=118194005,4225645437&fm=21&gp=0.jpg",
			"http://img4.imgtn.bdimg.com/it/u=2970874743,3777478235&fm=21&gp=0.jpg",
			"http://img2.imgtn.bdimg.com/it/u=2199180302,1055708820&fm=21&gp=0.jpg",
			
	};
	

	@Override
	public int getLayoutId() {
		return R.layout.fragment_activities;
	}
	@Override
	protected void initViews(View rootView) {
		super.initViews(rootView);
		// super.initViews must run first, because it creates the progress dialog that
		// BaseFragment's loading methods rely on.
		pullListView = (PullToRefreshListView) rootView.findViewById(R.id.v_pull);
		pullListView.setOnRefreshListener(this);
		listView = (ListView) pullListView.getRefreshableView();
		// The argument false is passed straight to the pull-to-refresh library's setRefreshing
		// call.
		pullListView.setRefreshing(false);
	}


	public void refreshList() {

		
	}


	/*下拉刷新*/
	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		// The handler was created in onCreate on the thread that ran it, so the message is handled
		// there after 500 ms and not on the pull callback.
		sendEmptyMessageDelayed2(MSG_REFRESH, 500);
	}

	public static ActivitiesFragment newInstance(int position,String title) {
		ActivitiesFragment fragment = new ActivitiesFragment();
		// getTitle falls back to getTitleText, so this title is what the fragment reports.
		fragment.setTitle2(title);
		Bundle bundle = new Bundle();
		// The position is stored under the shared ARG_INDEX key, so it survives recreation as a
		// fragment argument.
		bundle.putInt(ARG_INDEX, position);
		fragment.setArguments(bundle);
		return fragment;
	}

	
	@Override
	public void onMessage(Message msg) {
		switch (msg.what) {
		case MSG_REFRESH:
			imageList.clear();
			refreshList();
			break;
		default:
			break;
		}
	}

}
