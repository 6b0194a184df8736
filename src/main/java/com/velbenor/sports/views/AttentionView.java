package com.velbenor.sports.views;

/**
 * 关注列表页面（可分享）
 */
public interface AttentionView extends ShareClickListener {
}
