/*
 * Shows a two-page club detail screen: a ViewPager with adapter-supplied pages and a two-button
 * RadioGroup kept in step with it. Checking radio_1 or radio_2 moves the pager to page 0 or 1, and
 * swiping checks the matching button. The title comes from the intent. onClickToActivity passes a
 * click on to the page-1 fragment.
 */
package com.velbenor.sports.views.activitys;

import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.RadioGroup;

import com.velbenor.sports.R;
import com.velbenor.sports.views.adapter.MyClubDetialAdapter;
import com.velbenor.sports.views.fragments.ClubDetialFragment;

public class MyClubDetialActivity extends BaseActivity implements ViewPager.OnPageChangeListener,
        RadioGroup.OnCheckedChangeListener {

    private String title;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_my_club_detial;
    }

    private ViewPager viewPager;

    private RadioGroup tabGroup;

    private MyClubDetialAdapter adapter;

    @Override
    protected void initViews() {
        super.initViews();

        viewPager = (ViewPager)findViewById(R.id.pager);

        // An offscreen limit of 2 keeps pages in memory, so switching between the two does not
        // recreate them.
        viewPager.setOffscreenPageLimit(2);

        viewPager.setOnPageChangeListener(this);

        adapter = new MyClubDetialAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        setTitle(title);
        setLeftButtonResoure(getStringFromResoure(R.string.index_circle));

        tabGroup = (RadioGroup)findViewById(R.id.group);
        tabGroup.setOnCheckedChangeListener(this);
    }

    @Override
    protected void initDatas() {
        super.initDatas();
        title = getIntent().getStringExtra("key_title");
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Checked ids other than the two known buttons are ignored.
        if (checkedId == R.id.radio_1) {
            viewPager.setCurrentItem(0);
        } else if (checkedId == R.id.radio_2) {
            viewPager.setCurrentItem(1);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Positions other than 0 and 1 leave the checked button as it is. Checking an
        // already-checked button fires no change, so this listener and onCheckedChanged do not
        // call each other in a loop.
        if (position == 0) {
            tabGroup.check(R.id.radio_1);
        } else if (position == 1) {
            tabGroup.check(R.id.radio_2);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Casts the adapter's page at index 1 to ClubDetialFragment and lets it handle the click.
     */
    public void onClickToActivity(View view) {
        ((ClubDetialFragment)adapter.getFragment(1)).onClickToActivity(view);
    }
}
