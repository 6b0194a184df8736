/*
 * Shows a two-tab record screen whose ViewPager holds a hug-thigh list and a be-thigh list.
 * Tapping a tab moves the pager, and a page listener built with this activity can slide the
 * indicator image through moveIndicator. The indicator is sized to the width of its drawable so it
 * can be centred under either half of the screen.
 */
package com.velbenor.sports.views.activitys;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velbenor.sports.R;
import com.velbenor.sports.views.fragments.BeThighFragment;
import com.velbenor.sports.views.fragments.HugThighFragment;

import java.util.ArrayList;
import java.util.List;

public class ActivityRecordActivity extends BaseToolBarActivity implements View.OnClickListener {

    private ViewPager viewPager;
    /**
     * Filled in readIntentExtras, which must run before initViews because the adapter is built
     * from this list.
     */
    private List<Fragment> fragments;

    /**
     * Index matches page: tabs[0] goes with page 0, tabs[1] with page 1.
     */
    TextView tabs[] = new TextView[2];

    /**
     * Starts as the first tab and is marked selected at setup.
     */
    TextView selectedTab;

    private ImageView indicator;

    /**
     * Pixel width of the decoded indicator drawable; moveIndicator uses it to centre the
     * indicator.
     */
    private int indicatorWidth;

    @Override
    public int getLayoutId() {
        return R.layout.activity_record_activity;
    }

    @Override
    protected void readIntentExtras() {
        super.readIntentExtras();
        fragments = new ArrayList<>();
        fragments.add(HugThighFragment.newInstance());
        fragments.add(BeThighFragment.newInstance());
    }

    @Override
    protected void initViews() {
        super.initViews();
        setToolbarBackground(R.color.white);
        setToolbarTitle("");
        TextView title = (TextView) findViewById(R.id.toolbar$title$text);
        title.setText("活动记录");
        title.setVisibility(View.VISIBLE);
        viewPager = (ViewPager) findViewById(R.id.activity_detail_viewpager);
        RecordPagerAdapter adapter = new RecordPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        tabs[0] = (TextView) findViewById(R.id.tv_tab_hugthing);
        tabs[1] = (TextView) findViewById(R.id.tv_tab_bething);

        selectedTab = tabs[0];
        selectedTab.setSelected(true);

        initIndicator();

        tabs[0].setOnClickListener(this);
        tabs[1].setOnClickListener(this);


        // The listener gets this activity, so it can reach moveIndicator and the tab fields.
        viewPager.setOnPageChangeListener(new RecordPageListener(this));


    }


    /**
     * Each tab takes half the screen width, and the indicator is centred in its half, shifted by
     * the scroll offset; e.g. width 1080 gives halfWidth 540, and an indicator 100 wide gives
     * margin 220, so position 0 offset 0.5 gives 0 + 220 + 270 = 490, and position 1 offset 0
     * gives 540 + 220 = 760.
     */
    void moveIndicator(int position, float offset) {
        int halfWidth = getResources().getDisplayMetrics().widthPixels/2;
        int margin = (halfWidth-indicatorWidth)/2;
        int move = (int) (position * halfWidth + margin + offset * halfWidth);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) indicator.getLayoutParams();
        params.leftMargin = move;
        // Changing leftMargin alone doesn't move the view; the layout request makes the new margin
        // take effect.
        indicator.requestLayout();

    }

    private void initIndicator() {
        // The bitmap is decoded only to read its width, so the view width matches what
        // moveIndicator assumes when centring.
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.nva_s);
        indicatorWidth = bmp.getWidth();
        indicator = (ImageView)findViewById(R.id.iv_tab_indicator);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) indicator.getLayoutParams();
        params.width = indicatorWidth;
    }

    @Override
    public void onClick(View v) {
        // Maps each tab view to its page; other ids do nothing.
        switch (v.getId()) {
            case R.id.tv_tab_hugthing:
                viewPager.setCurrentItem(0);
                break;
            case R.id.tv_tab_bething:
                viewPager.setCurrentItem(1);
                break;
        }
    }

    /**
     * Serves pages straight from the given list; the titles array has two entries, so getPageTitle
     * only covers lists of at most two pages.
     */
    private class RecordPagerAdapter extends FragmentPagerAdapter{
        private final String titles[] = {"抱大腿", "当大腿"};
        private List<Fragment> fragments;

        public RecordPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments=fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
