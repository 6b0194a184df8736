/*
 * Lists thighs that can be hugged in the shared user-row layout, with the owner's nickname and
 * avatar and the coupon's annual yield as a percentage. Missing user or coupon data leaves that
 * field blank. Ids are the thighs' own ids.
 */
package com.velbenor.sports.views.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velbenor.sports.R;
import com.velbenor.sports.model.bean.Thigh;

import java.util.List;

/**
 * 可以抱的大腿：头像、昵称、利率
 */
public class ThighListAdapter extends BaseImageAdapter {

    private List<Thigh> thighs;

    public ThighListAdapter(Context context, List<Thigh> thighs) {
        super(context);
        this.thighs = thighs;
    }

    @Override
    public int getCount() {
        return thighs != null ? thighs.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return thighs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the thigh's id, so item-click callbacks can find the record without its position.
        return thighs.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_user_row, null);
        }
        Thigh thigh = thighs.get(position);
        ((TextView) convertView.findViewById(R.id.user_row$name$text))
                .setText(thigh.getUser() != null ? thigh.getUser().getNickname() : "");
        ((TextView) convertView.findViewById(R.id.user_row$value$text))
                .setText(thigh.getCoupon() != null ? thigh.getCoupon().getAnnualYield() + "%" : "");
        // A null user gives the loader a null URI, so the avatar falls back to whatever the
        // display options show.
        mImageLoader.displayImage(thigh.getUser() != null ? thigh.getUser().getHeadPortrait() : null,
                (ImageView) convertView.findViewById(R.id.user_row$avatar$img), mOpt);
        return convertView;
    }
}
