/*
 * Displays the user's orders by hosting a BuyShoeListFragment in the content container, under a
 * white toolbar with a centred title.
 */
package com.velbenor.sports.views.activitys;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.velbenor.sports.R;
import com.velbenor.sports.views.fragments.BuyShoeListFragment;

public class ShoeOrderActivity extends BaseToolBarActivity implements View.OnClickListener{

	private LinearLayout rootLayout;

	private Button buyButton;

	private BuyShoeListFragment listFragment;
	
	@Override
	public int getLayoutId() {
		return R.layout.activity_money_deatil;
	}

	@Override
	protected void initView() {
		super.initView();
		setToolbarTitle("");
		setToolbarColor(R.color.white);
		setCenterTitle("我的订单",getResources().getColor(R.color.color_text_default));
		// If the container already holds a BuyShoeListFragment, for example one restored by the
		// fragment manager after recreation, that instance is reused. Adding another would put a
		// second copy in the same container.
		if (getSupportFragmentManager().findFragmentById(R.id.content) instanceof BuyShoeListFragment) {
			listFragment = (BuyShoeListFragment) getSupportFragmentManager().findFragmentById(R.id.content);
		} else {
			listFragment = BuyShoeListFragment.newInstance();
			getSupportFragmentManager().beginTransaction().add(R.id.content,listFragment).commit();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()){
			case R.id.shoe_buy_bt:
				finish();
				break;
			default:break;
		}
	}
}
