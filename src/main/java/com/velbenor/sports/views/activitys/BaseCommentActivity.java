/*
 * Base for detail screens whose list shows the detail as a header, followed by comments, with a
 * bottom bar for praise, comment counts and a comment box. Subclasses create a presenter in
 * initPresenter, which initViews calls, and must call initCommentList before any list method,
 * because the list, the input and the count views are found only there. Input and praise go to the
 * CommentPresenter chosen by getCommentPresenter, and the presenter reports back through
 * CommentView methods. Several of those methods act under other names: showToast opens a reply,
 * updateLike asks to delete, and finishLoadMore handles a sent comment.
 */
package com.velbenor.sports.views.activitys;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.velbenor.sports.R;
import com.velbenor.sports.model.bean.CommentInfo;
import com.velbenor.sports.presenter.BasePresenter;
import com.velbenor.sports.presenter.CommentPresenter;
import com.velbenor.sports.util.DensityUtil;
import com.velbenor.sports.views.CommentView;
import com.velbenor.sports.views.adapter.CommentAdapter2;
import com.velbenor.sports.views.callback.IdActionListener;
import com.velbenor.sports.views.fragments.MemberInfoFragment;
import com.velbenor.sports.views.widget.AppAlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 带评论列表的详情界面：列表头是详情，底部是点赞、评论数和评论输入框
 * (布局里: lv_comment, bottom 里 include layout_comment_bar)
 */
public abstract class BaseCommentActivity extends BaseActivity implements CommentView,
        IdActionListener, AbsListView.OnScrollListener {

    /** 评论类 presenter(发评论、点赞、删除) */
    protected CommentPresenter presenter;
    /**
     * Second presenter slot. It is used for comments only when presenter is null and it is a
     * CommentPresenter.
     */
    protected BasePresenter commentPresenter;
    /** 评论所属对象的id */
    protected long targetId, commentTopicId;

    protected ListView commentList;
    protected CommentAdapter2 commentAdapter;
    protected EditText commentEdit;
    protected TextView commentCountView, commentNumView, praiseCountView, praiseNumView;
    protected AppAlertDialog deleteDialog;
    private View bottomBar;
    /**
     * Last count passed to setCommentCount, used to add or remove one after a send or a delete.
     */
    private int commentCount;
    /** 评论或点赞有变化 */
    private boolean expanded;

    @Override
    protected void initViews() {
        super.initViews();
        // Runs once the content view exists, so subclasses can find views in initPresenter.
        initPresenter();
    }

    /** 子类在这里创建 presenter，并设置 commentPresenter/targetId */
    public void initPresenter() {
    }

    public void initCommentList() {
        commentList = (ListView) findViewById(R.id.lv_comment);
        commentList.setOnScrollListener(this);
        commentEdit = (EditText) findViewById(R.id.et_content);
        bottomBar = findViewById(R.id.bottom);
        // Each pair of names points to the same TextView, so setting one label also sets the
        // other.
        praiseCountView = praiseNumView = (TextView) findViewById(R.id.tv_praise_count);
        commentCountView = commentNumView = (TextView) findViewById(R.id.tv_comment_count);
        // Starts with an empty adapter, so the list and its listener exist before any data
        // arrives.
        showComments(new ArrayList<CommentInfo.Comment>());
    }

    public void initCommentViews() {
        initCommentList();
    }

    public void addHeaderView(View view) {
        // The header carries no data and cannot be selected.
        commentList.addHeaderView(view, null, false);
    }

    protected long getTargetId() {
        // targetId takes priority, and commentTopicId is used only when targetId is 0. For
        // example, targetId 0 with commentTopicId 42 sends to 42.
        return targetId != 0 ? targetId : commentTopicId;
    }

    CommentPresenter getCommentPresenter() {
        if (presenter != null) {
            return presenter;
        }
        // Returns null when neither slot holds a CommentPresenter, and callers then do nothing.
        return commentPresenter instanceof CommentPresenter ? (CommentPresenter) commentPresenter : null;
    }

    // ---------- 评论输入 ----------

    public void onClickSend(View view) {
        CommentPresenter cp = getCommentPresenter();
        if (cp != null) {
            // Sends the box's text as it stands, as a TYPE_COMMENT, to the current target.
            cp.sendComment(getTargetId(), CommentInfo.TYPE_COMMENT, commentEdit.getText().toString(), null);
        }
    }

    public void onClickPraise(View view) {
        CommentPresenter cp = getCommentPresenter();
        if (cp != null) {
            // A praise is sent as a TYPE_PRAISE comment with empty text.
            cp.sendComment(getTargetId(), CommentInfo.TYPE_PRAISE, "", null);
        }
    }

    public void onClickShare(View view) {
    }

    public void onClickComment(View view) {
        showCommentInput(null);
    }

    /** 显示输入框，name 不为空时是回复 name */
    public void showCommentInput(String name) {
        showBottomBar();
        // Without a name the add-comment hint is used; with a name, hint_reply_who is filled with
        // it.
        commentEdit.setHint(TextUtils.isEmpty(name) ? getString(R.string.text_add_comment_tips)
                : getString(R.string.hint_reply_who, name));
        showInput(commentEdit);
    }

    public void showBottomBar() {
        if (bottomBar != null) {
            bottomBar.setVisibility(View.VISIBLE);
        }
        // onShowContent and onHideContent let subclasses react after the bar's visibility changes.
        onShowContent();
    }

    public void hideBottomBar() {
        if (bottomBar != null) {
            bottomBar.setVisibility(View.GONE);
        }
        onHideContent();
    }

    public void onShowContent() {
    }

    public void onHideContent() {
    }

    // ---------- CommentView ----------

    @Override
    public void setCommentCount(int count) {
        commentCount = count;
        if (commentCountView != null) {
            commentCountView.setText(String.valueOf(count));
            // This is the same view as commentCountView, so it only sets the same text again.
            commentNumView.setText(commentCountView.getText());
        }
    }

    /** 点了自己的评论：确认删除 */
    @Override
    public void updateLike(int position, long commentId) {
        // A new dialog is built on every call and kept in deleteDialog. Its sure button passes
        // commentId and position to BaseCommentItemClickListener.
        deleteDialog = new AppAlertDialog(this);
        deleteDialog.setWindowWidth(DensityUtil.dip2px(this, 265));
        deleteDialog.setMessage(getString(R.string.text_delete_tips));
        deleteDialog.setSureButton(getString(R.string.text_sure),
                new BaseCommentItemClickListener(this, commentId, position));
        deleteDialog.setCancelButton(getString(R.string.text_cancel), new BaseCommentDismissListener(this));
        deleteDialog.show();
    }

    /** 回复某人 */
    @Override
    public void showToast(String name) {
        showCommentInput(name);
    }

    @Override
    public void showComments(List<CommentInfo.Comment> comments) {
        // A new adapter replaces the old one each time, so the whole list is bound again.
        commentAdapter = new CommentAdapter2(this, comments);
        commentAdapter.setListener(this);
        commentList.setAdapter(commentAdapter);
    }

    @Override
    public void showEmpty2() {
        startRefresh();
        onLoadEmpty();
    }

    /** 点赞成功 */
    @Override
    public void stopRefresh() {
        changePraiseCount(1);
    }

    /** 取消点赞 */
    @Override
    public void onPraiseCanceled() {
        changePraiseCount(-1);
    }

    @Override
    public void clearInput() {
        commentEdit.setText("");
    }

    private void changePraiseCount(int delta) {
        if (praiseCountView != null) {
            int count = 0;
            try {
                // A label that is not a number counts as 0.
                count = Integer.parseInt(praiseCountView.getText().toString());
            } catch (NumberFormatException e) {
                count = 0;
            }
            // The count stays at 0 or above: 5 with delta -1 shows 4, and 0 with -1 stays 0.
            praiseCountView.setText(String.valueOf(Math.max(0, count + delta)));
            praiseNumView.setText(praiseCountView.getText());
        }
    }

    /** 刷新评论列表 */
    @Override
    public void startRefresh() {
        if (commentAdapter != null) {
            commentAdapter.notifyDataSetChanged();
        }
    }

    public void onCommentSending() {
        commentEdit.setText("");
        // Clears the box and hides the keyboard without waiting for the send to finish.
        highInput(commentEdit);
    }

    /** 评论已发出 */
    @Override
    public void finishLoadMore() {
        // Counts the new comment, clears the box and moves to the first row after the headers,
        // which is the newest position the list can show first.
        setCommentCount(commentCount + 1);
        commentEdit.setText("");
        commentList.setSelection(commentList.getHeaderViewsCount());
        highInput(commentEdit);
    }

    public void onCommentRemoved() {
        // Never goes below 0.
        setCommentCount(Math.max(0, commentCount - 1));
    }

    /** 回到输入评论(不是回复) */
    @Override
    public void onLoadMore() {
        commentEdit.setHint(R.string.text_add_comment_tips);
        highInput(commentEdit);
    }

    @Override
    public void scrollToTop4() {
        // Position 0 is the detail header.
        commentList.setSelection(0);
    }

    @Override
    public boolean hasMore() {
        return false;
    }

    public void onLoadEmpty() {
    }

    public void onRefreshData() {
    }

    public void onRefreshDone() {
    }

    /** 列表滚到底，加载更多评论 */
    public void onLoadMoreData() {
        if (presenter != null) {
            // Only presenter is asked here. When just commentPresenter is set, reaching the end of
            // the list loads nothing.
            presenter.loadMore(getTargetId());
        }
    }

    // ---------- LoadingView ----------

    @Override
    public void showLoading() {
        showLoadding(null);
    }

    @Override
    public void showEmpty() {
        startRefresh();
    }

    @Override
    public void hideEmpty() {
    }

    // ---------- 评论列表 ----------

    @Override
    public void onIdSelected(long userId) {
        Bundle bundle = new Bundle();
        // Opens MemberInfoFragment inside BaseTabsActivity for the tapped user, without its title
        // bar.
        bundle.putLong("key_userid", userId);
        bundle.putBoolean("key_no_titlebar", true);
        bundle.putString("key_tag", MemberInfoFragment.class.getName());
        toActivity(BaseTabsActivity.class, bundle);
    }

    @Override
    public void onIndexIdRemoved(int index, long commentId) {
        CommentPresenter cp = getCommentPresenter();
        if (cp != null) {
            // The presenter decides what a tap on a comment does, given its list index and comment
            // id.
            cp.onCommentClick(index, commentId);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getCount includes header views. With 1 header and 10 comments the count is 11, so
        // loading starts once scrolling stops with position 10 visible.
        if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
            onLoadMoreData();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    /** 列表头滚出的距离 */
    public int scrollToTop() {
        View first = commentList.getChildAt(0);
        if (first == null) {
            return 0;
        }
        // While row 0 is the first visible row, returns how far it has scrolled up: a top of -120
        // gives 120. Past that row it returns Integer.MAX_VALUE / 2, and with no child views it
        // returns 0.
        return commentList.getFirstVisiblePosition() == 0 ? -first.getTop() : Integer.MAX_VALUE / 2;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    /**
     * Reads the same flag as isExpanded.
     */
    public boolean isDataChanged() {
        return expanded;
    }
}
