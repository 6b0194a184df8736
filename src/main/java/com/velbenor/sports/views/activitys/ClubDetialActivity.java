/*
 * Hosts a ClubDetialFragment for one club and forwards title-bar and layout clicks to it.
 * initViews reuses a fragment already in the content container after recreation, otherwise it adds
 * a new one. setEditMode decides whether a separate share icon appears in the title bar.
 */
package com.velbenor.sports.views.activitys;

import android.view.View;

import com.velbenor.sports.R;
import com.velbenor.sports.views.fragments.ClubDetialFragment;

/**
 * 部落详情(key_club_id, key_title)：显示 ClubDetialFragment，标题栏右边是菜单和分享
 */
public class ClubDetialActivity extends BaseActivity {

    /** 标题栏按钮交给详情 fragment 处理 */
    ClubDetialFragment detailListener;
    private String title;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_club_detial;
    }

    @Override
    protected void initDatas() {
        title = getIntent().getStringExtra("key_title");
    }

    @Override
    protected void initViews() {
        super.initViews();
        setLeftButtonResoure(null);
        setTitle(title);
        setRightButtonResoure1(R.drawable.icon_gengduoshezhi, null);
        findViewById(R.id.btn_right_1).setOnClickListener(new ClubDetailClickListener(this));
        findViewById(R.id.btn_right_2).setOnClickListener(new ClubDetailShareClickListener(this));
        // A new fragment is built every time, but a restored one in the container replaces it, so
        // clicks reach the fragment actually on screen.
        detailListener = ClubDetialFragment.newInstance(0, title);
        detailListener.setUserVisibleHint(true);
        if (getSupportFragmentManager().findFragmentById(R.id.club_detial$content) instanceof ClubDetialFragment) {
            detailListener = (ClubDetialFragment) getSupportFragmentManager().findFragmentById(R.id.club_detial$content);
        } else {
            getSupportFragmentManager().beginTransaction().add(R.id.club_detial$content, detailListener).commit();
        }
    }

    /** 布局里的加入按钮和活动栏交给详情 fragment */
    public void onClickAdd(View v) {
        // detailListener is set in initViews, so these layout clicks depend on initViews having
        // run.
        detailListener.onClickAdd(v);
    }

    public void onClickToActivity(View v) {
        detailListener.onClickToActivity(v);
    }

    /** 部落创建者的菜单里有分享，其他人在标题栏单独显示分享 */
    public void setEditMode(boolean isOwner) {
        // Owners get resource 0 and so no separate share icon; everyone else gets the share icon.
        setRightButtonResoure2(isOwner ? 0 : R.drawable.icon_fenxiang_member, null);
    }
}
