/*
 * Shows a two-page detail screen for a relay activity: page 0 holds basic info and page 1 holds a
 * fragment chosen by the activity's status. The intent supplies the activity (or its id) and an
 * optional partner. initViews asks the presenter for the detail by id, and setDetailData stores
 * the result and calls refreshPages, from which createFragment builds page 1. Each of the two
 * refresh events marks the screen as refreshed, shows page 0, drops the cached page 1 and reloads,
 * so the bus is registered in onCreate and unregistered in onDestroy.
 */
package com.velbenor.sports.views.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velbenor.sports.R;
import com.velbenor.sports.presenter.RelayPresenter;
import com.velbenor.sports.model.bean.Activity;
import com.velbenor.sports.model.bean.ProcessionUserDeatil;
import com.velbenor.sports.model.bean.RefashProcession;
import com.velbenor.sports.model.bean.RefreshDataProcession;
import com.velbenor.sports.model.info.ResultRelayActivity;
import com.velbenor.sports.views.fragments.ActivityBasicFragment;
import com.velbenor.sports.views.fragments.BaseFragment;
import com.velbenor.sports.views.fragments.RelayDoingFragment;
import com.velbenor.sports.views.fragments.RelayEndFragment;
import com.velbenor.sports.views.fragments.RelayPrepareFragment;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

public class ActivityRelayDetailActivity extends BaseWithFragmentActivity {


    private RelayPresenter presenter;
    /**
     * Loaded relay result; the ended and in-progress fragments are built from it.
     */
    private ResultRelayActivity relayResult;

    Activity activityInfo;
    private int status;
    /**
     * Optional partner from the intent, passed unchanged to the in-progress fragment; null when
     * the extra is absent.
     */
    private ProcessionUserDeatil partner;

    private TextView titleText;
    private TextView rightText;
    private RelativeLayout adBar;
    private Activity activity;
    /**
     * False until the first refresh event and never reset afterwards; the in-progress fragment
     * receives it on each rebuild.
     */
    private boolean refreshed;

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
        // The cast accepts a missing extra as null; any other type stored under this key would
        // throw here.
        partner = (ProcessionUserDeatil) getIntent().getSerializableExtra("key_relay_partner");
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
        rightText.setOnClickListener(new RelayRuleClickListener(this));
        setCurrentPage(currentPage);
        presenter = new RelayPresenter(this);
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
                // Built from fields stored by setDetailData, so before any load it sees status 0
                // and a null activityInfo.
                fragment = createContentFragment(activityInfo, status, relayResult);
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


    public void setDetailData(Activity activityInfo, int status, ResultRelayActivity relayResult) {

        if (!isFinishing()) {
            // A detail without a relay part is ignored, leaving the previous fields and pages in
            // place.
            if (activityInfo != null && activityInfo.getRelayRaceActivity() != null) {
                this.activityInfo = activityInfo;
                this.activity = activityInfo;
                this.status = status;
                this.relayResult = relayResult;
                refreshPages();
            }
        }
    }

    private BaseFragment createContentFragment(Activity activityInfo, int status, ResultRelayActivity relayResult) {
        BaseFragment fragment1 = null;
        // An ended relay is shown from relayResult, while a preparing one only needs activityInfo;
        // the rule label is blank while preparing.
        switch (status) {
            case -1:
                rightText.setText("规则");
                fragment1 = RelayEndFragment.newInstance(1, relayResult);
                break;
            case 0:
                rightText.setText("");
                fragment1 = RelayPrepareFragment.newInstance(1, activityInfo);
                break;
            case 1:
                rightText.setText("规则");
                // The in-progress page also takes the partner and the refreshed flag, so it can
                // tell a first load from a reload after an event.
                fragment1 = RelayDoingFragment.newInstance(1, relayResult, partner, refreshed);
                break;
        }
        return fragment1;
    }




    @Subscribe
    public void onEventMainThread(RefashProcession bean) {
        // Set before the reload so that the rebuilt page 1 is created with refreshed true.
        refreshed = true;
        setCurrentPage(0);
        fragmentCache.remove(Integer.valueOf(1));
        presenter.loadDetail(activity.getId());
    }

    @Subscribe
    public void onEventMainThread(RefreshDataProcession bean) {
        refreshed = true;
        setCurrentPage(0);
        fragmentCache.remove(Integer.valueOf(1));
        presenter.loadDetail(activity.getId());
    }


}
