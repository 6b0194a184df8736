/*
 * Screen that hosts a CrossFragment, created with argument 2, in its content container.
 */
package com.velbenor.sports.views.activitys;

import com.velbenor.sports.R;
import com.velbenor.sports.views.fragments.CrossFragment;

public class CroessActivity extends BaseActivity{
    private CrossFragment crossFragment;
    @Override
    public int getLayoutId() {
        return R.layout.activity_sport_deatil;
    }

    @Override
    protected void initView() {
        super.initView();
        crossFragment=(CrossFragment) getSupportFragmentManager().findFragmentById(R.id.content);
        // Reuses a fragment the manager already holds, such as after recreation, so a second copy
        // is not added.
        if (crossFragment==null) {
            crossFragment=CrossFragment.newInstance(2);
            getSupportFragmentManager().beginTransaction().add(R.id.content,crossFragment).commit();
        }
    }
}
