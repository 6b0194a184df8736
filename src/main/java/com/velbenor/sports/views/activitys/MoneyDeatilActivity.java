/*
 * Hosts a MoneyDeatilFragment under a centered title chosen by the int extra TYPE_KEY, and passes
 * that same type on to the fragment.
 */
package com.velbenor.sports.views.activitys;

import com.velbenor.sports.R;
import com.velbenor.sports.views.fragments.MoneyDeatilFragment;

public class MoneyDeatilActivity extends BaseToolBarActivity {
    public static String TYPE_KEY="TYPE_DEATIL";
    private MoneyDeatilFragment fragment;
    @Override
    public int getLayoutId() {
        return R.layout.activity_money_deatil;
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initView() {
        super.initView();
        setToolbarTitle("");
        setToolbarColor(R.color.normal_bg);
        int deatilType=getIntent().getIntExtra(TYPE_KEY,0);
        // A missing extra defaults to 0, so only an explicit non-zero type gets the second title
        // and the second fragment type.
        if (deatilType==0){
            setCenterTitle("现金明细",getResources().getColor(R.color.indoor_bg));
        }else {
            setCenterTitle("金豆明细",getResources().getColor(R.color.indoor_bg));
        }
        // After the activity is recreated, the fragment manager can already hold the fragment in
        // R.id.content. Reusing it instead of adding a new one keeps a second copy from stacking
        // on top.
        if (getSupportFragmentManager().findFragmentById(R.id.content) instanceof MoneyDeatilFragment){
            fragment=(MoneyDeatilFragment) getSupportFragmentManager().findFragmentById(R.id.content);
        }else {
            fragment=MoneyDeatilFragment.newInstance(deatilType);
            getSupportFragmentManager().beginTransaction().add(R.id.content,fragment).commit();
        }
    }
}
