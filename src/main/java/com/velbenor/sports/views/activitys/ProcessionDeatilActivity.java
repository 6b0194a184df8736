/*
 * Opens a relay team detail screen. It packs the launching intent's extras into a ForntRelayTeam
 * and hands that, with the relay line list, to a ProcessionDeatilFragment placed in R.id.content.
 */
package com.velbenor.sports.views.activitys;

import com.velbenor.sports.R;
import com.velbenor.sports.model.bean.ForntRelayTeam;
import com.velbenor.sports.model.bean.RelayRaceActivity;
import com.velbenor.sports.model.bean.RelayTeam;
import com.velbenor.sports.views.fragments.ProcessionDeatilFragment;

import java.util.List;

public class ProcessionDeatilActivity extends BaseActivity2 {
    private ProcessionDeatilFragment detailFragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_money_deatil;
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected void initData() {
        super.initData();
        ForntRelayTeam forntRelayTeam = new ForntRelayTeam();

        RelayTeam relayTeam = (RelayTeam) getIntent().getSerializableExtra("key_relay_team");
        List list = (List) getIntent().getSerializableExtra("key_relay_line_list");
        RelayRaceActivity relayRaceActivity = (RelayRaceActivity) getIntent().getSerializableExtra("key_activity");
        forntRelayTeam.setRelayTeam(relayTeam);
        // The have-member and have-team flags default to 0 when the intent omits them.
        forntRelayTeam.setHaveMember(getIntent().getIntExtra("key_have_member", 0));
        forntRelayTeam.setHaveTeam(getIntent().getIntExtra("key_have_team", 0));
        forntRelayTeam.setActivityDeatil(relayRaceActivity);

        detailFragment = ProcessionDeatilFragment.newInstance(forntRelayTeam, list);
        // If the container already holds a ProcessionDeatilFragment, such as one restored by the
        // fragment manager, that one is kept and the freshly built instance is discarded.
        // Otherwise the new one is added, so the screen never stacks two.
        if (getSupportFragmentManager().findFragmentById(R.id.content) instanceof ProcessionDeatilFragment) {
            detailFragment = (ProcessionDeatilFragment) getSupportFragmentManager().findFragmentById(R.id.content);
        } else {
            getSupportFragmentManager().beginTransaction().add(R.id.content, detailFragment).commit();
        }
    }
}
