/*
 * Wraps an Android PopupWindow around a layout inflated from a resource id. The constructors
 * create the popup with the given size and focusability, then apply the slide animation unless it
 * is disabled. The background is resolved when the popup is shown: a drawable passed to
 * setBackGroud wins; otherwise a new ColorDrawable is built from the current color on every show.
 */
package com.velbenor.sports.views.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.velbenor.sports.R;

public class MyPopupwindow {
	private View view;
	private final PopupWindow mPopWindow;
	/**
	 * ARGB background color, read only by showPopupWindow when no drawable is set, so calling
	 * changeColor before a show takes effect on that show.
	 */
	public int color = 0xB0000000;
	private boolean mFoucesable;
	private boolean deleteAnimation = false;
	private ColorDrawable dw;
	private Drawable drawable;

	/**
	 * 
	 * @param context
	 * @param deleteAnimation
	 *            : whether the popupwindow animation is removed
	 */
	public MyPopupwindow(Context context, int loadResourceId, int width,
			int height, boolean foucesable, boolean deleteAnimation) {
		this.view = LayoutInflater.from(context).inflate(loadResourceId, null);
		this.mPopWindow = new PopupWindow(view, width, height, foucesable);
		this.mFoucesable = foucesable;
		this.deleteAnimation = deleteAnimation;
		initViews();
		initDatas();
	}

	/**
	 * Leaves deleteAnimation false, so popups built with this constructor always get the slide
	 * animation.
	 */
	public MyPopupwindow(Context context, int loadResourceId, int width,
			int height, boolean foucesable) {
		this.view = LayoutInflater.from(context).inflate(loadResourceId, null);
		this.mPopWindow = new PopupWindow(view, width, height, foucesable);
		this.mFoucesable = foucesable;
		initViews();
		initDatas();
	}

	public void changeColor(int color) {
		this.color = color;
	}

	private void initViews() {
		this.mPopWindow.setFocusable(mFoucesable);
		if (!deleteAnimation) {
			this.mPopWindow.setAnimationStyle(R.style.anim_slide);
		}

	}

	public void showPopupWindow(View Parentview, int position, int x, int y) {
		// drawable stays null until setBackGroud is called, so the color path rebuilds the
		// ColorDrawable on each show.
		if (this.drawable == null) {
			this.dw = new ColorDrawable(color);
			this.mPopWindow.setBackgroundDrawable(dw);
		}
		this.mPopWindow.showAtLocation(Parentview, position, x, y);
	}

	/**
	 * get PopupWindow view
	 */
	public View getLayoutView() {
		return view;
	}

	private void initDatas() {
	}

	public void dismiss() {
		this.mPopWindow.dismiss();
	}

	public boolean isShowing() {
		return this.mPopWindow.isShowing();
	}

	public void setBackGroud(Drawable drawable) {
		this.drawable = drawable;
		this.mPopWindow.setBackgroundDrawable(drawable);
	}

	/**
	 * Unchecked cast: a mismatched T shows up as a ClassCastException at the caller's assignment.
	 */
	public <T extends View> T finViewbyId(int id) {
		return (T) view.findViewById(id);
	}

	/**
	 * Besides returning the layout, this overrides the focusability given to the constructor.
	 */
	public View getView(boolean focues) {
		this.mPopWindow.setFocusable(focues);
		return view;
	}
}
