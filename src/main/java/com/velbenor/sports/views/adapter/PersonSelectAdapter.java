/*
 * Lists applicants with a check mark on those selected, and hands taps and long presses to an
 * EnrollActionListener as positions. Selection is a list of positions inside the adapter, which
 * toggle flips and redraws. Taps do not change the selection themselves: onClick only reports
 * onItemToggled, and the mark moves only when something calls toggle. getSelectedList exposes the
 * live selection list.
 */
package com.velbenor.sports.views.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velbenor.sports.R;
import com.velbenor.sports.model.bean.AuditApplyListInfo;
import com.velbenor.sports.model.bean.MemberInfo;
import com.velbenor.sports.views.listener.EnrollActionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 从报名的人中选人：点一下选中/取消，长按移除
 */
public class PersonSelectAdapter extends BaseAdapter implements View.OnClickListener, View.OnLongClickListener {

    private List<AuditApplyListInfo.TopicApply> applies;
    /**
     * Holds positions, not members, so it stays in step only while the applies list keeps the same
     * order and size.
     */
    private List<Integer> selectedList = new ArrayList<>();
    private EnrollActionListener listener;

    public PersonSelectAdapter(List<AuditApplyListInfo.TopicApply> applies) {
        this.applies = applies;
    }

    public void setListener(EnrollActionListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the live list, not a copy; a caller that edits it changes what getView marks.
     */
    public List<Integer> getSelectedList() {
        return selectedList;
    }

    /**
     * 切换选中状态：选中返回1，取消返回-1
     */
    public int toggle(int position) {
        // Boxing with Integer.valueOf makes this remove the value, not the element at that index.
        // Example: list [0, 3], toggle(3) removes 3 and returns -1; toggle(5) finds nothing, adds
        // 5 and returns 1.
        int result = selectedList.remove(Integer.valueOf(position)) ? -1 : 1;
        if (result > 0) {
            selectedList.add(position);
        }
        // Redraws so the check mark matches the new selection at once.
        notifyDataSetChanged();
        return result;
    }

    @Override
    public int getCount() {
        return applies != null ? applies.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return applies.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_user_row, null);
            convertView.setOnClickListener(this);
            convertView.setOnLongClickListener(this);
        }
        MemberInfo member = applies.get(position).getMember();
        ((TextView) convertView.findViewById(R.id.user_row$name$text)).setText(member != null ? member.getMemberAlias() : "");
        ((TextView) convertView.findViewById(R.id.user_row$value$text)).setText(selectedList.contains(position) ? "✓" : "");
        ImageLoader.getInstance().displayImage(member != null ? member.getMemberLogo() : null,
                (ImageView) convertView.findViewById(R.id.user_row$avatar$img));
        // Keeps the current position for the click handlers, since rows are reused.
        convertView.setTag(position);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onItemToggled((Integer) v.getTag());
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (listener != null) {
            listener.onItemRemoved((Integer) v.getTag());
        }
        // True consumes the long press so it does not also count as a tap.
        return true;
    }
}
