/*
 * Lists past workouts, one row each showing start time, distance, a type icon, a duration and a
 * per-km figure, with an optional month header. A row shows the header only when its allDistance
 * is nonzero, and the header takes the month from that row's own createdTime. The duration and
 * per-km figure come from distance and avspeed through DecimalMath division. A zero avspeed skips
 * both divisions and shows zeroed text instead.
 */
package com.velbenor.sports.views.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velbenor.sports.R;
import com.velbenor.sports.model.bean.SportHistoryInfo;
import com.velbenor.sports.util.DateUtils;
import com.velbenor.sports.util.DecimalMath;

import java.util.List;

public class SportHistoryAdapter extends BaseAdapter {

	private Context mContext;
	private List<SportHistoryInfo.SportHistory> mHistories;
	private int mItemCount;

	public SportHistoryAdapter(Context context,
			List<SportHistoryInfo.SportHistory> histories) {
		super();
		this.mHistories = histories;
		this.mContext = context;
	}

	@Override
	public int getCount() {
		return mHistories != null ? mHistories.size() : 0;
	}

	public SportHistoryInfo.SportHistory getHistory(int position) {
		return mHistories.get(position);
	}

	@Override
	public Object getItem(int position) {
		return getHistory(position);
	}

	@Override
	public long getItemId(int position) {
		// Each row's id is the history's getIndianaId value rather than its position.
		return mHistories.get(position).getIndianaId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SportHistoryViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(mContext,
					R.layout.item_sport_history, null);
			holder = new SportHistoryViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (SportHistoryViewHolder) convertView.getTag();
		}

		SportHistoryInfo.SportHistory history = getHistory(position);
		// Both branches set the header's visibility, so a recycled row never shows a stale month
		// header.
		if (history.getAllDistance() == 0) {
			holder.layoutTitle.setVisibility(View.GONE);
		} else {
			holder.layoutTitle.setVisibility(View.VISIBLE);
			holder.monthView.setText(DateUtils.formatTime("yyyy年MM月", history.getCreatedTime()));
			// Totals are printed with two decimals followed by km, so 12.3 becomes "12.30km".
			holder.monthDistanceView.setText(String.format("%.2f", history.getAllDistance())+"km");
		}
		// Type 2 gets its own icon; every other type value, including unknown ones, gets the other
		// icon.
		if (2 == history.getType()) {
			holder.typeImage.setImageResource(R.drawable.img_qixingfenlei);
		} else {
			holder.typeImage.setImageResource(R.drawable.img_paobufenlei);
		}
		holder.perTimeView.setText(DateUtils.formatTime("MM-dd HH:mm", history.getCreatedTime()));
		holder.distanceView.setText(String.format("%.2f", history.getDistance())
				+"km");
		// A zero avspeed would be a divisor in both formulas below, so fixed zero strings are
		// shown instead.
		if (history.getAvspeed()==0) {
			holder.timeView.setText("00:00:00");
			holder.maxSpeedView.setText("00′00″/km");
		}else{
			// The duration is distance divided by avspeed, handed to formatHmsFromSeconds. With
			// distance 5 and avspeed 0.005, that is 1000. The per-km figure is 1 divided by
			// avspeed, which gives 200 for the same speed, passed to formatMinSec with "/km"
			// appended.
			holder.timeView.setText(DateUtils.formatHmsFromSeconds(DecimalMath
                    .divideWithDefaultScale(history.getDistance(),
                            history.getAvspeed())));
			holder.maxSpeedView.setText( DateUtils.formatMinSec(DecimalMath
					.divideWithDefaultScale(1.0,
							history.getAvspeed()))+"/km");
		}
		return convertView;
	}

	public class SportHistoryViewHolder {
		private View layoutTitle;
		private TextView monthView;
		private TextView monthDistanceView;
		private ImageView typeImage;
		private TextView perTimeView;
		private TextView distanceView;
		private TextView timeView;
		private TextView maxSpeedView;

		public SportHistoryViewHolder(View v) {
			layoutTitle=v.findViewById(R.id.layout_title);
			monthView = (TextView) v.findViewById(R.id.tv_month);
			monthDistanceView=(TextView) v.findViewById(R.id.tv_month_distance);
			distanceView=(TextView) v.findViewById(R.id.tv_distance);
			
			typeImage=(ImageView) v.findViewById(R.id.history$type$img);
			timeView=(TextView) v.findViewById(R.id.tv_time);
			perTimeView=(TextView) v.findViewById(R.id.tv_per_time);
			 maxSpeedView=(TextView) v.findViewById(R.id.tv_max_for_speed);
		}
	}
}
