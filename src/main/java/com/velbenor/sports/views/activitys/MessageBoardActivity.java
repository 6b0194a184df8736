/*
 * Hosts a MessageBoardFragment for one relay team, whose id comes from the intent extra
 * "key_relay_team_id". A missing or zero id shows an error toast, and no fragment is added.
 */
package com.velbenor.sports.views.activitys;

import com.velbenor.sports.R;
import com.velbenor.sports.views.fragments.MessageBoardFragment;

public class MessageBoardActivity extends BaseToolBarActivity {

    private MessageBoardFragment boardFragment;

    private long teamId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_money_deatil;
    }

    @Override
    protected void readIntent() {
        super.readIntent();
        teamId = getIntent().getLongExtra("key_relay_team_id",0l);
    }

    @Override
    protected void initView() {
        super.initView();
        setToolbarTitle("");
        setToolbarBackground(R.color.normal_bg);
        setTitleWithColor("留言板",getResources().getColor(R.color.indoor_bg));
        if(teamId==0){
            showToast("队伍信息出错");
        }else {
            boardFragment = MessageBoardFragment.newInstance(teamId);
            // After recreation the fragment is already in R.id.content, so it is reused rather
            // than added a second time, and the new instance created above is dropped.
            if (getSupportFragmentManager().findFragmentById(R.id.content) instanceof MessageBoardFragment) {
                boardFragment = (MessageBoardFragment) getSupportFragmentManager().findFragmentById(R.id.content);
            } else {
                getSupportFragmentManager().beginTransaction().add(R.id.content, boardFragment).commit();
            }
        }
    }
}
