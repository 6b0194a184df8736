/*
 * Binds member records to list rows showing avatar, alias, age, sex badge, sport category and
 * city. getView reuses recycled rows through a MemberViewHolder kept as the view's tag, then fills
 * each field and hides the category and city views when they have nothing to show. The avatar is
 * loaded through an AvatarLoadRunnable posted to the avatar view, so the image request is sized
 * from the view's laid-out width and height.
 */
package com.velbenor.sports.views.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velbenor.sports.R;
import com.velbenor.sports.model.bean.MemberInfo;
import com.velbenor.sports.util.DateUtils;
import com.velbenor.sports.util.DensityUtil;
import com.velbenor.sports.util.CategoryUtils;
import com.velbenor.sports.views.callback2.DefaultAvatarLoader;

import java.util.List;

public class MemberAdapter2 extends BaseImageAdapter {
    private List<MemberInfo> members;

    public MemberAdapter2(Context context, List<MemberInfo> members) {
        super(context);
        this.members = members;

    }

    @Override
    public int getCount() {
        // A null list is shown as empty.
        return members != null ? members.size() : 0;
    }

    public MemberInfo getMember(int position) {
        return members.get(position);
    }

    @Override
    public Object getItem(int i) {
        return getMember(i);
    }

    @Override
    public long getItemId(int position) {
        // The item id is the member's user id, not the row position.
        return members.get(position).getUserId();
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        MemberViewHolder memberViewHolder;

        if (view == null) {
            view = View.inflate(mContext, R.layout.item_club_member_more, null);
            memberViewHolder = new MemberViewHolder(view);
            view.setTag(memberViewHolder);
        } else {
            memberViewHolder = (MemberViewHolder) view.getTag();
        }

        final MemberInfo member = getMember(i);
        // Posting defers the load until after the view's pending layout pass; before layout,
        // getWidth and getHeight return 0.
        memberViewHolder.avatar.post(new AvatarLoadRunnable(member, memberViewHolder));

        memberViewHolder.nameView.setText(member.getMemberAlias());
        // Cleared first so a recycled row never keeps the previous member's age when this member
        // has none.
        memberViewHolder.ageView.setText("");
        try {
            // The birthday is a numeric string parsed as a long. A null birthday or a computed age
            // of 0 leaves the text empty, and a non-numeric value ends in the catch below.
            if (member.getBirthday() != null && DateUtils.ageInYears(Long.parseLong(member.getBirthday())) != 0)
                memberViewHolder.ageView.setText(DateUtils.ageInYears(Long.parseLong(member.getBirthday())) + "");
        } catch (NumberFormatException e) {
            // birthday is not a number; age stays empty
        }
        // Only an exact match with the text_boy string gets the boy badge; any other value, null
        // included, gets the girl badge.
        if (mContext.getString(R.string.text_boy).equals(member.getSex()))
            memberViewHolder.ageView.setBackgroundResource(R.drawable.icon_boy);
        else
            memberViewHolder.ageView.setBackgroundResource(R.drawable.icon_girl);

        // An empty or null category name hides the view, so a recycled row does not show the
        // previous member's category.
        if (!TextUtils.isEmpty(CategoryUtils.getCategoryName(member.getSportCategory01()))) {
            memberViewHolder.typeView.setText(CategoryUtils.getCategoryName(member.getSportCategory01()));
            memberViewHolder.typeView.setVisibility(View.VISIBLE);
        } else {
            memberViewHolder.typeView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(member.getCity())) {
            memberViewHolder.cityView.setText(member.getCity());
            memberViewHolder.cityView.setVisibility(View.VISIBLE);
        } else {
            memberViewHolder.cityView.setVisibility(View.GONE);
        }
        return view;
    }


    public class MemberViewHolder {
        public ImageView avatar;
        public TextView nameView;
        public TextView ageView;
        public TextView titleView;
        public TextView levelView;
        public TextView typeView;
        public TextView cityView;

        public MemberViewHolder(View view) {
            avatar = (ImageView) view.findViewById(R.id.iv_head_icon);
            nameView = (TextView) view.findViewById(R.id.tv_name);
            ageView = (TextView) view.findViewById(R.id.tv_age);
            typeView = (TextView) view.findViewById(R.id.tv_type);
            titleView = (TextView) view.findViewById(R.id.tv_chenghao);
            levelView = (TextView) view.findViewById(R.id.tv_level);
            cityView = (TextView) view.findViewById(R.id.tv_city);
        }
    }

    class AvatarLoadRunnable implements Runnable {
        private MemberInfo member;
        private MemberViewHolder holder;

        AvatarLoadRunnable(MemberInfo member, MemberViewHolder viewHolder) {
            this.member = member;
            this.holder = viewHolder;
        }

        @Override
        public void run() {
            // Width and height are read when the runnable runs, after layout, and passed with
            // factor 1f to DensityUtil.resizeImageUrl. DefaultAvatarLoader is passed to the image
            // loader as the loading listener.
            String url = DensityUtil.resizeImageUrl(member.getMemberLogo(), holder.avatar.getWidth(),
                    holder.avatar.getHeight(), 1f);
            mImageLoader.displayImage(url, holder.avatar, mOpt, DefaultAvatarLoader.getInstance());

        }
    }

}
