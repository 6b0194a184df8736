/*
 * Shows the members of the user's team with name, distance in km and head image. The row layout is
 * given by the caller, and it must contain the three view ids that getView looks up. The member
 * list is taken from the bean once, in the constructor. A null list counts as empty.
 */
package com.velbenor.sports.views.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velbenor.sports.R;
import com.velbenor.sports.model.bean.MyProcessionDeatilBean;
import com.velbenor.sports.utils.FormatUtils;

import java.util.List;

/**
 * 我的队伍详情：成员与跑量
 */
public class MyProcessionDetailAdapter extends BaseImageAdapter {

    private int layoutId;
    private List<MyProcessionDeatilBean.ListBean> members;

    /**
     * The bean must not be null; only its list is kept, so later replacing the bean's list will
     * not reach this adapter.
     */
    public MyProcessionDetailAdapter(Context context, int layoutId, MyProcessionDeatilBean.MapBean bean) {
        super(context);
        this.layoutId = layoutId;
        this.members = bean.getList();
    }

    @Override
    public int getCount() {
        return members != null ? members.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return members.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Uses the caller's layout id, so the same adapter can serve different row designs
            // that share the view ids.
            convertView = View.inflate(mContext, layoutId, null);
        }
        MyProcessionDeatilBean.ListBean member = members.get(position);
        ((TextView) convertView.findViewById(R.id.myprocession$name$text)).setText(member.getName());
        ((TextView) convertView.findViewById(R.id.myprocession$distance$text))
                .setText(FormatUtils.formatDistance(member.getDistance()) + "km");
        mImageLoader.displayImage(member.getHead(), (ImageView) convertView.findViewById(R.id.myprocession$head$img), mOpt);
        return convertView;
    }
}
