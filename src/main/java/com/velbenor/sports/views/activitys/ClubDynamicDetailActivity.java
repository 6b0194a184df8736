/*
 * Shows one club post above a paged comment list and lets the user comment with attached images.
 * The post header (author, time, title, text, images, club name, comment count) sits in the list
 * as a header view. ClubDynamicDetailPresenter loads the post, its club and comment pages and
 * calls back into the display and refresh methods; the activity keeps only view state plus club,
 * commentNum and pendingPosition. Deleting the post or a comment goes through one confirm dialog
 * tagged with an action code that performAction branches on. Picked comment images live in the
 * presenter's path list, which the picture strip and its visibility both read.
 */
package com.velbenor.sports.views.activitys;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velbenor.sports.R;
import com.velbenor.sports.model.bean.ClubDynamicCommentInfo;
import com.velbenor.sports.model.bean.ClubShowInfo;
import com.velbenor.sports.model.bean.ListCommentNumChangeInfo;
import com.velbenor.sports.model.bean.RecommendClubDynamicInfo;
import com.velbenor.sports.presenter.ClubDynamicDetailPresenter;
import com.velbenor.sports.util.DateUtil;
import com.velbenor.sports.util.DensityUtil;
import com.velbenor.sports.views.LoadingView;
import com.velbenor.sports.views.adapter.AddCommentPicAdapter;
import com.velbenor.sports.views.adapter.ClubCommentAdapter;
import com.velbenor.sports.views.adapter.ClubImageAdapter;
import com.velbenor.sports.views.callback.ClubDynamicListener;
import com.velbenor.sports.views.callback.CommentListener;
import com.velbenor.sports.views.widget.AppAlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 部落动态详情和评论(key_club_id, key_club_dynamic_id, key_is_comment)
 */
public class ClubDynamicDetailActivity extends BasePagerActivity implements LoadingView,
        ClubDynamicListener, CommentListener, AddCommentPicAdapter.OnPicActionListener {

    /**
     * Action codes carried by the confirm dialog's sure listener back into performAction.
     */
    static final int ACTION_DELETE_DYNAMIC = 0;
    static final int ACTION_DELETE_COMMENT = 1;

    ClubDynamicDetailPresenter presenter;
    /** 删除确认 */
    AppAlertDialog actionDialog;
    /** 标题栏“更多”弹出的菜单 */
    View popupLayout;
    /** 动态的图片 */
    GridView imagesGrid;
    private ListView commentList;
    private ClubCommentAdapter commentAdapter;
    private AddCommentPicAdapter picAdapter;
    private RecyclerView picsView;
    private EditText commentEdit;
    private ImageView avatarView;
    private TextView nameText, timeText, titleText, contentText, clubText, commentNumText;
    private long clubId;
    private long dynamicId;
    private boolean isComment;
    /**
     * Last shown comment count, kept so updateCommentNum can apply deltas to it.
     */
    private long commentNum;
    /** 待删除评论的位置 */
    private int pendingPosition;
    /**
     * Stays null until displayClub runs; the club label fallback and the member check both depend
     * on that.
     */
    private ClubShowInfo.Club club;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_club_dynamic_detail;
    }

    @Override
    protected void initDatas() {
        super.initDatas();
        clubId = getIntent().getLongExtra("key_club_id", 0);
        dynamicId = getIntent().getLongExtra("key_club_dynamic_id", 0);
        isComment = getIntent().getBooleanExtra("key_is_comment", false);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setLeftButtonResoure(null);
        setTitle(R.string.title_detial);
        commentList = (ListView) findViewById(R.id.club_dynamic$list);
        popupLayout = findViewById(R.id.club_dynamic$popup);
        picsView = (RecyclerView) findViewById(R.id.club_dynamic$pics);
        // The picked images scroll in one horizontal row.
        picsView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        commentEdit = (EditText) findViewById(R.id.club_dynamic$input);

        View header = View.inflate(this, R.layout.header_club_dynamic_detail, null);
        header.setOnTouchListener(new ClubDynamicTouchListener(this));
        avatarView = (ImageView) header.findViewById(R.id.club_dynamic$avatar);
        nameText = (TextView) header.findViewById(R.id.club_dynamic$name);
        timeText = (TextView) header.findViewById(R.id.club_dynamic$time);
        titleText = (TextView) header.findViewById(R.id.club_dynamic$title);
        contentText = (TextView) header.findViewById(R.id.club_dynamic$content);
        imagesGrid = (GridView) header.findViewById(R.id.club_dynamic$images);
        clubText = (TextView) header.findViewById(R.id.club_dynamic$club);
        commentNumText = (TextView) header.findViewById(R.id.club_dynamic$comment_num);
        // The header is added before displayComments sets any adapter, which older Android list
        // views require; false for isSelectable keeps the header from acting as a clickable row.
        commentList.addHeaderView(header, null, false);
        setupListView(commentList);

        // Comments and picked images are shown before loading starts; the post, its club and the
        // first page for this post are then requested.
        presenter = new ClubDynamicDetailPresenter(this);
        presenter.showComments();
        presenter.showSelectedImages();
        presenter.loadDynamicDetail(dynamicId);
        presenter.loadClubDetail(clubId);
        presenter.loadDetail(dynamicId);
        // Opened to comment, the screen shows the keyboard on the input at once.
        if (isComment) {
            showInput(commentEdit);
        }
    }

    @Override
    public void loadMore() {
        presenter.loadMore(dynamicId);
    }

    // ---------- 动态和部落 ----------

    public void displayDynamicDetail(RecommendClubDynamicInfo.ClubDynamicInfo info, long currentUserId) {
        displayDynamic(info);
        // Only the post's creator gets the more button; 0 leaves the third title button without an
        // icon.
        setRightButtonResoure3(info.getCreator() == currentUserId ? R.drawable.icon_gengduoshezhi : 0);
    }

    public void displayDynamic(RecommendClubDynamicInfo.ClubDynamicInfo info) {
        imageLoader.displayImage(info.getMemberLogo(), avatarView, displayOptions);
        nameText.setText(info.getMemberAlias());
        timeText.setText(DateUtil.formatTime(this, info.getCreatedTime()));
        titleText.setText(info.getDynamicTitle());
        contentText.setText(info.getDynamicContent());
        ClubImageAdapter imageAdapter = new ClubImageAdapter(this, info.getImagesList(),
                DensityUtil.dip2px(this, 8), imagesGrid, true);
        imageAdapter.setOnImageClickListener(new ClubDynamicItemClickListener(this));
        imagesGrid.setAdapter(imageAdapter);
        // Resets the local count to the server's value each time the post is shown.
        setCommentNum(info.getCommentNum());
        // The post's club name shows only until displayClub has run; after that the club detail's
        // name is kept.
        if (club == null) {
            clubText.setText(info.getClubName());
        }
    }

    public void displayClubDetail(ClubShowInfo.Club club, long currentUserId) {
        displayClub(club);
    }

    public void displayClub(ClubShowInfo.Club club) {
        this.club = club;
        clubText.setText(club.getClubName());
    }

    public void onClickClub(View view) {
        presenter.openClubDetail(clubId);
    }

    public void onClickCreator(View view) {
        presenter.openCreatorProfile();
    }

    @Override
    public void onClickRight3(View view) {
        // Each click toggles the popup menu between shown and hidden.
        popupLayout.setVisibility(popupLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    public void onClickDeleteDynamic(View view) {
        // The menu closes before the confirm dialog opens.
        popupLayout.setVisibility(View.GONE);
        showActionDialog(dynamicId, ACTION_DELETE_DYNAMIC);
    }

    private void showActionDialog(long id, int actionType) {
        actionDialog = new AppAlertDialog(this);
        actionDialog.setWindowWidth(DensityUtil.dip2px(this, 265));
        actionDialog.setMessage(getString(R.string.text_delete_tips));
        actionDialog.setSureButton(getString(R.string.text_sure), new ClubDynamicActionClickListener(this, id, actionType));
        actionDialog.setCancelButton(getString(R.string.text_cancel), new ClubDynamicDismissClickListener(this));
        actionDialog.show();
    }

    /** 确认后删除动态或评论 */
    void performAction(long id, int actionType) {
        if (actionType == ACTION_DELETE_DYNAMIC) {
            presenter.deleteDynamic(id);
        } else {
            presenter.deleteComment(id, pendingPosition, dynamicId);
        }
    }

    public void onDynamicDeleted() {
        // Once the post is deleted the screen has nothing left to show, so it closes.
        finish();
    }

    // ---------- 评论 ----------

    public void displayComments(List<ClubDynamicCommentInfo.ClubDynamicComments> comments, long currentUserId) {
        // A new adapter replaces the old one on each call, so both listeners are attached again.
        commentAdapter = new ClubCommentAdapter(this, comments, currentUserId, presenter);
        commentAdapter.setListener(this);
        commentAdapter.setReplyListener(this);
        commentList.setAdapter(commentAdapter);
    }

    public void refreshComments() {
        // commentAdapter exists only after displayComments, so this must follow it.
        commentAdapter.notifyDataSetChanged();
    }

    public void updateCommentNum(ListCommentNumChangeInfo info) {
        // Applies a change and clamps at zero, e.g. count 1 with num -2 shows 0.
        setCommentNum(Math.max(0, commentNum + info.num));
    }

    private void setCommentNum(long num) {
        commentNum = num;
        commentNumText.setText(getString(R.string.text_comment_num, String.valueOf(num)));
    }

    public void onClickSend(View view) {
        // Raw text goes to the presenter untrimmed; any empty check happens there.
        presenter.publishComment(dynamicId, commentEdit.getText().toString());
    }

    public void clearCommentInput() {
        commentEdit.setText("");
        // Clearing the presenter's path list and refreshing hides the picture strip again.
        presenter.getImagePaths().clear();
        refreshSelectedImages();
        highInput(commentEdit);
    }

    /** 发表后显示最后一条评论 */
    public void onCommentPublished() {
        // getCount includes the header row, so count - 1 is the last comment, e.g. a header plus 5
        // comments gives count 6 and selection 5.
        commentList.setSelection(commentList.getCount() - 1);
    }

    private boolean isClubMember() {
        // A member is a loaded club whose isApply() is 1; a club not yet loaded counts as not a
        // member.
        return club != null && club.isApply() == 1;
    }

    @Override
    public void onIndexSelected(int position) {
        presenter.openCommentFloor(position, dynamicId, isClubMember());
    }

    @Override
    public void onIndexIdSelected(int index, long userId) {
        presenter.openMemberProfile(index, userId);
    }

    @Override
    public void onImagesSelected(List<RecommendClubDynamicInfo.ClubDynamicImages> images, int index) {
        presenter.openImagePage(images, index);
    }

    @Override
    public void onIndexIdRemoved(int index, long commentId) {
        // Stored before the dialog opens, so performAction knows which row to drop once confirmed.
        pendingPosition = index;
        showActionDialog(commentId, ACTION_DELETE_COMMENT);
    }

    @Override
    public void onCommentSelected(ClubDynamicCommentInfo.ClubDynamicComments comment) {
        // Matches by identity, not equals; the found index is the adapter position without the
        // header, and no match does nothing.
        for (int i = 0; i < commentAdapter.getCount(); i++) {
            if (commentAdapter.getItem(i) == comment) {
                presenter.openCommentFloor(i, dynamicId, isClubMember());
                return;
            }
        }
    }

    @Override
    public void onIdSelected(long userId) {
        // Profile opened from a name or avatar tap always uses index 0.
        presenter.openMemberProfile(0, userId);
    }

    // ---------- 评论的图片 ----------

    public void onClickPickImages(View view) {
        presenter.pickImages(false);
    }

    public void displaySelectedImages(ArrayList<String> paths) {
        picAdapter = new AddCommentPicAdapter(this, paths);
        picAdapter.setOnPicActionListener(this);
        picsView.setAdapter(picAdapter);
        refreshSelectedImages();
    }

    public void refreshSelectedImages() {
        picAdapter.notifyDataSetChanged();
        // The strip is hidden whenever no image is picked.
        picsView.setVisibility(presenter.getImagePaths().isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onPicSelected(int position) {
        // Positions past the last path are the add slot, e.g. with 3 paths position 3 opens the
        // picker again.
        if (position < presenter.getImagePaths().size()) {
            presenter.openImageForEdit(position);
        } else {
            presenter.pickImages(false);
        }
    }

    @Override
    public void onPicDeleted(int position) {
        presenter.removeImage(position);
    }

    @Override
    public void onClearPics() {
        presenter.getImagePaths().clear();
        refreshSelectedImages();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick that carries key_imgs is added; the key_imgs_del flag is passed
        // on as given.
        if (requestCode == ClubDynamicDetailPresenter.REQUEST_CODE_PICK && resultCode == RESULT_OK
                && data != null && data.getStringArrayListExtra("key_imgs") != null) {
            presenter.addImages(data.getStringArrayListExtra("key_imgs"), data.getBooleanExtra("key_imgs_del", false));
            refreshSelectedImages();
        }
    }
}
