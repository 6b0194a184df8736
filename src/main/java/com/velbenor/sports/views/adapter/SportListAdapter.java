/*
 * Shows recorded sports, one row each with name, creation time, distance, duration and average
 * speed, each filled into a string resource template. getView recycles rows through
 * SportViewHolder kept in the view's tag.
 */
package com.velbenor.sports.views.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velbenor.sports.R;
import com.velbenor.sports.model.bean.SportInfo;
import com.velbenor.sports.util.DateUtils;
import com.velbenor.sports.util.StringUtils;

import java.util.List;

public class SportListAdapter extends BaseImageAdapter {
	
	private List<SportInfo> sports;
	
	public SportListAdapter(Context context, List<SportInfo> sports) {
		super(context);
		this.sports = sports;
	}

	@Override
	public int getCount() {
		return sports != null ? sports.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return getSport(position);
	}

	public SportInfo getSport(int position) {
		return sports.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Reads the list directly, so a null list or a bad position throws here just as in
		// getSport.
		return sports.get(position).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SportViewHolder holder = null;
		// A row is inflated only when there is nothing to recycle; every text below is set on each
		// call so a reused row shows only this sport.
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.item_all_sport, null);
			holder = new SportViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (SportViewHolder) convertView.getTag();
		}
		SportInfo sport = getSport(position);
		holder.nameView.setText(sport.getName());
		holder.dateView.setText(mContext.getString(R.string.text_sport_date,
				DateUtils.formatTime("yyyy-MM-dd HH:mm", sport.getCreateTime())));
		holder.distanceView.setText(mContext.getString(R.string.text_sport_distance,
				sport.getDistance()));
		// getTime is divided by 1000 with integer division, so it is treated as milliseconds and
		// fractions are dropped: 125999 becomes 125 seconds.
		holder.timeView.setText(mContext.getString(R.string.text_sport_time, StringUtils.formatSeconds((sport.getTime() / 1000L))));
		holder.avgView.setText(mContext.getString(R.string.text_sport_avg,
				sport.getAcspeed()));
		return convertView;
	}
	
	class SportViewHolder {
		public TextView nameView;
		public TextView dateView;
		public TextView distanceView;
		public TextView timeView;
		public TextView avgView;
		
		SportViewHolder(View root) {
			this.nameView = (TextView) root.findViewById(R.id.tv_name);
			this.dateView = (TextView) root.findViewById(R.id.tv_date);
			this.distanceView = (TextView) root.findViewById(R.id.tv_distance);
			this.timeView = (TextView) root.findViewById(R.id.tv_time);
			this.avgView = (TextView) root.findViewById(R.id.tv_avg);
		}
	}
}
