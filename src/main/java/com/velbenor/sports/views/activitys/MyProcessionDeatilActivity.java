/*
 * Shows a MyProcessionDeatilFragment for the MyProcessionBean passed under "get_bang". It reads
 * the extra in the initToolbar hook and builds the fragment in initProgressDialog, so the base
 * class must call initToolbar first.
 */
package com.velbenor.sports.views.activitys;

import com.velbenor.sports.R;
import com.velbenor.sports.model.bean.MyProcessionBean;
import com.velbenor.sports.views.fragments.MyProcessionDeatilFragment;

public class MyProcessionDeatilActivity extends BaseActivity2 {
    private MyProcessionDeatilFragment fragment;
    private MyProcessionBean procession;

    @Override
    public int getLayoutId() {
        return R.layout.activity_money_deatil;
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
         procession= (MyProcessionBean)getIntent().getSerializableExtra("get_bang");
    }

    @Override
    protected void initProgressDialog() {
        super.initProgressDialog();
        // Without the extra, no fragment is created and the content area stays empty.
        if (procession!=null) {
            procession.getCilckId();
            fragment=MyProcessionDeatilFragment.newInstance(procession);
            // An existing fragment in R.id.content, as after recreation, replaces the new
            // instance, so only one copy is attached.
            if (getSupportFragmentManager().findFragmentById(R.id.content) instanceof MyProcessionDeatilFragment) {
                fragment = (MyProcessionDeatilFragment) getSupportFragmentManager().findFragmentById(R.id.content);
            } else {
                getSupportFragmentManager().beginTransaction().add(R.id.content,fragment).commit();
            }
        }
    }
}
