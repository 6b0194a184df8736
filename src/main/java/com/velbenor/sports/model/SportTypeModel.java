/*
 * Holds sport types for a screen: loadAllTypes reads the cached list from SportsTypeDao on a
 * TaskExecutor thread, loadSportsByCategory asks the server for sub categories, and
 * saveSportsTypes writes a list back to the DAO. The in-memory list and the selected type are
 * separate from the DAO, and setSportsTypes and clear change only them.
 */
package com.velbenor.sports.model;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.velbenor.sports.api.ApiRequestClient;
import com.velbenor.sports.dao.SportsTypeDao;
import com.velbenor.sports.model.bean.SportsTypeInfo;
import com.velbenor.sports.model.callback.ResultListener;
import com.velbenor.sports.util.TaskExecutor;

import java.util.ArrayList;
import java.util.List;

/**
 * 运动类型：本地缓存、服务端加载与当前选择
 */
public class SportTypeModel extends BaseModel {
    private SportsTypeDao typeStore;
    /**
     * Stays the same list object for the model's whole life, because the setters copy into it, so
     * a reference taken from getSportsTypes sees later changes.
     */
    private List<SportsTypeInfo.SportType> sportsTypes = new ArrayList<SportsTypeInfo.SportType>();
    private SportsTypeInfo.SportType selectedType;

    public SportTypeModel(Context context) {
        super(context);
        typeStore = new SportsTypeDao(context);
    }

    /** 读取缓存的全部运动类型 */
    public void loadAllTypes(final ResultListener<List<SportsTypeInfo.SportType>> listener) {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Runs on the executor's thread, so the listener is called off the caller's thread
                // with code "0" and whatever findAll returns.
                listener.onResult("0", typeStore.findAll());
            }
        });
    }

    /** @param parentId 上级类型，0为全部 */
    public void loadSportsByCategory(int parentId, AsyncHttpResponseHandler handler) {
        ApiRequestClient.getSubCategories(context, parentId, handler);
    }

    public void saveSportsTypes(List<SportsTypeInfo.SportType> list) {
        typeStore.saveAll(list);
    }

    public List<SportsTypeInfo.SportType> getSportsTypes() {
        return sportsTypes;
    }

    /**
     * A null list just empties the model.
     */
    public void setSportsTypes(List<SportsTypeInfo.SportType> list) {
        sportsTypes.clear();
        if (list != null) {
            sportsTypes.addAll(list);
        }
    }

    public void clear() {
        sportsTypes.clear();
        selectedType = null;
    }

    public void select(SportsTypeInfo.SportType type) {
        selectedType = type;
    }

    public void setSelectedType(SportsTypeInfo.SportType type) {
        selectedType = type;
    }

    public SportsTypeInfo.SportType getSelectedType() {
        return selectedType;
    }
}
