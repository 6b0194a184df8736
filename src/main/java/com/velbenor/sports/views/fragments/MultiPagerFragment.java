/*
 * Base for screens built from a fixed number of child pages in a view pager, each page with a
 * weighted radio-button tab. Subclasses call addFragment in index order after initViews. Each call
 * appends the page, adds its tab and refreshes the adapter, and adding the last index configures
 * the pager. Page changes keep the current index, the checked tab and the title in step and notify
 * an optional listener. Icon queries go to the current page.
 */
package com.velbenor.sports.views.fragments;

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

import java.util.ArrayList;
import java.util.List;

public abstract class MultiPagerFragment extends BaseFragment implements ViewPager.OnPageChangeListener {

    /**
     * Receives the position of the selected tab, including 0 when the pager is set up.
     */
    public interface OnTabSelectedListener {
        void onTabSelected(int position);
    }

    /**
     * addFragment fills this list in the order pages are added, so a list position is both the
     * page index and the tab index. getPageCount runs here during construction, before subclass
     * fields are set, so it must not depend on them.
     */
    protected List<BaseFragment> fragments = new ArrayList<>(getPageCount());

    protected ViewPager pager;
    private FragmentsAdapter pagerAdapter;
    protected RadioGroup tabGroup;

    private OnTabSelectedListener tabListener;

    public abstract int getPageCount();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_multi_pager;
    }

    /**
     * Index of the shown page, updated only by onPageSelected.
     */
    private int currentPage = 0;
    public BaseFragment getCurrentFragment() {
        // Falls back to this fragment when no page has been added or the slot holds null, so
        // callers get a fragment instead of null.
        return fragments.size() == 0 || fragments.get(currentPage) == null ? this : fragments.get(currentPage);
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);

        pager = (ViewPager) view.findViewById(R.id.v_pager);
        // Uses the child fragment manager, so the pages belong to this fragment.
        pagerAdapter = new FragmentsAdapter(getChildFragmentManager());
        pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(this);

        tabGroup = (RadioGroup) view.findViewById(R.id.v_tabs);
        tabGroup.setOnCheckedChangeListener(new MultiPagerCheckListener(this));
    }

    protected void addFragment(BaseFragment fragment, int index) {
        fragments.add(fragment);
        // Only the last index triggers setup: with 3 pages, indexes 0 and 1 just add tabs, and
        // index 2 also runs setupPager.
        if (getPageCount() - 1 == index) {
            setupPager();
        }

        // The tab is built after the list grows, because addTab reads the page's title by
        // position.
        addTab(index);

        notifyPagerChanged();

    }

    /** 按类名加一页 */
    protected void addPageByName(String fragmentName) {
        // Fragment.instantiate needs a public no-argument constructor, and the class must extend
        // BaseFragment for the cast.
        addFragment((BaseFragment) Fragment.instantiate(getActivity(), fragmentName), fragments.size());
    }

    private void setupPager() {
        if (getPageCount() != 0) {
            // The limit equals the number of pages, so pages that are not shown stay alive.
            pager.setOffscreenPageLimit(fragments.size());
            // Title and listener start on page 0, since the pager opens there.
            setTitle2(fragments.get(0).getTitle());
            if (tabListener != null) {
                tabListener.onTabSelected(0);
            }
        }
    }

    protected void addTab(int position) {
        RadioButton rb = new RadioButton(getActivity());
        rb.setButtonDrawable(android.R.color.transparent);
        rb.setText(fragments.get(position).getTitle());
        rb.setTextColor(getResources().getColorStateList(R.color.color_rbt_yellow));
        rb.setGravity(Gravity.CENTER);
        rb.setBackgroundResource(R.drawable.selector_tabs);
        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        params.weight = 1;
        // The tab id equals the position, so a tab can be checked by page index.
        rb.setId(position);
        rb.setLayoutParams(params);
        tabGroup.addView(rb);
        if (position == 0) {
            tabGroup.check(rb.getId());
        }
        // A 1px divider follows every tab but the last: with 3 pages the group holds tab, divider,
        // tab, divider, tab.
        if (position < getPageCount() - 1) {
            View view = new View(getContext());
            view.setLayoutParams(new RadioGroup.LayoutParams(1, ViewGroup.LayoutParams.WRAP_CONTENT));
            view.setBackgroundResource(R.color.split_bg);
            tabGroup.addView(view);
        }

    }

    private void notifyPagerChanged() {
        if (pagerAdapter != null) {
            pagerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        // This works because tab ids equal positions.
        tabGroup.check(position);
        if (tabListener != null) {
            // Title and listener change only when a listener is set. A position beyond the list is
            // logged, and the listener is still notified.
            try {
                setTitle2(fragments.get(position).getTitle());
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
            tabListener.onTabSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected2(OnTabSelectedListener listener) {
        tabListener = listener;
    }

    @Override
    public int getFilterIcon() {
        // Returns 0 when no pages exist; otherwise the current page's icon.
        return fragments.size() == 0 ? 0 : getCurrentFragment().getFilterIcon();
    }

    @Override
    public int getRightIcon1() {
        return fragments.size() == 0 ? 0 : getCurrentFragment().getRightIcon1();
    }

    class FragmentsAdapter extends FragmentPagerAdapter {

        FragmentsAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return fragments != null ? fragments.size() : 0;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the stored instance, so the adapter never creates pages itself.
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Defers to the adapter base, which gives no title; tab labels come from addTab
            // instead.
            return super.getPageTitle(position);
        }
    }

}
