/*
 * Binds nearby members to rows with avatar, nickname, description, age badge and distance,
 * building a NearMemberHolder by hand for each new row. The avatar view's tag remembers the URL
 * last requested for it, so rebinding with the same URL skips a new image load. Age comes from a
 * birthday string; any parse or calculation error is caught and only printed. The badge background
 * is picked from the sex field.
 */
package com.velbenor.sports.views.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.velbenor.sports.R;
import com.velbenor.sports.app.AppLog;
import com.velbenor.sports.model.bean.MemberInfo;
import com.velbenor.sports.util.DateUtils;
import com.velbenor.sports.views.callback2.DefaultAvatarLoader;

import java.util.List;

public class NearMemberAdapter extends AppBaseAdapter {
    private List<MemberInfo> members;

    public NearMemberAdapter(Context context, List<MemberInfo> members) {
        super(context);
        this.members = members;
    }

    @Override
    public int getCount() {
        return members == null ? 0 : members.size();
    }

    @Override
    public Object getItem(int position) {
        return members.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Member user ids serve as row ids.
        return members.get(position).getUserId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NearMemberHolder viewHolder = null;
        if (null == convertView){
            viewHolder = new NearMemberHolder();
            convertView = View.inflate(mContext, R.layout.item_near_member, null);
            viewHolder.avatarView = (RoundedImageView) convertView.findViewById(R.id.iv_item_near_member_avator);
            viewHolder.nicknameView = (TextView) convertView.findViewById(R.id.tv_item_near_member_nickname);
            viewHolder.ageView = (TextView) convertView.findViewById(R.id.tv_item_near_member_age);
            viewHolder.contentView = (TextView) convertView.findViewById(R.id.tv_item_near_member_content);
            viewHolder.distanceView = (TextView) convertView.findViewById(R.id.tv_item_near_member_distance);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (NearMemberHolder) convertView.getTag();
        }

        String url = members.get(position).getMemberLogo();
        // A null URL becomes the text "null" on the left but is stored as null in the tag, so for
        // a null logo the comparison never matches and the load repeats on each bind. Otherwise
        // the load runs only when the URL differs from the cached one.
        if (!String.valueOf(url).equals((String) viewHolder.avatarView.getTag())) {
            mImageLoader.displayImage(url, viewHolder.avatarView, mOpt, DefaultAvatarLoader.getInstance());
            viewHolder.avatarView.setTag(url);
        }
        AppLog.info("logo="+url);
        viewHolder.nicknameView.setText(members.get(position).getMemberAlias());
        viewHolder.contentView.setText(members.get(position).getMemberDesc());
        try {
            String birthday = members.get(position).getBirthday();
            // A missing birthday becomes "0" so parsing succeeds, and the age is then computed by
            // DateUtils for timestamp 0.
            if (birthday == null) birthday = "0";
            long birthdayLong = Long.parseLong(birthday);
            int age = DateUtils.ageInYears(birthdayLong);
            viewHolder.ageView.setText(" "+age);
        }catch (Exception e){
            e.printStackTrace();
        }

        // Only the exact value "男" picks the boy badge; any other value, including null, gets the
        // girl badge.
        if ("男".equals(members.get(position).getSex())) {
            viewHolder.ageView.setBackgroundResource(R.drawable.icon_boy);
        } else{
            viewHolder.ageView.setBackgroundResource(R.drawable.icon_girl);
        }
        double distance = members.get(position).getGeoDistance();
        // Two decimals, e.g. 1.234 becomes "1.23 km". String.format uses the default locale, which
        // can change the decimal separator.
        viewHolder.distanceView.setText(String.format("%.2f", distance)+ " km");

        return convertView;
    }
    class NearMemberHolder {
        RoundedImageView avatarView;
        TextView nicknameView;
        TextView contentView;
        TextView ageView;
        TextView distanceView;
    }

}
