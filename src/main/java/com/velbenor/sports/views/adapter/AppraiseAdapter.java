/*
 * Lists participants awaiting appraisal, showing each one's alias and avatar. A tap on a row
 * reports that row's position to the EnrollActionListener. Positions travel through the row view's
 * tag, which is refreshed on every getView so recycled rows report their current position.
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
 * 约运动结束后待评价的参与者：点一下确认此人
 */
public class AppraiseAdapter extends BaseImageAdapter implements View.OnClickListener {

    private List<AuditApplyListInfo.TopicAppraise> appraises;
    /**
     * May stay unset, and then taps are ignored.
     */
    private EnrollActionListener listener;

    public AppraiseAdapter(Context context, List<AuditApplyListInfo.TopicAppraise> appraises) {
        super(context);
        this.appraises = appraises;
    }

    public void setEnrollActionListener(EnrollActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list shows as empty.
        return appraises != null ? appraises.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return appraises.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_user_row, null);
            // The listener is attached once, when the row is first inflated, and stays with the
            // view through recycling.
            convertView.setOnClickListener(this);
        }
        // A missing member gives an empty name and a null image URL to the loader.
        MemberInfo member = appraises.get(position).getMember();
        ((TextView) convertView.findViewById(R.id.user_row$name$text)).setText(member != null ? member.getMemberAlias() : "");
        mImageLoader.displayImage(member != null ? member.getMemberLogo() : null,
                (ImageView) convertView.findViewById(R.id.user_row$avatar$img), mOpt);
        // Rewritten on every bind. Otherwise a recycled row would report the position it held
        // before.
        convertView.setTag(position);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // The tag is always an Integer set in getView, so this unboxing holds for rows built
            // by this adapter.
            listener.onConfirmPerson((Integer) v.getTag());
        }
    }
}
