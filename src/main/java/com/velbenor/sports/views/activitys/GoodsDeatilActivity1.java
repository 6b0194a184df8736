/*
 * Hosts a GoodDeatilFragment in R.id.content and passes it the product_deatil_type extra, which
 * defaults to 0.
 */
package com.velbenor.sports.views.activitys;

import com.velbenor.sports.R;
import com.velbenor.sports.views.fragments.GoodDeatilFragment;

/**
 * @function 商品详情管理页面
 */
public class GoodsDeatilActivity1 extends BaseToolBarActivity {

    private GoodDeatilFragment fragment;
    private int deatilType;

    @Override
    public int getLayoutId() {
        return R.layout.activity_money_deatil;
    }

    @Override
    protected void initData() {
        super.initData();
        deatilType = getIntent().getIntExtra("product_deatil_type", 0);
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("");
        setToolbarColor(R.color.white);
        setCenterTitle("商品列表", getResources().getColor(R.color.color_text_default));
        // An existing fragment is reused when the activity is recreated, so a second copy is not
        // added on top of it.
        if (getSupportFragmentManager().findFragmentById(R.id.content) instanceof GoodDeatilFragment) {
            fragment = (GoodDeatilFragment) getSupportFragmentManager().findFragmentById(R.id.content);
        } else {
            fragment = GoodDeatilFragment.newInstance(deatilType);
            getSupportFragmentManager().beginTransaction().add(R.id.content, fragment).commit();
        }
    }
}
