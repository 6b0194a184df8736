package com.velbenor.sports.views.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.velbenor.sports.R;
import com.velbenor.sports.model.ChatManager;
import com.velbenor.sports.model.SessionManager;
import com.velbenor.sports.model.bean.MemberInfo;
import com.velbenor.sports.model.bean.MessageInfo;
import com.velbenor.sports.model.constants.AppConstants;
import com.velbenor.sports.util.DensityUtil;
import com.velbenor.sports.util.SportMath;
import com.velbenor.sports.views.callback2.DefaultAvatarLoader;

import java.util.LinkedList;

public class SubMessageAdapter extends BaseImageAdapter {

    private LinkedList<MemberInfo> members;
    private MemberInfo currentUser;
    private long userId;

    public SubMessageAdapter(Context context, LinkedList<MemberInfo> members, MemberInfo currentUser) {
        super(context);
        this.members = members;
        this.currentUser = currentUser;
        this.userId = SessionManager.getInstance().getUserId(mContext);
    }

    @Override
    public int getCount() {
        return members != null ? members.size() : 0;
    }

    public MemberInfo getMember(int position) {
        return members.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getMember(position);
    }

    @Override
    public long getItemId(int position) {
        return members.get(position).getUserId();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        SubMessageViewHolder holder;
        if (view == null) {
            view = View.inflate(mContext, R.layout.item_sub_message, null);
            holder = new SubMessageViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (SubMessageViewHolder) view.getTag();
        }
        MemberInfo member = getMember(position);

        holder.avatar.post(new SubMessageAvatarRunnable(member, holder));
        holder.nameView.setText(!TextUtils.isEmpty(member.getMemberAlias()) ?
                member.getMemberAlias() : member.getMemberCode());

        MessageInfo info = member.getNewMessage();

        if (currentUser != null && currentUser.getUserId() == AppConstants.SECRETARY_MEMBER.getUserId()) {
            MessageInfo pushMessage = member.getNewPushMessage();
            info = new ChatManager(mContext).findPushMessage(member.getUserId());
            if (info == null)
                info = pushMessage;
        }

        // 用户id为负数（陌生人除外）时使用推送消息
        if (member.getUserId() < 0 && member.getUserId() != AppConstants.STRANGER_MEMBER.getUserId()) {
            info = member.getNewPushMessage();
        }

        if (currentUser != null && currentUser.getUserId() == AppConstants.MESSAGE_MEMBER.getUserId()) {
            if (member.getNewPushMessage() != null && member.getNewPushMessage().getRelationFlag() == 2) {
                if (member.getNewMessage() == null || (member.getNewMessage() != null && member.getNewMessage().getMessageId() < member.getNewPushMessage().getMessageId())) {
                    info = member.getNewPushMessage();
                }
            }
        }

        if (info != null) {
            holder.messageView.setText(info.getBody());
            if (info.getMessageId() != 0)
                holder.timeView.setText(SportMath.formatDateLabel(info.getMessageId()));

            if (member.getNewMessageCount() != 0) {
                holder.countView.setText(member.getNewMessageCount() + "");
                holder.countView.setVisibility(View.VISIBLE);
            } else {
                holder.countView.setVisibility(View.GONE);
            }
        }
        return view;
    }

    public static class SubMessageViewHolder {
        public RoundedImageView avatar;
        public TextView nameView;
        public TextView messageView;
        public TextView timeView;
        public TextView countView;

        public SubMessageViewHolder(View view) {
            avatar = (RoundedImageView) view.findViewById(R.id.iv_head_icon);
            nameView = (TextView) view.findViewById(R.id.tv_name);
            messageView = (TextView) view.findViewById(R.id.tv_message);
            timeView = (TextView) view.findViewById(R.id.tv_time);
            countView = (TextView) view.findViewById(R.id.tv_message_count);
        }
    }

    class SubMessageAvatarRunnable implements Runnable {
        private MemberInfo member;
        private SubMessageViewHolder holder;

        SubMessageAvatarRunnable(MemberInfo member, SubMessageViewHolder holder) {
            this.member = member;
            this.holder = holder;
        }

        @Override
        public void run() {
            String url = DensityUtil.resizeImageUrl(member.getMemberLogo(), holder.avatar.getWidth(), holder.avatar
                    .getHeight(), 1f);
            mImageLoader.displayImage(url, holder.avatar, mOpt, DefaultAvatarLoader.getInstance());
        }
    }
}
