package com.velbenor.sports.views.activitys;

import android.view.View;

import com.velbenor.sports.R;

/**
 * 帮助：常见问题和意见反馈
 */
public class HelpActivity extends BaseToolBarActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_help;
    }

    @Override
    protected void initView() {
        super.initView();
        setToolbarTitle("");
        setCenterTitle(getString(R.string.title_help), getResources().getColor(R.color.color_text_default));
    }

    public void onClickCommonProblem(View view) {
        openActivity(CommonProblemActivity.class, null);
    }

    public void onClickFeedback(View view) {
        openActivity(FeedbackActivity.class, null);
    }
}
