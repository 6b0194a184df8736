/*
 * Lists clubs as rows with a logo, sport-type icon, name, rating, city, description and a join
 * button. Join taps are reported to an AddIdPosListener with the club's id and row position. Rows
 * are recycled through a holder kept in the view tag, and the join button carries the row position
 * as its tag so onClick can look up the club. Clubs already applied to get a disabled button
 * labelled as added.
 */
package com.velbenor.sports.views.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.velbenor.sports.R;
import com.velbenor.sports.model.bean.ClubShowInfo.Club;
import com.velbenor.sports.views.callback.AddIdPosListener;

import java.util.List;

public class ClubListAdapter2 extends BaseImageAdapter implements View.OnClickListener
{

	private List<Club> clubs;
	/**
	 * Screen width in pixels, read once from the default display when the adapter is constructed.
	 */
	private int screenWidth;
	private AddIdPosListener listener;

	public ClubListAdapter2(Context context, List<Club> clubs)
	{
		super(context);
		this.clubs = clubs;

		WindowManager manager = (WindowManager) mContext
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = manager.getDefaultDisplay();
		screenWidth = display.getWidth();
	}

	@Override
	public int getCount()
	{
		return clubs != null ? clubs.size() : 0;
	}

	@Override
	public Object getItem(int position)
	{
		// getItem returns the position itself rather than the Club, so callers that need the club
		// read it from the list.
		return position;
	}

	@Override
	public long getItemId(int position)
	{
		return clubs.get(position).getClubId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder = null;
		if (convertView == null)
		{
			convertView = View.inflate(mContext, R.layout.item_club, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		Club club = clubs.get(position);
		mImageLoader.displayImage(club.getClubLogo(), holder.logo, mOpt);
		// The sport-type icon is loaded from a URL made by formatting text_category with the
		// category code, and only for codes that start with "STC".
		if (club.getCategoryCode() != null
				&& club.getCategoryCode().startsWith("STC"))
		{
			String url = mContext.getString(R.string.text_category,
					club.getCategoryCode());
			mImageLoader.displayImage(url, holder.sportTypeIcon, mOpt);
		}

		holder.nameText.setText(club.getClubName());
		// A club level of exactly 0 is shown as a full five-star rating, and any other level is
		// shown as given.
		holder.ratingBar
				.setRating(club.getClubLevel() != 0.f ? club.getClubLevel() : 5);

		holder.cityText.setText(club.getCity());
		// The club's culture text is preferred, and the description is used when that text is null
		// or empty.
		holder.contentText.setText(!TextUtils.isEmpty(club.getClubCulture()) ? club
				.getClubCulture() : club.getClubDesc());

		// Only an isApply() value of 1 counts as applied. Any other value leaves the button
		// enabled and wired to onClick.
		if(club.isApply()==1){//已申请过
			holder.addButton.setText(mContext.getString(R.string.text_added));
			holder.addButton.setEnabled(false);
		}else{//未申请过
			// onClick reads this position tag back to pick the club and report its id.
			holder.addButton.setTag(position);
			holder.addButton.setText(mContext.getString(R.string.text_join_in));
			holder.addButton.setOnClickListener(this);
			holder.addButton.setEnabled(true);
		}

		return convertView;
	}

	class ViewHolder
	{
		public ImageView logo;
		public TextView nameText;
		public RatingBar ratingBar;
		public ImageView sportTypeIcon;
		public TextView countText;
		public TextView cityText;
		public TextView contentText;
		public Button addButton;

		public ViewHolder(View convertView)
		{
			logo = (ImageView) convertView.findViewById(R.id.iv_image);
			nameText = (TextView) convertView.findViewById(R.id.tv_name);
			ratingBar = (RatingBar) convertView.findViewById(R.id.rating);
			sportTypeIcon = (ImageView) convertView
					.findViewById(R.id.iv_sport_type);
			countText = (TextView) convertView.findViewById(R.id.tv_count);
			cityText = (TextView) convertView.findViewById(R.id.tv_city);
			contentText = (TextView) convertView.findViewById(R.id.tv_content);
			addButton = (Button) convertView.findViewById(R.id.btn_add);
		}
	}

	public void setListener(AddIdPosListener listener)
	{
		this.listener = listener;
	}

	@Override
	public void onClick(View v)
	{
		// The listener is checked before the tag is read, so with no listener set a tap does
		// nothing.
		if (listener != null)
		{
			int pos = (Integer) v.getTag();
			listener.onClickAdd(clubs.get(pos).getClubId(), pos);
		}
	}

}
