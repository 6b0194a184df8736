package com.velbenor.sports.views.activitys;

/**
 * 运动财富(从跑步页进入)，和 SportMoneyActivity 是同一个界面
 */
public class SportMoneyActivity2 extends SportMoneyActivity {
}
