/*
 * Shopping cart screen: a white toolbar titled 购物车 over a single BuyCarFragment placed in
 * R.id.content.
 */
package com.velbenor.sports.views.activitys;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.velbenor.sports.R;
import com.velbenor.sports.views.fragments.BuyCarFragment;

public class BuyCarActivity extends BaseToolBarActivity implements View.OnClickListener {

    private LinearLayout containerLayout;
    private Button buyButton;
    private BuyCarFragment carFragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_money_deatil;
    }

    @Override
    protected void initViews() {
        super.initViews();
        setToolbarTitle("");
        setToolbarColor(R.color.white);
        setTitleText("购物车", getResources().getColor(R.color.color_text_default));
        carFragment = BuyCarFragment.newInstance();
        // After the activity is recreated, the fragment manager already holds the restored
        // fragment, so that one is reused and no second copy is added. In that case the fresh
        // instance from the line above is discarded.
        if (getSupportFragmentManager().findFragmentById(R.id.content) instanceof BuyCarFragment) {
            carFragment = (BuyCarFragment) getSupportFragmentManager().findFragmentById(R.id.content);
        } else {
            getSupportFragmentManager().beginTransaction().add(R.id.content,carFragment).commit();
        }
    }

    @Override
    public void onClick(View v){
        switch (v.getId()) {
            // A click on the view with this id closes the screen; onClick is reached only from
            // views that were given this activity as their listener.
            case R.id.shoe_buy_bt:
                finish();
                break;
        }
    }

}
