/*
 * Lists the members of one run event as rows showing avatar, alias, age, a sex-dependent age
 * badge, the run's time span, its success count and its luck text. The constructor takes the
 * member list from the YuePaos object and the signed-in user's id from SessionManager. getView
 * reads the list by position and recycles rows through AwardMemberViewHolder kept in each row's
 * tag. Avatars load through the image loader and display options set up by BaseImageAdapter.
 */
package com.velbenor.sports.views.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velbenor.sports.R;
import com.velbenor.sports.model.SessionManager;
import com.velbenor.sports.model.bean.MemberInfo;
import com.velbenor.sports.model.bean.YuePaosInfo.YuePaos;
import com.velbenor.sports.model.bean.YuePaosInfo.YuePaos.YuePao;
import com.velbenor.sports.util.DateUtils;
import com.velbenor.sports.views.callback.IdPairListener;
import com.velbenor.sports.views.callback2.DefaultAvatarLoader;

import java.util.List;

public class AwardMemberAdapter extends BaseImageAdapter {

	private List<YuePao> members;
	private YuePaos yuePaos;
	private long currentUserId;
	
	public AwardMemberAdapter(Context context, YuePaos yuePaos) {
		super(context);
		members = yuePaos.getIndianaMembers();
		this.yuePaos = yuePaos;
		// getUserId is called on whatever loadMember returns, so a null member makes construction
		// fail.
		currentUserId = SessionManager.getInstance().loadMember(context).getUserId();
	}

	@Override
	public int getCount() {
		return members != null ? members.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return getYuePao(position);
	}

	public YuePao getYuePao(int position) {
		return members.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is the run record's indiana id, not its position.
		return getYuePao(position).getIndianaId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AwardMemberViewHolder holder = null;
		// A row is inflated only when there is none to recycle; a reused row brings back its
		// cached holder, so each field below must be set again for the new position.
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.item_award, null);
			holder = new AwardMemberViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (AwardMemberViewHolder) convertView.getTag();
		}
		YuePao yuePao = getYuePao(position);
		MemberInfo member = yuePao.getMember();
		mImageLoader.displayImage(member.getMemberLogo(),
				holder.headIcon, mOpt, DefaultAvatarLoader.getInstance());
		holder.nameView.setText(member.getMemberAlias());
		// A null or non-numeric birthday throws inside parseLong; the exception is logged and the
		// age text is left unchanged, which in a recycled row is the previous member's age.
		try {
			holder.ageView.setText("" + DateUtils.ageInYears(Long.parseLong(member.getBirthday())));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Only an exact match with the localized girl string picks the girl badge; any other
		// value, null included, gets the boy badge.
		if (mContext.getString(R.string.text_girl).equals(member.getSex())) {
			holder.ageView.setBackgroundResource(R.drawable.icon_girl);
		} else {
			holder.ageView.setBackgroundResource(R.drawable.icon_boy);
		}
		holder.timeView.setText(DateUtils.formatDuration(yuePao.getBeginTime(), yuePao.getEndTime()));
		holder.countView.setText(mContext.getString(R.string.text_success_count, yuePao.getSuccessCount()));
		holder.tipsView.setText(yuePao.getLuck());
		return convertView;
	}
	
	public class AwardMemberViewHolder {
		public TextView nameView;
		public TextView ageView;
		public TextView countView;
		public TextView timeView;
		public TextView tipsView;
		public ImageView headIcon;
		public AwardMemberViewHolder(View root) {
			nameView = (TextView) root.findViewById(R.id.tv_name);
			ageView = (TextView) root.findViewById(R.id.tv_age);
			countView = (TextView) root.findViewById(R.id.tv_count);
			timeView = (TextView) root.findViewById(R.id.tv_time);
			headIcon = (ImageView) root.findViewById(R.id.iv_head_icon);
			tipsView = (TextView) root.findViewById(R.id.tv_tips);
		}
		
	}
	
	private IdPairListener listener;
	
	public void setOnActionListener(IdPairListener l) {
		this.listener = l;
	}

}
