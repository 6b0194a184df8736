/*
 * Lists the members signed up for one run event: avatar, alias, age, sex badge, success count and
 * a status label coloured by run status. When built for a manager, each row also gets an action
 * button whose text and click handler depend on the status and on whether the row belongs to the
 * signed-in user. The handlers read the row position from the button's tag and report back through
 * the IdPairListener set with setOnActionListener. Rows are recycled through
 * SignUpMemberViewHolder in each view's tag, so getView resets every field it may have changed
 * before.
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

public class SignUpMemberAdapter extends BaseImageAdapter {
	
	private List<YuePao> members;
	private YuePaos yuePaos;
	private long currentUserId;
	private boolean isManager;
	
	public SignUpMemberAdapter(Context context, YuePaos yuePaos, boolean isManager) {
		super(context);
		members = yuePaos.getIndianaMembers();
		this.yuePaos = yuePaos;
		this.isManager = isManager;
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
		return getYuePao(position).getIndianaId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SignUpMemberViewHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.item_yue_pao_baoming, null);
			holder = new SignUpMemberViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (SignUpMemberViewHolder) convertView.getTag();
		}
		YuePao yuePao = getYuePao(position);
		MemberInfo member = yuePao.getMember();
		mImageLoader.displayImage(member.getMemberLogo(),
				holder.headIcon, mOpt, DefaultAvatarLoader.getInstance());
		holder.nameView.setText(member.getMemberAlias());
		try {
			holder.ageView.setText("" + DateUtils.ageInYears(Long.parseLong(member.getBirthday())));
		} catch (Exception e) {
			e.printStackTrace();
			// Clearing the text keeps a recycled row from showing the previous member's age when
			// this birthday is null or not a number.
			holder.ageView.setText("");
		}
		if (mContext.getString(R.string.text_girl).equals(member.getSex())) {
			holder.ageView.setBackgroundResource(R.drawable.icon_girl);
		} else {
			holder.ageView.setBackgroundResource(R.drawable.icon_boy);
		}
		holder.timeView.setText(DateUtils.formatDuration(yuePao.getBeginTime(), yuePao.getEndTime()));
		holder.countView.setText(mContext.getString(R.string.text_success_count, yuePao.getSuccessCount()));
		// These defaults stand for any status outside -1..2: the generic applied label, grey
		// background and description colour; for such a status the time view keeps whatever
		// visibility the recycled row had.
		int textColor = R.color.desc_text_color;
		int statusIndex = yuePao.getStatus();
		String tips = mContext.getString(R.string.text_has_apply);
		int bgRes = R.drawable.status_gary;
		switch (statusIndex) {
		case -1:
			tips = mContext.getString(R.string.text_fail);
			textColor = R.color.desc_text_color;
			holder.timeView.setVisibility(View.VISIBLE);
			break;
		case 0:
			// The event's creator is labelled as creator instead of as applied.
			if (this.yuePaos.getCreater() == yuePao.getUserId()) {
				tips = mContext.getString(R.string.text_creater);
			} else {
				tips = mContext.getString(R.string.text_has_apply);
			}
			// Status 0 hides the time span; -1, 1 and 2 set it visible again, which a recycled row
			// needs.
			holder.timeView.setVisibility(View.GONE);
			break;
		case 1:
			tips = mContext.getString(R.string.text_ing);
			textColor = R.color.desc_text_color;
			holder.timeView.setVisibility(View.VISIBLE);
			break;
		case 2:
			tips = mContext.getString(R.string.text_has_finish);
			textColor = R.color.orange_text_color;
			holder.timeView.setVisibility(View.VISIBLE);
			bgRes = R.drawable.status_orange;
			break;
		}
		holder.applyView.setText(tips);
		holder.applyView.setTextColor(mContext.getResources().getColor(textColor));
		holder.applyView.setBackgroundResource(bgRes);
		if (isManager) {
			// The position tag is what the click listeners cast back to Integer. Text, background
			// and handler are cleared first so a recycled row never keeps another row's action.
			holder.actionView.setTag(position);
			holder.actionView.setText("");
			holder.actionView.setBackgroundResource(0);
			holder.actionView.setOnClickListener(null);
			switch (statusIndex) {
			case -1: {
				// Example: a failed run of the signed-in user offers retry, which reports the
				// indiana id through onIdSelected; anyone else's failed run offers delete, which
				// reports the indiana member id through onIdRemoved.
				if (currentUserId == member.getUserId()) {
					holder.actionView.setText(mContext.getString(R.string.text_run_retry));
					holder.actionView.setBackgroundResource(R.color.orange_text_color);
					holder.actionView.setOnClickListener(mOnRetryClickListener);
				} else {
					holder.actionView.setText(mContext.getString(R.string.text_delete_run));
					holder.actionView.setBackgroundResource(R.color.main_member_item_bg);
					holder.actionView.setOnClickListener(mOnDeleteApplyClickListener);
				}
			}
				break;
			case 0: {
				// Another user's pending sign-up can be cancelled; the signed-in user's own
				// pending row keeps the cleared, empty action view.
				if (currentUserId != member.getUserId()) {
					holder.actionView.setText(mContext.getString(R.string.text_delete_run));
					holder.actionView.setBackgroundResource(R.color.main_member_item_bg);
					holder.actionView.setOnClickListener(mOnCancelApplyClickListener);
				}
			}
				break;
			default:
				break;
			} 
		}
		return convertView;
	}
	
	public class SignUpMemberViewHolder {
		public TextView nameView;
		public TextView ageView;
		public TextView countView;
		public TextView timeView;
		public TextView applyView;
		public ImageView headIcon;
		public TextView actionView;
		public SignUpMemberViewHolder(View root) {
			nameView = (TextView) root.findViewById(R.id.tv_name);
			ageView = (TextView) root.findViewById(R.id.tv_age);
			countView = (TextView) root.findViewById(R.id.tv_count);
			timeView = (TextView) root.findViewById(R.id.tv_time);
			applyView = (TextView) root.findViewById(R.id.btn_apply);
			headIcon = (ImageView) root.findViewById(R.id.iv_head_icon);
			actionView = (TextView) root.findViewById(R.id.tv_btn);
		}
		
	}
	
	/**
	 * Field initializers run before the constructor body, so these handlers exist before any
	 * getView call; all three read rows and the listener from this adapter.
	 */
	private View.OnClickListener mOnDeleteApplyClickListener = new DeleteMemberClickListener(this);
	
	private View.OnClickListener mOnCancelApplyClickListener = new CancelApplyClickListener(this);
	
	private View.OnClickListener mOnRetryClickListener =  new RetryClickListener(this);

	/**
	 * Package-private so the three click listener classes in this package can read it; while null,
	 * their clicks do nothing.
	 */
	IdPairListener listener;
	
	public void setOnActionListener(IdPairListener l) {
		this.listener = l;
	}
	

}
