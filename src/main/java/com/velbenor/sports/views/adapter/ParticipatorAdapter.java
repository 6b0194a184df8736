/*
 * Lists applicants for a sports topic using the shared user-row layout, with alias and logo from
 * each application's member. A tap reports onSelectPerson and a long press reports onRemovePerson
 * to one EnrollActionListener, each with the row position. The adapter handles every row's clicks
 * itself and reads the position from the row tag. Applications without a member show a blank name.
 */
package com.velbenor.sports.views.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velbenor.sports.R;
import com.velbenor.sports.model.bean.AuditApplyListInfo;
import com.velbenor.sports.model.bean.MemberInfo;
import com.velbenor.sports.views.listener.EnrollActionListener;

import java.util.List;

/**
 * 约运动的报名者：点一下选他，长按移除
 */
public class ParticipatorAdapter extends BaseImageAdapter implements View.OnClickListener, View.OnLongClickListener {

    private List<AuditApplyListInfo.TopicApply> applies;
    /**
     * Optional; when null, taps and long presses do nothing.
     */
    private EnrollActionListener listener;

    public ParticipatorAdapter(Context context, List<AuditApplyListInfo.TopicApply> applies) {
        super(context);
        this.applies = applies;
    }

    public void setEnrollActionListener(EnrollActionListener listener) {
        this.listener = listener;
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
            // Listeners are set once per inflated row; reuse keeps them, and only the position tag
            // changes.
            convertView = View.inflate(mContext, R.layout.item_user_row, null);
            convertView.setOnClickListener(this);
            convertView.setOnLongClickListener(this);
        }
        MemberInfo member = applies.get(position).getMember();
        ((TextView) convertView.findViewById(R.id.user_row$name$text)).setText(member != null ? member.getMemberAlias() : "");
        mImageLoader.displayImage(member != null ? member.getMemberLogo() : null,
                (ImageView) convertView.findViewById(R.id.user_row$avatar$img), mOpt);
        // Written on every bind so that a recycled row reports its current position, not the one
        // it had before.
        convertView.setTag(position);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onSelectPerson((Integer) v.getTag());
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (listener != null) {
            listener.onRemovePerson((Integer) v.getTag());
        }
        // Consuming the long press stops it from also counting as a tap.
        return true;
    }
}
