/*
 * Lists relay-team members in the shared user-row layout, with nickname and avatar. One row can be
 * marked selected through its view's selected state, and any number of rows can carry a check
 * mark. setSelectedIndex, updateItem and resetItem only change the adapter's fields; the caller
 * must notify the adapter before the rows change. The fragment supplies the Activity used for
 * inflating, so it must be attached when rows are built.
 */
package com.velbenor.sports.views.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velbenor.sports.R;
import com.velbenor.sports.model.bean.ProcessionUserDeatil;
import com.velbenor.sports.model.bean.User;
import com.velbenor.sports.views.fragments.ProcessionDeatilFragment;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 接力队伍成员列表：选中的成员高亮，已处理的成员打勾
 */
public class ProcessionUserAdapter extends BaseAdapter {

    private ProcessionDeatilFragment fragment;
    private List<ProcessionUserDeatil> users;
    /**
     * -1 means no row is selected, since no position equals it.
     */
    private int selectedIndex = -1;
    /**
     * Positions that show a check mark; a set ignores a position added twice.
     */
    private Set<Integer> updatedItems = new HashSet<>();

    public ProcessionUserAdapter(ProcessionDeatilFragment fragment, List<ProcessionUserDeatil> users, long teamId,
            long timeout, int mode, String inviteCode, boolean joined, long userId) {
        this.fragment = fragment;
        this.users = users;
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    public void updateItem(int index) {
        // Only records the position; the mark appears after the adapter is notified.
        updatedItems.add(index);
    }

    public void resetItem(int index) {
        // The int is boxed, so the matching value is removed from the set; a position that is not
        // there is ignored.
        updatedItems.remove(index);
    }

    @Override
    public int getCount() {
        return users != null ? users.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Needs the fragment to be attached, because the Activity it returns is the context
            // for inflation.
            convertView = View.inflate(fragment.getActivity(), R.layout.item_user_row, null);
        }
        User user = users.get(position).getUser();
        ((TextView) convertView.findViewById(R.id.user_row$name$text)).setText(user != null ? user.getNickname() : "");
        ((TextView) convertView.findViewById(R.id.user_row$value$text)).setText(updatedItems.contains(position) ? "✓" : "");
        ImageView avatarView = (ImageView) convertView.findViewById(R.id.user_row$avatar$img);
        ImageLoader.getInstance().displayImage(user != null ? user.getHeadPortrait() : null, avatarView);
        // Set on every bind, so a recycled row loses the selected state it had for another
        // position.
        convertView.setSelected(position == selectedIndex);
        return convertView;
    }
}
