package com.velbenor.sports.views.activitys;

import com.velbenor.sports.model.bean.MedalInfoList;

import java.util.List;

class MedalListUpdater implements Runnable {

    /** 已点亮、未点亮(同 MedalActivity 的 TYPE_UNLOCK、TYPE_LOCK) */
    private static final int TYPE_UNLOCK = 0;
    private static final int TYPE_LOCK = 1;

    final MedalActivity activity;
    final List<MedalInfoList.Medal> unlockedMedals;
    final List<MedalInfoList.Medal> lockedMedals;

    MedalListUpdater(MedalActivity activity, List<MedalInfoList.Medal> unlockedMedals,
                     List<MedalInfoList.Medal> lockedMedals) {
        this.activity = activity;
        this.unlockedMedals = unlockedMedals;
        this.lockedMedals = lockedMedals;
    }

    @Override
    public void run() {
        activity.unlockAdapter = activity.new MedalAdapter(activity, unlockedMedals, TYPE_UNLOCK);
        activity.lockAdapter = activity.new MedalAdapter(activity, lockedMedals, TYPE_LOCK);
        activity.unlockGrid.setAdapter(activity.unlockAdapter);
        activity.lockGrid.setAdapter(activity.lockAdapter);
    }
}
