/*
 * Presenter for the sport history list. onLoadData starts a history request unless one is running,
 * and SportHistoryResponseHandler sets and clears the loading flag and fills historyModel.
 * openTrack opens a tapped record in TrackActivity.
 */
package com.velbenor.sports.presenter;

import android.os.Bundle;

import com.velbenor.sports.model.SportHistoryModel;
import com.velbenor.sports.model.bean.SportHistoryInfo;
import com.velbenor.sports.views.activitys.TrackActivity;
import com.velbenor.sports.views.fragments.SportHistoryFragment;

public class SportHistoryPresenter extends BasePresenter {

    SportHistoryFragment fragment;

    SportHistoryModel historyModel;

    boolean loading;

    public SportHistoryPresenter(SportHistoryFragment fragment){
        this.fragment = fragment;
        view = this.fragment;
        historyModel = new SportHistoryModel(fragment.getContext());
        model = historyModel;
    }

    @Override
    public void onLoadData() {
        if(loading) return;
        historyModel.loadHistory(new SportHistoryResponseHandler(this));
    }

    public void showHistory() {
        fragment.showHistory(historyModel.getHistories());
    }

    public void openTrack(int position, long rowId) {
        Bundle bundle = new Bundle();
        bundle.putLong("key_sport_id",rowId);
        // The record at index position - 1 is used, so position 1 maps to the first record and
        // position 0 would throw; rowId is passed separately as key_sport_id.
        SportHistoryInfo.SportHistory history = historyModel.getHistories().get(position - 1);
        bundle.putSerializable("key_sport_history",history);
        bundle.putInt("key_type",history.getType());
        fragment.toActivity(TrackActivity.class, bundle);
    }
}
