/*
 * Shows a CheckPrideFragment in the content container under a white toolbar with a title and an
 * empty left text.
 */
package com.velbenor.sports.views.activitys;

import com.velbenor.sports.R;
import com.velbenor.sports.views.fragments.CheckPrideFragment;

public class CheckPrideActivity extends BaseToolBarActivity {
    private CheckPrideFragment prideFragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_sport_deatil;
    }

    @Override
    protected void initView() {
        super.initView();
        setLeftText("");
        setToolbarBackground(R.color.white);
        setToolbarTitle("往期中奖", getResources().getColor(R.color.color_text_default));
        prideFragment = CheckPrideFragment.newInstance();
        // After recreation the fragment manager has already restored the fragment, so that one is
        // reused and the new instance is dropped; adding it again would stack two copies.
        if (getSupportFragmentManager().findFragmentById(R.id.content) instanceof CheckPrideFragment) {
            prideFragment = (CheckPrideFragment) getSupportFragmentManager().findFragmentById(R.id.content);
        } else {
            getSupportFragmentManager().beginTransaction().add(R.id.content, prideFragment).commit();
        }

    }
}
