/*
 * Lists message-centre entries, each a row with title, content and a timestamp formatted as
 * month-day hour:minute. It uses the context kept by BaseImageAdapter to inflate rows and reads
 * the message list by reference, treating null as empty. Ids are positions.
 */
package com.velbenor.sports.views.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velbenor.sports.R;
import com.velbenor.sports.model.bean.MessageBean;
import com.velbenor.sports.util.DateUtils;

import java.util.List;

/**
 * 消息中心：标题、内容、时间
 */
public class MessageAdapter extends BaseImageAdapter {

    /**
     * Kept by reference; the caller's later changes appear after a redraw.
     */
    private List<MessageBean> messages;

    public MessageAdapter(Context context, List<MessageBean> messages) {
        super(context);
        this.messages = messages;
    }

    @Override
    public int getCount() {
        return messages != null ? messages.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when the list has none to recycle; every field is then set again
        // below, so recycled rows hold no stale text.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_message_center, null);
        }
        MessageBean message = messages.get(position);
        ((TextView) convertView.findViewById(R.id.message_center$title$text)).setText(message.getTitle());
        ((TextView) convertView.findViewById(R.id.message_center$content$text)).setText(message.getContent());
        ((TextView) convertView.findViewById(R.id.message_center$time$text))
                .setText(DateUtils.formatDate(message.getTime(), "MM-dd HH:mm"));
        return convertView;
    }
}
