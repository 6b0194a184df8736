package com.velbenor.sports.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * 基础界面方法
 */
public interface BaseView {
	
	/**
	 * 显示等待提示！
	 * @param msg 信息
	 */
	void showLoadding(String msg);

	/**
	 * 隐藏等待提示！
	 */
	void hideLoadding();
	
	/**
	 * 显示一条消息
	 * @param msg 消息内容
	 */
	void showMsg(String msg);
	
	/**
	 * 在出现网络错误的时候调用
	 */
	void showNetErr(String msg);

	/**
	 * 跳转到另一个Activity
	 * @param c 另外一个Activity
	 */
 	void toActivity(Class c, Bundle extras);
 	
 	/**
 	 * 获取上下文
 	 * @return Context
 	 */
 	Context getContext();
 	
 	/**
 	 * 获取字符串
 	 */
 	String getStringFromResoure(int resId);
 	
 	/**
 	 * 获取字符串
 	 */
 	String getString(int resId ,Object... args);
 	
 	void finish();
 	
 	/**
 	 * 获取Activity
 	 * @return
 	 */
 	Activity getActivity();

	/**
	 * Raw-Intent counterpart of toActivityForResult, for targets not addressed by class.
	 */
	void startActivityForResult(Intent intent, int requestCode);

	/**
	 * Variant of toActivity that passes requestCode so the caller can match the returned result.
	 */
	void toActivityForResult(Class c, Bundle extras, int requestCode);
	
	/**
	 * 在主线程执行
	 * @param runnable
	 */
	void runOnUiThread(Runnable runnable);
}
