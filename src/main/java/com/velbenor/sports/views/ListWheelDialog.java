/*
 * Single-wheel dialog that shows a list of strings, optionally cyclic, and reports the chosen
 * string when the confirm view is clicked. show8 posts a ListDialogShowTask through the owning
 * Activity's UI thread. setSelection moves the wheel to a given index.
 */
package com.velbenor.sports.views;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import antistatic.spinnerwheel.WheelVerticalView;

import com.velbenor.sports.R;
import com.velbenor.sports.views.adapter.StringWheelAdapter;
import com.velbenor.sports.views.widget.AppDialog;

import java.util.List;

/**
 * 列表滚轮选择对话框
 * 
 */
public class ListWheelDialog extends AppDialog implements View.OnClickListener{
	private Activity activity;
	private List<String> items;
	private WheelVerticalView wheelView;
	private OnItemSelectListener listener;
	private boolean cyclic;
	public ListWheelDialog(Activity activity,List<String> items,boolean cyclic) {
		super(activity);
		this.items=items;
		this.activity=activity;
		this.cyclic=cyclic;
		initView();
	}
	
	private void initView(){
		View root = View.inflate(getContext(), R.layout.layout_selected_age, null);
		wheelView=(WheelVerticalView) root.findViewById(R.id.wv_age);
		// The adapter wraps the same list that onClick indexes, so the wheel position and
		// items.get stay aligned only while that list is unchanged.
		wheelView.setViewAdapter(new StringWheelAdapter(getContext(), items));
		TextView sureButton = (TextView) root.findViewById(R.id.tv_sure);
		sureButton.setOnClickListener(this);
		// Cyclic mode lets the wheel wrap from the last item back to the first.
		wheelView.setCyclic(cyclic);
		wheelView.addChangingListener(new ListWheelChangeListener(this));
		wheelView.addScrollingListener(new ListWheelScrollListener(this));
		setContentView(root);
	}
	
	public void setSelection(int index){
		wheelView.setCurrentItem(index);
	}
	
	/**
	 * 显示对话框 
	 */
	public void show8() {
		runOnUiThread(new ListDialogShowTask(this));
	}
	
	/**
	 * 在主线程执行
	 * @param runnable
	 */
	public void runOnUiThread(Runnable runnable){
		activity.runOnUiThread(runnable);
	}

	public void setListener(OnItemSelectListener listener) {
		this.listener=listener;
	}
	
	public interface OnItemSelectListener{
		public void onItemSelected(String item);
	}

	@Override
	public void onClick(View v) {
		// The dialog is dismissed before the listener check, so it closes even when no listener is
		// set.
		dismiss();
		if (listener!=null) {
			// The wheel's current position maps directly to an index in items. For example,
			// position 2 reports items.get(2).
			int index = wheelView.getCurrentItem();
			String item = items.get(index);
			listener.onItemSelected(item);
		}
	}

}
