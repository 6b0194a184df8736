/*
 * Lists run invitations, each row showing the poster's avatar, alias, age with a sex badge, the
 * title, how long ago it was created and its participant limit. getView recycles rows through
 * YuePaoViewHolder kept in the view's tag. The holder's fields are private but readable in getView
 * because it is nested in this adapter.
 */
package com.velbenor.sports.views.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velbenor.sports.R;
import com.velbenor.sports.model.bean.MemberInfo;
import com.velbenor.sports.model.bean.YuePaoInfo.YuePao;
import com.velbenor.sports.util.DateUtils;
import com.velbenor.sports.views.callback2.DefaultAvatarLoader;

import java.util.List;

public class YuePaoAdapter extends BaseImageAdapter {
	
	private List<YuePao> yuePaos;
	
	public YuePaoAdapter(Context context, List<YuePao> yuePaos) {
		super(context);
		this.yuePaos = yuePaos;
	}

	@Override
	public int getCount() {
		// A null list gives zero rows instead of throwing.
		return yuePaos != null ? yuePaos.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return getYuePao(position);
	}

	public YuePao getYuePao(int position) {
		return yuePaos.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is the invitation's indiana id.
		return getYuePao(position).getIndianaId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		YuePaoViewHolder holder = null;
		if (convertView == null) {
			// A row is inflated only when none can be recycled; a reused row's holder comes from
			// its tag, so every field below is set again.
			convertView = View.inflate(mContext, R.layout.item_yue_pao, null);
			holder = new YuePaoViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (YuePaoViewHolder) convertView.getTag();
		}
		YuePao yuePao = getYuePao(position);
		MemberInfo member = yuePao.getMember();
		mImageLoader.displayImage(yuePao.getMember().getMemberLogo(),
				holder.headIcon, mOpt, DefaultAvatarLoader.getInstance());
		holder.nameView.setText(member.getMemberAlias());
		holder.titleView.setText(yuePao.getTitle());
		int age;
		try {
			String birthday = member.getBirthday();
			// A null birthday is replaced by "0" before parsing, so only a non-numeric value
			// reaches the catch, where the age text stays as the recycled row had it.
			age = DateUtils.ageInYears(Long.parseLong(birthday == null ? "0" : birthday));
			holder.ageView.setText(" " + age);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Only an exact match with this one literal gets the boy badge; every other value, null
		// included, gets the girl badge.
		if ("\u7537".equals(member.getSex())) {
			holder.ageView.setBackgroundResource(R.drawable.icon_boy);
		} else {
			holder.ageView.setBackgroundResource(R.drawable.icon_girl);
		}
		holder.timeView.setText(DateUtils.formatTimeAgo(mContext, yuePao.getCreatedTime()));
		holder.limitView.setText(mContext.getString(R.string.text_num_yue, yuePao.getLimit()));
		return convertView;
	}
	
	public class YuePaoViewHolder {
		private ImageView headIcon;
		private TextView titleView;
		private TextView nameView;
		private TextView ageView;
		private TextView timeView;
		private TextView limitView;
		
		public YuePaoViewHolder(View root) {
			headIcon = (ImageView) root.findViewById(R.id.iv_head_icon);
			titleView = (TextView) root.findViewById(R.id.tv_title);
			nameView = (TextView) root.findViewById(R.id.tv_name);
			ageView = (TextView) root.findViewById(R.id.tv_age);
			timeView = (TextView) root.findViewById(R.id.tv_time);
			limitView = (TextView) root.findViewById(R.id.tv_limit);
		}
	}

}
