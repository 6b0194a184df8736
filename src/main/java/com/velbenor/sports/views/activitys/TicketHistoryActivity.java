/*
 * Hosts TicketHistoryFragment in the shared single-fragment layout, under a centred title.
 */
package com.velbenor.sports.views.activitys;

import com.velbenor.sports.R;
import com.velbenor.sports.views.fragments.BaseFragment;
import com.velbenor.sports.views.fragments.TicketHistoryFragment;

/**
 * 我的彩票投注记录(TicketHistoryFragment)
 */
public class TicketHistoryActivity extends BaseToolBarActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_fragment_host;
    }

    @Override
    protected void initView() {
        super.initView();
        setToolbarTitle("");
        setCenterTitle(getString(R.string.title_ticket_history), getResources().getColor(R.color.color_text_default));
        BaseFragment fragment = TicketHistoryFragment.newInstance();
        // Marks the fragment as visible straight away, because it is shown directly rather than
        // through a pager.
        fragment.setUserVisibleHint(true);
        // After recreation the fragment manager may already hold a restored fragment in the
        // container. Adding only when it is empty avoids stacking a second copy. In that case the
        // new instance above is simply discarded.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_host$content) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_host$content, fragment).commit();
        }
    }
}
