/*
 * Lists club join requests, one row per member with avatar, alias, join time, an apply message and
 * agree and reject buttons whose state follows the member's relation flag. Button and row taps are
 * handled by AgreeClickListener, RejectClickListener and MemberItemClickListener, which read the
 * row position from view tags and call the shared package-visible IntActionListener.
 */
package com.velbenor.sports.views.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.velbenor.sports.R;
import com.velbenor.sports.model.bean.ClubMemberInfo;
import com.velbenor.sports.util.DateUtils;
import com.velbenor.sports.views.callback.IntActionListener;
import com.velbenor.sports.views.callback2.DefaultAvatarLoader;

import java.util.List;

public class ClubMemberAdapter extends BaseImageAdapter {
	private Context context;
	private List<ClubMemberInfo.ClubMember> members;
	
	public ClubMemberAdapter(Context ctx, List<ClubMemberInfo.ClubMember> ls) {
		super(ctx);
		this.context = ctx;
		this.members = ls;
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
		// Item ids are club member ids.
		return members.get(position).getClubMemberId();
	}
	
	/**
	 * Shared by the three click listeners; agree and reject taps do nothing while it is null.
	 */
	IntActionListener listener;
	public void setListener(IntActionListener l) {
		this.listener = l;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_sub_message, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ClubMemberInfo.ClubMember member = this.members.get(position);
		// 会员头像
		mImageLoader.displayImage(member.getMemberLogo(), holder.avatar, mOpt,DefaultAvatarLoader.getInstance());
		// 会员昵称
		holder.nameText.setText(member.getMemberAlias());
		
		// 同意按钮
		if (member.getRelationFlag() == 1) {
			// Flag 1 is a pending request with both buttons active; flag 2 shows a disabled agreed
			// label and flag 3 a disabled rejected label, both hiding reject; other flags keep the
			// recycled row's button state.
			holder.agreeButton.setVisibility(View.VISIBLE);
			holder.agreeButton.setEnabled(true);
			holder.agreeButton.setText(context.getString(R.string.text_agree));
			holder.rejectButton.setVisibility(View.VISIBLE);
		} else if (member.getRelationFlag() == 2) {
			holder.agreeButton.setVisibility(View.VISIBLE);
			holder.agreeButton.setEnabled(false);
			holder.agreeButton.setText(context.getString(R.string.text_agreed));
			holder.rejectButton.setVisibility(View.INVISIBLE);
		} else if (member.getRelationFlag() == 3) {
			holder.agreeButton.setVisibility(View.VISIBLE);
			holder.agreeButton.setEnabled(false);
			holder.agreeButton.setText(context.getString(R.string.text_rejected));
			holder.rejectButton.setVisibility(View.INVISIBLE);
		}
		// Both buttons carry the position even when disabled or hidden, because the row listener
		// reads it back from the reject button.
		holder.agreeButton.setTag(position);
		holder.agreeButton.setOnClickListener(new AgreeClickListener(this));
		// 拒绝按钮
		holder.rejectButton.setTag(position);
		holder.rejectButton.setOnClickListener(new RejectClickListener(this));
		// 时间
		if (member.getJoinTime() != 0) {
			// A join time of 0 means none, so the text is cleared and a recycled row shows no old
			// time.
			holder.timeText.setText(DateUtils.formatTime("yyyy-MM-dd HH:mm:ss", member.getJoinTime()));
		} else {
			holder.timeText.setText("");
		}
		// 内容
		convertView.setOnClickListener(new MemberItemClickListener(this));
		holder.messageText.setText(context.getString(R.string.text_apply_tips, member.getMemberAlias(), member.getClubName()));
		return convertView;
	}
	
	public class ViewHolder {
		public ImageView avatar;
		public TextView nameText;
		public Button agreeButton, rejectButton;
		public TextView timeText;
		public TextView messageText;
		public int type;
		
		public ViewHolder(View v) {
			avatar = (ImageView) v.findViewById(R.id.iv_head_icon);
			nameText = (TextView) v.findViewById(R.id.tv_name);
			agreeButton = (Button) v.findViewById(R.id.btn_agree);
			rejectButton = (Button) v.findViewById(R.id.btn_reject);
			timeText = (TextView) v.findViewById(R.id.tv_time);
			messageText = (TextView) v.findViewById(R.id.tv_message);
		}
	}
}
