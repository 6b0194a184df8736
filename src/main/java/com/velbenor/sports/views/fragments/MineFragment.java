/*
 * Shows the logged-in member's profile header: avatar, nickname, a gender-marked age badge, phone
 * number and a figure dial. It is the view side of a member-info presenter and fills the header
 * only from the presenter's callbacks. A refresh happens when the page becomes visible or resumes.
 * A new user id loads both figure and info, while the same id redraws from the presenter's stored
 * member. A lazily built popup menu leads to attention, activities and settings, and an event
 * carrying the profile activity reloads the data.
 */
package com.velbenor.sports.views.fragments;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.velbenor.sports.views.activitys.MyInfoActivity;
import com.velbenor.sports.views.activitys.SettingActivity;
import com.velbenor.sports.views.callback2.DefaultAvatarLoader;
import com.velbenor.sports.views.widget.DialLayout;
import com.velbenor.sports.views.widget.MemberInfoView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.List;

@Deprecated
public class MineFragment extends BaseFragment implements View.OnClickListener, MemberInfoView {


    @Override
    public String getTitle() {
        return "我";
    }

    @Override
    public int getFilterIcon() {
        return R.drawable.icon_gengduoshezhi;
    }

    private RoundedImageView avatarView;
    private TextView nicknameView;
    private TextView levelView;
    private TextView mobileView;
    private DialLayout figureLayout;

    /**
     * Avatar URL last handed to the image loader.
     */
    private String logoUrl;
    /**
     * Id whose data was last requested; it stays 0 until the first refresh.
     */
    private long currentUserId;

    /**
     * Used only to ask whether someone is logged in.
     */
    private MainPresenter loginHelper;
    private MemberInfoPresenter presenter;

    @Override
    public void initData() {
        super.initData();
        // Image options must be set up before setMemberInfoView can draw an avatar.
        initImageOptions();
        loginHelper = new MainPresenter(getActivity());
        presenter = new MemberInfoPresenter(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // All three must hold (a login, a finished first load and an attach), so an early resume
        // does not refresh.
        if (loginHelper.isLoggedIn() && dataLoaded && attached) {
            refreshUser();
        }
    }

    /**
     * Set in onAttach and checked in onResume.
     */
    private boolean attached;
    @Override
    public void onAttach(Activity a) {
        super.onAttach(a);
        attached = true;
    }

    public void loadMemberInfo() {
        // Both requests use currentUserId, so refreshUser must store the new id before calling
        // this.
        presenter.loadMemberFigure(currentUserId);
        presenter.loadMemberInfo(currentUserId);
    }

    private void refreshUser() {
        // For example, with currentUserId 0 and logged-in id 42, the first call stores 42 and
        // loads. A later call with 42 only redraws from the presenter's stored member, and draws
        // nothing when it has none.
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

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // loginHelper is null until initData runs, so visibility hints that arrive earlier are
        // ignored.
        if (isVisibleToUser && loginHelper != null) {
            // When logged out, the host is cast to BaseActivity to show its login prompt, so this
            // fragment needs such a host.
            if (loginHelper.isLoggedIn()) {
                refreshUser();
            } else {
                ((BaseActivity) getActivity()).showLoginTips();
            }
        }
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    public static MineFragment newInstance(int index) {
        MineFragment f = new MineFragment();

        Bundle args = new Bundle();
        args.putInt("index", index);
        f.setArguments(args);

        return f;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);

        // The guard stops a repeated initViews from registering twice, which EventBus rejects; the
        // matching unregister is in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        avatarView = (RoundedImageView) view.findViewById(R.id.iv_avator);
        nicknameView = (TextView) view.findViewById(R.id.tv_nickname);
        levelView = (TextView) view.findViewById(R.id.tv_level);
        mobileView = (TextView) view.findViewById(R.id.tv_mobile);
        figureLayout = (DialLayout) view.findViewById(R.id.ly_figure);

        view.findViewById(R.id.ly_mine_header).setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setMemberInfoView(MemberInfo member) {
        if (member != null) {
            if (logoUrl != member.getMemberLogo()) {
                logoUrl = member.getMemberLogo();
                // The URL is built for the avatar view's current pixel size at scale 1.0, and a
                // default avatar loader handles the load callbacks.
                imageLoader.displayImage(DensityUtil.buildImageUrl(member.getMemberLogo(), avatarView.getWidth(), avatarView.getHeight(), 1.0F), avatarView, imageOptions, DefaultAvatarLoader.getInstance());
            }
            nicknameView.setText(member.getMemberAlias());
            // The girl icon appears only on an exact match with the string resource; any other
            // sex, or null, gets the boy icon.
            if (getString(R.string.text_girl).equals(member.getSex())) {
                levelView.setBackgroundResource(R.drawable.icon_girl);
            } else {
                levelView.setBackgroundResource(R.drawable.icon_boy);
            }
            try {
                // The birthday string is parsed as a long and turned into an age in years. A null
                // or non-numeric birthday throws; the exception is logged and the badge text stays
                // as it was.
                levelView.setText("" + DateUtils.ageInYears(Long.parseLong(member.getBirthday())));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A null phone number shows the label with nothing after it.
            mobileView.setText("手机号码：" + (member.getMobile() != null ? member.getMobile() : ""));
        }
    }

    @Override
    public void setMemberFigureView(MemberFigure figure) {
        // Figure data goes straight to the dial layout.
        figureLayout.setFigure(figure);
    }

    /**
     * This screen has no dynamics or photo list, and the remaining view callbacks are left empty.
     */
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

    private PopupWindow menuPopup;

    private void initMenu() {

        // The popup size is fixed at 110 by 95 dp, converted to pixels.
        int width = DensityUtil.dpToPx(getActivity(), 110.0F);
        int height = DensityUtil.dpToPx(getActivity(), 95.0F);
        LinearLayout menuLayout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.layout_menu_mine, null);

        TextView menu1 = (TextView) menuLayout.findViewById(R.id.tv_menu1);
        TextView menu2 = (TextView) menuLayout.findViewById(R.id.tv_menu2);
        TextView menu3 = (TextView) menuLayout.findViewById(R.id.tv_menu3);

        // All three menu items share this fragment's onClick.
        menu1.setOnClickListener(this);
        menu2.setOnClickListener(this);
        menu3.setOnClickListener(this);

        menuPopup = new PopupWindow(menuLayout, width, height);
        ColorDrawable bg = new ColorDrawable(android.R.color.transparent);
        // A background drawable together with outside-touchable lets a touch outside the popup
        // dismiss it.
        menuPopup.setBackgroundDrawable(bg);
        menuPopup.setOutsideTouchable(true);
    }

    public void showMenu(View anchor) {
        // Inflation and density conversion need an attached activity; without one, nothing is
        // shown.
        if (getActivity() != null) {
            if (menuPopup == null) {
                initMenu();
            }
            // Drops the popup below the anchor, shifted 75dp to the left of its left edge.
            menuPopup.showAsDropDown(anchor, -DensityUtil.dpToPx(getContext(), 75.0F), 0);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ly_mine_header:
                toActivity(MyInfoActivity.class, null);
                break;
            case R.id.tv_menu1:
                // Each menu entry closes the popup before navigating; menuPopup exists here
                // because these views come only from the popup.
                menuPopup.dismiss();
                openTab(MyAttentionFragment.class.getName());
                break;
            case R.id.tv_menu2:
                menuPopup.dismiss();
                openTab(MyActivitysTabFragment.class.getName());
                break;
            case R.id.tv_menu3:
                menuPopup.dismiss();
                toActivity(SettingActivity.class, null);
                break;
        }
    }

    @Subscribe
    public void onEventMainThread(MyInfoActivity usersActivity) {
        this.loadMemberInfo();
    }
}
