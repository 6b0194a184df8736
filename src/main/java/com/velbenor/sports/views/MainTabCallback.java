package com.velbenor.sports.views;

/**
 * 主页和详情页右上角的分享
 */
public interface MainTabCallback extends ShareClickListener {
}
