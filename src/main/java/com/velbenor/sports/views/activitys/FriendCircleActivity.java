/*
 * Friend-circle feed screen: a paged, pull-to-refresh list of posts under a header with the user's
 * avatar and a changeable background image. FriendCirclePresenter does the loading, paging,
 * commenting, praising, deleting and picture choice, and calls back through the
 * FriendCircleCommentView methods. This activity updates views and forwards taps. The presenter's
 * position and reply id are shared state: each input or praise path sets them before submit reads
 * them. Back presses and activity results are handed to the presenter as well.
 */
package com.velbenor.sports.views.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velbenor.sports.R;
import com.velbenor.sports.model.bean.FriendCircleInfo;
import com.velbenor.sports.model.bean.ImageInfo;
import com.velbenor.sports.model.bean.MemberInfo;
import com.velbenor.sports.presenter.FriendCirclePresenter;
import com.velbenor.sports.util.DensityUtil;
import com.velbenor.sports.views.FriendCircleCommentView;
import com.velbenor.sports.views.adapter.FriendCircleAdapter;
import com.velbenor.sports.views.adapter.PicChoiceAdapter;
import com.velbenor.sports.views.listener.CommentActionListener;
import com.velbenor.sports.views.widget.AppAlertDialog;
import com.velbenor.sports.views.widget.AppDialog;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public class FriendCircleActivity extends BasePagerActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener,
        FriendCircleCommentView, CommentActionListener {

    ListView listView;
    View headerView;
    PullToRefreshListView refreshList;
    FriendCirclePresenter presenter;
    private View bottomView;
    private View commentButton;
    private EditText commentEdit;
    AppAlertDialog deleteDialog;

    FriendCircleAdapter adapter;
    ImageView backgroundImage;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_friend_circle;
    }

    @Override
    protected void initViews() {
        super.initViews();
        initImageLoader();
        refreshList = (PullToRefreshListView) findViewById(R.id.lv_list);
        // The presenter is created here, and startRefresh has to come after it because onRefresh
        // uses the presenter straight away.
        presenter = new FriendCirclePresenter(this);
        presenter.init();
        presenter.loadMemberInfo();
        refreshList.setOnRefreshListener(this);
        startRefresh();
        setTitle(R.string.title_friend_circle);
        setLeftButtonResoure(null);
        bottomView = findViewById(R.id.bottom);
        commentButton = findViewById(R.id.ib_comment);
        commentEdit = (EditText) findViewById(R.id.et_content);
        setRightButtonResoure3(R.drawable.right_add);
    }

    /**
     * Shows the refresh spinner and calls onRefresh directly, so a load started from code takes
     * the same reset-then-load path as a user pull.
     */
    public void startRefresh() {
        refreshList.setRefreshing(true);
        onRefresh(refreshList);
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // Resetting the page before loading makes every refresh start again from the first page.
        presenter.resetPage();
        presenter.loadData();
    }

    @Override
    public void hideLoadding() {
        super.hideLoadding();
        // Also ends the pull-to-refresh animation whenever the base class hides its loading
        // indicator.
        refreshList.onRefreshComplete();
    }

    @Override
    public void onClickRight3(View v) {
        toActivity(FriendCircleReleaseActivity.class, null);
    }

    @Override
    public void showFriendCircles(final List<FriendCircleInfo.FriendCircle> list) {
        // The list may arrive off the main thread, so all view work is posted to the UI thread.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // The adapter, item listener, header and background view are created for the first
                // list only. Later calls just notify the adapter, so the presenter must keep
                // changing the same list instance it passed the first time.
                if (adapter == null) {
                    adapter = new FriendCircleAdapter(FriendCircleActivity.this, list);
                    adapter.setListener(FriendCircleActivity.this);
                    refreshList.setAdapter(adapter);
                    refreshList.setOnItemClickListener(FriendCircleActivity.this);
                    headerView = getLayoutInflater().inflate(R.layout.header_f_circle, null);
                    listView = refreshList.getRefreshableView();
                    listView.addHeaderView(headerView);
                    // Because the header sits on the inner ListView, positions passed to
                    // onItemClick count the header rows too.
                    setPagerListView(listView);
                    backgroundImage = (ImageView) headerView.findViewById(R.id.iv_background);
                    headerView.setOnClickListener(FriendCircleActivity.this);
                } else {
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void showMemberInfo(MemberInfo info) {
        // headerView is only created once the first list has been shown, so this relies on
        // showFriendCircles having run first.
        ImageView headImage = (ImageView) headerView.findViewById(R.id.iv_head);
        headImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        mImageLoader.displayImage(
                info.getMemberLogo(), headImage, mOpt);
    }

    @Override
    public void openImagePage(List<ImageInfo> images, int position) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_imgs_obj", (Serializable) images);
        bundle.putInt("key_img_position", position);
        toActivity(ImagePageActivity.class, bundle);
    }

    @Override
    public void showCommentInput(int position) {
        // Starts a top-level comment on the post at position: a reply id of 0 and an empty reply
        // name mark it as not being a reply.
        bottomView.setVisibility(View.VISIBLE);
        commentEdit.setHint(getString(R.string.hint_release));
        presenter.setPosition(position);
        presenter.setReplyId(0L);
        presenter.setReplyName("");
        showInput(commentEdit);
    }

    @Override
    public void showReplyInput(String name) {
        bottomView.setVisibility(View.VISIBLE);
        commentEdit
                .setHint(getString(R.string.hint_reply_who, name));
        showInput(commentEdit);
    }

    @Override
    public void showDeleteDialog(final long commentId,
                  final int commentPosition, final int replyPosition) {
        // The ids are captured in final parameters, so the sure button deletes exactly that
        // comment or reply. The dialog is dismissed before the presenter is called.
        deleteDialog = new AppAlertDialog(this);
        deleteDialog.setMessage(getStringFromResoure(R.string.text_delete_tips));
        deleteDialog
                .setSureButton(getStringFromResoure(R.string.text_sure), new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        deleteDialog.dismiss();
                        presenter.deleteComment(commentId, commentPosition, replyPosition);
                    }
                });
        deleteDialog
                .setCancelButton(getStringFromResoure(R.string.text_cancel), new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        deleteDialog.dismiss();
                    }
                });
        deleteDialog.show();
    }

    @Override
    public void resetCommentInput() {
        commentEdit.setText("");
        commentEdit.setHint(getString(R.string.text_add_comment_tips));
        presenter.setReplyId(0L);
    }

    /**
     * Sends the typed text for the post position and reply target that the presenter currently
     * holds.
     */
    public void onClickSend(View v) {
        // 1 = comment
        presenter.submit(
                1, commentEdit.getText().toString());
    }

    @Override
    public void onClickPraise(int position) {
        // The position must be set before submit, because a praise carries no text and only the
        // position identifies the post.
        presenter.setPosition(position);
        // 2 = praise
        presenter.submit(2, null);
    }

    @Override
    public void onClickComment(int position, int position2) {
        presenter.onClickComment(position, position2);
    }

    @Override
    public void notifyAdapter() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        presenter.onItemClick(position, id);
    }

    @Override
    public void onLoadMore() {
        presenter.loadMore();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the screen only closes if the presenter closes it.
        presenter.onBackPressed();
    }

    @Override
    public void onClickFriendCircle(int position) {
        presenter.setPosition(position);
        presenter.openDetail();
    }

    @Override
    public void onLongClickComment(int position, int position2) {
        presenter.onLongClickComment(position, position2);
    }

    @Override
    public void onClickCommentUser(int position, int position2) {
        presenter.onClickCommentUser(position, position2);
    }

    @Override
    public void updateMemberInfo(MemberInfo info) {

    }

    @Override
    public void onClick(View v) {
        if (v == headerView) {
            // Tapping the header asks for confirmation before offering the picture choices.
            final AppAlertDialog dialog = new AppAlertDialog(this);
            dialog.setMessage(getStringFromResoure(R.string.text_change_background));
            dialog.setSureButton(getStringFromResoure(R.string.text_sure),
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            showPicChoiceDialog();
                        }
                    });
            dialog.setCancelButton(getStringFromResoure(R.string.text_cancel),
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
            dialog.show();
        }
    }

    public void showPicChoiceDialog() {
        AppDialog dialog = new AppDialog(this);
        ListView listView = new ListView(this);
        // Each entry of the pic_choice string array becomes one row, and the index of the tapped
        // row is what choosePicture receives.
        String[] array = getResources().getStringArray(R.array.pic_choice);
        listView.setAdapter(new PicChoiceAdapter(this, Arrays.asList(array)));
        listView.setOnItemClickListener(new MyOnItemClickListener(dialog));
        dialog.setContentView(listView);
        dialog.showDialog(0, DensityUtil.dip2px(this, 45.0F), DensityUtil.dip2px(this, 100.0F));
    }

    private class MyOnItemClickListener implements AdapterView.OnItemClickListener {

        /**
         * Holds the dialog so that a row click can close it before the presenter acts.
         */
        private AppDialog mdialog;

        public MyOnItemClickListener(AppDialog dialog) {
            mdialog = dialog;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            mdialog.dismiss();
            presenter.choosePicture(position);
        }
    }

    @Override
    public void showBackground(String url) {
        if (!TextUtils.isEmpty(url)) {
            if (url.startsWith("http")) {
                mImageLoader.displayImage(url,
                        backgroundImage);
            } else {
                mImageLoader
                        .displayImage("file://" + url, backgroundImage);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to the presenter, and super is not called.
        presenter.onActivityResult(requestCode, resultCode, data);
    }
}
