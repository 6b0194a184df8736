/*
 * Shows a club's members. Each row has an avatar, name, an age badge coloured by sex, a role
 * heading, sport category, description, city and a bottom divider. A role heading appears only on
 * a row whose role type differs from the row above, so a list ordered by role reads as one section
 * per role. Rows are recycled through a holder kept in the view tag. The avatar load is posted to
 * the view so it runs after layout, when the view's size is known for the thumbnail URL.
 */
package com.velbenor.sports.views.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velbenor.sports.R;
import com.velbenor.sports.model.bean.ClubMemberInfo.ClubMember;
import com.velbenor.sports.util.CategoryUtils;
import com.velbenor.sports.util.DateUtils;
import com.velbenor.sports.util.DensityUtil;
import com.velbenor.sports.views.callback2.DefaultAvatarLoader;

import java.util.List;

public class ClubMemberAdapter2 extends BaseImageAdapter
{

	private List<ClubMember> members;

	public ClubMemberAdapter2(Context context, List<ClubMember> members)
	{
		super(context);
		this.members = members;
	}

	@Override
	public int getCount()
	{
		return members != null ? members.size() : 0;
	}

	@Override
	public Object getItem(int position)
	{
		return getMember(position);
	}

	/**
	 * getItem and the role-heading check on the previous row both go through getMember.
	 */
	public ClubMember getMember(int pos)
	{
		return members.get(pos);
	}

	@Override
	public long getItemId(int position)
	{
		return members.get(position).getUserId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder = null;
		if (convertView == null)
		{
			convertView = View.inflate(mContext, R.layout.item_club_member_more,
					null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		ClubMember member = getMember(position);
		holder.avatar.post(new ImageLoadTask(holder.avatar, member
				.getMemberLogo(), DefaultAvatarLoader.getInstance()));

		holder.nameText.setText(member.getMemberAlias());
		// The birthday is a numeric string parsed to a long before the age is computed. A missing
		// birthday and a computed age of 0 both show "0".
		if (member.getBirthday() != null
				&& DateUtils.ageInYears(Long.parseLong(member.getBirthday())) != 0)
		{

			holder.ageText.setText(DateUtils.ageInYears(Long.parseLong(member
					.getBirthday())) + "");
		}
		else
		{
			holder.ageText.setText("0");
		}

		// Sex is compared with the localized text_boy string. Any other value, including null,
		// gets the girl background.
		if (mContext.getString(R.string.text_boy).equals(member.getSex()))
		{
			holder.ageText.setBackgroundResource(R.drawable.icon_boy);
		}
		else
		{
			holder.ageText.setBackgroundResource(R.drawable.icon_girl);
		}

		// For each role type, row 0 always shows its heading, and a later row hides it when the
		// member above has the same role type. For example, role types [1, 2, 2, 3] show headings
		// on rows 0, 1 and 3 only.
		switch (member.getRoleType())
		{
		case 1:
			if (position != 0)
			{
				if (position <= 0
						|| getMember(position - 1).getRoleType() == 1)
				{
					holder.roleText.setVisibility(View.GONE);
				}
				else
				{
					holder.roleText.setVisibility(View.VISIBLE);
					holder.roleText.setText(mContext
							.getString(R.string.title_admin));
				}
			}
			else
			{
				holder.roleText.setVisibility(View.VISIBLE);
				holder.roleText
						.setText(mContext.getString(R.string.title_admin));
			}
			break;
		case 2:
			if (position != 0)
			{
				if (position <= 0
						|| getMember(position - 1).getRoleType() == 2)
				{
					holder.roleText.setVisibility(View.GONE);
				}
				else
				{
					holder.roleText.setVisibility(View.VISIBLE);
					holder.roleText.setText(mContext
							.getString(R.string.title_manage));
				}
			}
			else
			{
				holder.roleText.setVisibility(View.VISIBLE);
				holder.roleText.setText(mContext
						.getString(R.string.title_manage));
			}
			break;
		case 3:
			if (position != 0)
			{
				if (position <= 0
						|| getMember(position - 1).getRoleType() == 3)
				{
					holder.roleText.setVisibility(View.GONE);
				}
				else
				{
					holder.roleText.setVisibility(View.VISIBLE);
					holder.roleText.setText(mContext
							.getString(R.string.title_normal));
				}
			}
			else
			{
				holder.roleText.setVisibility(View.VISIBLE);
				holder.roleText
						.setText(mContext.getString(R.string.title_normal));
			}
			break;
		}
		// The category code is mapped to a display name, and the label is hidden when that name is
		// null or empty.
		if (!TextUtils.isEmpty(CategoryUtils.getCategoryName(member
				.getSportCategory01())))
		{
			holder.typeText.setText(CategoryUtils.getCategoryName(
					member.getSportCategory01()));
			holder.typeText.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.typeText.setVisibility(View.GONE);
		}
		holder.contentText.setText(member.getMemberDesc());
		// The city label is hidden when the city is null or empty, so no blank gap is left.
		if (!TextUtils.isEmpty(member.getCity()))
		{
			holder.cityText.setText(member.getCity());
			holder.cityText.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.cityText.setVisibility(View.GONE);
		}

		// The divider is shown only under the final row of the list.
		if (position < members.size() - 1)
		{
			holder.bottomLine.setVisibility(View.GONE);
		}
		else
		{
			holder.bottomLine.setVisibility(View.VISIBLE);
		}

		return convertView;
	}

	public class ViewHolder
	{
		public ImageView avatar;
		public TextView nameText;
		public TextView ageText;
		public TextView roleText;
		public TextView typeText;
		public TextView levelText;
		public TextView titleText;
		public TextView contentText;
		public TextView cityText;
		public View bottomLine;

		public ViewHolder(View convertView)
		{
			avatar = (ImageView) convertView.findViewById(R.id.iv_head_icon);
			nameText = (TextView) convertView.findViewById(R.id.tv_name);
			ageText = (TextView) convertView.findViewById(R.id.tv_age);
			roleText = (TextView) convertView.findViewById(R.id.tv_role);
			typeText = (TextView) convertView.findViewById(R.id.tv_type);
			titleText = (TextView) convertView.findViewById(R.id.tv_chenghao);
			levelText = (TextView) convertView.findViewById(R.id.tv_level);
			contentText = (TextView) convertView.findViewById(R.id.tv_content);
			cityText = (TextView) convertView.findViewById(R.id.tv_city);
			bottomLine = convertView.findViewById(R.id.bottom_line$view);
		}
	}

	private class ImageLoadTask implements Runnable
	{

		private ImageView image;
		private String url;
		private DefaultAvatarLoader options;

		public ImageLoadTask(ImageView image, String url,
				DefaultAvatarLoader options)
		{
			this.image = image;
			this.url = url;
			this.options = options;
		}

		@Override
		public void run()
		{
			// The thumbnail is sized to the avatar's measured dimensions, which is why getView
			// posts this task instead of running it directly.
			String thumbUrl = DensityUtil.getThumbUrl(url, image.getWidth(),
					image.getHeight(), 1.f);
			// With null options the image loads without the avatar callback. getView always passes
			// DefaultAvatarLoader's instance.
			if (options != null)
			{
				mImageLoader.displayImage(thumbUrl, image, mOpt,
						options);
			}
			else
			{
				mImageLoader.displayImage(thumbUrl, image, mOpt);
			}
		}
	}
}
