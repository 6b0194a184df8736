/*
 * Shows the user's running statistics: DataCenterPresenter loads them and calls showData, which
 * moves the speed dial and fills six text fields. Each value is formatted to a string, then a span
 * in dip sizes its unit suffix or, for speed, its decimal digits. The toolbar button opens the
 * ranking, and onClickToRecord opens the sport history.
 */
package com.velbenor.sports.views.activitys;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;

import com.velbenor.sports.R;
import com.velbenor.sports.model.bean.DataCenterResponseInfo;
import com.velbenor.sports.presenter.DataCenterPresenter;
import com.velbenor.sports.util.DateUtils;
import com.velbenor.sports.views.fragments.QuPaoPaiHangFragment;
import com.velbenor.sports.views.widget.DialView;

public class DataCenterActivity extends BaseActivity {

	private DialView speedDial;
	private TextView speedText;
	private TextView maxDistanceText;
	private TextView maxTimeText;
	private TextView maxSpeedText;
	private TextView allDistanceText;
	private TextView allTimeText;
	private DataCenterPresenter presenter;

	@Override
	public int getContentLayoutId() {
		return R.layout.activity_data_center;
	}

	@Override
	protected void initViews() {
		super.initViews();

		speedDial = (DialView) findViewById(R.id.dv_speed);
		speedDial.setDialBmp(R.drawable.img_baiseyuanhuan);
		setTitle(getStringFromResoure(R.string.title_data_center));
		setLeftButtonResoure(null);
		setRightButtonResoure3(R.drawable.icon_paihangbang);
		speedText = (TextView) findViewById(R.id.tv_speed);
		maxDistanceText = (TextView) findViewById(R.id.tv_max_distance);
		maxTimeText = (TextView) findViewById(R.id.tv_max_time);
		maxSpeedText = (TextView) findViewById(R.id.tv_max_for_speed);
		allDistanceText = (TextView) findViewById(R.id.tv_all_distance);
		allTimeText = (TextView) findViewById(R.id.tv_all_time);
		presenter = new DataCenterPresenter(this);
		presenter.loadData();
	}

	/**
	 * 展示图表数据
	 * @param dataCenterResponse
	 */
	public void showData(DataCenterResponseInfo.DataCenterResponse dataCenterResponse) {
		double maxSpeed = dataCenterResponse.getMaxSpeed();
		// Dial position on a 0 to 100 scale that maps speed 0 to 40 linearly: 30 gives 75, 10
		// gives 25, 40 or more gives 100, zero or negative stays 0; the cast truncates, so 39.9
		// gives 99.
		int degrees = 0;
		if (maxSpeed >= 40) {
			degrees = 100;
		} else if (maxSpeed > 0) {
			degrees = (int)(maxSpeed * 100 / 40);
		}
		speedDial.setDegrees(degrees);
		// Two decimals; the span sets the last two characters, the decimal digits, to 25dip, so in
		// 12.35 the 35 is resized. String.format uses the default locale, and counting from the
		// end keeps the span on the digits even where the separator is a comma.
		String speedString = String.format("%.2f", dataCenterResponse.getMaxSpeed());
		SpannableStringBuilder stringBuilder = new SpannableStringBuilder(speedString);
		stringBuilder.setSpan(new AbsoluteSizeSpan(25, true),
				speedString.length() - 2, speedString.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		speedText.setText(stringBuilder);

		// The distance ends with km, and the span covers exactly those two letters, as in 5.20km.
		speedString = String.format("%.2f", dataCenterResponse.getSumDistance()) + "km";
		stringBuilder = new SpannableStringBuilder(speedString);
		stringBuilder.setSpan(new AbsoluteSizeSpan(13, true),
				speedString.length() - 2, speedString.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		allDistanceText.setText(stringBuilder);

		speedString = String.format("%.2f", dataCenterResponse.getMaxDistance()) + "km";
		stringBuilder = new SpannableStringBuilder(speedString);
		stringBuilder.setSpan(new AbsoluteSizeSpan(13, true),
				speedString.length() - 2, speedString.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		maxDistanceText.setText(stringBuilder);

		// Each span length matches its suffix: 1 for h, 3 for /km.
		speedString =  DateUtils.formatHmsFromSeconds(dataCenterResponse.getMaxTime()) + "h";
		stringBuilder = new SpannableStringBuilder(speedString);
		stringBuilder.setSpan(new AbsoluteSizeSpan(13, true),
				speedString.length() - 1, speedString.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		maxTimeText.setText(stringBuilder);

		speedString = DateUtils.formatMinSec(dataCenterResponse.getMaxPaces()) + "/km";
		stringBuilder = new SpannableStringBuilder(speedString);
		stringBuilder.setSpan(new AbsoluteSizeSpan(13, true),
				speedString.length() - 3, speedString.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		maxSpeedText.setText(stringBuilder);

		speedString = DateUtils.formatHmsFromSeconds(dataCenterResponse.getSumTime()) + "h";
		stringBuilder = new SpannableStringBuilder(speedString);
		stringBuilder.setSpan(new AbsoluteSizeSpan(13, true),
				speedString.length() - 1, speedString.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		allTimeText.setText(stringBuilder);
	}

	/**
	 * 跳转到运动记录页面
	 * @param view
	 */
	public void onClickToRecord(View view) {
		// Opens SportHistoryActivity with no extras.
		toActivity(SportHistoryActivity.class, null);
	}

	@Override
	public void onClickRight3(View view) {
		// Toolbar button 3 opens the ranking fragment by its class name.
		toActivity(QuPaoPaiHangFragment.class.getName());
	}
}
