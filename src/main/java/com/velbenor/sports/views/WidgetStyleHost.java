package com.velbenor.sports.views;

import android.graphics.Bitmap;

import java.util.List;

/**
 * 宿主接口
 * 
 */
public interface WidgetStyleHost {
	
	/**
	 * 选中一个style则回调
	 * @param style 选中的style
	 */
	public void onSelectedStyle(int style);
	
	/**
	 * 获取所有style的图片
	 * @return
	 */
	public List<Bitmap> getWidgetBmpList();
	
	/**
	 * 当前选中的style
	 * @return
	 */
	public int getCurrentStyle();
	
	/**
	 * 增加切换style的时间
	 */
	public void increaseTime();
}
