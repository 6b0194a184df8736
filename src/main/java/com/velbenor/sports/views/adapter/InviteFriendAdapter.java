/*
 * Lists friends for an invite screen, showing name, an age badge, the avatar and a checkbox whose
 * state is kept on each Friend object. getView binds a recycled or new row through
 * InviteViewHolder and attaches a fresh InviteCheckListener for the bound friend. The selection
 * therefore survives scrolling and stays on the Friend objects in the list.
 */
package com.velbenor.sports.views.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.velbenor.sports.R;
import com.velbenor.sports.model.bean.FriendInfo;
import com.velbenor.sports.util.DateUtils;
import com.velbenor.sports.views.callback2.DefaultAvatarLoader;

import java.util.List;

public class InviteFriendAdapter extends BaseListAdapter{

    private List<FriendInfo.Friend> friends;
    public InviteFriendAdapter(Context context,List<FriendInfo.Friend> friends){
        super(context);
        this.friends=friends;
    }
    public FriendInfo.Friend getFriend(int position){
        return friends.get(position);
    }

    @Override
    public int getCount() {
        return friends != null ? friends.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getFriend(position);
    }

    @Override
    public long getItemId(int position) {
        return this.getFriend(position).getUserId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        InviteViewHolder holder;
        if (convertView==null){
            convertView=View.inflate(mContext,R.layout.item_invite_friend,null);
            holder=new InviteViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder=(InviteViewHolder)convertView.getTag();
        }
        FriendInfo.Friend friend=getFriend(position);
        holder.name.setText(friend.getMemberAlias());

        // birthday is a string holding a long, which DateUtils.ageInYears converts. A null or
        // non-numeric value makes Long.parseLong throw NumberFormatException, and the age is then
        // shown empty.
        try {
            holder.age.setText((DateUtils.ageInYears(Long.parseLong(friend.getBirthday())))+"");
        } catch (NumberFormatException e) {
            e.printStackTrace();
            holder.age.setText("");
        }

        // Only a sex equal to the text_girl string gets the girl badge. Any other value, null
        // included, gets the boy badge.
        if (this.mContext.getString(R.string.text_girl).equals(friend.getSex())){
            holder.age.setBackgroundResource(R.drawable.icon_girl);
        }else{
            holder.age.setBackgroundResource(R.drawable.icon_boy);
        }
        this.mImageLoader.displayImage(friend.getMemberLogo(), holder.headIcon,
                this.mOpt, DefaultAvatarLoader.getInstance());
        // The old listener is detached first. Otherwise, on a recycled row, setChecked would fire
        // the previous friend's InviteCheckListener and overwrite that friend's state with this
        // one's.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(friend.isCheck());
        holder.checkBox.setOnCheckedChangeListener(new InviteCheckListener(this,friend));
        return convertView;
    }

    class InviteViewHolder{
        public ImageView headIcon;
        public TextView name;
        public TextView age;
        public CheckBox checkBox;

        public InviteViewHolder(View itemView){
            headIcon=(ImageView)itemView.findViewById(R.id.iv_head_icon);
            name=(TextView)itemView.findViewById(R.id.tv_name);
            age=(TextView)itemView.findViewById(R.id.tv_age);
            checkBox=(CheckBox)itemView.findViewById(R.id.cbx_choice);
        }
    }
}
