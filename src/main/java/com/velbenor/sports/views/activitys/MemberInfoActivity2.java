package com.velbenor.sports.views.activitys;

import com.velbenor.sports.R;
import com.velbenor.sports.views.fragments.MemberInfoFragment;

/**
 * 会员资料(key_userid，闪约时还有 key_flag、key_speedating_id、key_apply_speedating_id、key_money)：
 * 显示 MemberInfoFragment，它自带标题栏
 */
public class MemberInfoActivity2 extends BaseActivity {

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_fragment_host;
    }

    @Override
    protected void initViews() {
        super.initViews();
        MemberInfoFragment fragment = new MemberInfoFragment();
        fragment.setArguments(getIntent().getExtras());
        fragment.setUserVisibleHint(true);
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_host$content) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_host$content, fragment).commit();
        }
    }
}
