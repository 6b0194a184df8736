/*
 * Runnable that shows the age dialog at offset 0,0, with wrap-content width and 250 dp height in
 * pixels.
 */
package com.velbenor.sports.views;

import android.view.ViewGroup.LayoutParams;

import com.velbenor.sports.util.DensityUtil;

/**
 * 显示对话框
 */
class ShowDialogTask implements Runnable {
	final AgeSelectDialog dialog;
	ShowDialogTask(AgeSelectDialog o) {
		dialog=o;
	}

	@Override
	public void run() {
		dialog.showDialog(0, 0, LayoutParams.WRAP_CONTENT,DensityUtil.dp2px(dialog.getContext(), 250.0F));
	}
}
