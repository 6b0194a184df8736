/*
 * Displays one user's show post: a list header holds the author, description, image pager, praiser
 * avatars and counts, with comments listed below and a comment input underneath. onAttach copies
 * the launch arguments into fields so the header can be drawn before any network data arrives.
 * initData then creates the presenters and requests show info, praisers and detail by activityId.
 * The presenters call back into bindShowInfo, bindPraisers and bindComments, which overwrite the
 * same fields and rebind the header. Later comment and praise changes adjust commentCount and
 * praiseCount locally instead of reloading.
 */
package com.velbenor.sports.views.fragments;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.velbenor.sports.R;
import com.velbenor.sports.model.SessionManager;
import com.velbenor.sports.model.bean.CommentInfo.Comment;
import com.velbenor.sports.model.bean.DadaShowInfo;
import com.velbenor.sports.model.bean.ImageInfo;
import com.velbenor.sports.model.bean.MemberInfo;
import com.velbenor.sports.presenter.CommentPresenter;
import com.velbenor.sports.presenter.DadaShowPresenter;
import com.velbenor.sports.util.DateUtils;
import com.velbenor.sports.util.DensityUtil;
import com.velbenor.sports.views.CommentView;
import com.velbenor.sports.views.ShareClickListener;
import com.velbenor.sports.views.activitys.BaseActivity;
import com.velbenor.sports.views.activitys.BaseTabsActivity;
import com.velbenor.sports.views.activitys.DarenShowPostActivity;
import com.velbenor.sports.views.activitys.ImagePageActivity;
import com.velbenor.sports.views.adapter.CommentAdapter2;
import com.velbenor.sports.views.adapter.ImagesPagerAdapter;
import com.velbenor.sports.views.callback.IdActionListener;
import com.velbenor.sports.views.callback.ItemIdListener;
import com.velbenor.sports.views.callback2.ClickIdListener;
import com.velbenor.sports.views.callback2.DefaultAvatarLoader;
import com.velbenor.sports.views.callback2.LoadViewCallback;
import com.velbenor.sports.views.widget.AppAlertDialog;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DarenShowFragment extends BasePagerFragment implements View.OnClickListener, ShareClickListener, ItemIdListener,
        IdActionListener, LoadViewCallback, CommentView {
    /**
     * Cap on visible praiser avatars. With more praisers, one extra avatar is kept hidden at child
     * index 6 so that a cancelled praise can reveal it; for example, 10 praisers give avatars 0–5
     * visible and avatar 6 hidden.
     */
    private final int maxAvatarCount = 6;// 点赞显示的最大数量

    private View headerView;
    EditText commentEdit;
    private Button commentButton;

    private long userId;
    /**
     * Key passed to every presenter load and to the member list screen; it stays 0 if the
     * arguments lack it, because Bundle.getLong defaults to 0.
     */
    long activityId;

    /**
     * These cached show fields start from the fragment arguments, are replaced by bindShowInfo,
     * and are read by bindHeader each time it runs.
     */
    private String nickname;
    private String avatarUrl;
    private String addr;
    private long pushTime;
    private String desc;
    private int commentCount;
    private int praiseCount;

    private ListView commentList;
    private CommentAdapter2 commentAdapter;

    /**
     * Shared image list that bindImages hands to a new pager adapter on every bind; it is refilled
     * in place rather than replaced.
     */
    List<ImageInfo> images = new ArrayList<ImageInfo>();
    DadaShowPresenter showPresenter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_daren_show;
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        initCommentInput(rootView);
        // The input row is the edit field's parent, so showing that parent makes the whole comment
        // bar visible.
        View rl = (View) commentEdit.getParent();
        rl.setVisibility(View.VISIBLE);

        // Inflated with no parent because ListView.addHeaderView supplies the layout parameters;
        // isSelectable is false so the header never acts as a clickable row.
        headerView = View.inflate(getActivity(), R.layout.item_daren_show, null);

        commentList = (ListView) rootView.findViewById(R.id.lv_content);
        commentList.addHeaderView(headerView, null, false);

        // Starts with an empty adapter so the header shows before comments load; bindComments
        // later swaps in a new adapter.
        List<Comment> datas = new ArrayList<Comment>();
        commentAdapter = new CommentAdapter2(getActivity(), datas);
        commentList.setAdapter(commentAdapter);
        bindListView(commentList);
        // The header and images are drawn from the argument values first, so the page is filled
        // before the presenter replies.
        bindHeader();
        bindImages();
    }

    private void initCommentInput(View rootView) {
        commentEdit = (EditText) rootView.findViewById(R.id.et_content);
        commentEdit.clearFocus();
        commentButton = (Button) rootView.findViewById(R.id.ib_comment);
        commentButton.setOnClickListener(new DarenShowSendClickListener(this));
    }

    @Override
    public void initData() {
        super.initData();
        initImageOptions();

        showPresenter = new DadaShowPresenter(this);
        // Created after showPresenter and before the loads, so comment callbacks have a presenter
        // as soon as any result can arrive.
        commentPresenter = new DarenPresenterHolder(this, this);

        // Three independent requests; their results come back through bindShowInfo, bindPraisers
        // and bindComments, in any order.
        showPresenter.loadShowInfo(activityId);
        showPresenter.loadPraisers(activityId);
        showPresenter.loadDetail(activityId);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Bundle bundle = getArguments();
        // Without arguments the fields keep their defaults and the title is not set.
        if (bundle != null) {
            BaseActivity baseActivity = (BaseActivity) activity;
            userId = bundle.getLong("key_userid");
            activityId = bundle.getLong("key_activity_id");
            nickname = bundle.getString("key_user");
            avatarUrl = bundle.getString("key_member");
            addr = bundle.getString("key_addr");
            desc = bundle.getString("key_message");
            commentCount = bundle.getInt("key_comment_count");
            praiseCount = bundle.getInt("key_praise_count");
            pushTime = bundle.getLong("key_time");
            // The cast is unchecked; a null value under the key leaves the list unchanged.
            if (bundle.containsKey("key_imgs")) {
                List<ImageInfo> imgs = (List<ImageInfo>) bundle.getSerializable("key_imgs");
                if (imgs != null) {
                    images.addAll(imgs);
                }
            }
            baseActivity.setTitle(nickname);
        }
    }

    /**
     * Does nothing once detached, because the header rebind and setTitle need a live activity.
     */
    public void bindShowInfo(DadaShowInfo.ShowInfo info) {
        if (getActivity() != null) {
            userId = info.getUserId();
            nickname = info.getMemberAlias();
            avatarUrl = info.getMemberLogo();
            if (TextUtils.isEmpty(avatarUrl)) {
                avatarUrl = info.getMemberLogo();
            }
            addr = info.getCity();
            desc = info.getShowDesc();
            commentCount = info.getCommentNum();
            praiseCount = info.getPraiseNum();
            pushTime = info.getCreatedTime();
            List<ImageInfo> imgs = info.getShowImages();
            // The list is cleared only when the reply has images, so a null image list keeps the
            // images from the arguments.
            if (imgs != null) {
                images.clear();
                images.addAll(imgs);
            }
            if (getActivity() != null) {
                ((BaseActivity) getActivity()).setTitle(nickname);
            }

            bindInterestButton(info);
            bindHeader();
            bindImages();
        }
    }

    private void bindInterestButton(DadaShowInfo.ShowInfo info) {
        Button button = (Button) headerView.findViewById(R.id.tv_item_daren_show_interest);
        button.setTag(info.getUserId());
        // Concern values 0 and 3 show a visible follow button, and every other value hides it. The
        // check after this overrides both cases for the viewer's own post.
        if (info.getConcern() == 0 || info.getConcern() == 3) {
            button.setText(" + 关注 ");
            button.setVisibility(View.VISIBLE);
        } else {
            button.setText("取消关注");
            button.setVisibility(View.GONE);
        }
        // For the signed-in user's own post, the same button becomes a visible delete button; the
        // tag still holds the author id.
        if (info.getUserId() == SessionManager.getInstance().getUserId(getContext())) {
            button.setText(" 删除 ");
            button.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setCommentCount(int count) {
    }

    private void bindHeader() {
        RoundedImageView avatorView = (RoundedImageView) headerView.findViewById(R.id.iv_item_daren_show_avator);
        imageLoader.displayImage(DensityUtil.buildImageUrl(avatarUrl, avatorView.getWidth(), avatorView.getHeight(), 1),
                avatorView, imageOptions, DefaultAvatarLoader.getInstance());
        avatorView.setOnClickListener(new ClickIdListener(userId, this));

        ((TextView) headerView.findViewById(R.id.tv_item_daren_show_nickname)).setText(nickname);
        ((TextView) headerView.findViewById(R.id.tv_item_daren_show_addr)).setText(addr);
        ((TextView) headerView.findViewById(R.id.tv_item_daren_show_pushtime)).setText(DateUtils.formatDate(pushTime, "yyyy-MM-dd HH:mm"));
        ((TextView) headerView.findViewById(R.id.tv_item_daren_show_des)).setText(desc);
        ((TextView) headerView.findViewById(R.id.tv_item_daren_show_praise)).setText("" + praiseCount);
        ((TextView) headerView.findViewById(R.id.tv_item_daren_show_like)).setText(praiseCount + "人喜欢");

        // The "more" arrow appears only when praises exceed the avatar cap; for example, 7 praises
        // show it and 6 hide it.
        if (praiseCount <= maxAvatarCount) {
            headerView.findViewById(R.id.iv_item_daren_show_gengduo).setVisibility(View.GONE);
        } else {
            headerView.findViewById(R.id.iv_item_daren_show_gengduo).setOnClickListener(this);
        }
        // Listeners are recreated on every bind, replacing the earlier ones on the same views.
        headerView.findViewById(R.id.tv_item_daren_show_share).setOnClickListener(new DarenShareListener(this));
        DarenInputListener commonsListener = new DarenInputListener(this);
        headerView.findViewById(R.id.tv_item_daren_show_commons).setOnClickListener(commonsListener);

        DarenRequestListener praiseListener = new DarenRequestListener(this);
        headerView.findViewById(R.id.tv_item_daren_show_praise).setOnClickListener(praiseListener);

        ((Button) headerView.findViewById(R.id.tv_item_daren_show_interest)).setOnClickListener(new DarenUserClickListener(this));
    }

    /**
     * Set by updateLike; showDeleteDialog builds its own local dialog instead.
     */
    AppAlertDialog deleteDialog;

    public void showDeleteDialog() {
        AppAlertDialog deleteDialog = new AppAlertDialog(getContext());
        deleteDialog.setMessage("确定要删除这条哒人秀吗？");
        deleteDialog.setSureButton("确定", new DarenConfirmListener(this, deleteDialog));
        deleteDialog.setCancelButton("取消", new DarenCancelListener(this, deleteDialog));
        deleteDialog.show();
    }

    private void reportShow(long showId) {
        showPresenter.addFriend(getActivity(), 2, showId, this);
    }

    private void bindImages() {
        final ViewPager viewPager = (ViewPager) headerView.findViewById(R.id.vp_item_daren_show_imgs);
        final RadioGroup imgsFlagRadioGroup = (RadioGroup) headerView.findViewById(R.id.rg_item_daren_show_imgs_flag);
        // 设置缓存页数
        viewPager.setOffscreenPageLimit(3);
        // Old dots are removed first so that a rebind from bindShowInfo does not add a second set.
        imgsFlagRadioGroup.removeAllViews();

        ImagesPagerAdapter pagerAdapter = new ImagesPagerAdapter(getActivity(), images, false);
        pagerAdapter.setClickListener(new DarenTabListener(this));
        viewPager.setAdapter(pagerAdapter);
        // Dots appear only for two or more images; three images give three dots, with the first
        // one checked.
        if (images.size() > 1) {
            for (int i = 0; i < images.size(); i++) {
                addIndicator(imgsFlagRadioGroup, i);
            }
        }
        // The page listener keeps the checked dot in step with the current page, since the dots
        // themselves take no clicks.
        viewPager.setOnPageChangeListener(new DarenShowPageChangeListener(this, imgsFlagRadioGroup));

        // With no images, both the pager and the dot row are hidden, leaving no empty space.
        if (images.size() == 0) {
            viewPager.setVisibility(View.GONE);
            imgsFlagRadioGroup.setVisibility(View.GONE);
        } else {
            viewPager.setVisibility(View.VISIBLE);
            imgsFlagRadioGroup.setVisibility(View.VISIBLE);

        }
    }

    private void addIndicator(final RadioGroup radioGroup, final int position) {
        RadioButton radioButton = new RadioButton(getActivity());
        Drawable drawable = getResources().getDrawable(R.drawable.cicle_selector);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        // The default radio mark is blanked and the selector drawable is drawn on the right, so
        // each dot shows only the selector state.
        radioButton.setButtonDrawable(android.R.color.transparent);
        radioButton.setCompoundDrawables(null, null, drawable, null);
        radioButton.setClickable(false);
        // 5dp is used for the dot's width and height and for each side margin.
        int size = DensityUtil.dip2px(getActivity(), 5f);

        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(size, size);
        params.leftMargin = size;
        params.rightMargin = size;

        radioButton.setLayoutParams(params);
        radioGroup.addView(radioButton);
        if (position == 0) {
            // The check runs after addView because RadioGroup gives a child without an id a
            // generated id when it is added.
            radioGroup.check(radioButton.getId());
        }
    }

    /**
     * Builds one round 30dp avatar and inserts it at index. The user-id tag is what
     * onPraiseCanceled uses to find the viewer's avatar; gone is a View visibility constant.
     */
    private void addAvatar(LinearLayout layout, MemberInfo member, int index, int gone) {
        int size = DensityUtil.dip2px(getActivity(), 30);
        LinearLayout.LayoutParams parmas = new LinearLayout.LayoutParams(size, size);
        parmas.leftMargin = DensityUtil.dip2px(getActivity(), 5f);

        RoundedImageView img = new RoundedImageView(getActivity());
        img.setLayoutParams(parmas);
        img.setId((int) member.getMemberId());
        // A corner radius equal to the full size makes the image a circle.
        img.setCornerRadius(size);
        img.setTag(member.getUserId());
        img.setScaleType(ImageView.ScaleType.CENTER_CROP);
        img.setVisibility(gone);
        imageLoader.displayImage(DensityUtil.buildImageUrl(member.getMemberLogo(), size, size, 1), img, imageOptions,
                DefaultAvatarLoader.getInstance());

        img.setOnClickListener(new ClickIdListener(member.getUserId(), this));
        // Inserting by index shifts later avatars right, so an avatar added at 0 pushes the others
        // toward the hidden slot.
        layout.addView(img, index);
    }

    /**
     * Appends to the avatar row without clearing it first.
     */
    public void bindPraisers(List<MemberInfo> praisers, int totalCount) {
        if (getActivity() != null) {
            LinearLayout layout = (LinearLayout) headerView.findViewById(R.id.ly_item_daren_show_avator);
            // Takes every praiser up to the cap, or the cap plus one hidden extra; for example, 4
            // praisers give 4 avatars and 9 give 7, with index 6 hidden.
            int count = praisers.size() <= maxAvatarCount ? praisers.size() : maxAvatarCount + 1;
            for (int i = 0; i < count; i++) {
                int gone = i == maxAvatarCount ? View.GONE : View.VISIBLE;
                addAvatar(layout, praisers.get(i), i, gone);
            }
            // A positive total replaces the local count; zero hides the praiser section and its
            // divider.
            if (totalCount > 0) {
                praiseCount = totalCount;
                bindPraiseCount();
            } else {
                headerView.findViewById(R.id.ly_item_daren_show_persion).setVisibility(View.GONE);
                headerView.findViewById(R.id.view_item_daren_show_split_line).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Refreshes both praise texts and the "more" arrow. It can show the praiser section but never
     * hides it, so reaching zero leaves the section visible.
     */
    private void bindPraiseCount() {
        ((TextView) headerView.findViewById(R.id.tv_item_daren_show_praise)).setText("" + praiseCount);
        ((TextView) headerView.findViewById(R.id.tv_item_daren_show_like)).setText(praiseCount + "人喜欢");
        if (praiseCount > maxAvatarCount) {
            headerView.findViewById(R.id.iv_item_daren_show_gengduo).setVisibility(View.VISIBLE);
        } else {
            headerView.findViewById(R.id.iv_item_daren_show_gengduo).setVisibility(View.GONE);
        }
        if (praiseCount > 0) {
            headerView.findViewById(R.id.ly_item_daren_show_persion).setVisibility(View.VISIBLE);
            headerView.findViewById(R.id.view_item_daren_show_split_line).setVisibility(View.VISIBLE);
        }
    }

    public void openImagePage(List<ImageInfo> list, int index) {
        Bundle bundle = new Bundle();
        // The list must be Serializable at runtime to go into the Bundle.
        bundle.putSerializable("key_imgs_obj", (Serializable) list);
        bundle.putInt("key_img_position", index);
        toActivity(ImagePageActivity.class, bundle);
    }

    @Override
    public void onClickShare(View view) {
        showPresenter.shareShow();
    }

    public void bindComments(List<Comment> comments, int totalCount) {
        // Stored before the detach check so later increments and decrements start from the server
        // total.
        commentCount = totalCount;
        if (getActivity() != null) {
            TextView commont1 = (TextView) headerView.findViewById(R.id.tv_item_daren_show_commons);
            TextView commont2 = (TextView) headerView.findViewById(R.id.tv_item_daren_show_total_commonts);
            commont1.setText("" + totalCount);
            commont2.setText(totalCount + "条评论");
            commentAdapter = new CommentAdapter2(getActivity(), comments);
            commentAdapter.setListener(this);
            commentList.setAdapter(commentAdapter);
            // Replaces the default row highlight of the ListView.
            commentList.setSelector(new ColorDrawable(android.R.color.transparent));
            commentList.setOnItemClickListener(new DarenItemClickListener(this));
        }
    }

    protected CommentPresenter commentPresenter;

    @Override
    public void showComments(List<Comment> datas) {
    }

    @Override
    public void startRefresh() {
        commentAdapter.notifyDataSetChanged();
    }

    /**
     * Counts one new comment. It sets the selection to position 1, the first comment row under the
     * header at position 0, and then calls highInput on the edit field.
     */
    @Override
    public void finishLoadMore() {
        if (getActivity() != null) {
            TextView commont1 = (TextView) headerView.findViewById(R.id.tv_item_daren_show_commons);
            TextView commont2 = (TextView) headerView.findViewById(R.id.tv_item_daren_show_total_commonts);
            commentCount++;
            commont1.setText("" + commentCount);
            commont2.setText(commentCount + "评论");
            commentList.setSelection(1);
            ((BaseActivity) getActivity()).highInput(commentEdit);
        }
    }

    @Override
    public void clearInput() {
        commentEdit.setText("");
    }

    @Override
    public void onCommentSending() {
        clearInput();
    }

    @Override
    public void onCommentRemoved() {
        if (getActivity() != null) {
            // Mirrors the increment in finishLoadMore and can go below zero if called more times
            // than comments exist.
            commentCount--;
            ((TextView) headerView.findViewById(R.id.tv_item_daren_show_commons)).setText("" + commentCount);
            ((TextView) headerView.findViewById(R.id.tv_item_daren_show_total_commonts)).setText(commentCount + "评论");
        }
    }

    @Override
    public void showEmpty2() {
        commentAdapter.notifyDataSetChanged();
    }

    /**
     * Records the viewer's own praise: the count goes up, the icon turns highlighted, and the
     * viewer's avatar is inserted at index 0.
     */
    @Override
    public void stopRefresh() {
        if (getActivity() != null) {
            praiseCount++;
            bindPraiseCount();
            setPraisedIcon();
            LinearLayout layout = (LinearLayout) headerView.findViewById(R.id.ly_item_daren_show_avator);
            addAvatar(layout, SessionManager.getInstance().loadMember(getActivity()), 0, View.VISIBLE);
            // Over the cap, the avatar pushed to index 6 is hidden; for example, going from 6 to 7
            // praises moves the old sixth avatar to index 6 and hides it.
            if (praiseCount > maxAvatarCount) {
                View view = layout.getChildAt(maxAvatarCount);
                if (view != null) {
                    view.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Undoes a praise by lowering the count, restoring the plain icon and removing the viewer's
     * avatar found by its user-id tag.
     */
    @Override
    public void onPraiseCanceled() {
        if (getActivity() != null) {
            praiseCount--;
            bindPraiseCount();
            setUnpraisedIcon();
            MemberInfo member = SessionManager.getInstance().loadMember(getActivity());
            LinearLayout layout = (LinearLayout) headerView.findViewById(R.id.ly_item_daren_show_avator);
            View avatar = layout.findViewWithTag(member.getUserId());
            View hiddenAvatar = layout.getChildAt(maxAvatarCount);
            // 移除自己的头像，并显示被隐藏的那个
            if (avatar != null && avatar != hiddenAvatar) {
                if (hiddenAvatar != null) {
                    hiddenAvatar.setVisibility(View.VISIBLE);
                }
                layout.removeView(avatar);
            }
        }
    }

    /**
     * Asks for confirmation before deleting; the confirm listener gets showId and position, and
     * the dialog is kept in the field.
     */
    @Override
    public void updateLike(final int position, final long showId) {
        deleteDialog = new AppAlertDialog(getContext());
        deleteDialog.setMessage(getStringFromResoure(R.string.text_delete_tips));
        deleteDialog.setSureButton(getStringFromResoure(R.string.text_sure),
                new DarenDeleteConfirmListener(this, showId, position));
        deleteDialog.setCancelButton(getStringFromResoure(R.string.text_cancel), new DarenDismissListener(this));
        deleteDialog.show();
    }

    @Override
    public void onIndexIdRemoved(int position, long commentId) {
        // Passes the clicked comment's position and id on to the comment presenter.
        commentPresenter.onCommentClick(position, commentId);
    }

    public void onDeleteSuccess() {
        // Closes the screen, shows the message, then posts an event so subscribers for
        // DarenShowPostActivity events can react.
        finish();
        showMsg("删除成功！");
        EventBus.getDefault().post(new DarenShowPostActivity());
    }

    /**
     * The tabs activity is told which fragment to show through key_tag set to the
     * MemberListFragment class name.
     */
    private void openMemberList() {
        Bundle bundle = new Bundle();
        bundle.putLong("key_activity_id", activityId);
        bundle.putString("key_tag", MemberListFragment.class.getName());
        DensityUtil.startActivity(getActivity(), BaseTabsActivity.class, bundle);
    }

    public void setPraisedIcon() {
        // isAdded guards getResources, which fails on a detached fragment.
        if (isAdded()) {
            TextView praiseBtn = (TextView) headerView.findViewById(R.id.tv_item_daren_show_praise);
            Drawable drawable = getResources().getDrawable(R.drawable.icon_activity_zan_h);
            // setCompoundDrawables draws using the drawable's own bounds, so the bounds must be
            // set first or the icon has no size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            praiseBtn.setCompoundDrawables(drawable, null, null, null);
        }
    }

    public void setUnpraisedIcon() {
        if (isAdded()) {
            TextView praiseBtn = (TextView) headerView.findViewById(R.id.tv_item_daren_show_praise);
            Drawable drawable = getResources().getDrawable(R.drawable.icon_activity_zan);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            praiseBtn.setCompoundDrawables(drawable, null, null, null);
        }
    }

    @Override
    public void showToast(String nickname) {
        if (!TextUtils.isEmpty(nickname)) {
            commentEdit.setHint(getString(R.string.hint_reply_who, nickname));
        }
        ((BaseActivity) getActivity()).showInput(commentEdit);
    }

    @Override
    public void scrollToTop4() {
    }

    /**
     * Resets the hint to the plain add-comment text and calls highInput on the edit field.
     */
    @Override
    public void onLoadMore() {
        if (getActivity() != null) {
            commentEdit.setHint(getString(R.string.text_add_comment_tips));
            ((BaseActivity) getActivity()).highInput(commentEdit);
        }
    }

    @Override
    public boolean hasMore() {
        // Always false, so the comment list never asks to load more pages.
        return false;
    }

    @Override
    public void onLoadMore2() {
        // Reloads only the show info; praisers and comments are not requested again.
        showPresenter.loadShowInfo(activityId);
    }

    @Override
    public void showEmpty() {
        super.showEmpty();
        commentAdapter.notifyDataSetChanged();
    }

    @Override
    public void onIdClicked(long id) {
        showPresenter.openMemberInfo(id);
    }

    @Override
    public void onIdSelected(long id) {
        showPresenter.openMemberInfo(id);
    }

    /**
     * Returns the follow button to its visible follow state.
     */
    @Override
    public void onLoadStart() {
        if (getActivity() != null) {
            Button button = (Button) headerView.findViewById(R.id.tv_item_daren_show_interest);
            button.setText(" + 关注 ");
            button.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets the follow button to its followed state, which is hidden, matching bindInterestButton.
     */
    @Override
    public void onLoadEnd() {
        if (getActivity() != null) {
            Button button = (Button) headerView.findViewById(R.id.tv_item_daren_show_interest);
            button.setText("取消关注");
            button.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the "more" arrow is handled here; every other click is ignored.
        switch (v.getId()) {
            case R.id.iv_item_daren_show_gengduo: // 更多
                openMemberList();
                break;
            default:
                break;
        }
    }

    /**
     * Hands the back action to the comment presenter.
     */
    public void loadComments() {
        commentPresenter.handleBack();
    }
}
