/*
 * Binds push chat messages to list rows that show a body text and a relative time. Rows are reused
 * through a ChatMessageViewHolder stored as the view's tag, and each item id is the message's chat
 * message id.
 */
package com.velbenor.sports.views.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velbenor.sports.R;
import com.velbenor.sports.model.bean.PushChatMessageInfo;
import com.velbenor.sports.util.DateUtils;

import java.util.List;

public class PushChatMessageAdapter extends BaseImageAdapter {

    private List<PushChatMessageInfo> items;

    public PushChatMessageAdapter(Context context, List<PushChatMessageInfo> members) {
        super(context);
        this.items = members;
    }

    @Override
    public int getCount() {
        // A null list shows as empty.
        return items != null ? items.size() : 0;
    }

    public PushChatMessageInfo getMessage(int position) {
        return items.get(position);
    }

    @Override
    public Object getItem(int i) {
        return getMessage(i);
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).getChatMessageId();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ChatMessageViewHolder viewHolder;

        if (view == null) {
            view = View.inflate(mContext, R.layout.item_member_message, null);
            viewHolder = new ChatMessageViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ChatMessageViewHolder) view.getTag();
        }

        final PushChatMessageInfo message = getMessage(i);
        viewHolder.contentView.setText(message.getBody());
        // Any exception from formatting is printed and swallowed. One bad value then leaves only
        // that row's time text unchanged instead of stopping the list from drawing.
        try {
            viewHolder.timeView.setText(DateUtils.formatTimeAgo(mContext, message.getMessageId()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    class ChatMessageViewHolder {
        public TextView contentView;
        public TextView timeView;

        ChatMessageViewHolder(View view) {
            this.contentView = (TextView) view.findViewById(R.id.tv_message);
            this.timeView = (TextView) view.findViewById(R.id.tv_time);
        }
    }
}
