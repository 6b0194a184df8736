/*
 * Shows the stored search keywords as tappable tags in a flow layout and runs a goods search
 * through SearchPresenter. The history is one comma-separated string kept by UserManager.
 * loadHistory turns that string into tags when the view is built. search puts the new keyword in
 * front of the string, adds its tag and asks the presenter for results. openGoodsDetail opens the
 * detail screen with the chosen type.
 */
package com.velbenor.sports.views.activitys;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velbenor.sports.R;
import com.velbenor.sports.model.UserManager;
import com.velbenor.sports.presenter.SearchPresenter;
import com.velbenor.sports.views.widget.FlowLayout;

public class SearchGoodsActivity extends BaseActivity{
	private FlowLayout flowLayout;

	private TextView cancelButton;

	private EditText searchBox;

	private LayoutInflater inflater;

	SearchPresenter searchPresenter;

	/**
	 * Limit checked in search: once the stored string splits into more than this many entries, the
	 * next keyword replaces the whole history instead of being put in front of it.
	 */
	private int maxHistorySize =20;

	private int goodsType =0;
	
	@Override
	public int getLayoutId() {
		return R.layout.layout_search_goods;
	}

	@Override
	protected void initData() {
		super.initData();
		searchPresenter = new SearchPresenter(this,this);
	}
	
	@Override
	protected void initView(){
		super.initView();
		flowLayout = (FlowLayout) findViewById(R.id.mFlowLayout);
		searchBox =(EditText) findViewById(R.id.search_box);
		cancelButton =(TextView)findViewById(R.id.cancel_bt);
		loadHistory();
		cancelButton.setOnClickListener(new CancelClickListener(this));
		searchBox.setOnKeyListener(new SearchKeyListener(this));
	}

	private void loadHistory(){
		UserManager manager = UserManager.getInstance();
		String history = manager.getSearchHistory(getContext());
		String[] historyList = history.split(",");
		inflater = LayoutInflater.from(this);
		// Walking from the last entry to the first, while addHistoryTag inserts at index 0, leaves
		// the first stored entry at the front; for "b,a", tag a is added and then b goes ahead of
		// it. Empty pieces are skipped, such as the single "" that an empty history splits into.
		for(int i =historyList.length-1 ;i >=0;i--){
			if(!TextUtils.isEmpty(historyList[i])){
				addHistoryTag(historyList[i]);
			}
		}
	}

	private void addHistoryTag(String tag){
		TextView theTag = (TextView) inflater.inflate(R.layout.search_label_tv, flowLayout, false);
		theTag.setText(tag);
		final String key = theTag.getText().toString();
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(30, 30, 30, 30);
		theTag.setLayoutParams(layoutParams);
		theTag.setOnClickListener(new HistoryTagClickListener(this, key));
		// Index 0 puts each new tag first, so a fresh search shows at the head of the layout.
		flowLayout.addView(theTag, 0);
	}

	final void search(){
		String editString = searchBox.getText().toString().trim();
		if(TextUtils.isEmpty(editString)){
			showToast("关键字不能为空");
		}else{
			String searchRecord ="";
			UserManager manager = UserManager.getInstance();
			String history = manager.getSearchHistory(getContext());
			String[] array = history.split(",");
			// With 21 stored entries the record becomes "", so only the new keyword is saved. With
			// 20 or fewer, the keyword, a comma and the old string are saved.
			if(array.length > maxHistorySize){
				searchRecord ="";
			}else{
				searchRecord=history;
			}
			if(TextUtils.isEmpty(searchRecord))
				UserManager.getInstance().saveSearchHistory(getBaseContext(), "" + editString);
			else
				UserManager.getInstance().saveSearchHistory(getBaseContext(), editString + "," + searchRecord);
			addHistoryTag(editString);
			searchPresenter.searchGoods(editString);
		}
	}

	public void openGoodsDetail(int goodsType){
		this.goodsType=goodsType;
		Bundle arg= new Bundle();
		arg.putInt("product_deatil_type", this.goodsType);
		openActivity(GoodsDeatilActivity1.class,arg);
	}
}
