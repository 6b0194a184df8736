/*
 * Holds ContactItem rows, each building its own view, and reports a row click as the
 * FriendInfo.Friend stored in that row's tag. Rows are added with addItems or addTextItem and
 * removed with clear. Whether a row is enabled comes from its item.
 */
package com.velbenor.sports.views.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.velbenor.sports.model.bean.FriendInfo;
import com.velbenor.sports.views.ContactItem;
import com.velbenor.sports.views.ContactTitleItem;

import java.util.ArrayList;
import java.util.List;

public class FriendListAdapter extends BaseAdapter implements View.OnClickListener {


    public interface OnFriendClickListener{
        public void onFriendClick(FriendInfo.Friend friend);
    }

    private OnFriendClickListener listener;
    private LayoutInflater inflater;
    private List<ContactItem> items;
    private Context context;

    /**
     * Replaced on every getNames call; setNames stores a list that getNames never returns.
     */
    private List<String> names;


    /**
     * Neither this nor clear calls notifyDataSetChanged.
     */
    public void addItems(List<ContactItem> items) {
        this.items.addAll(items);
    }

    public void clear() {
        items.clear();
    }

    public List<ContactItem> getItems() {
        return items;
    }

    /**
     * Rebuilds the titles in item order on each call, one per item, title rows included.
     */
    public List<String> getNames() {
        names = new ArrayList<String>();
        for (ContactItem item : items) {
            names.add(item.getTitle());
        }
        return names;
    }

    public void setNames(List<String> names) {
        this.names = names;
    }

    public FriendListAdapter(Context context) {
        this.context = context;
        items = new ArrayList<ContactItem>();
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are just positions.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View v = items.get(i).createView(inflater, context, view);
        // The row tag is the item's friend, which onClick casts back and passes to the listener.
        v.setTag(items.get(i).getFriend());
        v.setOnClickListener(this);
        return v;
    }


    public void addTextItem(String title) {
        ContactTitleItem item = new ContactTitleItem();
        item.setTitle(title);
        items.add(item);
    }

    public void setOnFriendClickListener(OnFriendClickListener l) {
        this.listener = l;
    }

    @Override
    public void onClick(View view) {
        if (listener != null){
            listener.onFriendClick((FriendInfo.Friend) view.getTag());
        }
    }


    /**
     * Rows whose item isn't selectable are reported as disabled.
     */
    @Override
    public boolean isEnabled(int position) {
        return items.get(position).isSelectable();
    }
}
