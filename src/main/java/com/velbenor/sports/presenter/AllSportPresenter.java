/*
 * Reads every stored sport record off the main thread through TaskExecutor, then hands the list to
 * the screen on the UI thread.
 */
package com.velbenor.sports.presenter;

import com.velbenor.sports.dao.SportDao;
import com.velbenor.sports.model.bean.SportInfo;
import com.velbenor.sports.util.TaskExecutor;
import com.velbenor.sports.views.activitys.AllSportActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 本机记录的全部运动（后台读库，主线程显示）
 */
public class AllSportPresenter {

    private AllSportActivity activity;

    public AllSportPresenter(AllSportActivity activity) {
        this.activity = activity;
    }

    public void loadSports() {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                List<SportInfo> found = new SportDao(activity).findAll();
                // A null from the DAO becomes an empty list, so showSports always gets a list.
                final List<SportInfo> sports = found == null ? new ArrayList<SportInfo>() : found;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.showSports(sports);
                    }
                });
            }
        });
    }
}
