/*
 * Composes a new post in one club. BasePostActivity supplies the image grid and presenter
 * plumbing, and this subclass adds the title and content fields, the send button and the club id.
 * The send button hands trimmed title and content to ClubPostPresenter for checks and submission.
 * hasContent widens the base check so typed text also counts, and on success the activity itself
 * is posted on the default EventBus.
 */
package com.velbenor.sports.views.activitys;

import android.view.View;
import android.widget.EditText;

import com.velbenor.sports.R;
import com.velbenor.sports.presenter.BasePostPresenter;
import com.velbenor.sports.presenter.ClubPostPresenter;

import de.greenrobot.event.EventBus;

/**
 * 在部落里发表动态(key_club_id)
 */
public class ClubDynamicPostActivity extends BasePostActivity {

    private EditText titleEdit;
    private EditText contentEdit;
    private long clubId;

    @Override
    protected BasePostPresenter createPresenter() {
        return new ClubPostPresenter(this);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_club_dynamic_post;
    }

    @Override
    protected int getImageGridId() {
        return R.id.club_post$images;
    }

    @Override
    protected void initDatas() {
        // A missing key_club_id gives 0.
        clubId = getIntent().getLongExtra("key_club_id", 0);
    }

    @Override
    protected void initViews() {
        super.initViews();
        titleEdit = (EditText) findViewById(R.id.club_post$title);
        contentEdit = (EditText) findViewById(R.id.club_post$content);
        setLeftButtonResoure(null);
        setTitle(R.string.title_post_club_dynamic);
        setRightButtonResoure3(R.drawable.icon_fasong);
    }

    @Override
    public void onClickRight3(View view) {
        ((ClubPostPresenter) presenter).validateAndSubmit(clubId, titleEdit.getText().toString().trim(),
                contentEdit.getText().toString().trim());
    }

    @Override
    protected boolean hasContent() {
        // Untrimmed lengths are checked here, so text of only spaces still counts as content.
        return super.hasContent() || titleEdit.getText().length() > 0 || contentEdit.getText().length() > 0;
    }

    /** 发表成功，通知部落动态列表刷新 */
    public void onPostSucceed() {
        // The activity object itself is the event, so subscribers match on its type.
        EventBus.getDefault().post(this);
    }
}
