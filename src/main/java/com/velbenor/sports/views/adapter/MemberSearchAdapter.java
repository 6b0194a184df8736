/*
 * Lists member search results, one row per MemberInfo, showing an avatar, a sex icon and an alias.
 * Rows reuse a MemberViewHolder stored in the tag. The avatar URL goes straight to the inherited
 * image loader with the inherited options, and the sex icon resource comes from
 * StringUtils.getSexResource. getMember gives typed access to the list and backs both getItem and
 * getView, and item IDs are the members' user IDs.
 */
package com.velbenor.sports.views.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velbenor.sports.R;
import com.velbenor.sports.model.bean.MemberInfo;
import com.velbenor.sports.util.StringUtils;

import java.util.List;

public class MemberSearchAdapter extends BaseImageAdapter {
	private List<MemberInfo> members;

	public MemberSearchAdapter(Context context, List<MemberInfo> members) {
		super(context);
		this.members = members;
	}

	@Override
	public int getCount() {
		return members != null ? members.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return getMember(position);
	}

	/**
	 * Assumes a non-null list; a position outside it makes List.get throw
	 * IndexOutOfBoundsException.
	 */
	public MemberInfo getMember(int position) {
		return this.members.get(position);
	}

	@Override
	public long getItemId(int position) {
		return this.members.get(position).getUserId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MemberViewHolder holder;
		// Only a row with no recycled view is inflated; otherwise its tagged holder is reused.
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.item_member_search,
					null);
			holder = new MemberViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (MemberViewHolder) convertView.getTag();
		}
		MemberInfo info = getMember(position);
		// The logo URL is passed unchanged, with no resize step and no posted task, so it loads as
		// soon as getView runs.
		mImageLoader.displayImage(info.getMemberLogo(), holder.avatarView,
				mOpt);
		holder.sexView.setImageResource(StringUtils.getSexResource(info.getSex()));
		holder.nameView.setText(info.getMemberAlias());
		return convertView;
	}

	public class MemberViewHolder {
		public TextView nameView;
		public ImageView sexView;
		public ImageView avatarView;

		public MemberViewHolder(View view) {
			nameView = (TextView) view.findViewById(R.id.tv_name);
			sexView = (ImageView) view.findViewById(R.id.iv_sex);
			avatarView = (ImageView) view.findViewById(R.id.iv_head_icon);
		}
	}
}
