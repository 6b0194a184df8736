/*
 * Abstract base for screens that show fragments in a ViewPager under a generated RadioGroup tab
 * bar. Subclasses give getPageCount and call addFragment once per page, in index order. Each call
 * appends the fragment, builds a tab whose view id is the page index and refreshes the pager
 * adapter; the call for the last index also sets the offscreen limit and the first title. Tabs and
 * pages follow each other through MultiPagerCheckListener and onPageSelected. onPageSelected also
 * records currentIndex and notifies an optional PageSelectListener.
 */
package com.velbenor.sports.views.activitys;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.velbenor.sports.R;
import com.velbenor.sports.views.fragments.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 带Tab 的Activity
 */
public abstract class MultiPagerActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    protected ViewPager viewPager;

    protected RadioGroup tabGroup;

    private FragmentsPagerAdapter pagerAdapter;

    private PageSelectListener pageListener;

    /**
     * The capacity is only a sizing hint; the list starts empty and is filled by addFragment.
     */
    protected List<BaseFragment> fragments = new ArrayList<BaseFragment>(getPageCount());

    /**
     * Changed only in onPageSelected, so it stays 0 until the user moves to another page.
     */
    private int currentIndex = 0;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_muti_pager;
    }

    public BaseFragment getCurrentFragment() {
        return fragments.get(currentIndex);
    }

    @Override
    protected void initViews() {
        super.initViews();
        viewPager = (ViewPager) findViewById(R.id.v_pager);
        pagerAdapter = new FragmentsPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);
        tabGroup = (RadioGroup) findViewById(R.id.v_tabs);
        tabGroup.setOnCheckedChangeListener(new MultiPagerCheckListener(this));
    }

    /**
     * 添加页面
     */
    protected void addFragment(final BaseFragment fragment, final int index) {
        // The fragment is appended, not placed at index, so index must equal the number already
        // added. Adding 0 and then 1 works; starting with index 1 makes addTab's fragments.get(1)
        // throw IndexOutOfBoundsException.
        fragments.add(fragment);
        // One-time setup when the last page arrives: with getPageCount() of 3, it runs on the call
        // with index 2.
        if (getPageCount() - 1 == index) {
            updateTitleAndPage();
        }
        addTab(index);
        notifyPagerChanged();
    }

    private void updateTitleAndPage() {
        if (getPageCount() != 0) {
            // Setting the offscreen limit to the page count keeps every page alive instead of
            // letting the pager recreate it.
            viewPager.setOffscreenPageLimit(fragments.size());
            setTitle(fragments.get(0).getTitle());
            if (pageListener != null) {
                pageListener.onPageChanged(0);
            }
        }
    }

    protected void addTab(int index) {
        RadioButton rbt = new RadioButton(getActivity());
        // A transparent button drawable hides the radio circle, leaving only the text and the
        // selector background.
        rbt.setButtonDrawable(android.R.color.transparent);
        rbt.setText(fragments.get(index).getTitle());

        rbt.setTextColor(getResources().getColorStateList(R.color.color_rbt_yellow));
        rbt.setGravity(Gravity.CENTER);
        rbt.setBackgroundResource(R.drawable.selector_tabs);
        // A width of 0 with weight 1 shares the bar equally among all tabs.
        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        params.weight = 1f;
        // Using the page index as the view id lets onPageSelected select a page's tab with
        // tabGroup.check(position).
        rbt.setId(index);
        rbt.setLayoutParams(params);
        tabGroup.addView(rbt);
        if (index == 0) {
            tabGroup.check(rbt.getId());
        }
        // Adds a 1-pixel divider after every tab except the last. With 3 pages the bar reads tab,
        // divider, tab, divider, tab.
        if (index < getPageCount() - 1) {
            View view = new View(getContext());

            view.setLayoutParams(new RadioGroup.LayoutParams(1, ViewGroup.LayoutParams.WRAP_CONTENT));

            view.setBackgroundResource(R.color.split_bg);
            tabGroup.addView(view);
        }
    }

    private void notifyPagerChanged() {
        // The adapter is null until initViews runs, so fragments added earlier only refresh the
        // pager once it exists.
        if (pagerAdapter != null) {
            pagerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        currentIndex = position;
        tabGroup.check(position);
        if (pageListener != null) {
            // The title is updated only when a listener is set. An out-of-range index is caught
            // and logged so the listener is still called.
            try {
                setTitle(fragments.get(position).getTitle());
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
            pageListener.onPageChanged(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    public void setPageListener(PageSelectListener pageListener) {
        this.pageListener = pageListener;
    }

    public abstract int getPageCount();


    class FragmentsPagerAdapter extends FragmentPagerAdapter {

        FragmentsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Counts the fragments added so far, so the pager shows only pages already passed to
            // addFragment.
            return fragments != null ? fragments.size() : 0;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return super.getPageTitle(position);
        }
    }

    public interface PageSelectListener {
        void onPageChanged(int index);
    }


}
