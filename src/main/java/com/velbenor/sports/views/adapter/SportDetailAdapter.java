/*
 * Lists run records with run type, distance, duration and that record's annual yield as a
 * percentage. Tapping a row passes that row's Run to the SportDetailView. The adapter is the click
 * handler for all rows and stores the bound Run in each row's tag. A record must carry a Run,
 * since getView reads it without a null check.
 */
package com.velbenor.sports.views.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velbenor.sports.R;
import com.velbenor.sports.model.bean.AnnualYieldWithRun;
import com.velbenor.sports.model.bean.Run;
import com.velbenor.sports.util.DateUtils;
import com.velbenor.sports.util.MoneyFormatter;
import com.velbenor.sports.views.iview.SportDetailView;

import java.util.List;

/**
 * 运动记录：每次跑步的距离、用时与当日利率，点一条看详情
 */
public class SportDetailAdapter extends BaseImageAdapter implements View.OnClickListener {

    private List<AnnualYieldWithRun> records;
    private SportDetailView view;

    public SportDetailAdapter(Context context, List<AnnualYieldWithRun> records, SportDetailView view) {
        super(context);
        this.records = records;
        this.view = view;
    }

    @Override
    public int getCount() {
        return records != null ? records.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_sport_record, null);
            // Added once when a row is inflated; the tag set below keeps a reused row pointing at
            // its current Run.
            convertView.setOnClickListener(this);
        }
        AnnualYieldWithRun record = records.get(position);
        Run run = record.getRun();
        ((TextView) convertView.findViewById(R.id.sport_record$type$text)).setText(run.getType() == 1 ? "室内跑" : "户外跑");
        ((TextView) convertView.findViewById(R.id.sport_record$distance$text))
                .setText(MoneyFormatter.formatDistance(run.getDistance()) + " km");
        ((TextView) convertView.findViewById(R.id.sport_record$time$text)).setText(DateUtils.formatHms(run.getTotalTime()));
        ((TextView) convertView.findViewById(R.id.sport_record$yield$text)).setText(record.getAnnualYield() + "%");
        // The Run object itself is the tag, so the click handler needs no position lookup.
        convertView.setTag(run);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // With no view set, taps are ignored.
        if (view != null) {
            view.onRunItemClick((Run) v.getTag());
        }
    }
}
