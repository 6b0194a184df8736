/*
 * Supplies a two-page ViewPager with the club member list at position 0 and the club detail at
 * position 1. Each fragment is created once with its position and an empty string, then cached in
 * a SparseArray.
 */
package com.velbenor.sports.views.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import android.util.SparseArray;

import com.velbenor.sports.views.fragments.BaseFragment;
import com.velbenor.sports.views.fragments.ClubDetialFragment;
import com.velbenor.sports.views.fragments.ClubMemberListFragment;

public class MyClubDetialAdapter extends FragmentPagerAdapter {

    private static final int pageCount = 2;
    /**
     * 缓存fragment 从0开始
     */
    private SparseArray<BaseFragment> fragments = new SparseArray<BaseFragment>();

    public MyClubDetialAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * 根据position获取对应的Fragment
     */
    public BaseFragment getFragment(int position) {
        // 先从缓存中获取
        BaseFragment fragment = fragments.get(position);
        if (fragment == null) {
            switch (position) {
                case 0:// 俱乐部成员列表
                    fragment = ClubMemberListFragment.newInstance(position, "");
                    break;
                case 1:// 俱乐部详情
                    fragment = ClubDetialFragment.newInstance(position, "");
                  break;
                // Any other position leaves fragment null, and the null is cached and returned.
                // getCount keeps the pager to positions 0 and 1.
                default:
                    break;
            }
            fragments.put(position, fragment);
        }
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
