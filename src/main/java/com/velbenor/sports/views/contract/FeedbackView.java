package com.velbenor.sports.views.contract;

/**
 * 用户反馈会话页
 */
public interface FeedbackView {
    /** 重新加载会话 */
    void reload();
}
