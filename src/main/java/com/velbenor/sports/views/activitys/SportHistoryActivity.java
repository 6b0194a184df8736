/*
 * Shows one SportHistoryFragment page inside the MultiPagerActivity layout with the tab strip
 * hidden: getPageCount reports a single page, the title is fixed text and the left button label is
 * cleared with null.
 */
package com.velbenor.sports.views.activitys;

import android.view.View;

import com.velbenor.sports.R;
import com.velbenor.sports.views.fragments.SportHistoryFragment;

public class SportHistoryActivity extends MultiPagerActivity {

    @Override
    public int getPageCount() {
        return 1;
    }

    @Override
    protected void initViews() {
        super.initViews();
        setLeftButtonResoure(null);
        setTitle("历史纪录");
        addFragment(SportHistoryFragment.newInstance(0,"历史纪录"),0);
        findViewById(R.id.v_tabs).setVisibility(View.GONE);
    }
}
