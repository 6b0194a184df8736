/*
 * Shows a two-page detail screen for a snatch activity: page 0 holds basic info and page 1 holds a
 * fragment chosen by status and by the result's settle value. readIntentExtras gets the activity
 * or its id, initViews requests the detail, and setDetailData stores the whole result and takes
 * the activity from inside it before refreshPages rebuilds the pages. A refresh event resets to
 * page 0, drops cached page 1 and reloads, which is why the bus is registered in onCreate and
 * unregistered in onDestroy.
 */
package com.velbenor.sports.views.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velbenor.sports.R;
import com.velbenor.sports.presenter.SnatchPresenter;
import com.velbenor.sports.model.bean.Activity;
import com.velbenor.sports.model.bean.RefreshDataSnatch;
import com.velbenor.sports.model.info.ResultSnatchActivity;
import com.velbenor.sports.views.fragments.ActivityBasicFragment;
import com.velbenor.sports.views.fragments.BaseFragment;
import com.velbenor.sports.views.fragments.SnatchDoingFragment;
import com.velbenor.sports.views.fragments.SnatchEndFragment;
import com.velbenor.sports.views.fragments.SnatchPrepareFragment;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

public class ActivitySnatchDetailActivity extends BaseWithFragmentActivity {


    private SnatchPresenter presenter;
    /**
     * Whole loaded result; every page-1 fragment is built from it, and the current activity is
     * taken from it.
     */
    ResultSnatchActivity snatchResult;

    private int status;

    private TextView titleText;
    private TextView rightText;
    private RelativeLayout adBar;
    /**
     * Starts from the intent and is replaced by the activity nested in each accepted result; its
     * id drives reloads.
     */
    private Activity activity;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void readIntentExtras() {
        super.readIntentExtras();
        // a web page (H5View.openAPPView) names the activity by its id (Long)
        Object extra = getIntent().getSerializableExtra("key_activity");
        activity = extra instanceof Activity ? (Activity) extra : new Activity();
        if (extra instanceof Long) activity.setId((Long) extra);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setToolbarBackground(R.color.normal_bg);
        setToolbarTitle("");
        titleText = (TextView) findViewById(R.id.toolbar$title$text);
        rightText = (TextView) findViewById(R.id.toolbar$right$text);
        adBar = (RelativeLayout) findViewById(R.id.ad_bar$layout);
        adBar.setVisibility(View.VISIBLE);
        titleText.setVisibility(View.VISIBLE);
        rightText.setVisibility(View.VISIBLE);
        titleText.setText("活动详情");
        rightText.setOnClickListener(new SnatchRuleClickListener(this));
        setCurrentPage(currentPage);
        presenter = new SnatchPresenter(this);
        presenter.loadDetail(activity.getId());
        onPostInit();
    }


    private void onPostInit() {
    }


    @Override
    public BaseFragment createFragment(int position) {
        BaseFragment fragment = ActivityBasicFragment.newInstance(0, activity);
        switch (position) {
            case 0:
                fragment = ActivityBasicFragment.newInstance(0, activity);
                break;
            case 1:
                // Unlike the other detail screens, only status and the stored result are needed,
                // because the activity is read from inside the result.
                fragment = createContentFragment(status, snatchResult);
                break;
        }

        return fragment;
    }

    @Override
    public int getPageCount() {
        return 2;
    }


    @Override
    public void onBackPressed() {
        finish();
    }


    public void setDetailData(int status, ResultSnatchActivity snatchActivity) {

        if (!isFinishing()) {
            // All three levels must be present: result, its activity, and that activity's snatch
            // part; otherwise the update is dropped.
            if (snatchActivity != null && snatchActivity.getActivity() != null && snatchActivity.getActivity().getSnatchActivity() != null) {
                this.status = status;
                this.snatchResult = snatchActivity;
                // Keeps page 0 and later reloads on the activity the server returned rather than
                // the one from the intent.
                this.activity = snatchActivity.getActivity();

                refreshPages();
            }
        }
    }

    private BaseFragment createContentFragment(int status, ResultSnatchActivity snatchResult) {
        BaseFragment fragment1 = null;
        switch (status) {
            case -1:
                rightText.setText("规则");
                // An ended activity whose settle value is 0 still gets the doing fragment; any
                // other settle value shows the end fragment.
                fragment1 = snatchResult.getActivity().getSnatchActivity().getSettle() == 0 ? SnatchDoingFragment.newInstance(1, snatchResult) : SnatchEndFragment.newInstance(1, snatchResult);
                break;
            case 0:
                rightText.setText("");
                // Preparing only needs the nested activity, and the rule label is blank in this
                // state.
                fragment1 = SnatchPrepareFragment.newInstance(1, snatchResult.getActivity());
                break;
            case 1:
                rightText.setText("规则");
                fragment1 = SnatchDoingFragment.newInstance(1, snatchResult);
                break;
        }
        return fragment1;
    }


    @Subscribe
    public void onEventMainThread(RefreshDataSnatch bean) {
        // Returns to page 0 and evicts cached page 1 so the reload rebuilds it from the new
        // result.
        setCurrentPage(0);
        fragmentCache.remove(Integer.valueOf(1));
        presenter.loadDetail(activity.getId());
    }
}
