package com.velbenor.sports.views.activitys;

/**
 * 二代界面的“我的资料”：和 MyInfoActivity 相同，保存后发出的事件(本类)让 TabsMainActivity2 刷新侧栏的资料
 */
public class MyInfoActivity2 extends MyInfoActivity {
}
