/*
 * Binds a list of members to list rows, each showing an alias, an age badge whose background
 * depends on sex, and a logo image. getView reuses recycled rows through a holder kept in the
 * view's tag, then fills it from the member at that position. Logo loading is posted to the icon
 * view, so the requested image URL can be sized to the icon's measured width and height.
 */
package com.velbenor.sports.views.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velbenor.sports.R;
import com.velbenor.sports.model.bean.MemberInfo;
import com.velbenor.sports.util.DensityUtil;
import com.velbenor.sports.util.DateUtils;

import java.util.List;

public class MemberAdapter extends BaseListAdapter {

    /**
     * Held by reference and appended to by addMembers; getCount treats null as empty, but getItem,
     * getItemId and addMembers need it non-null.
     */
    private List<MemberInfo> members;
    private Context context;

    public MemberAdapter(Context context, List<MemberInfo> members) {
        super(context);
        this.context = context;
        this.members = members;
    }

    public void addMembers(List<MemberInfo> data) {
        members.addAll(data);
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
        // Uses the member's user id, so a row's id follows the member rather than its position.
        return members.get(position).getUserId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MemberViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(this.context, R.layout.item_friend, null);
            holder = new MemberViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            // A recycled row already carries its holder, so the child views are not looked up
            // again.
            holder = (MemberViewHolder) convertView.getTag();
        }

        MemberInfo info = members.get(position);
        // deferred until the icon has been laid out, so its size is known
        holder.headIcon.post(new LogoLoadTask(info,holder));

        holder.name.setText(info.getMemberAlias());
        // Any sex value other than the localized girl string, null included, gets the boy icon.
        if (this.context.getString(R.string.text_girl).equals(info.getSex())){
            holder.age.setBackgroundResource(R.drawable.icon_girl);
        }else{
            holder.age.setBackgroundResource(R.drawable.icon_boy);
        }

        // The birthday string must parse as a long; on failure the exception is printed and the
        // age text is left as it was.
        try {
            holder.age.setText((DateUtils.ageInYears(Long.parseLong(info.getBirthday())))+"");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }
    class LogoLoadTask implements Runnable{

        private MemberInfo member;
        private MemberViewHolder holder;
        /**
         * Captures the member and holder at bind time for the posted load.
         */
        LogoLoadTask(MemberInfo member,MemberViewHolder holder){
            this.member=member;
            this.holder=holder;
        }
        @Override
        public void run() {
            MemberAdapter.this.mImageLoader.displayImage
                    (DensityUtil.getScaledImageUrl(member.getMemberLogo(),holder.headIcon.getWidth(),holder.headIcon.getHeight(),1f)
                    ,holder.headIcon,MemberAdapter.this.mOpt);
        }
    }

    public class MemberViewHolder {
        public ImageView headIcon;
        public TextView name;
        public TextView age;

        public MemberViewHolder(View itemView) {
            headIcon = (ImageView) itemView.findViewById(R.id.iv_head_icon);
            name = (TextView) itemView.findViewById(R.id.tv_name);
            age = (TextView) itemView.findViewById(R.id.tv_age);
        }
    }
}
