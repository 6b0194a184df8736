/*
 * Shows a finished relay race: the same header of cover, date range and prize pool, plus a
 * read-only team list. initView fills the header and asks a RelayEndPresenter to load teams, but
 * only when the ResultRelayActivity argument and its Activity are present. Teams come back through
 * showTeams, and refreshTeamList redraws the list after the adapter exists.
 */
package com.velbenor.sports.views.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velbenor.sports.R;
import com.velbenor.sports.model.bean.Activity;
import com.velbenor.sports.model.bean.RelayTeam;
import com.velbenor.sports.model.info.ResultRelayActivity;
import com.velbenor.sports.presenter.RelayEndPresenter;
import com.velbenor.sports.util.DateUtils;
import com.velbenor.sports.util.MoneyFormatter;
import com.velbenor.sports.views.adapter.RelayEndTeamAdapter;
import com.velbenor.sports.views.image.ImageLoadTask;

import java.util.List;

public class RelayEndFragment extends BaseFragment {

    /**
     * Created in initView only when the activity argument and its Activity are present; it stays
     * null otherwise.
     */
    private RelayEndPresenter presenter;

    //顶部信息内容
    private ImageView logoImage;
    private TextView dateText;
    private TextView bonusPoolText;

    ListView teamList;

    RelayEndTeamAdapter teamAdapter;

    private ResultRelayActivity activityInfo;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_relay_end;
    }

    public static RelayEndFragment newInstance(int index, ResultRelayActivity activity) {
        Bundle args = new Bundle();
        RelayEndFragment fragment = new RelayEndFragment();
        args.putInt("index", index);
        args.putSerializable("key_activity", activity);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View parentView) {
        super.initView(parentView);
        logoImage = (ImageView) parentView.findViewById(R.id.activity$logo$img);
        dateText = (TextView) parentView.findViewById(R.id.relay$date$text);
        bonusPoolText = (TextView) parentView.findViewById(R.id.relay$bonus_pool$text);
        teamList = (ListView) parentView.findViewById(R.id.relay$team$list);

        Bundle arguments = getArguments();
        if (arguments != null) {
            activityInfo = (ResultRelayActivity) arguments.getSerializable("key_activity");
            if (activityInfo != null) {
                Activity model = activityInfo.getActivity();
                if (model != null) {
                    logoImage.post(new ImageLoadTask(logoImage, model.getCover(), R.drawable.default_icon, imageLoader, imageOptions));
                    // Both dates use the same year/month/day pattern and are joined with a hyphen.
                    dateText.setText("比赛日期："  + DateUtils.formatDate(model.getBeginTime(), "yyyy/MM/dd")
                    + "-" + DateUtils.formatDate(model.getEndTime(), "yyyy/MM/dd"));
                    bonusPoolText.setText("￥ " + MoneyFormatter.formatMoney(activityInfo.getSumMoney()));
                    presenter = new RelayEndPresenter(this);
                    presenter.init();
                    // Unlike the in-progress screen, only the activity id is sent; no team list is
                    // taken from the argument.
                    presenter.loadTeams(model.getId());
                }
            }
        }
    }



    public void showTeams(final List<RelayTeam> teams) {
        // Runs on the UI thread so a background callback can call it. A new adapter replaces any
        // earlier one, and no item click handler is set.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                teamAdapter = new RelayEndTeamAdapter(getActivity(), teams);
                teamList.setAdapter(teamAdapter);
            }
        });
    }

    public void refreshTeamList() {
        // Requires a prior showTeams call to have set the adapter; before that this throws.
        teamAdapter.notifyDataSetChanged();
    }

}
