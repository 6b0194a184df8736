/*
 * Adds a move-to-next-page hook to BaseView and restates three inherited messaging methods.
 */
package com.velbenor.sports.views;

public interface MessageView extends BaseView{
	@Override
	void showLoadding(String msg);
	
	@Override
	void hideLoadding();
	
	@Override
	void showMsg(String msg);
	
	/**
	 * 跳转到下一个页面！
	 */
	void moveToNext();
}
