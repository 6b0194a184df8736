/*
 * Shows a running activity to a user who is not a thigh: a list of thighs and a button to become
 * one. initView takes the Activity from the arguments, loads its cover and asks a
 * ThighListPresenter for the activity's thighs. showThighList posts a ThighListUpdater to the UI
 * thread. showThighState refreshes the adapter and sets the button, and it stores the hasThigh
 * flag that onClick checks. The remaining methods are presenter callbacks: two open other screens,
 * and two show a toast and post a HugDatuiSuccessBean on the default EventBus.
 */
package com.velbenor.sports.views.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.velbenor.sports.R;
import com.velbenor.sports.presenter.ThighListPresenter;
import com.velbenor.sports.model.bean.Activity;
import com.velbenor.sports.model.bean.HugDatuiSuccessBean;
import com.velbenor.sports.model.bean.Thigh;
import com.velbenor.sports.views.activitys.ApplyThighActivity;
import com.velbenor.sports.views.activitys.HugThighApplyActivity;
import com.velbenor.sports.views.adapter.ThighListAdapter;
import com.velbenor.sports.views.image.ImageLoadTask;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 抱大腿进行中（当前用户不是大腿）
 */
public class HugThighDoingNotThighFragment extends BaseFragment implements View.OnClickListener {
    private ImageView logoImage;
    private Button doThighButton;
    ListView thighListView;
    private ImageView noThighImage;
    ThighListPresenter presenter;
    ThighListAdapter adapter;
    Activity activity;

    /**
     * Only showThighState sets this flag. When it is true, a button click shows a toast and never
     * reaches the presenter.
     */
    private boolean hasThigh = false;

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_hugthigh_doing_notthigh;
    }

    public static HugThighDoingNotThighFragment newInstance(int position, Activity mActivity) {
        Bundle bundle = new Bundle();
        HugThighDoingNotThighFragment fragment = new HugThighDoingNotThighFragment();
        bundle.putInt("index", position);
        bundle.putSerializable("key_activity", mActivity);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        logoImage = (ImageView) view.findViewById(R.id.activity$logo$img);
        doThighButton = (Button) view.findViewById(R.id.activity$do_thigh$btn);
        thighListView = (ListView) view.findViewById(R.id.thigh$thigh$list);
        noThighImage = (ImageView) view.findViewById(R.id.thigh$no_thigh$img);
        doThighButton.setOnClickListener(this);

        Bundle bundle = getArguments();
        if (null != bundle) {
            activity = (Activity) bundle.getSerializable("key_activity");
            if (activity != null) {
                logoImage.post(new ImageLoadTask(logoImage, activity.getCover(),
                        R.drawable.default_icon,
                        imageLoader,
                        imageOptions));
                presenter = new ThighListPresenter(this);
                presenter.init();
                presenter.loadThighs(activity.getId());
            }
        }
    }

    /**
     * The ThighListUpdater is handed to runOnUiThread, so it runs on the UI thread whichever
     * thread calls this method.
     */
    public void showThighList(List<Thigh> result) {
        runOnUiThread(new ThighListUpdater(this, result));
    }

    /**
     * The adapter field must already be assigned here, since it is dereferenced first.
     */
    public void showThighState(int total, boolean hasHugThigh) {
        adapter.notifyDataSetChanged();
        // Nothing here makes the list visible again, so once total has been zero or less the empty
        // image stays shown for this fragment.
        if (total <= 0) {
            thighListView.setVisibility(View.GONE);
            noThighImage.setVisibility(View.VISIBLE);
        }

        hasThigh = hasHugThigh;
        // When the flag is true, the button is shown and enabled with its text unchanged, and
        // onClick then answers with the toast.
        if (hasThigh) {
            doThighButton.setVisibility(View.VISIBLE);
            doThighButton.setClickable(true);
        } else if (activity.getHugThighActivity() != null) {
            int can = activity.getHugThighActivity().getThighLimit();
            doThighButton.setVisibility(View.VISIBLE);
            // The limit must be positive and above the current total: limit 5 with total 3 enables
            // the button, limit 5 with total 5 disables it, and limit 0 always disables it.
            if (can > 0 && can > total) {
                doThighButton.setText(R.string.text_i_want_to_thigh);
                doThighButton.setClickable(true);
            } else {
                doThighButton.setText(R.string.text_thigh_no_remaining);
                doThighButton.setClickable(false);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity$do_thigh$btn:
                if (hasThigh) {
                    showToast("已抱过大腿，下次来当大腿吧！");
                    return;
                }

                // The presenter decides which callback follows, such as gotoApplyThigh or
                // onThighSnatched.
                presenter.requestApplyThigh(activity.getId());
                break;
        }
    }

    public void gotoApplyThigh() {
        long activityId = activity.getId();
        Bundle bundle = new Bundle();
        bundle.putLong("key_activity_id", activityId);
        // The rule text is passed on so the apply screen can show it, together with the activity
        // id.
        bundle.putString("key_rule", activity.getHugThighActivity().getRule());
        openActivity(ApplyThighActivity.class, bundle);
    }

    public void onThighSnatched() {
        showToast("今天的大腿名额已被抢光啦！");
        // Posting a new HugDatuiSuccessBean lets EventBus subscribers elsewhere react to the lost
        // slot.
        EventBus.getDefault().post(new HugDatuiSuccessBean());
    }

    public void gotoThighApply(Thigh data) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_hug_thigh", data);
        openActivity(HugThighApplyActivity.class, bundle);
    }

    public void onBenefitSnatched() {
        showToast("该大腿的福利已被抢光啦！");
        EventBus.getDefault().post(new HugDatuiSuccessBean());
    }
}
