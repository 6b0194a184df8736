/*
 * Adapter that fills the invite list with one centered prompt row when no friend has accepted an
 * invite yet.
 */
package com.velbenor.sports.views.fragments;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * 还没有邀请到好友时列表里的一行提示
 */
class EmptyInviteAdapter extends BaseAdapter {
    final InviteFragment owner;

    EmptyInviteAdapter(InviteFragment owner) {
        this.owner = owner;
    }

    @Override
    public int getCount() {
        // Always one row, so the list shows the prompt instead of an empty area; getItem has no
        // backing item and returns null.
        return 1;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new TextView is built on every call and convertView is not reused; the 40 padding
        // values are in pixels.
        TextView textView = new TextView(owner.getActivity());
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(0, 40, 0, 40);
        textView.setText("还没有好友接受邀请，快去邀请吧");
        return textView;
    }
}
