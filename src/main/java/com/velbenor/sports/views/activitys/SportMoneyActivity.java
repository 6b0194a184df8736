/*
 * Hosts the wealth-center fragment, created with index 0, in a toolbar screen.
 */
package com.velbenor.sports.views.activitys;

import com.velbenor.sports.R;
import com.velbenor.sports.views.fragments.BaseFragment;
import com.velbenor.sports.views.fragments.SMoneyCenterFragmentFirst;

/**
 * 运动财富：余额、利率、充值和提现入口(SMoneyCenterFragmentFirst)
 */
public class SportMoneyActivity extends BaseToolBarActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_fragment_host;
    }

    @Override
    protected void initView() {
        super.initView();
        setToolbarTitle("");
        setCenterTitle(getString(R.string.title_sport_money), getResources().getColor(R.color.color_text_default));
        BaseFragment fragment = SMoneyCenterFragmentFirst.newInstance(0);
        fragment.setUserVisibleHint(true);
        // The fragment is added only when the container is empty, which keeps a restored fragment
        // after recreation and avoids a second copy on top of it.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_host$content) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_host$content, fragment).commit();
        }
    }
}
