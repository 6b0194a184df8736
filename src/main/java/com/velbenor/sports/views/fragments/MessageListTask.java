/*
 * Runnable that adds one page of messages to the owner's list, creating and attaching the adapter
 * when the first page arrives.
 */
package com.velbenor.sports.views.fragments;

import com.velbenor.sports.model.bean.MessageBoardBean;
import com.velbenor.sports.views.adapter.MessageBoardAdapter;

import java.util.List;

/**
 * 显示一页留言
 */
class MessageListTask implements Runnable {
    final MessageBoardFragment owner;
    final List<MessageBoardBean> data;

    MessageListTask(MessageBoardFragment owner, List<MessageBoardBean> data) {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public void run() {
        // The task may run after the fragment is detached; in that case nothing is touched.
        if (owner.getActivity() == null) {
            return;
        }
        if (owner.adapter == null) {
            owner.adapter = new MessageBoardAdapter(owner.getActivity());
            owner.listView.setAdapter(owner.adapter);
        }
        // The data goes to the adapter before the owner refreshes it and shows the list.
        owner.adapter.addData(data);
        owner.refreshAdapter();
        owner.showList();
    }
}
