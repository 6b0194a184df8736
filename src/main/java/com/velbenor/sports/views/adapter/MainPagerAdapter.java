/*
 * Supplies the five main tab fragments, one for each position from 0 to 4. Each is created lazily
 * with its position and cached in a SparseArray, so getFragment keeps returning the same instance.
 * The FragmentPagerAdapter asks for fragments through getItem.
 */
package com.velbenor.sports.views.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import android.util.SparseArray;

import com.velbenor.sports.views.fragments.ActivityRecommendFragment;
import com.velbenor.sports.views.fragments.BaseFragment;
import com.velbenor.sports.views.fragments.MainFragment2;
import com.velbenor.sports.views.fragments.MineFragment2;
import com.velbenor.sports.views.fragments.QuYunDongFragment;
import com.velbenor.sports.views.fragments.SportCircleClubFragment;

public class MainPagerAdapter extends FragmentPagerAdapter {

    /**
     * Must match the number of cases in getFragment, since a larger count would reach positions
     * that yield null.
     */
    private static final int pageCount = 5;
    /**
     * 缓存fragment 从0开始
     */
    private SparseArray<BaseFragment> fragments = new SparseArray<BaseFragment>();

    public MainPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * 根据position获取对应的Fragment
     */
    public BaseFragment getFragment(int position) {
        // 先从缓存中获取
        BaseFragment fragment = fragments.get(position);
        // Positions 0 to 4 each map to one fragment class. Any other position leaves fragment
        // null, and that null is cached and returned.
        if (fragment == null) {
            switch (position) {
                case 0:// 首页
                    fragment = MainFragment2.newInstance(position);
                    break;
                case 1:// 活动
                    fragment = ActivityRecommendFragment.newInstance(position);
                    break;
                case 2:// 圈子
                    fragment = SportCircleClubFragment.newInstance(position);
                    break;
                case 3:// 去运动
                    fragment = QuYunDongFragment.newInstance(position);
                    break;
                case 4:// 我的
                    fragment = MineFragment2.newInstance(position);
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
