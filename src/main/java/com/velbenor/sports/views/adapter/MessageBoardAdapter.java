/*
 * Shows a team's message board, each row with the author's nickname and avatar, the message
 * content and a relative time. The adapter starts with an empty list and adopts the caller's list
 * in addData. After that the list object is shared, so clearData empties the caller's list too.
 * Avatars use the image loader and display options inherited from BaseImageAdapter.
 */
package com.velbenor.sports.views.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velbenor.sports.R;
import com.velbenor.sports.model.bean.MessageBoardBean;
import com.velbenor.sports.model.bean.User;
import com.velbenor.sports.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 队伍留言板
 */
public class MessageBoardAdapter extends BaseImageAdapter {

    /**
     * Starts as an empty list so getCount works before any data arrives.
     */
    private List<MessageBoardBean> messages = new ArrayList<>();

    public MessageBoardAdapter(Context context) {
        super(context);
    }

    /** 显示这份留言列表（presenter 的列表，它分页取回的留言都在里面） */
    public void addData(List<MessageBoardBean> data) {
        // A null argument leaves the current list unchanged. The method itself does not redraw, so
        // the caller must notify the adapter before new rows appear.
        if (data != null) {
            messages = data;
        }
    }

    /**
     * Clears in place, so once addData has run, this also empties the list object the caller
     * passed in, and then redraws.
     */
    public void clearData() {
        messages.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return messages.size();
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
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_message_board, null);
        }
        MessageBoardBean message = messages.get(position);
        // A message without a user still shows, with a blank name and a null avatar URI.
        User user = message.getUser();
        ((TextView) convertView.findViewById(R.id.message_board$name$text)).setText(user != null ? user.getNickname() : "");
        ((TextView) convertView.findViewById(R.id.message_board$content$text)).setText(message.getContent());
        ((TextView) convertView.findViewById(R.id.message_board$time$text))
                .setText(DateUtils.formatTimeAgo(mContext, message.getCreateTime()));
        mImageLoader.displayImage(user != null ? user.getHeadPortrait() : null,
                (ImageView) convertView.findViewById(R.id.message_board$avatar$img), mOpt);
        return convertView;
    }
}
