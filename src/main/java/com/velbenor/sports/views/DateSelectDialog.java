/*
 * Date picker with year, month and day wheels backed by string adapters. When the year or month
 * wheel stops scrolling, its listener copies both selections into the shared year and month fields
 * and calls updateDayAdapter to rebuild days 1..n; confirm reads all three wheels for a
 * DateSelectListener.
 */
package com.velbenor.sports.views;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import antistatic.spinnerwheel.WheelVerticalView;

import com.velbenor.sports.R;
import com.velbenor.sports.views.adapter.StringWheelAdapter;
import com.velbenor.sports.views.widget.AppDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class DateSelectDialog extends AppDialog implements View.OnClickListener {

	WheelVerticalView yearWheel;
	WheelVerticalView monthWheel;
	StringWheelAdapter yearAdapter;
	StringWheelAdapter monthAdapter;
	private WheelVerticalView dayWheel;
	private StringWheelAdapter dayAdapter;
	private DateSelectListener listener;
	private TextView sureButton;
	String year;
	String month;
	private String dayText;
	private Activity activity;

	public DateSelectDialog(Activity context) {
		super(context);
		this.activity = context;
		initView();
	}

	private void initView() {
		View view = View.inflate(getContext(),
				R.layout.layout_selected_date, null);

		yearWheel = (WheelVerticalView) view.findViewById(R.id.wv_year);
		monthWheel = (WheelVerticalView) view.findViewById(R.id.wv_month);
		dayWheel = (WheelVerticalView) view.findViewById(R.id.wv_day);
		sureButton = (TextView) view.findViewById(R.id.tv_sure);
		sureButton.setOnClickListener(this);

		// Month and day are set to wrap around, so scrolling past 12 or past the last day comes
		// back to 1.
		monthWheel.setCyclic(true);
		dayWheel.setCyclic(true);

		DateYearScrollListener i = new DateYearScrollListener(this);
		yearWheel.addScrollingListener(i);

		monthWheel.addChangingListener(new DateMonthChangeListener(this));
		monthWheel.addScrollingListener(new DateDayScrollListener(this));

		initYearMonthData();

		setContentView(view);
	}

	/**
	 * Takes the year number and the 1-based month number themselves, not wheel positions, and
	 * swaps in a fresh adapter of day strings.
	 */
	final void updateDayAdapter(int yearIndex, int monthIndex) {
		List<String> list = new ArrayList<String>();
		int maxday = getMaxDay(yearIndex, monthIndex);


		for (int i = 1; i < maxday + 1; i++) {
			list.add(i + "");
		}

		dayAdapter = new StringWheelAdapter(activity, list);
		dayWheel.setViewAdapter(dayAdapter);
		// Keeps the day wheel in range when the month gets shorter, e.g. day 31 (position 30)
		// becomes day 28 (position 27) after moving to February 1990.
		if (dayWheel.getCurrentItem() >= maxday) {
			dayWheel.setCurrentItem(maxday - 1);
		}
	}

	private int getMaxDay(int year, int month) {

		Calendar calendar = Calendar.getInstance(Locale.CHINA);

		// month is 1-based: day 0 of the following month is the last day of this one
		calendar.set(year, month, 0);
		// Example: for 1990 and month 12 the date rolls to 31 December 1990, so this returns 31;
		// for month 2 it lands on 28 February and returns 28.
		int maxday = calendar.getActualMaximum(Calendar.DATE);
		return maxday;
	}

	private void initYearMonthData() {
		List<String> yearList = new ArrayList<String>();
		List<String> monthList = new ArrayList<String>();
		for (int i = 1970; i < 2016; i++) {
			yearList.add(i + "");
		}
		for (int i = 1; i < 13; i++) {
			monthList.add(i + "");
		}

		yearAdapter = new StringWheelAdapter(activity, yearList);
		monthAdapter = new StringWheelAdapter(activity, monthList);
		yearWheel.setViewAdapter(yearAdapter);
		monthWheel.setViewAdapter(monthAdapter);

		// Position 20 is 1990, so the day list starts as January 1990's 31 days; the year wheel is
		// then moved there while the month wheel stays at position 0, January.
		updateDayAdapter(Integer.parseInt(yearList.get(20)), Integer.parseInt(monthList.get(0)));
		yearWheel.setCurrentItem(20);
	}

	public void runOnUi(Runnable action) {
		activity.runOnUiThread(action);
	}

	public void display() {
		runOnUi(new DateShowRunnable(this));
	}

	public void setListener(DateSelectListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		// Reads the wheels afresh rather than trusting the year and month fields, and reports
		// before dismissing; without a listener the dialog stays open.
		if (listener != null) {

			year = yearAdapter.getItem(yearWheel.getCurrentItem());
			month = monthAdapter.getItem(monthWheel.getCurrentItem());

			listener.onDateSelected(year, month, dayAdapter.getItem(dayWheel.getCurrentItem()));

			dismiss();

		}
	}

	public interface DateSelectListener {
		void onDateSelected(String year, String month, String day);
	}
}
