/*
 * A second profile page shows avatar, nickname, a gender-marked age badge and the account code,
 * filled from a member-info presenter. It links to the member's own detail page, their activities
 * and their orders. It follows the older profile fragment's refresh rule: it loads again only when
 * the logged-in id changes, and otherwise redraws from the presenter's stored member. It loads
 * member info only, with no figure. An event carrying the profile activity reloads the info, and
 * the presenter is exposed to callers.
 */
package com.velbenor.sports.views.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.velbenor.sports.R;
import com.velbenor.sports.model.bean.MemberFigure;
import com.velbenor.sports.model.bean.MemberInfo;
import com.velbenor.sports.model.bean.MemberPhoto;
import com.velbenor.sports.model.bean.MemberResponse;
import com.velbenor.sports.presenter.MainPresenter;
import com.velbenor.sports.presenter.MemberInfoPresenter;
import com.velbenor.sports.util.DateUtils;
import com.velbenor.sports.util.DensityUtil;
import com.velbenor.sports.views.activitys.BaseActivity;
import com.velbenor.sports.views.activitys.BaseTabsActivity;
import com.velbenor.sports.views.activitys.MyInfoActivity;
import com.velbenor.sports.views.activitys.MyOrderActivity;
import com.velbenor.sports.views.callback2.DefaultAvatarLoader;
import com.velbenor.sports.views.widget.MemberInfoView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.List;

public class MineFragment2 extends BaseFragment implements View.OnClickListener, MemberInfoView {

    @Override
    public String getTitle() {
        return "我";
    }

    private RoundedImageView avatarView;
    private TextView nicknameView;
    private TextView levelView;
    private TextView accountView;

    private String logoUrl;
    /**
     * Id last requested; it stays 0 until the first refresh.
     */
    private long currentUserId;

    private MainPresenter loginHelper;
    private MemberInfoPresenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine2;
    }

    public static MineFragment2 newInstance(int index) {
        MineFragment2 f = new MineFragment2();

        Bundle args = new Bundle();
        args.putInt("index", index);
        f.setArguments(args);

        return f;
    }

    @Override
    public void initData() {
        super.initData();
        initImageOptions();
        // Both must exist before onResume or a visibility hint uses them; onResume reads
        // loginHelper without a null check.
        loginHelper = new MainPresenter(getActivity());
        presenter = new MemberInfoPresenter(this);
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);

        // Registering only when not yet registered stops a repeated initViews from registering
        // twice, which EventBus rejects; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        avatarView = (RoundedImageView) view.findViewById(R.id.iv_avator);
        nicknameView = (TextView) view.findViewById(R.id.tv_nickname);
        levelView = (TextView) view.findViewById(R.id.tv_level);
        // The view with the mobile id shows the account code on this page.
        accountView = (TextView) view.findViewById(R.id.tv_mobile);

        view.findViewById(R.id.ly_mine_header).setOnClickListener(this);
        view.findViewById(R.id.tv_my_activity).setOnClickListener(this);
        view.findViewById(R.id.tv_my_order).setOnClickListener(this);
    }

    @Override
    public int getFilterIcon() {
        return R.drawable.icon_setting;
    }

    private boolean attached;
    @Override
    public void onAttach(Activity a) {
        super.onAttach(a);
        attached = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes on resume only when logged in, after the first data load and after attaching.
        if (loginHelper.isLoggedIn() && dataLoaded && attached) {
            refreshUser();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hints before initData find no login helper and are skipped. A logged-out user gets the
        // host's login prompt, which needs a BaseActivity host.
        if (isVisibleToUser && loginHelper != null) {
            if (loginHelper.isLoggedIn()) {
                refreshUser();
            } else {
                ((BaseActivity) getActivity()).showLoginTips();
            }
        }
    }

    private void refreshUser() {
        // Example: with currentUserId 0 and login id 7, the call stores 7 and requests info. A
        // later call with 7 only redraws the presenter's member when it has one.
        long userId = presenter.getLoginUserId(getActivity());
        if (userId != currentUserId) {
            currentUserId = userId;
            loadMemberInfo();
        } else {
            MemberInfo member = presenter.getMemberInfo(userId);
            if (member != null) {
                setMemberInfoView(member);
            }
        }
    }

    private void loadMemberInfo() {
        // Requests info for the cached id, so currentUserId must be set first.
        presenter.loadMemberInfo(currentUserId);
    }

    @Override
    public void setMemberInfoView(MemberInfo member) {
        // getString needs an attached activity, so a callback that arrives after detach is
        // ignored.
        if (member != null && getActivity() != null) {
            if (logoUrl != member.getMemberLogo()) {
                logoUrl = member.getMemberLogo();
                // The avatar URL is sized to the view's current pixel width and height at scale
                // 1.0.
                imageLoader.displayImage(DensityUtil.buildImageUrl(member.getMemberLogo(), avatarView.getWidth(), avatarView.getHeight(), 1.0F), avatarView, imageOptions, DefaultAvatarLoader.getInstance());
            }
            nicknameView.setText(member.getMemberAlias());
            if (getString(R.string.text_girl).equals(member.getSex())) {
                levelView.setBackgroundResource(R.drawable.icon_girl);
            } else {
                levelView.setBackgroundResource(R.drawable.icon_boy);
            }
            try {
                // A null or non-numeric birthday throws; the exception is logged and the badge
                // shows 0.
                levelView.setText("" + DateUtils.ageInYears(Long.parseLong(member.getBirthday())));
            } catch (Exception e) {
                e.printStackTrace();
                levelView.setText("0");
            }
            accountView.setText("账号：" + member.getMemberCode());
        }
    }

    /**
     * No figure, dynamics or photos are shown here, so these callbacks are left empty.
     */
    @Override
    public void setMemberFigureView(MemberFigure figure) {

    }

    @Override
    public void setDynamicView(List<MemberResponse.Dynamic> dynamics, int totalCount) {

    }

    @Override
    public void setPhotoView(List<MemberPhoto.Image> images) {

    }

    @Override
    public void clearDynamics() {

    }

    @Override
    public void clearPhotos() {

    }

    @Override
    public void clearFigure() {

    }

    @Override
    public void clearAll() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ly_mine_header:
                // Opens the generic tab host with three extras: no title bar, the logged-in user's
                // id, and the member-info page's class name as its tag.
                Bundle bundle = new Bundle();
                bundle.putBoolean("key_no_titlebar", true);
                bundle.putLong("key_userid", presenter.getLoginUserId(getActivity()));
                bundle.putString("key_tag", MemberInfoFragment.class.getName());
                toActivity(BaseTabsActivity.class, bundle);
                break;
            case R.id.tv_my_activity:
                // The inherited openTab takes the fragment's class name.
                openTab(MyActivitysTabFragment.class.getName());
                break;
            case R.id.tv_my_order:
                toActivity(MyOrderActivity.class, null);
                break;
        }
    }

    @Subscribe
    public void onEventMainThread(MyInfoActivity usersActivity) {
        this.loadMemberInfo();
    }

    /**
     * Gives outside code the presenter created in initData; it is null before that.
     */
    public MemberInfoPresenter getPresenter() {
        return presenter;
    }
}
