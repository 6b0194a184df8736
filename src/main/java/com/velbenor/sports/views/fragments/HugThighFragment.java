/*
 * A pager page listing the current user's hug records under a summary header. initData creates the
 * RecordPresenter. initView adds the header, attaches the presenter and requests the summary,
 * which showHugSummary then displays. loadData requests the records, and showRecords posts a
 * RecordListUpdater to the UI thread.
 */
package com.velbenor.sports.views.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.velbenor.sports.R;
import com.velbenor.sports.presenter.RecordPresenter;
import com.velbenor.sports.model.bean.DatuiTicketDeatilBean;
import com.velbenor.sports.views.adapter.BeThighAdapter;

import java.util.List;

/**
 * 抱大腿记录
 */
public class HugThighFragment extends BasePagerFragment {
    /**
     * 0b0 is a binary literal equal to 0.
     */
    public static final int HUG_TYPE = 0b0;
    private RecordPresenter presenter;
    ListView listView;
    private LinearLayout emptyLayout;
    BeThighAdapter adapter;
    private ImageView headerImage;
    private TextView headerLeftText;
    private TextView headerRightText;

    public static HugThighFragment newInstance() {
        Bundle bundle = new Bundle();
        HugThighFragment fragment = new HugThighFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_hug_thigh;
    }

    @Override
    public void initData() {
        super.initData();
        // initView calls attach and loadSummary on this presenter, so it must exist before
        // initView runs.
        presenter = new RecordPresenter(this);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);

        LinearLayout headerLayout = (LinearLayout) View.inflate(getContext(), R.layout.header_activity_record, null);
        headerImage = (ImageView) headerLayout.findViewById(R.id.header_image);
        headerLeftText = (TextView) headerLayout.findViewById(R.id.header_left);
        headerRightText = (TextView) headerLayout.findViewById(R.id.header_right);
        listView = (ListView) view.findViewById(R.id.hugthighrecord$list_lv);
        emptyLayout = (LinearLayout) view.findViewById(R.id.hugthighrecord$text_llt);
        // The header is added before any adapter is set, so it sits above the record rows.
        listView.addHeaderView(headerLayout);
        presenter.attach();
        presenter.loadSummary();
    }

    public void refreshAdapter() {
        adapter.notifyDataSetChanged();
    }

    public void showHugSummary(int totalTimes, double totalTicket) {
        headerImage.setImageResource(R.drawable.icon_activity_left);
        headerLeftText.setText("抱大腿：" + totalTimes + "次");
        // A total of zero shows the empty layout. The list becomes INVISIBLE rather than GONE, so
        // it keeps its space in the layout.
        if (totalTimes == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.INVISIBLE);
        } else {
            emptyLayout.setVisibility(View.INVISIBLE);
            listView.setVisibility(View.VISIBLE);
        }
        // The double is concatenated directly, so 12.5 shows as "12.5" and 10 as "10.0", unlike
        // the MoneyFormatter output used elsewhere.
        headerRightText.setText("累计创收：" + totalTicket + "元");
    }

    public void showRecords(List<DatuiTicketDeatilBean> data) {
        runOnUiThread(new RecordListUpdater(this, data));
    }

    @Override
    public void loadData() {
        presenter.loadRecords();
    }
}
