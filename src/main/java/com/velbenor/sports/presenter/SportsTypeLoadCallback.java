/*
 * Receives the sport types loaded by SportTypeModel and posts follow-up work through the dialog's
 * runOnUiThread2. A SportsTypeFetchTask is posted when the list is null or empty; otherwise a
 * SportsTypeSaveTask is posted, holding the loaded list.
 */
package com.velbenor.sports.presenter;

import com.velbenor.sports.model.bean.SportsTypeInfo;
import com.velbenor.sports.model.callback.ResultListener;

import java.util.List;

/**
 * 请求运动类型数据
 */
class SportsTypeLoadCallback implements ResultListener<List<SportsTypeInfo.SportType>> {

    final SportsTypePresenter presenter;

    SportsTypeLoadCallback(SportsTypePresenter presenter){
        this.presenter = presenter;
    }

    @Override
    public void onResult(String s, List<SportsTypeInfo.SportType> sportTypes) {
        if(sportTypes == null || sportTypes.size() == 0){
            presenter.view.
                    runOnUiThread2(new SportsTypeFetchTask(this));
        }else{
            presenter.view.
                    runOnUiThread2(new SportsTypeSaveTask(this,sportTypes));
        }
    }
}
