/*
 * Single-wheel dialog that offers the strings of the menu_time array resource and passes the
 * chosen one to an OnTimeSelectListener on confirm. show7 posts a TimeDialogShowTask to the owner
 * Activity's UI thread. The wheel listeners only keep the scrolling flag up to date.
 */
package com.velbenor.sports.views;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import antistatic.spinnerwheel.WheelVerticalView;

import com.velbenor.sports.R;
import com.velbenor.sports.views.adapter.ArrayWheelAdapter;
import com.velbenor.sports.views.widget.AppDialog;

/**
 * 时间选取对话框
 * 
 */
public class TimeSelectDialog extends AppDialog implements View.OnClickListener{
	/**
	 * Written by TimeWheelScrollListener: true while the wheel scrolls, false once it stops.
	 */
	boolean scrolling;
	private WheelVerticalView wheelView;
	private Activity activity;
	private String[] menuItems;
	private TextView sureButton;
	private OnTimeSelectListener listener;
	private int index;
	public TimeSelectDialog(Activity activity) {
		super(activity);
		this.activity=activity;
		// The items are loaded before initView, which builds the wheel adapter from this same
		// array.
		menuItems = getContext().getResources().getStringArray(R.array.menu_time);
		initView();
	}
	
	private void initView(){
		View root = View.inflate(getContext(), R.layout.layout_selected_age, null);
		wheelView=(WheelVerticalView) root.findViewById(R.id.wv_age);
		wheelView.setViewAdapter(new ArrayWheelAdapter(getContext(), menuItems));
		sureButton = (TextView) root.findViewById(R.id.tv_sure);
		sureButton.setOnClickListener(this);
		wheelView.addChangingListener(new TimeWheelChangeListener(this));
		wheelView.addScrollingListener(new TimeWheelScrollListener(this));
		setContentView(root);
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
	public void show7() {
		runOnUiThread(new TimeDialogShowTask(this));
	}

	public void setListener(OnTimeSelectListener listener) {
		this.listener=listener;
	}
	
	public interface OnTimeSelectListener{
		public void onTimeSelected(AppDialog dialog,String time);
	}

	@Override
	public void onClick(View v) {
		// With no listener set, the click neither dismisses the dialog nor reports a value.
		if (listener!=null) {
			dismiss();
			// This local shadows the index field, which stays unchanged. The wheel position
			// indexes menuItems directly because the adapter was built from that array.
			int index = wheelView.getCurrentItem();
			String time = menuItems[index];
			listener.onTimeSelected(this, time);
		}
	}


}
