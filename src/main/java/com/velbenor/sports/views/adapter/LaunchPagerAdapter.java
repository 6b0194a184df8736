/*
 * Supplies a fixed three-page ViewPager of LaunchPageFragment instances. Each fragment is created
 * with its page position and kept in a SparseArray, so later calls return the same fragment.
 */
package com.velbenor.sports.views.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import android.util.SparseArray;

import com.velbenor.sports.views.fragments.BaseFragment;
import com.velbenor.sports.views.fragments.LaunchPageFragment;

public class LaunchPagerAdapter extends FragmentPagerAdapter {

    private static final int pageCount = 3;
    /**
     * 缓存fragment 从0开始
     */
    private SparseArray<BaseFragment> fragments = new SparseArray<BaseFragment>();

    public LaunchPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * 根据position获取对应的Fragment
     */
    public BaseFragment getFragment(int position) {
        // 先从缓存中获取
        BaseFragment fragment = fragments.get(position);
        if (fragment == null) {
            fragment = LaunchPageFragment.newInstance(position);
        }
        // The put runs on every call, whether the fragment was cached or new, so the first
        // fragment made for a position remains the one returned.
        fragments.put(position, fragment);
        return fragments.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        return getFragment(position);
    }

    @Override
    public int getCount() {
        return pageCount;
    }
}
