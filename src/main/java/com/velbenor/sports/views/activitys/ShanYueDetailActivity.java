/*
 * Hosts ShanYueDetailFragment under a toolbar titled 运动详情 and passes options-menu creation and
 * item selection through to it.
 */
package com.velbenor.sports.views.activitys;

import android.view.Menu;
import android.view.MenuItem;

import com.velbenor.sports.R;
import com.velbenor.sports.views.fragments.ShanYueDetailFragment;

public class ShanYueDetailActivity extends BaseToolBarActivity {

    private ShanYueDetailFragment fragment;
    private long topicId;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_yue_sport_detail;
    }

    @Override
    protected void initDatas() {
        super.initDatas();
        // The id is read from "key_topic_ic" and defaults to 0 when that extra is absent.
        topicId = getIntent().getLongExtra("key_topic_ic", 0);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setHomeIcon(R.color.orange_text);
        setStatusBarView(R.color.orange_text_color);
        setToolbarTitle("运动详情");
        fragment = ShanYueDetailFragment.newInstance(0);
        // If R.id.content already holds a ShanYueDetailFragment, for example after the activity is
        // recreated, that one is reused and the new instance is dropped. This keeps a second copy
        // from being added.
        if (getSupportFragmentManager().findFragmentById(R.id.content) instanceof ShanYueDetailFragment) {
            fragment = (ShanYueDetailFragment) getSupportFragmentManager().findFragmentById(R.id.content);
        } else {
            getSupportFragmentManager().beginTransaction().add(R.id.content, fragment).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The fragment sees each item first; its return value is ignored, and the result comes
        // from super.
        fragment.onOptionsItemSelected(item);
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        fragment.onCreateOptionsMenu(menu,getMenuInflater());
        // Returns true, so the menu is shown with whatever items the fragment added.
        return true;
    }
}
