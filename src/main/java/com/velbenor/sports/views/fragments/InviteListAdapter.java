/*
 * Adapter that shows each accepted invite as a user row with nickname and avatar, backed by the
 * list it is given; the owner supplies the activity, the image loader and the display options.
 */
package com.velbenor.sports.views.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velbenor.sports.R;
import com.velbenor.sports.model.bean.InviteBean;
import com.velbenor.sports.model.bean.User;

import java.util.List;

/**
 * 已邀请的好友
 */
class InviteListAdapter extends BaseAdapter {
    final InviteFragment owner;
    /**
     * Held by reference, so changes made to this list show up after notifyDataSetChanged.
     */
    final List<InviteBean> list;

    InviteListAdapter(InviteFragment owner, List<InviteBean> list) {
        this.owner = owner;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are inflated once and then reused through convertView; the child views are looked
        // up again on each call.
        if (convertView == null) {
            convertView = View.inflate(owner.getActivity(), R.layout.item_user_row, null);
        }
        User user = list.get(position).getUser();
        ImageView avatarView = (ImageView) convertView.findViewById(R.id.user_row$avatar$img);
        TextView nameText = (TextView) convertView.findViewById(R.id.user_row$name$text);
        // An invite with no user shows an empty name, and a null uri is passed to the image loader
        // for the avatar.
        nameText.setText(user != null ? user.getNickname() : "");
        owner.imageLoader.displayImage(user != null ? user.getHeadPortrait() : null, avatarView, owner.imageOptions);
        return convertView;
    }
}
