/*
 * Shows a wheel-based date picker dialog with year, month and day wheels, plus hour and minute
 * wheels when built with isFeature true. The constructor builds the views and adapters at once.
 * setDate can then move the wheels to a parsed date, and showDate displays the dialog on the
 * activity's UI thread. Tapping the confirm text sends the chosen values to the ResultCallback and
 * dismisses the dialog. Scroll listeners share the year and month fields and rebuild the day list
 * when a year or month scroll settles. For the current year, the listeners and the confirm handler
 * pull a later month or day back to today's.
 */
package com.velbenor.sports.views.widget;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelChangedListener;
import antistatic.spinnerwheel.OnWheelScrollListener;
import antistatic.spinnerwheel.WheelVerticalView;

import com.velbenor.sports.R;
import com.velbenor.sports.util.DateUtils;
import com.velbenor.sports.util.ViewUtils;
import com.velbenor.sports.views.adapter.StringWheelAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class DateSelectDialog extends AppDialog implements View.OnClickListener {
	private Activity mActivity;
	WheelVerticalView mYear;
	WheelVerticalView mMonth;
	WheelVerticalView mDay;
	private WheelVerticalView mHour;
	private WheelVerticalView mMunite;
	StringWheelAdapter mAdapter1;
	StringWheelAdapter mAdapter2;
	StringWheelAdapter mAdapter3;
	private StringWheelAdapter mAdatper4;
	private StringWheelAdapter mAdatper5;
	private TextView mTvSure;
	/**
	 * Last-read year and month wheel values as strings; each scroll listener, setDate and onClick
	 * overwrites them before use.
	 */
	String year, month;
	private String day;
	private ResultCallback mCallback;
	/**
	 * Fixed in the constructor: true adds hour and minute wheels and a year range from 2016, false
	 * keeps a 1950-to-current-year range.
	 */
	private boolean isFeature;

	public DateSelectDialog(Activity activity, boolean isFeature) {
		super(activity);
		mActivity = activity;
		this.isFeature = isFeature;
		initViews();
	}

	private void initViews() {
		View mView = View.inflate(getContext(), R.layout.layout_selected_date,
				null);
		mYear = (WheelVerticalView) mView.findViewById(R.id.wv_year);
		mMonth = (WheelVerticalView) mView.findViewById(R.id.wv_month);
		mDay = (WheelVerticalView) mView.findViewById(R.id.wv_day);
		mHour = (WheelVerticalView) mView.findViewById(R.id.wv_hour);
		mMunite = (WheelVerticalView) mView.findViewById(R.id.wv_minute);
		mTvSure = (TextView) mView.findViewById(R.id.tv_sure);
		mTvSure.setOnClickListener(this);
		// Month, day, hour and minute wheels wrap around; the year wheel is not set cyclic.
		mMonth.setCyclic(true);
		mDay.setCyclic(true);
		mHour.setCyclic(true);
		mMunite.setCyclic(true);
		mYear.addScrollingListener(new OnWheelScrollListener() {

			@Override
			public void onScrollingStarted(AbstractWheel wheel) {
			}

			@Override
			public void onScrollingFinished(AbstractWheel wheel) {
				// The day list is rebuilt once a year scroll settles, since the length of month 2
				// depends on the year.
				year = mAdapter1.getItem(mYear.getCurrentItem());
				month = mAdapter2.getItem(mMonth.getCurrentItem());
				initDayAdapter(Integer.parseInt(year), Integer.parseInt(month));
			}
		});
		mMonth.addChangingListener(new OnWheelChangedListener() {

			@Override
			public void onChanged(AbstractWheel wheel, int oldValue,
					int newValue) {
			}
		});
		mMonth.addScrollingListener(new OnWheelScrollListener() {

			@Override
			public void onScrollingStarted(AbstractWheel wheel) {
			}

			@Override
			public void onScrollingFinished(AbstractWheel wheel) {
				year = mAdapter1.getItem(mYear.getCurrentItem());
				month = mAdapter2.getItem(mMonth.getCurrentItem());

				// For the current year, a month later than today's is snapped back to the current
				// month (its index is the month minus 1). A day past today is then snapped to
				// today before the day list is rebuilt.
				if (Integer.valueOf(year) == DateUtils.getCurrentYear()
						&& Integer.valueOf(month) > DateUtils.getCurrentMonth()) {
					mMonth.setCurrentItem(DateUtils.getCurrentMonth() - 1);
					month = mAdapter2.getItem(mMonth.getCurrentItem());
					int m = Integer.valueOf(mAdapter3.getItem(mDay
							.getCurrentItem()));
					if (m > DateUtils.getCurrentDay()) {
						mDay.setCurrentItem(DateUtils.getCurrentDay() - 1);
					}
				}
				// Runs after any snap-back, so the day count fits the month actually shown.
				initDayAdapter(Integer.parseInt(year), Integer.parseInt(month));
			}
		});

		mDay.addScrollingListener(new OnWheelScrollListener() {

			@Override
			public void onScrollingStarted(AbstractWheel wheel) {
			}

			@Override
			public void onScrollingFinished(AbstractWheel wheel) {
				year = mAdapter1.getItem(mYear.getCurrentItem());
				month = mAdapter2.getItem(mMonth.getCurrentItem());
				// Only the current year and month limit the day; any other month keeps every day
				// in its list.
				if (Integer.valueOf(year) == DateUtils.getCurrentYear()
						&& Integer.valueOf(month) == DateUtils
								.getCurrentMonth()) {
					int m = Integer.valueOf(mAdapter3.getItem(mDay
							.getCurrentItem()));
					if (m > DateUtils.getCurrentDay()) {
						mDay.setCurrentItem(DateUtils.getCurrentDay() - 1);
					}
				}
			}
		});
		// mAdatper4 and mAdatper5 are created only in the isFeature branch; onClick checks them
		// for null to choose between a wheel value and an empty string.
		if (isFeature) {
			mHour.setVisibility(View.VISIBLE);
			mMunite.setVisibility(View.VISIBLE);
			initAdapterFeature();
		} else {
			initAdapters();
		}
		setContentView(mView);
	}

	/**
	 * Treats the three ints from DateUtils.parseDate as year, month and day and selects the
	 * matching year and month items. It rebuilds the day list before looking up the day, because
	 * initDayAdapter replaces mAdapter3 and the index must come from the new list.
	 */
	public void setDate(String dateString) {
		int[] dates = DateUtils.parseDate(dateString);
		year = dates[0] + "";
		month = dates[1] + "";
		mYear.setCurrentItem(mAdapter1.getIndex(year));
		mMonth.setCurrentItem(mAdapter2.getIndex(month));
		initDayAdapter(dates[0], dates[1]);
		mDay.setCurrentItem(mAdapter3.getIndex(dates[2] + ""));
	}

	/**
	 * 根据年份和月份计算天数
	 */
	final void initDayAdapter(int year, int month) {
		// Replaces mAdapter3 with the strings 1 to day. If the wheel still points past the new
		// end, it moves to the last day; for example, index 30 (the 31st) becomes index 29 for a
		// 30-day month.
		List<String> items = new ArrayList<String>();
		int day = getDayOfMonth(year, month);
		for (int i = 1; i < day + 1; i++) {
			items.add(i + "");
		}
		mAdapter3 = new StringWheelAdapter(mActivity, items);
		mDay.setViewAdapter(mAdapter3);
		if (mDay.getCurrentItem() >= day) {
			mDay.setCurrentItem(day - 1);
		}
	}

	/**
	 * Hours run 0 to 23 as unpadded strings; only the isFeature path calls this.
	 */
	private void initHourAdapter() {
		List<String> items = new ArrayList<String>();
		for (int i = 0; i < 24; i++) {
			items.add(i + "");
		}
		mAdatper4 = new StringWheelAdapter(mActivity, items);
		mHour.setViewAdapter(mAdatper4);
	}

	/**
	 * Minutes run 0 to 59 as unpadded strings; only the isFeature path calls this.
	 */
	private void initMinuteAdapter() {
		List<String> items = new ArrayList<String>();
		for (int i = 0; i < 60; i++) {
			items.add(i + "");
		}
		mAdatper5 = new StringWheelAdapter(mActivity, items);
		mMunite.setViewAdapter(mAdatper5);
	}

	private int getDayOfMonth(int year, int month) {
		Calendar cal = Calendar.getInstance(Locale.CHINA);
		// month从1开始，日期设为0会回退到上个月的最后一天，即所求月份
		cal.set(year, month, 0);
		// Calendar months are zero-based, so the 1-based month addresses the following month
		// before day 0 steps back. Month 2 of a leap year gives a maximum of 29, and month 12
		// rolls into the next January and back to 31 December.
		return cal.getActualMaximum(Calendar.DAY_OF_MONTH);
	}

	/**
	 * Years run from 1950 to the current year, so index 40 is 1990. The day list starts as January
	 * 1990 and the year wheel opens there, while the month wheel keeps its first item. This needs
	 * a current year of 1990 or later for index 40 to exist.
	 */
	private void initAdapters() {
		List<String> items = new ArrayList<String>();
		List<String> items1 = new ArrayList<String>();
		int y = DateUtils.getCurrentYear();
		for (int i = 1950; i <= y; i++) {
			items.add(i + "");
		}
		for (int i = 1; i < 13; i++) {
			items1.add(i + "");
		}
		mAdapter1 = new StringWheelAdapter(mActivity, items);
		mAdapter2 = new StringWheelAdapter(mActivity, items1);
		mYear.setViewAdapter(mAdapter1);
		mMonth.setViewAdapter(mAdapter2);
		initDayAdapter(Integer.parseInt(items.get(40)),
				Integer.parseInt(items1.get(0)));
		mYear.setCurrentItem(40);
	}

	/**
	 * Years start at 2016 and reach the later of 2019 and the current year, so the list has at
	 * least four entries. The day list starts as January 2016 and the year wheel opens on its
	 * first entry.
	 */
	private void initAdapterFeature() {
		List<String> items = new ArrayList<String>();
		List<String> items1 = new ArrayList<String>();
		
		for (int i = 2016; i <= Math.max(2019, DateUtils.getCurrentYear()); i++) {
			items.add(i + "");
		}
		
		for (int i = 1; i < 13; i++) {
			items1.add(i + "");
		}
		mAdapter1 = new StringWheelAdapter(mActivity, items);
		mAdapter2 = new StringWheelAdapter(mActivity, items1);
		mYear.setViewAdapter(mAdapter1);
		mMonth.setViewAdapter(mAdapter2);
		initDayAdapter(Integer.parseInt(items.get(0)),
				Integer.parseInt(items1.get(0)));
		initHourAdapter();
		initMinuteAdapter();
		mYear.setCurrentItem(0);
	}

	public void runOnUIThread(Runnable r) {
		mActivity.runOnUiThread(r);
	}

	/**
	 * Posts the show call to the activity's UI thread, passing wrap-content and 250 dp converted
	 * to pixels to AppDialog's showDialog.
	 */
	public void showDate() {
		runOnUIThread(new Runnable() {

			@Override
			public void run() {
				showDialog(0, 0, ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewUtils.dpToPx(getContext(), 250.0F));
			}
		});
	}

	public void setResultCallback(ResultCallback cb) {
		mCallback = cb;
	}

	public interface ResultCallback {
		public void onResult(String year, String month, String day, String hour, String munite);
	}

	@Override
	public void onClick(View v) {
		// Without a callback a tap does nothing, and the dialog stays open.
		if (null != mCallback) {
			year = mAdapter1.getItem(mYear.getCurrentItem());
			month = mAdapter2.getItem(mMonth.getCurrentItem());
			String day = mAdapter3.getItem(mDay.getCurrentItem());
			// Applies the current-year limit to the values sent out. A later month becomes the
			// current month. In that case or in the current month itself, a later day becomes
			// today.
			if (Integer.valueOf(year) == DateUtils.getCurrentYear()) {
				int m = Integer.valueOf(month);
				if (m > DateUtils.getCurrentMonth()) {
					month = DateUtils.getCurrentMonth() + "";
					int d = Integer.valueOf(day);
					if (d > DateUtils.getCurrentDay())
						day = DateUtils.getCurrentDay() + "";
				} else if (m == DateUtils.getCurrentMonth()) {
					int d = Integer.valueOf(day);
					if (d > DateUtils.getCurrentDay())
						day = DateUtils.getCurrentDay() + "";
				}
			}
			// Hour and minute are empty strings when the dialog was built without isFeature,
			// because their adapters were never created.
			mCallback.onResult(year, month, day, mAdatper4 != null ? mAdatper4.getItem(mHour.getCurrentItem()) : "", mAdatper5 != null ? mAdatper5
					.getItem(mMunite.getCurrentItem()) : "");
			dismiss();
		}
	}
	
	
}
