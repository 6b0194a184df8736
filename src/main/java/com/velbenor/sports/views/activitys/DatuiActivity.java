/*
 * Shows the user's coupons in three tabs (unused, used and expired), each backed by a
 * DatuiTicketUserFragment. initData registers with EventBus and creates the presenter, and
 * initViews starts the load. The content stays hidden until onTicketsLoaded receives exactly three
 * groups, builds the tab titles and counts, and attaches the pager. refreshTabTitles moves one
 * more coupon from unused to used in the titles on each call, and a UserCuponBean event reloads
 * the used tab; EventBus registration ends in onDestroy.
 */
package com.velbenor.sports.views.activitys;

import android.graphics.Color;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import com.velbenor.sports.R;
import com.velbenor.sports.model.bean.DatuiTickeyBean;
import com.velbenor.sports.model.bean.UserCuponBean;
import com.velbenor.sports.presenter.DatuiTicketPresenter;
import com.velbenor.sports.views.fragments.DatuiTicketUserFragment;
import com.velbenor.sports.views.widget.PagerSlidingTabStrip;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.List;

public class DatuiActivity extends BaseToolBarActivity {
    private ViewPager viewPager;
    private PagerSlidingTabStrip tabStrip;
    /**
     * Groups from the presenter, one per status: 0 is unused, 1 is used and -1 is expired.
     */
    private List<DatuiTicketPresenter.TicketGroup> ticketGroups;
    private String[] tabTitles;
    private DatuiTicketPresenter ticketHelper;
    private RelativeLayout ticketLayout;
    private DatuiTickeyBean.PageBean[] pageBeans;
    private DatuiTicketUserFragment unusedFragment, usedFragment, expiredFragment;
    /**
     * Totals per status, captured in buildTabTitles and passed to each fragment when it is
     * created.
     */
    private int usedCount, unusedCount, expiredCount;
    /**
     * How many coupons refreshTabTitles moves from unused to used on its next call; it starts at 1
     * and grows by one with each call.
     */
    private int refreshCount = 1;

    @Override
    public int getLayoutId() {
        return  R.layout.activity_datui_fuli;
    }


    @Override
    protected void initData() {
        super.initData();
        EventBus.getDefault().register(this);
        ticketHelper = new DatuiTicketPresenter(this);
    }

    private void loadTickets(){
        ticketHelper.load();
    }
    @Override
    protected void initViews() {
        super.initViews();
        setupToolbar();
        loadTickets();
        ticketLayout  = (RelativeLayout) findViewById(R.id.datui_ticket_rl);
        // Stays invisible until onTicketsLoaded gets three groups.
        ticketLayout.setVisibility(View.INVISIBLE);
        viewPager = (ViewPager) findViewById(R.id.datui_viewpager);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.datui_pagertab);
    }

    private void styleTabStrip(PagerSlidingTabStrip pagerSlidingTabStrip){
        pagerSlidingTabStrip.setTextColor(Color.parseColor("#000000"));
        pagerSlidingTabStrip.setTextSize((int)getResources().getDimension(R.dimen.px28_sp));
        pagerSlidingTabStrip.setUnderlineHeight(0);
        pagerSlidingTabStrip.setShouldExpand(true);
        pagerSlidingTabStrip.setCurrentTextColor(Color.parseColor("#f25230"));
    }
    private void setupToolbar() {
        setToolbarTitle("");
        setToolbarBackground(R.color.normal_bg1);
        setCenterTitle("我的券包",getResources().getColor(R.color.indoor_bg));
    }


    public void onTicketsLoaded(final List<DatuiTicketPresenter.TicketGroup> groups){
        // Any group count other than three is treated as a failed load, and the pager is not set
        // up.
        if(groups.size() != 3){
            showToast("网络错误");
        }else{
            this.ticketGroups = groups;
            this.tabTitles = buildTabTitles(ticketGroups);
            viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
            tabStrip.setViewPager(viewPager);
            styleTabStrip(tabStrip);
            ticketLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Tab order follows status, not list order: status 0 goes to tab 0, 1 to tab 1 and -1 to tab
     * 2; a missing or unknown status leaves its title empty and its count unchanged.
     */
    private String[] buildTabTitles(List<DatuiTicketPresenter.TicketGroup> ticketGroups){
        String[] tabs = new String[]{"","", ""};
        for(int i=0;i<ticketGroups.size();i++){
            int status = ticketGroups.get(i).getStatus();
            if(status ==1){
                usedCount = ticketGroups.get(i).getPage().getTotalCount();
                tabs[1] = "已使用"+" (" + ticketGroups.get(i).getPage().getTotalCount() + ")";
            }else if(status ==0){
                unusedCount = ticketGroups.get(i).getPage().getTotalCount();
                tabs[0] = "未使用"+" (" + ticketGroups.get(i).getPage().getTotalCount() + ")";
            }else if(status == -1){
                expiredCount = ticketGroups.get(i).getPage().getTotalCount();
                tabs[2] = "已过期"+" (" + ticketGroups.get(i).getPage().getTotalCount() + ")";
            }
        }
        return tabs;
    }

    /**
     * Titles are computed from the loaded totals, not refreshed data; for example, with 5 unused
     * and 2 used, the first call shows 4 and 3 and the second shows 3 and 4.
     */
    public void refreshTabTitles(){
        for(int i=0; i<ticketGroups.size();i++){
            if(ticketGroups.get(i).getStatus() == 0){
                tabStrip.changeTitle(0, "未使用"+" (" + (ticketGroups.get(i).getPage().getTotalCount()-refreshCount) + ")");
            }
            if(ticketGroups.get(i).getStatus() == 1){
                tabStrip.changeTitle(1, "已使用"+" (" + (ticketGroups.get(i).getPage().getTotalCount()+refreshCount)+ ")");
            }
        }

        refreshCount ++;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Subscribe
    public void onEventMainThread(UserCuponBean t){
        // The used tab is reloaded only if the adapter has already created its fragment.
        if(usedFragment != null){
            usedFragment.reloadTickets();
            usedFragment.setTipVisibility(View.INVISIBLE);
        }
    }

    /**
     * Fragments are kept in the activity's fields, so the same instance is returned whenever the
     * pager asks for a position again.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter{

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

        @Override
        public int getCount() {
            // Three, from buildTabTitles.
            return tabTitles.length;
        }

        @Override
        public Fragment getItem(int position) {
            DatuiTicketUserFragment fragment = null;
            switch (position){
            case 0:
                if (unusedFragment == null)
                    unusedFragment = DatuiTicketUserFragment.newInstance(0, unusedCount);
                fragment = unusedFragment;
                break;
            case 1:
                if (usedFragment == null)
                    usedFragment = DatuiTicketUserFragment.newInstance(1,usedCount);
                fragment = usedFragment;
                break;
            case 2:
                if (expiredFragment == null)
                    expiredFragment = DatuiTicketUserFragment.newInstance(-1, expiredCount);
                fragment = expiredFragment;
                break;
            }
            return fragment;
        }
    }
}
