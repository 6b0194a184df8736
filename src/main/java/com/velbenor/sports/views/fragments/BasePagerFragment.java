/*
 * Adds paged loading to BaseFragment for list-like views. bindListView adds a load-more footer and
 * sets shared click, touch and scroll listeners, each built around this fragment. The LoadingView
 * calls switch the footer between its states, and onLoadMore2 leads to loadMore, which subclasses
 * override. getScrollPosition estimates how far the bound list has scrolled, so bindListView must
 * have run first.
 */
package com.velbenor.sports.views.fragments;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.etsy.android.grid.StaggeredGridView;
import com.velbenor.sports.views.LoadingView;
import com.velbenor.sports.views.widget.HeaderGridView;
import com.velbenor.sports.views.widget.ImagePullListView;
import com.velbenor.sports.views.widget.LoadMoreFooterView;

public abstract class BasePagerFragment extends BaseFragment implements AbsListView.OnScrollListener,LoadingView {


	protected LoadMoreFooterView footerView;
	private AbsListView listView;
	
	/**
	 * Page size of 10 rows, visible to classes in this package.
	 */
	int pageSize = 10;

    /**
     * Each listener is built with this fragment, so its callbacks can reach this instance's paging
     * methods.
     */
    private View.OnClickListener footerClickListener = new BasePagerClickListener(this);

    View.OnTouchListener touchListener = new BasePagerTouchListener(this);

	AbsListView.OnScrollListener scrollListener = new BasePagerScrollListener(this);

	@Override
	public void refreshData(){
		super.refreshData();
	}

	protected void bindListView(AbsListView listView){
		footerView = new LoadMoreFooterView(getActivity());
		this.listView = listView;
		footerView.setOnClickListener(footerClickListener);
		listView.setOnScrollListener(scrollListener);
		listView.setOnTouchListener(touchListener);
        // The footer is added as non-selectable for the four supported view types. Any other
        // AbsListView still gets the listeners but no footer.
        if (listView instanceof  ListView) {
            ((ListView)listView).addFooterView(footerView, null, false);
        } else if (listView instanceof StaggeredGridView) {
            ((StaggeredGridView)listView).addFooterView(footerView, null, false);
        } else if (listView instanceof HeaderGridView) {
            ((HeaderGridView)listView).addFooterView(footerView, null, false);
        } else if (listView instanceof ImagePullListView) {
            ((ImagePullListView)listView).addFooterView(footerView, null, false);
        }
		
	}

	@Override
	public void showLoading() {
		// Before bindListView the footer is null, so all four state calls do nothing.
		if (footerView != null) {
			footerView.loadding();
		}
		
	}

	@Override
	public void hideLoading() {
		if (footerView != null) {
			// Hiding the loading state switches the footer to its failed state, not its succeeded
			// one.
			footerView.loadFail();
		}
	}

	@Override
	public void showEmpty() {
		if (footerView != null) {
			footerView.loadAll();
		
		}
	}

	@Override
	public void hideEmpty() {
		if (footerView != null) {
			footerView.loadSucceed();
		}
	}
		
    /** 列表到底或点了底部：加载下一页 */
    public void onLoadMore2() {
        loadMore();
    }

    public void loadMore() {
    }

    /** 下拉刷新 */
    public void startRefresh() {
    }

    public void startRefreshing() {
    }

    /** 下拉刷新结束 */
    public void stopRefresh() {
    }

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		
	}
	
    public int getScrollPosition() {
        // Assumes every row is as tall as the first visible one. E.g. position 3, row height 200
        // and top -50 give 3 * 200 + 50 = 650; with no child rows the result is 0.
        View c = listView.getChildAt(0); //this is the first visible row
        int scrollY = 0;
        if(c != null){
            int firstVisiblePosition = listView.getFirstVisiblePosition();
            int scrolledY = -c.getTop();
        	scrollY = firstVisiblePosition * c.getHeight() + scrolledY;
        }
        return scrollY;

	}
	
	
	public void onTabRefresh(){
		
	}
	
	public void onResetScroll(){
		
	}

}
