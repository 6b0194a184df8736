/*
 * Keeps two lists of medals, unlocked and locked, that the screen displays. The lists are handed
 * over once by init and then filled in place by loadMedals. init should run before loadMedals so
 * the screen holds the same list objects that get refilled.
 */
package com.velbenor.sports.presenter;

import com.loopj.android.http.RequestParams;
import com.velbenor.sports.api.ApiRequestClient;
import com.velbenor.sports.api.ApiUrls;
import com.velbenor.sports.model.bean.MedalInfoList;
import com.velbenor.sports.model.info.MedalListInfo;
import com.velbenor.sports.views.activitys.MedalActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的勋章：已点亮与未点亮两组
 */
public class MedalPresenter {

    private MedalActivity activity;
    private List<MedalInfoList.Medal> unlockedMedals = new ArrayList<MedalInfoList.Medal>();
    private List<MedalInfoList.Medal> lockedMedals = new ArrayList<MedalInfoList.Medal>();

    public MedalPresenter(MedalActivity activity) {
        this.activity = activity;
    }

    /** 先把两组（空的）列表交给界面 */
    public void init() {
        // Both lists are empty at this point. The screen keeps these very objects, which
        // loadMedals fills later.
        activity.showMedals(unlockedMedals, lockedMedals);
    }

    public void loadMedals() {
        ApiRequestClient.getWithToken(activity, ApiUrls.medalListApi, new RequestParams(),
                new ViewResponseHandler<MedalListInfo>(activity, MedalListInfo.class) {
                    @Override
                    void onResult(MedalListInfo result) {
                        // Both lists are cleared before refilling, so a reply with no result map
                        // leaves both groups empty instead of keeping old medals.
                        unlockedMedals.clear();
                        lockedMedals.clear();
                        if (result.getResultMap() != null) {
                            if (result.getResultMap().getLightList() != null) {
                                unlockedMedals.addAll(result.getResultMap().getLightList());
                            }
                            if (result.getResultMap().getNotLightList() != null) {
                                lockedMedals.addAll(result.getResultMap().getNotLightList());
                            }
                        }
                        // The screen gets only the two counts, for example 3 unlocked and 5
                        // locked, and reads the items from the lists it already holds.
                        activity.refreshAdapters(unlockedMedals.size(), lockedMedals.size());
                    }
                });
    }
}
