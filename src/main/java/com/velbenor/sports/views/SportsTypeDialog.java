/*
 * Dialog that lists sport types in a grid. In browse mode, one tap reports a type. In select mode,
 * taps toggle checks up to five, and the confirm view reports every checked type. The constructor
 * sets the layout, wires the views, then creates a SportsTypePresenter and starts loading.
 * setTypes, once called with data, filters it, binds the adapter and shows the dialog. The loading
 * and message helpers forward to the owner activity cast to BaseActivity, and do nothing when no
 * owner activity is set.
 */
package com.velbenor.sports.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.velbenor.sports.R;
import com.velbenor.sports.presenter.SportsTypePresenter;
import com.velbenor.sports.model.bean.SportsTypeInfo.SportType;
import com.velbenor.sports.views.activitys.BaseActivity;
import com.velbenor.sports.views.adapter.SportsTypeGridAdapter;
import com.velbenor.sports.views.callback.SportTypeListener;
import com.velbenor.sports.views.widget.AppDialog;

import java.util.ArrayList;
import java.util.List;

public class SportsTypeDialog extends AppDialog implements View.OnClickListener, AdapterView.OnItemClickListener {
	private SportsTypePresenter presenter;
	private GridView gridView;
	private SportsTypeGridAdapter adapter;
	private List<SportType> types;
	private TextView sureButton;
	private Context context;
	public static final int MODE_BROWSE=0;
	public static final int MODE_SELECT=1;
	private SportTypeListener callback;
	private int mode=0;
	/**
	 * Number of currently checked types in select mode. onItemClick raises or lowers it with each
	 * toggle and uses it for the five-item limit.
	 */
	private int selectedCount=0;
	public SportsTypeDialog(Context context,int mode) {
		super(context);
		this.context=context;
		this.mode=mode;
		setContentView(R.layout.dialog_sports_type);
		initViews();
		presenter=new SportsTypePresenter(this);
		presenter.loadSportTypes();
	}
	private void initViews() {
		gridView=(GridView) findViewById(R.id.gv_categary);
		// The confirm view is looked up, made visible and wired only in select mode. In browse
		// mode sureButton stays null.
		if (mode==MODE_SELECT) {
			sureButton=(TextView) findViewById(R.id.tv_sure);
			sureButton.setVisibility(View.VISIBLE);
			sureButton.setOnClickListener(this);
		}
	}
	/**
	 * 设置运动类型数据
	 * @param types
	 */
	public void setTypes(List<SportType> types,boolean onlyChildren) {
		this.types = types;
		// filterTypes returns a new list, so the dialog keeps the filtered result rather than the
		// argument passed in.
		this.types=filterTypes(types,onlyChildren);
		adapter = new SportsTypeGridAdapter(getContext(), this.types,mode);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);
		// The dialog becomes visible only here, after the grid has its adapter and click listener.
		show();
	}
	/**
	 * 处理盖层元素的选中监听
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// With no callback set, taps do nothing in either mode.
		if (callback!=null) {
			if (mode==MODE_BROWSE) {
				callback.onSportTypeSelected(types.get(position));
			}else if(mode==MODE_SELECT){
				// A sixth check is refused with a message, but unchecking is always allowed. With
				// selectedCount at 5, tapping an unchecked type shows the message, while tapping a
				// checked one unchecks it and drops the count to 4.
				if (selectedCount>=5&&!types.get(position).isCheck()) {
					showMsg3("只能选5个喔！");
				}else{
					types.get(position).setCheck(!types.get(position).isCheck());
					if (types.get(position).isCheck()) { 
						selectedCount++;
					}else{
						selectedCount--;
					}
					// The adapter is refreshed so the grid redraws the toggled check state.
					adapter.notifyDataSetChanged();
				}
			}
		}
	}
	
	/**
	 * 设置类型加载监听
	 * @param callback
	 */
	public void setCallback(SportTypeListener callback) {
		this.callback = callback;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_sure:
			// Reports the checked types without dismissing the dialog.
			if (callback!=null&&mode==MODE_SELECT) {
				callback.onSportTypesLoaded(getCheckedTypes());
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * 获取用户选中的运动项目
	 * @return
	 */
	private List<SportType> getCheckedTypes() {
		// Collects every type whose check flag is set, in list order. The result is empty when
		// nothing is checked.
		List<SportType> list=new ArrayList<SportType>();
		for (SportType type : types) {
			if (type.isCheck()) {
				list.add(type);
			}
		}
		return list;
	}
	
	private List<SportType> filterTypes(List<SportType> types, boolean onlyChildren) {
		List<SportType> result=new ArrayList<SportType>();
		// When onlyChildren is false, the input is treated as categories: each child is tagged
		// with its category's name as parent name, and all children are returned in one flat list.
		// For example, categories with 3 and 2 children give 5 items. When onlyChildren is true,
		// the list is taken as already flat, and only items with a non-empty parent name are kept.
		if (!onlyChildren) {
			for (int i = 0; i < types.size(); i++) {
				SportType typeInfo=types.get(i);
				String parent=typeInfo.getCategoryName();
				List<SportType> childs=typeInfo.getCategoryList();
				for (int j = 0; j < childs.size(); j++) {
					childs.get(j).setParentName(parent);
					result.add(childs.get(j));
				}
			}
		}else{
			for (int i = 0; i < types.size(); i++) {
				SportType typeInfo=types.get(i);
				if (!TextUtils.isEmpty(typeInfo.getParentName())) {
					result.add(typeInfo);
				}
			}
		}
		return result;
	}
	
	/**
	 * 显示等待中
	 */
	public void showLoading(){
		// getOwnerActivity is null unless an owner activity has been set on the dialog. When one
		// is set, it is cast to BaseActivity.
		if (getOwnerActivity()!=null) {
			((BaseActivity)getOwnerActivity()).showLoadding(null);
		}
	}
	
	/**
	 * 隐藏等待中
	 */
	public void hideLoading(){
		if (getOwnerActivity()!=null) {
			((BaseActivity)getOwnerActivity()).hideLoadding();
		}
	}
	
	public void showMsg3(String msg){
		if (getOwnerActivity()!=null) {
			((BaseActivity)getOwnerActivity()).showMsg(msg);
		}
	}
	
	public void showNetErr(String msg) {
		// Falls back to the network_err string when msg is null or empty, otherwise shows msg as
		// given.
		String error = context.getString(R.string.network_err);
		if (TextUtils.isEmpty(msg)) {
			showMsg3(error);
		} else {
			showMsg3(msg);
		}
	}
	
	public void runOnUiThread2(Runnable runnable){
		if (getOwnerActivity()!=null) {
			((BaseActivity)getOwnerActivity()).runOnUiThread(runnable);
		}
	}
}
