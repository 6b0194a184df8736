/*
 * Handles a choice in a chat message's popup menu. The position, fixed at construction, identifies
 * the message, and the clicked index is the menu entry. Both go to the action helper, and then the
 * popup closes.
 */
package com.velbenor.sports.views.activitys;

import android.view.View;
import android.widget.AdapterView;

class ChatMessageItemClickListener implements AdapterView.OnItemClickListener
{
    final ChatMessageActivity activity;
    final int position;

    ChatMessageItemClickListener(ChatMessageActivity activity, int position)
    {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int index, long id)
    {
        activity.actionHelper.handleMessageMenu(position, index);
        activity.popupDialog.dismiss();
    }
}
