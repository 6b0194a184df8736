/*
 * Runnable that builds a new SportDetailAdapter over the given records and sets it on
 * owner.sportDetailList, passing the owner fragment as the adapter's third argument. It returns
 * without any change when the fragment is no longer attached.
 */
package com.velbenor.sports.views.fragments;

import com.velbenor.sports.model.bean.AnnualYieldWithRun;
import com.velbenor.sports.views.adapter.SportDetailAdapter;

import java.util.List;

/**
 * 显示运动记录列表
 */
class UpdateRecordsTask implements Runnable {
    final SportDeatilFragment owner;
    final List<AnnualYieldWithRun> records;

    UpdateRecordsTask(SportDeatilFragment owner, List<AnnualYieldWithRun> records) {
        this.owner = owner;
        this.records = records;
    }

    @Override
    public void run() {
        if (owner.getActivity() == null) {
            return;
        }
        owner.adapter = new SportDetailAdapter(owner.getActivity(), records, owner);
        owner.sportDetailList.setAdapter(owner.adapter);
    }
}
