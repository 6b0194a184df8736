/*
 * Lists all sports from an AllSportPresenter, which loads them and passes them back through
 * showSports. Tapping a row opens that sport's screen.
 */
package com.velbenor.sports.views.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.velbenor.sports.R;
import com.velbenor.sports.model.bean.SportInfo;
import com.velbenor.sports.presenter.AllSportPresenter;
import com.velbenor.sports.views.adapter.SportListAdapter;

import java.util.List;

/**
 *全部运动界面
 */
public class AllSportActivity extends BaseActivity implements
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    private ListView sportList;
    private SportListAdapter sportAdapter;
    private AllSportPresenter presenter;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_all_sport;
    }

    @Override
    protected void initViews() {
        // The list is looked up and wired before loadSports, so showSports can set the adapter
        // whenever the data arrives.
        sportList = (ListView) findViewById(R.id.lv_list);
        sportList.setOnItemClickListener(this);
        sportList.setOnItemLongClickListener(this);
        presenter = new AllSportPresenter(this);
        presenter.loadSports();
        setLeftButtonResoure(null);
        setTitle(R.string.text_all_sport);
    }

    public void showSports(List<SportInfo> datas) {
        // Each call builds a new adapter from the given list instead of updating the old one.
        sportAdapter = new SportListAdapter(this, datas);
        sportList.setAdapter(sportAdapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Bundle bundle = new Bundle();
        // The adapter's row id is passed as the sport id, so SportListAdapter's item ids must be
        // the sport ids.
        bundle.putLong("key_sport_id", id);
        toActivity(SportActivity.class, bundle);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
                                   int position, long id) {
        // Returns false so a long press is not consumed.
        return false;
    }

}
