/*
 * Receives join and quit actions from the member list; each id is the IndianaId of the member row
 * that was tapped.
 */
package com.velbenor.sports.views.callback;

/**
 * 约跑成员列表的加入/退出
 */
public interface YuePaoCallback {
    void onJoin(long id);

    void onQuit(long id);
}
