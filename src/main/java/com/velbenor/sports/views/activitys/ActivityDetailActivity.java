/*
 * Shows a two-page detail screen for one activity: page 0 holds basic info and page 1 holds a
 * fragment chosen by the activity's status and by whether the user is the "thigh".
 * readIntentExtras builds the starting Activity from an intent extra, and initViews sets up the
 * toolbar and asks the presenter for the detail by id. setDetailData stores the result and calls
 * refreshPages, and createFragment then builds page 1 from those stored fields. The two success
 * events send the user back to page 0, drop the cached page 1 and reload, which is why the bus is
 * registered in onCreate and unregistered in onDestroy.
 */
package com.velbenor.sports.views.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velbenor.sports.R;
import com.velbenor.sports.presenter.ActivityPresenter;
import com.velbenor.sports.model.bean.Activity;
import com.velbenor.sports.model.bean.ApplyDatuiSuccessBean;
import com.velbenor.sports.model.bean.HugDatuiSuccessBean;
import com.velbenor.sports.model.info.ResultHugThighActivity;
import com.velbenor.sports.views.fragments.ActivityBasicFragment;
import com.velbenor.sports.views.fragments.BaseFragment;
import com.velbenor.sports.views.fragments.HugThighDoingIsThighFragment;
import com.velbenor.sports.views.fragments.HugThighDoingNotThighFragment;
import com.velbenor.sports.views.fragments.HugThighEndFragment;
import com.velbenor.sports.views.fragments.HugThighPrepareFragment;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

/**
 * 这里的status由三个状态，
 * 准备中0
 * 进行中1
 * 已结束-1
 */

public class ActivityDetailActivity extends BaseWithFragmentActivity {


    /**
     * Last detail accepted by setDetailData and handed to the page-1 fragments; it stays null
     * until the first accepted load.
     */
    Activity activityInfo;
    private ActivityPresenter presenter;
    private boolean isThigh;
    /**
     * Picks the page-1 fragment in createContentFragment; any value other than -1, 0 or 1 leaves
     * page 1 without a fragment.
     */
    private int status;
    private ResultHugThighActivity hugThighResult;

    private TextView titleText;
    private TextView rightText;
    private RelativeLayout adBar;
    /**
     * Starts as the intent's Activity (or an empty one holding only the id) and is replaced by
     * each accepted detail; its id drives every reload.
     */
    private Activity activity;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration has to happen before any success event can reach the Subscribe handlers
        // below, and it pairs with the unregister in onDestroy.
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
        // A missing extra or one of another type still yields a non-null Activity, so the later
        // getId calls have an object to read.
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
        rightText.setOnClickListener(new RuleClickListener(this));
        setCurrentPage(currentPage);
        presenter = new ActivityPresenter(this);
        // Only the request is made here; page 1 shows real content only after setDetailData stores
        // the loaded fields and refreshes the pages.
        presenter.loadDetail(activity.getId());
        onPostInit();
    }

    private void onPostInit() {
    }


    @Override
    public BaseFragment createFragment(int position) {
        // Set up front so that any position other than 0 or 1 still gets the basic-info fragment
        // instead of null.
        BaseFragment fragment = ActivityBasicFragment.newInstance(0, activity);
        switch (position) {
            case 0:
                fragment = ActivityBasicFragment.newInstance(0, activity);
                break;
            case 1:
                // Reads the fields stored by setDetailData; if this runs before any load, status
                // is still 0 and activityInfo null, so the prepare fragment receives null.
                fragment = createContentFragment(isThigh, activityInfo, status, hugThighResult);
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


    public void setDetailData(boolean isThigh, Activity activityInfo, int status, ResultHugThighActivity resultHugThighActivity) {

        // Updates are dropped while the screen is finishing, and a detail without a hug-thigh part
        // is ignored, so the previous fields stay.
        if (!isFinishing()) {
            if (activityInfo != null && activityInfo.getHugThighActivity() != null) {
                this.isThigh = isThigh;
                this.activityInfo = activityInfo;
                this.activity = activityInfo;
                this.status = status;
                this.hugThighResult = resultHugThighActivity;
                // Must come after every field assignment, because the rebuilt pages read those
                // fields through createFragment.
                refreshPages();

            }
        }
    }

    private BaseFragment createContentFragment(boolean isThigh, Activity activityInfo, int status, ResultHugThighActivity hugThighResult) {
        BaseFragment fragment1 = null;
        // Also sets the right toolbar text: "规则" for ended and in progress, empty while preparing,
        // so the rule link shows no label then.
        switch (status) {
            case -1:
                rightText.setText("规则");
                fragment1 = HugThighEndFragment.newInstance(1, activityInfo);
                break;
            case 0:
                rightText.setText("");
                fragment1 = HugThighPrepareFragment.newInstance(1, activityInfo);
                break;
            case 1:
                rightText.setText("规则");
                // While in progress, a thigh user gets a fragment built from hugThighResult;
                // anyone else gets one built from activityInfo.
                if (isThigh) {
                    fragment1 = HugThighDoingIsThighFragment.newInstance(1, hugThighResult);
                } else {
                    fragment1 = HugThighDoingNotThighFragment.newInstance(1, activityInfo);
                }
                break;
        }
        return fragment1;
    }

    /**
     * 申请大腿成功后刷新页面刷新当前Page
     */
    @Subscribe
    public void onEventMainThread(ApplyDatuiSuccessBean bean) {
        // Page 0 is shown first and cached page 1 removed, so the reload that follows rebuilds
        // page 1 from fresh data instead of reusing the old fragment.
        setCurrentPage(0);
        fragmentCache.remove(Integer.valueOf(1));
        presenter.loadDetail(activity.getId());
    }

    /**
     * Same reset and reload as for an apply success, triggered after a hug success.
     */
    @Subscribe
    public void onEventMainThread(HugDatuiSuccessBean bean) {
        setCurrentPage(0);
        fragmentCache.remove(Integer.valueOf(1));
        presenter.loadDetail(activity.getId());
    }

}
