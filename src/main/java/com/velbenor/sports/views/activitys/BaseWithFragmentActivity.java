/*
 * Hosts several fragments that createFragment builds lazily and that are cached by index in
 * fragments. With getPageCount of 1, fragments are swapped one at a time in a container using hide
 * and show. With more than 1, initViews switches to a ViewPager whose PagesAdapter serves one page
 * until refreshPages reports data, and then all pages. setIndex keeps currentIndex, currentPage,
 * currentStep and position equal, whether the change comes from showFragment, setCurrentPage or a
 * swipe.
 */
package com.velbenor.sports.views.activitys;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import com.velbenor.sports.R;
import com.velbenor.sports.views.callback.BindStepCallback;
import com.velbenor.sports.views.fragments.BaseFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * 由几个 fragment 组成的二代界面：
 * 分步界面(注册、绑定手机...)一次显示一个 fragment(showFragment/setStep)；
 * getPageCount() 大于1时是可左右滑动的分页(setCurrentPage/refreshPages)。
 */
public abstract class BaseWithFragmentActivity extends BaseToolBarActivity {

    /** 当前显示的第几个 fragment(几个名字，同一个值) */
    protected int currentIndex, currentPage, currentStep, position;
    /** 已创建的 fragment，按位置 */
    protected Map<Integer, BaseFragment> fragments = new HashMap<Integer, BaseFragment>();
    /**
     * The same map object as fragments, so removing an entry through either name removes it from
     * both.
     */
    protected Map<Integer, BaseFragment> fragmentCache = fragments;
    /**
     * Used only in step mode, without a ViewPager.
     */
    private BaseFragment shownFragment;
    private ViewPager viewPager;
    private PagesAdapter pagesAdapter;
    /** 分页：数据到达(refreshPages)之前只有第一页 */
    private boolean pagesLoaded;

    @Override
    public int getLayoutId() {
        return R.layout.activity_base_with_fragment;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The page count is read once here, so a subclass must know it by the time initViews runs.
        if (getPageCount() > 1) {
            findViewById(R.id.with_fragment$content).setVisibility(View.GONE);
            viewPager = (ViewPager) findViewById(R.id.with_fragment$pager);
            viewPager.setVisibility(View.VISIBLE);
            pagesAdapter = new PagesAdapter(this);
            viewPager.setAdapter(pagesAdapter);
            viewPager.addOnPageChangeListener(new PageSelectedListener(this));
        }
    }

    /** 第 index 个 fragment */
    public BaseFragment createFragment(int index) {
        return getFragment(index);
    }

    public BaseFragment getFragment(int index) {
        // Returns null by default, so showFragment does nothing unless createFragment or
        // getFragment is overridden.
        return null;
    }

    public int getFragmentCount() {
        // For example, 1 page and 4 steps give 4, which limits showNextStep.
        return Math.max(getPageCount(), getStepCount());
    }

    /** 大于1时是可滑动的分页 */
    public int getPageCount() {
        return 1;
    }

    public int getStepCount() {
        return 1;
    }

    BaseFragment obtainFragment(int index) {
        // A null result is stored too, but get still returns null, so createFragment is called
        // again next time.
        BaseFragment fragment = fragments.get(index);
        if (fragment == null) {
            fragment = createFragment(index);
            fragments.put(index, fragment);
        }
        return fragment;
    }

    private void setIndex(int index) {
        currentIndex = currentPage = currentStep = position = index;
    }

    /** 显示第 index 个 fragment(分步界面) */
    public void showFragment(int index) {
        if (viewPager != null) {
            setCurrentPage(index);
            return;
        }
        BaseFragment fragment = obtainFragment(index);
        // Showing the current fragment again does nothing. This also ends the calls back into
        // showFragment from onStepChanged and onStepSelected.
        if (fragment == null || fragment == shownFragment) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (shownFragment != null) {
            // The old fragment is hidden, not removed, so it keeps its views and state for when it
            // is shown again.
            shownFragment.setUserVisibleHint(false);
            transaction.hide(shownFragment);
        }
        fragment.setUserVisibleHint(true);
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.with_fragment$content, fragment);
        }
        // The change runs at once, even after state has been saved, at the cost of that change
        // being lost if the state is restored.
        transaction.commitNowAllowingStateLoss();
        shownFragment = fragment;
        // The index is updated before the callbacks so they see the new step.
        setIndex(index);
        onStepChanged(index);
        onStepSelected(index);
    }

    public void showNextStep() {
        // Past the last step nothing happens.
        if (currentIndex + 1 < getFragmentCount()) {
            showFragment(currentIndex + 1);
        }
    }

    public BaseFragment getCurrentFragment() {
        // In pager mode the fragment comes from the cache by page, and may be null if that page
        // was never built.
        return viewPager != null ? fragments.get(currentPage) : shownFragment;
    }

    /** 让当前这一步提交(标题栏“下一步”) */
    public void submitCurrentStep() {
        BaseFragment fragment = getCurrentFragment();
        // Only fragments that implement BindStepCallback can be submitted.
        if (fragment instanceof BindStepCallback) {
            ((BindStepCallback) fragment).submit();
        }
    }

    public void setStep(int step) {
        showFragment(step);
    }

    public void onStepSelected(int step) {
        showFragment(step);
    }

    public void onStepChanged(int step) {
        showFragment(step);
    }

    /** 分页：切到第 page 页 */
    public void setCurrentPage(int page) {
        // Without a pager this takes the step path.
        if (viewPager == null) {
            showFragment(page);
            return;
        }
        // The index is set before the pager moves; the page listener then sets the same value
        // again.
        setIndex(page);
        viewPager.setCurrentItem(page);
    }

    /** 分页：数据到了，显示全部的页；fragmentCache 里移除的页重新创建 */
    public void refreshPages() {
        if (pagesAdapter != null) {
            if (!pagesLoaded) {
                // The first page was built before the data arrived. Clearing the cache makes
                // getItemPosition report it as POSITION_NONE, so it is built again.
                fragments.clear(); // 第一页也按到达的数据重建
            }
            pagesLoaded = true;
            // The adapter count grows from 1 to getPageCount.
            pagesAdapter.notifyDataSetChanged();
        } else if (shownFragment != null && !fragments.containsValue(shownFragment)) {
            getSupportFragmentManager().beginTransaction().remove(shownFragment).commitNowAllowingStateLoss();
            shownFragment = null;
            showFragment(currentIndex);
        }
    }

    static class PagesAdapter extends FragmentStatePagerAdapter {
        final BaseWithFragmentActivity activity;

        PagesAdapter(BaseWithFragmentActivity activity) {
            super(activity.getSupportFragmentManager());
            this.activity = activity;
        }

        @Override
        public Fragment getItem(int position) {
            // Gives the pager the cached fragment, or builds one when it is missing.
            return activity.obtainFragment(position);
        }

        @Override
        public int getCount() {
            // Only one page exists until refreshPages sets pagesLoaded.
            return activity.pagesLoaded ? activity.getPageCount() : 1;
        }

        @Override
        public int getItemPosition(Object object) {
            // Cached fragments keep their place. Others get POSITION_NONE, so the pager removes
            // them and calls getItem again.
            return activity.fragments.containsValue(object) ? POSITION_UNCHANGED : POSITION_NONE;
        }
    }

    static class PageSelectedListener extends ViewPager.SimpleOnPageChangeListener {
        final BaseWithFragmentActivity activity;

        PageSelectedListener(BaseWithFragmentActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onPageSelected(int page) {
            // A swipe updates only the indexes; no step callbacks run.
            activity.setIndex(page);
        }
    }
}
