/*
 * Shows a running activity to a user who is the thigh: the cover, start time, level, hug count,
 * income and a list of hug users. initView reads the ResultHugThighActivity from the arguments and
 * fills the fixed fields. It then creates a ThighHugPresenter and asks it to load hug users for
 * the thigh's id. showHugInfo calls notifyDataSetChanged on the adapter that showRankList creates,
 * so showRankList must run before it. onResume and onPause start and stop a scroll toward the
 * list's end once it holds more than four rows.
 */
package com.velbenor.sports.views.fragments;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velbenor.sports.R;
import com.velbenor.sports.presenter.ThighHugPresenter;
import com.velbenor.sports.util.DateUtils;
import com.velbenor.sports.util.MoneyFormatter;
import com.velbenor.sports.model.bean.Activity;
import com.velbenor.sports.model.bean.HugThighWithUser;
import com.velbenor.sports.model.bean.Thigh;
import com.velbenor.sports.model.info.ResultHugThighActivity;
import com.velbenor.sports.views.adapter.HugUserAdapter;
import com.velbenor.sports.views.image.ImageLoadTask;
import com.velbenor.sports.views.utils.HtmlLoader;
import androidx.recyclerview.widget.DividerItemDecoration;
import com.velbenor.sports.views.utils.ScrollSpeedLinearLayoutManger;

import java.util.List;

/**
 * 抱大腿进行中（当前用户是大腿）
 */
public class HugThighDoingIsThighFragment extends BaseFragment {
    private ImageView logoImage;
    private RecyclerView recyclerView;
    private TextView startTimeText;
    private TextView levelText;
    private TextView numText;
    private TextView incomeText;
    private ThighHugPresenter presenter;
    private HugUserAdapter adapter;

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_hugthigh_doing_isthigh;
    }

    /**
     * The position goes under "index" and the ResultHugThighActivity under "key_activity";
     * initView reads only "key_activity".
     */
    public static HugThighDoingIsThighFragment newInstance(int position, ResultHugThighActivity mActivity) {
        Bundle bundle = new Bundle();
        HugThighDoingIsThighFragment fragment = new HugThighDoingIsThighFragment();
        bundle.putInt("index", position);
        bundle.putSerializable("key_activity", mActivity);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        logoImage = (ImageView) view.findViewById(R.id.activity$logo$img);
        startTimeText = (TextView) view.findViewById(R.id.activity$start_time$text);
        levelText = (TextView) view.findViewById(R.id.activity$level$text);
        numText = (TextView) view.findViewById(R.id.thigh$num$text);
        incomeText = (TextView) view.findViewById(R.id.thigh$income$text);
        recyclerView = (RecyclerView) view.findViewById(R.id.thigh$hug$lv);


        // If the arguments, the result, its activity or its thigh is null, the remaining steps are
        // skipped. The presenter is then never created and the fields keep their layout defaults.
        Bundle bundle = getArguments();
        if (bundle != null) {
            ResultHugThighActivity resultHugThighActivity = (ResultHugThighActivity) bundle.getSerializable("key_activity");
            if (resultHugThighActivity != null) {
                Activity activity = resultHugThighActivity.getActivity();
                if (activity != null) {
                    logoImage.post(new ImageLoadTask(logoImage, activity.getCover(), R.drawable.default_icon,
                            imageLoader,
                            imageOptions));
                    startTimeText.setText(DateUtils.formatDate(activity.getBeginTime(), "yyyy-MM-dd HH:mm"));
                    Thigh thigh = resultHugThighActivity.getThigh();
                    if (thigh != null) {
                        levelText.setText(getString(R.string.text_has_to_thigh, HtmlLoader.getLevelName(thigh.getType())));

                        // Zero placeholders are shown until showHugInfo delivers the real count
                        // and income.
                        numText.setText(getString(R.string.text_person_hug_thigh, "0"));
                        incomeText.setText(getString(R.string.text_income_yuan, "0.00"));

                        presenter = new ThighHugPresenter(this);
                        presenter.init();

                        // Loading is keyed by the thigh's id, not the activity's id.
                        presenter.loadHugUsers(thigh.getId());
                    }
                }

            }
        }
    }

    /**
     * Each call creates a new layout manager, divider and adapter. A second call therefore adds a
     * second divider decoration to the same RecyclerView.
     */
    public void showRankList(List<HugThighWithUser> rankList) {
        LinearLayoutManager layoutManager = new ScrollSpeedLinearLayoutManger(getContext());
        // The value 1 matches LinearLayoutManager.VERTICAL, so the list scrolls vertically.
        layoutManager.setOrientation(1);
        recyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), 1);
        recyclerView.addItemDecoration(dividerItemDecoration);
        adapter = new HugUserAdapter(getContext(), rankList);
        recyclerView.setAdapter(adapter);
    }

    /**
     * The isAdded check matters because getString needs the fragment to be attached. A result that
     * arrives after the fragment is detached is dropped.
     */
    public void showHugInfo(int hot, double sum) {
        if (isAdded()) {
            numText.setText(getString(R.string.text_person_hug_thigh, Integer.valueOf(hot)));
            // When sum is zero or negative, the income text is left unchanged, for example as the
            // "0.00" placeholder.
            if (sum > 0)
                incomeText.setText(getString(R.string.text_income_yuan, MoneyFormatter.format(sum)));

            adapter.notifyDataSetChanged();
            // The list only scrolls when more than four people have hugged: hot 5 scrolls, hot 4
            // does not.
            if (hot > 4) {
                recyclerView.smoothScrollToPosition(Integer.MAX_VALUE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // getAdapter returns null until showRankList has run, so the check prevents a scroll
        // before any data has arrived.
        if (recyclerView.getAdapter() != null && recyclerView.getAdapter().getItemCount() > 4) {
            recyclerView.smoothScrollToPosition(Integer.MAX_VALUE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stopping the scroll here means no smooth scroll keeps running while the fragment is
        // paused.
        recyclerView.stopScroll();
    }
}
