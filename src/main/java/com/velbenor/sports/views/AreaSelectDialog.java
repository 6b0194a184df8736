/*
 * Three-wheel dialog for picking a province, a city and an area. An AreaPickerPresenter loads each
 * level and calls setProvinces, setCities or setAreas, which post adapter tasks to the activity's
 * UI thread. The province and city wheel listeners ask the presenter for the next level down. They
 * share the scrolling flag, so change events during a fling are skipped and one load runs when
 * scrolling ends. In TYPE_CITY mode the province wheel is hidden and loading starts at the city
 * level. On confirm, the dialog reads all three wheel positions and passes the resolved names to
 * the listener.
 */
package com.velbenor.sports.views;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import antistatic.spinnerwheel.WheelVerticalView;

import com.velbenor.sports.R;
import com.velbenor.sports.model.bean.AreaInfo.Area;
import com.velbenor.sports.presenter.AreaPickerPresenter;
import com.velbenor.sports.views.adapter.AreaWheelAdapter;
import com.velbenor.sports.views.widget.AppDialog;

import java.util.List;

public class AreaSelectDialog extends AppDialog implements View.OnClickListener{
	/**
	 * Shared by the province and city scroll listeners, so a scroll on either wheel makes both
	 * change listeners skip their loads until it ends.
	 */
	boolean scrolling;
	private Activity activity;
	WheelVerticalView provinceWheel, cityWheel, areaWheel;
	AreaWheelAdapter provinceAdapter,cityAdapter,areaAdapter;
	private TextView sureButton;
	AreaPickerPresenter presenter;
	public static final int TYPE_CITY=1;
	private OnAreaSelectListener listener;
	int mode;
	public AreaSelectDialog(Activity activity,int mode) {
		super(activity);
		this.activity=activity;
		this.mode=mode;
		// The presenter is created before initView, and the first loads start after it, so every
		// wheel exists before any result is delivered.
		presenter=new AreaPickerPresenter(this,mode);
		initView();
		presenter.refreshProvinces();
		// TYPE_CITY starts at level 2 under parent 19. Any other mode starts at level 1 under
		// parent 0, and each level then cascades to the next.
		if (this.mode==TYPE_CITY) {
			presenter.loadArea(2, 19);
		}else{
			presenter.loadArea(1, 0);
		}
	}
	
	/**
	 * 初始化界面
	 */
	private void initView(){
		View root = View.inflate(getContext(), R.layout.layout_selected_city, null);
		provinceWheel=(WheelVerticalView) root.findViewById(R.id.wv_province);
		if (mode==TYPE_CITY) {
			provinceWheel.setVisibility(View.GONE);
		}
		cityWheel=(WheelVerticalView) root.findViewById(R.id.wv_city);
		areaWheel=(WheelVerticalView) root.findViewById(R.id.wv_area);
		sureButton=(TextView) root.findViewById(R.id.tv_sure);
		sureButton.setOnClickListener(this);
		provinceWheel.addChangingListener(new ProvinceChangeListener(this));
		provinceWheel.addScrollingListener(new ProvinceScrollListener(this));
		cityWheel.addChangingListener(new CityChangeListener(this));
		cityWheel.addScrollingListener(new CityScrollListener(this));
		setContentView(root);
	}
	
	/**
	 * 设置省级区域数据
	 * @param la
	 */
	public void setProvinces(List<Area> la){
		runOnUiThread(new ProvinceAdapterTask(this, la));
	}
	
	/**
	 * 设置市级区域数据
	 * @param la
	 */
	public void setCities(List<Area> la){
		runOnUiThread(new CityAdapterTask(this, la));
	}
	
	/**
	 * 设置镇级区域数据
	 * @param la
	 */
	public void setAreas(List<Area> la){
		runOnUiThread(new AreaAdapterTask(this, la));
	}
	
	/**
	 * 在主线程执行
	 * @param runnable
	 */
	public void runOnUiThread(Runnable runnable){
		activity.runOnUiThread(runnable);
	}
	
	/**
	 * 显示对话框 
	 */
	public void show9() {
		runOnUiThread(new AreaShowDialogTask(this));
	}
	
	public interface OnAreaSelectListener{
		public void onAreaSelected(Dialog dialog,String province,String city,String area);
	}

	public void setListener(OnAreaSelectListener listener) {
		this.listener=listener;
	}

	@Override
	public void onClick(View v) {
		// With no listener set, the click does nothing and the dialog stays open.
		if (listener!=null) {
			dismiss();
			// The presenter maps the three wheel positions to names. The array is read at indices
			// 0, 1 and 2 as province, city and area.
			String[] cities=presenter.getAreaNames(provinceWheel.getCurrentItem(), cityWheel.getCurrentItem(), areaWheel.getCurrentItem());
			listener.onAreaSelected(this, cities[0], cities[1], cities[2]);
		}
	}
}
