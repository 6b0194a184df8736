package com.velbenor.sports.views.callback;

/**
 * 分步填写（注册、绑定手机、设置密码）的一步：各步按自己的需要实现提交
 */
public interface BindStepCallback {

    /** 提交这一步 */
    default void submit() {
    }

    /** 确认密码 */
    default void confirmPassword() {
    }

    /** 提交密码 */
    default void submitPassword() {
    }
}
