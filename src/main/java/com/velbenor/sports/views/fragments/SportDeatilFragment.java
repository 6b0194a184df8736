/*
 * Shows the user's run history as a list under a header that holds the total distance, and opens a
 * detail screen when a run is picked. SportDetailPresenter is created in initData, initialised and
 * loaded in initViews, and refreshed from loadData. The public view methods let it fill the
 * header, hand over record lists and refresh the adapter. onRunItemClick picks the target screen
 * from the run's type.
 */
package com.velbenor.sports.views.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.velbenor.sports.R;
import com.velbenor.sports.presenter.SportDetailPresenter;
import com.velbenor.sports.model.bean.AnnualYieldWithRun;
import com.velbenor.sports.model.bean.IndoorFragmentToOther;
import com.velbenor.sports.model.bean.Run;
import com.velbenor.sports.model.bean.SportHistoryInfo;
import com.velbenor.sports.views.activitys.IndoorRunResultActivity;
import com.velbenor.sports.views.activitys.TrackActivity;
import com.velbenor.sports.views.adapter.SportDetailAdapter;
import com.velbenor.sports.views.iview.SportDetailView;

import java.util.List;

public class SportDeatilFragment extends BasePagerFragment implements
		SportDetailView {

	@Override
	public void loadData() {
		// Uses the presenter assigned in initData.
		presenter.refresh();
	}

	

	@Override
	public int getLayoutId() {
		return R.layout.fragment_sport_deatil;
	}

	private TextView totalKmText;

	public static SportDeatilFragment newInstance() {
		Bundle args = new Bundle();
		SportDeatilFragment fragment = new SportDeatilFragment();

		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void initData() {
		super.initData();
		// initViews and loadData both use this field, so it must be assigned before either of them
		// runs.
		presenter = new SportDetailPresenter(this);
	}
	@Override
	protected void initViews(View inflate) {
		
		super.initViews(inflate);
		// The header is inflated with no parent so it can be handed to the list; its total-km text
		// view is kept for setTotalKm.
		LinearLayout headerView = (LinearLayout) View.inflate(getContext(), R.layout.header_sport_record, null);
		totalKmText = (TextView) headerView.findViewById(R.id.record$total_km$text);
		sportDetailList = (ListView) inflate.findViewById(R.id.sport_deatil_list);
		
		// The header is attached before presenter.init() and load() run; ListView on older
		// platform versions accepts headers only before an adapter is set.
		sportDetailList.addHeaderView(headerView);
		
		presenter.init();
		presenter.load();
	}
	
	
	public void refreshAdapter(){
		adapter.notifyDataSetChanged();
	}
	
	
	public void showRecords(List<AnnualYieldWithRun> records){
		// The list is wrapped in UpdateRecordsTask and passed to runOnUiThread, so callers on
		// other threads can hand records over.
		runOnUiThread(new UpdateRecordsTask(this,records));
	}
	
	public void setTotalKm(double km) {
		// Uses the double's default string form, so 3.5 gives "3.5 km" and 10 gives "10.0 km".
		totalKmText.setText(km + " km");
	}

		
	ListView sportDetailList;
	private SportDetailPresenter presenter;
	SportDetailAdapter adapter;

	@Override
	public void onRunItemClick(Run run) {
		MobclickAgent.onEvent(getContext(), "查看跑步详情");
		
		// Type 1 opens the indoor result screen and type 2 opens the track screen; any other type
		// does nothing.
		switch (run.getType()) {
		case 1:
			Bundle bundle2 = new Bundle();
			IndoorFragmentToOther itemToOhter = new IndoorFragmentToOther(
					this, 3);
			itemToOhter.setType(run.getType());
			itemToOhter.setDistance(run.getDistance());
			itemToOhter.setStep(run.getStep());
			long totalTime = run.getTotalTime();
			// The long total time is narrowed to an int for the result object.
			itemToOhter.setTime(new Long(totalTime).intValue());

			// 算出速度
			double speed = totalTime / run.getDistance();
			// The whole part of speed divided by 60 is the first number and the remainder is the
			// second, so a speed of 330.7 gives 5"30".
			String name = ((int) speed / 60) + "\""
					+ (int) (speed - (((int) speed / 60) * 60)) + "\"";
			itemToOhter.setSpeed(name);
			itemToOhter.setCheckData(true);
			bundle2.putSerializable("key_server_run", itemToOhter);
			openActivity(IndoorRunResultActivity.class,
					bundle2);
			break;

		case 2:
			Bundle bundle = new Bundle();
			// TrackActivity receives the run id together with a summary object holding distance,
			// average speed and creation time.
			bundle.putLong("key_sport_id", run.getId());
			SportHistoryInfo.SportHistory history = new SportHistoryInfo.SportHistory();
			history.setDistance(run.getDistance());
			history.setAvspeed(run.getAvspeed());
			history.setCreatedTime(run.getCreatedTime());
			bundle.putSerializable("key_sport_history", history);
			openActivity(TrackActivity.class, bundle);
			break;

		default:
			break;
		}	
	}
	
}
