/*
 * Base dialog with no title bar that starts out as wide as the display. The showDialog overloads
 * size it, place it at the bottom with a pop-up animation through windowDeploy, make outside
 * touches cancel it, and show it. setWindowWidth can change the stored width.
 */
package com.velbenor.sports.views.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.velbenor.sports.R;
import com.velbenor.sports.util.DensityUtil;

/**
 * dialog继承类
 *
 */
public class AppDialog extends Dialog {

	/**
	 * Width used by showDialog; it starts as the display width and is replaced by setWindowWidth.
	 */
	private int mWindowWidth;

	/**
	 * Window captured by the most recent windowDeploy call.
	 */
	private Window window = null;

	public AppDialog(Context context) {
		super(context, R.style.dialog);
		WindowManager mWm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		mWindowWidth = mWm.getDefaultDisplay().getWidth();
		// Has to be requested before any content is set, which holds because subclasses call
		// setContentView after this constructor returns.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	}
	
	public void setWindowWidth(int width){
		this.mWindowWidth = width;
		WindowManager.LayoutParams lp = getWindow().getAttributes(); 
        lp.width = this.mWindowWidth; 
        getWindow().setAttributes(lp);
	}

	/**
	 * 显示dialog
	 * 
	 * @param x
	 * @param y
	 * @param height
	 */
	public void showDialog(int x, int y, int height) {
		// Width is the stored width minus DensityUtil.dip2px(context, 20): a 1080 width with a
		// returned 60 gives 1020.
		windowDeploy(x, y, mWindowWidth-DensityUtil.dip2px(getContext(), 20), height);
		this.setCanceledOnTouchOutside(true);
		this.show();
	}

	/**
	 * 显示dialog
	 * 
	 * @param x
	 * @param y
	 * @param width
	 * @param height
	 */
	public void showDialog(int x, int y, int width, int height) {
		// Only WRAP_CONTENT (-2) is replaced by the stored width; MATCH_PARENT and explicit pixel
		// sizes pass through unchanged.
		width =width==WindowManager.LayoutParams.WRAP_CONTENT ? mWindowWidth : width;
		windowDeploy(x, y, width, height);
		this.setCanceledOnTouchOutside(true);
		this.show();
	}

	/**
	 * dialog风格配置
	 * 
	 * @param x
	 * @param y
	 * @param width
	 * @param height
	 */
	public void windowDeploy(int x, int y, int width, int height) {
		window = getWindow(); // 得到对话框
		window.setWindowAnimations(R.style.dialogWindowAnim); // 设置窗口弹出动画
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = x; // 这两句设置了对话框的位置.0为中间
		wl.y = y;
		// With bottom gravity the dialog is anchored to the bottom edge, and y raises it from that
		// edge.
		wl.gravity = Gravity.BOTTOM;
		wl.width = width;
		wl.height = height;
		// 设置显示位置
		window.setAttributes(wl);
	}

}
