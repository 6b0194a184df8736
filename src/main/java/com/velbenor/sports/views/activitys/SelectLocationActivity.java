/*
 * Lets the user find a place by keyword and pick it, which opens CrossShareActivity with its name
 * and coordinates. Enter and the search button feed searchPoi. The PoiSearchPresenter behind it is
 * created on the first button click. The presenter then calls back into showPoiList,
 * updatePoiList, refreshAdapter and the footer and progress methods. More pages are requested when
 * the list stops on its last row or the load-more footer is tapped. Choosing a row builds a
 * LocationInfo and finishes this screen.
 */
package com.velbenor.sports.views.activitys;

import android.content.Context;
import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.amap.api.services.core.PoiItem;
import com.velbenor.sports.R;
import com.velbenor.sports.model.bean.LocationInfo;
import com.velbenor.sports.presenter.PoiSearchPresenter;
import com.velbenor.sports.views.adapter.PoiListAdapter;
import com.velbenor.sports.views.widget.LoadMoreFooterView;

import java.util.List;

public class SelectLocationActivity extends BasePagerActivity implements
		View.OnClickListener, View.OnKeyListener,AbsListView.OnScrollListener,AdapterView.OnItemClickListener{

	/**
	 * 用来展示POI列表的ListView控件
	 * */
	ListView listView;
	ImageView searchButton;
	/**
	 * 用来显示POI列表的适配器
	 * */
	PoiListAdapter adapter;

	private EditText searchEdit;
	/**
	 * Footer added by initPoiList; it stays null until the first search button click, so the
	 * showFooter methods check it first.
	 */
	private LoadMoreFooterView footerView;
	/**
	 * Created in initPoiList on the first tap of the search button and kept after that.
	 */
	private PoiSearchPresenter poiPresenter;
	private LinearLayout toolbarSearchLayout;
	private ProgressBar progressBar;

	@Override
	public int getLayoutId() {
		return R.layout.activity_seletction_location;
	}

	@Override
	protected void initData() {
		super.initData();

	}

	/**
	 * Passes the picked place under "key_location" and finishes this activity, so it is no longer
	 * on the back stack behind the next screen.
	 */
	private void openCrossShare(LocationInfo info){
		Bundle arg = new Bundle();
		arg.putSerializable("key_location", info);
		openActivity(CrossShareActivity.class,arg);
		this.finish();
	}

	@Override
	protected void initView() {
		super.initView();
		initToolbar();
		listView =(ListView) findViewById(R.id.location_lilstview);
		progressBar = (ProgressBar) findViewById(R.id.location_progressbar);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume and forces the soft keyboard up for the toolbar search field set in
		// initToolbar.
		InputMethodManager im = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
		im.showSoftInput(searchEdit, InputMethodManager.SHOW_FORCED);
		im.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
	}

	public void setProgressVisibility(int visibility){
		progressBar.setVisibility(visibility);
	}

	private void initToolbar(){
		// The search field and button live in the toolbar, not the page layout. This step shows
		// the map search block, clears the title and sends Enter, clicks and text changes to this
		// activity.
		Toolbar toolbar = getToolbar();
		toolbarSearchLayout = (LinearLayout)toolbar.findViewById(R.id.toolbar_map_search_ll2);
		toolbarSearchLayout.setVisibility(View.VISIBLE);
		toolbar.findViewById(R.id.toolbar_map_search_ll_father).setVisibility(View.VISIBLE);
		setToolbarTitle("");
		setToolbarColor(R.color.white);
		searchEdit = (EditText)toolbar.findViewById(R.id.toolbar_map_edit2);
		searchButton = (ImageView)toolbar.findViewById(R.id.toolbar_map_search2);
		searchButton.setOnClickListener(this);
		searchEdit.setOnKeyListener(this);
		searchEdit.addTextChangedListener(new SearchTextWatcher(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		toolbarSearchLayout.setVisibility(View.GONE);
	}

	public void searchPoi(String keyWord){
		// Searches only keywords of two or more characters that are not the literal text "null".
		// "" or "a" instead clears the current results, if a presenter exists.
		if(!TextUtils.isEmpty(keyWord)&&keyWord.length()>1&&!"null".equals(keyWord)){
			requestPoi(keyWord);
		}else if(poiPresenter!=null){
			poiPresenter.clearResults();
		}
	}

	private void initPoiList(){
		poiPresenter = new PoiSearchPresenter(this);
		poiPresenter.initSearch();
		listView.setOnScrollListener(this);
		footerView= new LoadMoreFooterView(getContext());
		footerView.setOnClickListener(this);
		listView.addFooterView(footerView);
		listView.setOnItemClickListener(this);
	}

	public void showPoiList(List<PoiItem> poiItemList){
		adapter =new PoiListAdapter(getContext(), poiItemList);
		listView.setAdapter(adapter);
	}

	@Override
	public void loadMore(){

	}

	@Override
	public void onScrollStateChanged(AbsListView absListView, int state) {
		if(listView==absListView){
			switch (state){
				case SCROLL_STATE_TOUCH_SCROLL:break;
				case SCROLL_STATE_FLING:break;
				case SCROLL_STATE_IDLE:
					//加载更多
					if(absListView.getLastVisiblePosition() == (absListView.getCount()-1)){
						poiPresenter.loadNextPage();
					}
					break;
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if(listView==view){

		}
	}

	@Override
	public void onClick(View view) {
		// The footer is matched by identity before the id switch, since no case below covers it.
		if(view==footerView){
			poiPresenter.loadNextPage();
		}
		switch (view.getId()){
			case R.id.toolbar_map_search2:
				// Lazy setup: the first button press builds the presenter and the list listeners
				// before the search runs.
				if (poiPresenter == null)
					initPoiList();
				if (null != searchEdit.getText().toString())
					searchPoi(searchEdit.getText().toString());
				break;
			default:break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		List<PoiItem> poiItemList = adapter.getData();
		if(poiItemList!=null&&poiItemList.size()!=0){
			poiItemList.get(position);
			LocationInfo info = new LocationInfo();
			// Builds the address as "city·title", or just the title when the city is missing. A
			// point with no coordinates shows an error toast and stays on this screen.
			if(poiItemList.get(position).getCityName()!=null){
				info.setAddr(poiItemList.get(position).getCityName() + "·" + poiItemList.get(position).getTitle());
			}else{
				info.setAddr(poiItemList.get(position).getTitle());
			}
			if(poiItemList.get(position).getLatLonPoint()==null){
				Toast.makeText(getContext(),"获取坐标有误",Toast.LENGTH_LONG).show();
				return;
			}
			info.setLat(poiItemList.get(position).getLatLonPoint().getLatitude());
			info.setLon(poiItemList.get(position).getLatLonPoint().getLongitude());
			openCrossShare(info);
		}else{
			Toast.makeText(getContext(),"选择有误",Toast.LENGTH_LONG).show();
		}
	}



	public void refreshAdapter(){
		if(adapter!=null)
			adapter.notifyDataSetChanged();
	}

	public void requestPoi(String keyWord){
		// Old results are cleared and paging reset before the new query is set, so the following
		// loadNextPage starts the new keyword from the reset page.
		poiPresenter.clearResults();
		poiPresenter.resetPage();
		poiPresenter.setQuery(keyWord, "");
		poiPresenter.loadNextPage();
	}

	public void showFooterLoading(){
		if(footerView!=null)
			footerView.loadding();
	}

	@Override
	public void showToast(String text) {
		Toast.makeText(getContext(), text, Toast.LENGTH_LONG).show();
	}

	@Override
	public String getStringById(int resId) {
		return getResources().getString(resId);
	}

	public void showFooterSuccess() {
		if(footerView!=null)
			footerView.loadSucceed();
	}

	public void showFooterFail() {
		if(footerView!=null)
			footerView.loadFail();
		setProgressVisibility(View.GONE);
	}

	/**
	 * 点选后的响应
	 * @param poiItem
	 */
	public void onPoiSelected(PoiItem poiItem) {

		// A selection goes only to the listener set through setPoiSelectListener; with none set,
		// the call does nothing.
		if (selectListener != null) {
			selectListener.onPoiSelected(poiItem);
		}
	}

	private PoiSelectListener selectListener;

	public interface PoiSelectListener {
		void onPoiSelected(PoiItem poiItem);
	}

	public void setPoiSelectListener(PoiSelectListener listener) {
		this.selectListener = listener;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent keyEvent) {
		// Enter in the search field acts like tapping the search button, including the lazy
		// presenter setup, and the event is consumed.
		if(keyCode == android.view.KeyEvent.KEYCODE_ENTER){
			searchButton.performClick();
			return true;
		}
		return false;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		com.umeng.analytics.MobclickAgent.onEvent(getActivityContext(),"穿越搜索返回");
	}

	public void updatePoiList(List<PoiItem> poiList) {
		// Hands the list to PoiListUpdater on the UI thread, so the presenter may call this from
		// any thread.
		runOnUiThread(new PoiListUpdater(this, poiList));
	}
}
