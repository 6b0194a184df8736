/*
 * Club search screen: initViews builds a ClubListPresenter2, which calls back through the
 * ClubShowView methods to show results, toggle the no-data text and end loading. The search button
 * clears the presenter's cache, runs onLoadByText with the typed text and hides the keyboard.
 * searchClubs uses loadByText and refreshSearch uses onLoadByText, both without clearing.
 * showClubs posts the list to a runnable on the UI thread, so the presenter may call it from any
 * thread.
 */
package com.velbenor.sports.views.activitys;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.velbenor.sports.R;
import com.velbenor.sports.model.bean.ClubShowInfo;
import com.velbenor.sports.presenter.ClubListPresenter2;
import com.velbenor.sports.views.ClubShowView;
import com.velbenor.sports.views.adapter.NearbyClubAdapter;

import java.util.List;

public class SearchClubActivity extends BasePagerActivity implements AdapterView.OnItemClickListener,
        ClubShowView{

    private ClubListPresenter2 presenter;
    /**
     * 搜索结果
     */
    ListView resultList;
    /*搜索结果适配器*/
    NearbyClubAdapter resultAdapter;
    /**
     * 无数据提示文字
     */
    private TextView noDataText;
    /**
     * 搜索输入框
     */
    private EditText searchInput;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_club_search;
    }

    @Override
    public void initViews(){
        super.initViews();
        resultList= (ListView) findViewById(R.id.lv_list);
        noDataText= (TextView) findViewById(R.id.tv_no_data);
        searchInput=(EditText)findViewById(R.id.et_search);
        presenter=new ClubListPresenter2(this);
        presenter.showClubs();
    }

    @Override
    public void setRefreshing(boolean isRefreshing) {
        // The presenter's refreshing flag drives the no-data text directly: true shows it and
        // false hides it.
        if(isRefreshing){
            noDataText.setVisibility(View.VISIBLE);
        }
        else{
            noDataText.setVisibility(View.GONE);
        }
    }

    @Override
    public void showClubs(List<ClubShowInfo.Club> list) {
        runOnUiThread(new SearchClubListRunnable(this,list));
    }

    @Override
    public void clearClubs() {
        // resultAdapter is package-visible and is not assigned in this class, so it must already
        // be set when clearClubs is called.
        resultAdapter.notifyDataSetChanged();
    }

    public void onClickBack(View view){
        onBackPressed();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The club is looked up through the adapter by position, while the presenter gets the row
        // id together with the club's name.
        ClubShowInfo.Club club= (ClubShowInfo.Club) parent.getAdapter().getItem(position);
        presenter.openClubDynamics(id,club.getClubName());
    }

    /**
     * 点击搜索
     */
    public void onClickSearch(View view){
        presenter.clearCache();
        presenter.onLoadByText(searchInput.getText().toString());
        // Hides the keyboard once the query has been handed off, so the results are not covered.
        hideSoftInput();
    }

    @Override
    public void searchClubs() {
        presenter.loadByText(searchInput.getText().toString());
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void finishLoading() {
        super.hideLoadding();
    }

    @Override
    public void refreshSearch() {
        presenter.onLoadByText(searchInput.getText().toString());
    }

}
