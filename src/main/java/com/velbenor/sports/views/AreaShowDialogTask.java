/*
 * Runnable that shows the area dialog at offset 0,0, with wrap-content width and a height of 250
 * dp converted to pixels.
 */
package com.velbenor.sports.views;

import android.view.ViewGroup.LayoutParams;

import com.velbenor.sports.util.DensityUtil;

/**
 * 显示对话框
 */
class AreaShowDialogTask implements Runnable {
	final AreaSelectDialog owner;
	AreaShowDialogTask(AreaSelectDialog o) {
		owner=o;
	}

	@Override
	public void run() {
		owner.showDialog(0, 0, LayoutParams.WRAP_CONTENT,DensityUtil.dp2px(owner.getContext(), 250.0F));
	}
}
