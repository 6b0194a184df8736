package com.velbenor.sports.views;

/**
 * 带有等待动画的view
 * 
 */
public interface LoadingView2 extends MessageView{
	/**
	 * 显示动画
	 */
	void showSpinner();
	/**
	 * 隐藏动画
	 */
	void hideSpinner();
}
