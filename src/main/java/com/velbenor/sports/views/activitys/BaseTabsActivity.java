/*
 * Hosts one BaseFragment named by the intent extra key_tag. That class name is used both to create
 * the fragment and as its fragment manager tag. The title bar is filled from the fragment's title
 * and icon getters, and activity results and right-button clicks are passed to the fragment.
 * initViews relies on initDatas having read the extras first.
 */
package com.velbenor.sports.views.activitys;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.velbenor.sports.R;
import com.velbenor.sports.views.fragments.BaseFragment;

/**
 * 显示 extra "key_tag" 指定的 fragment(类名)，extra "key_no_titlebar" 为 true 时不显示标题栏
 */
public class BaseTabsActivity extends BaseActivity {

    protected BaseFragment fragment;
    private String tag;
    private boolean noTitleBar;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_base_tabs;
    }

    @Override
    protected void initDatas() {
        super.initDatas();
        tag = getIntent().getStringExtra("key_tag");
        noTitleBar = getIntent().getBooleanExtra("key_no_titlebar", false);
    }

    @Override
    protected void initViews() {
        super.initViews();
        if (noTitleBar) {
            findViewById(R.id.top).setVisibility(View.GONE);
        }
        // With no tag there is nothing to show. The activity finishes and fragment stays null, and
        // updateTitleBar is not reached.
        if (TextUtils.isEmpty(tag)) {
            finish();
            return;
        }
        // After the activity is recreated, the fragment manager restores the fragment under the
        // same tag, so reusing it avoids a second copy.
        fragment = (BaseFragment) getSupportFragmentManager().findFragmentByTag(tag);
        if (fragment == null) {
            // Created by class name through the FragmentFactory; the class must extend
            // BaseFragment or the cast fails.
            fragment = (BaseFragment) getSupportFragmentManager().getFragmentFactory()
                    .instantiate(getClassLoader(), tag);
            // All intent extras become the fragment's arguments.
            fragment.setArguments(getIntent().getExtras());
            fragment.setUserVisibleHint(true);
            // commitNow attaches the fragment at once, before updateTitleBar reads from it.
            getSupportFragmentManager().beginTransaction().add(R.id.base_tabs$content, fragment, tag)
                    .commitNow();
        }
        updateTitleBar();
    }

    /** 按 fragment 的标题和图标刷新标题栏 */
    public void updateTitleBar() {
        // Right button 1 shows the fragment's right title with no image, button 2 its first right
        // icon, and button 3 its filter icon. The title drawable takes its second right icon.
        String rightTitle = fragment.getRightTitle();
        setTitle(fragment.getTitle());
        setTitleDrawable(fragment.getRightIcon2());
        setRightButtonResoure1(0, rightTitle);
        setRightButtonResoure2(fragment.getRightIcon1(), null);
        setRightButtonResoure3(fragment.getFilterIcon());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result reaches the hosted fragment, whatever the request code.
        fragment.onActivityResult(requestCode, resultCode, data);
    }

    public BaseFragment getFragment() {
        return fragment;
    }

    @Override
    public void onClickRight1(View view) {
        fragment.onClickRight1(view);
    }

    @Override
    public void onClickRight2(View view) {
        fragment.onClickRight1(view);
    }

    @Override
    public void onClickRight3(View view) {
        fragment.onClickRight1(view);
    }
}
