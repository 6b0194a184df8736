package com.velbenor.sports.views.fragments;

import android.os.Bundle;
import android.view.View;

/**
 * 约
 *
 * @deprecated 已淘汰
 */
@Deprecated
public class YueFragment extends MultiPagerFragment {


    @Override
    public int getPageCount() {
        return 2;
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
    }

    /**
     * 创建约碎片
     */
    public static YueFragment newInstance(int index) {
        YueFragment f = new YueFragment();

        // Supply index input as an argument.
        Bundle args = new Bundle();
        args.putInt("index", index);
        f.setArguments(args);

        return f;
    }



    @Override
    public void refreshData() {
        if(!(getCurrentFragment() instanceof YueFragment)){
            getCurrentFragment().refreshData();
        }
    }

    @Override
    public String getTitle() {
        return getCurrentFragment() instanceof YueFragment?"约":getCurrentFragment().getTitle();
    }


}
