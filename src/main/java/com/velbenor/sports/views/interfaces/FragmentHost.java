package com.velbenor.sports.views.interfaces;

import com.velbenor.sports.views.ShareClickListener;

/**
 * 带分享按钮的界面（分享按钮点击时调用 onClickShare）
 */
public interface FragmentHost extends ShareClickListener {
}
