/*
 * Shows one member's profile page: a stretchable list whose header holds a blurred background,
 * avatar, name, fan count, age and description, with three tabs whose choice sets the adapter's
 * view type and starts loading from the feed presenter (tab 0) or the info presenter (tab 1).
 * initData reads the user id and creates both presenters. initViews then builds the title bar,
 * list and bottom bar before requesting member info and figure, because the presenter callbacks
 * write straight into those views. Callbacks such as setMemberInfoView, onLoadStart and onLoadEnd
 * update the shared memberInfo and concerned fields, which the right button and popup menu read.
 * Horizontal swipes, the list's scroll offset and event-bus messages drive tab changes, title-bar
 * transparency and delayed refreshes.
 */
package com.velbenor.sports.views.fragments;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.velbenor.sports.R;
import com.velbenor.sports.presenter.MemberInfoPresenter;
import com.velbenor.sports.presenter.MemberPhotoPresenter;
import com.velbenor.sports.presenter.ShareHelper;
import com.velbenor.sports.model.SessionManager;
import com.velbenor.sports.model.bean.FriendStateChange;
import com.velbenor.sports.model.bean.MemberFigure;
import com.velbenor.sports.model.bean.MemberInfo;
import com.velbenor.sports.model.bean.MemberPhoto;
import com.velbenor.sports.model.bean.MemberResponse;
import com.velbenor.sports.util.DateUtils;
import com.velbenor.sports.util.DensityUtil;
import com.velbenor.sports.views.ShareClickListener;
import com.velbenor.sports.views.activitys.DarenShowPostActivity;
import com.velbenor.sports.views.activitys.MyInfoActivity;
import com.velbenor.sports.views.adapter.MemberInfoAdapter;
import com.velbenor.sports.views.callback.DynamicListener;
import com.velbenor.sports.views.callback2.DefaultAvatarLoader;
import com.velbenor.sports.views.callback2.LoadViewCallback;
import com.velbenor.sports.views.tab.TabFactory;
import com.velbenor.sports.views.widget.AppAlertDialog;
import com.velbenor.sports.views.widget.BlurImageView;
import com.velbenor.sports.views.widget.ImagePullListView;
import com.velbenor.sports.views.widget.MemberInfoView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人信息界面
 */
public class MemberInfoFragment extends BasePagerFragment implements View.OnClickListener, View.OnTouchListener
        , AbsListView.OnScrollListener, ShareClickListener, DynamicListener, LoadViewCallback
        , ImagePullListView.OnMoveListener, MemberInfoView {

    /**
     * Minimum leftward or rightward finger travel, in raw screen pixels, before onTouch treats a
     * gesture as a tab swipe.
     */
    private static final float SWIPE_THRESHOLD = 100f;
    LinearLayout bottomBar;
    private TextView titleView;
    private TextView concernButton;
    private View concernLayout;
    private Button rightButton;

    /**
     * Rebuilt on every showMenu call, so each null or isShowing check applies to the most recently
     * built window.
     */
    private PopupWindow popupMenu;
    private boolean destroyed;

    private ImagePullListView listView4;
    private LinearLayout tabsContainer;
    /**
     * Tab group inside the list header; the pinned group in tabsContainer is tabs. Each gets three
     * buttons, and selectTab looks them up by ids 0 to 2.
     */
    RadioGroup headerTabs;
    RadioGroup tabs;
    /**
     * Leftward shift of the popup, in dp, applied in onMoreClick.
     */
    private int menuOffset;

    /**
     * Profile owner's id from the fragment arguments; isSelf compares it with the logged-in
     * member.
     */
    long userId;
    private MemberInfo memberInfo;
    /**
     * True after onLoadEnd, or when the loaded member's concern code is anything but 0 or 3; it
     * picks the right button's mode and the menu entries.
     */
    private boolean concerned = false;
    MemberInfoPresenter infoPresenter;
    MemberPhotoPresenter feedPresenter;
    MemberInfoAdapter adapter;
    private RelativeLayout headerLayout;
    /**
     * Last tab passed to setCurrentTab (0, 1 or 2). It starts at 1 to match the adapter's initial
     * view type and is read by the swipe handler and onLoadMore2.
     */
    private int currentTab = 1;

    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_member_info;
    }

    @Override
    public void initData() {
        super.initData();
        // Arguments must be present; a missing key yields 0, which then matches no real member.
        userId = getArguments().getLong("key_userid");
        infoPresenter = new MemberInfoPresenter(this);
        feedPresenter = new MemberPhotoPresenter(this);
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        // The header, list and bottom bar are built before the two loads below because their
        // callbacks fill these views.
        initHeader(view);
        initListView(view);
        initBottomBar(view);
        infoPresenter.loadMemberInfo(userId);
        infoPresenter.loadMemberFigure(userId);
    }

    public boolean isSelf() {
        // Reloads the session member on each call, so the result follows whoever is currently
        // logged in.
        return SessionManager.getInstance().loadMember(getActivity()).getUserId() == userId;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Registered on attach and unregistered on detach, so the two @Subscribe handlers run only
        // while attached.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    private void initBottomBar(View view) {
        concernLayout = view.findViewById(R.id.layout_attention);
        bottomBar = (LinearLayout) view.findViewById(R.id.ly_member_info_bottom);
        concernButton = (TextView) bottomBar.findViewById(R.id.tv_member_info_concern);
        concernButton.setOnClickListener(new MemberActionListener(this));
        bottomBar.findViewById(R.id.layout_to_talk).setOnClickListener(new MemberFollowListener(this));
    }

    private void initListView(View rootView) {
        listView4 = (ImagePullListView) rootView.findViewById(R.id.lv_imagepull);
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_member_header, null);
        BlurImageView imageView = (BlurImageView) headerView.findViewById(R.id.iv_member_info_bg);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
        layoutParams.width = screenWidth + 6;
        imageView.setLayoutParams(layoutParams);
        initTabs(rootView, headerView);
        listView4.setPullHeaderView(headerView, imageView);
        // Pull header height is 80 dp, converted to pixels for the current density.
        listView4.setPullHeaderViewHeight(DensityUtil.dpToPx(getContext(), 80f));
        listView4.setCacheColorHint(0);
        listView4.setDividerHeight(0);
        listView4.setmOnMoveListener(this);
        listView4.setPullOnScrollListener(this);
        listView4.setSelector(new ColorDrawable(android.R.color.transparent));
        bindListView(listView4);

        // Starts with empty lists and view type 1, matching currentTab; setDynamicView and
        // setPhotoView fill them later.
        adapter = new MemberInfoAdapter(getActivity(), 1, new ArrayList<MemberResponse.Dynamic>()
                , new ArrayList<MemberPhoto.Image>(), 0);
        adapter.setListener(this);
        adapter.setSelf(isSelf());
        listView4.setAdapter(adapter);
        // The touch listener always returns false, so the list still scrolls while swipes are
        // tracked.
        listView4.setOnTouchListener(this);
    }

    private void initTabs(View rootView, View headerView) {
        tabsContainer = (LinearLayout) rootView.findViewById(R.id.tabs_container);
        tabs = (RadioGroup) rootView.findViewById(R.id.v_tabs);
        TabFactory.addTab(getActivity(), tabs, "", 0, 3);
        TabFactory.addTab(getActivity(), tabs, "", 1, 3);
        TabFactory.addTab(getActivity(), tabs, "", 2, 3);

        headerTabs = (RadioGroup) headerView.findViewById(R.id.v_tabs);
        TabFactory.addTab(getActivity(), headerTabs, "", 0, 3);
        TabFactory.addTab(getActivity(), headerTabs, "", 1, 3);
        TabFactory.addTab(getActivity(), headerTabs, "", 2, 3);

        // Only headerTabs is ever checked in code (through selectTab); the pinned group changes
        // only by user taps.
        tabs.setOnCheckedChangeListener(new MemberInfoTypeCheckListener(this));
        headerTabs.setOnCheckedChangeListener(new MemberInfoCheckListener(this));
        // Checking tab 1 here fires the header listener once, before any swipe.
        selectTab(headerTabs, 1);
    }

    /**
     * -1 marks a coordinate as not yet recorded for the current gesture.
     */
    float touchStartX = -1;
    float touchStartY = -1;
    float touchEndX = -1;
    float touchEndY = -1;
    /**
     * onUp and onDown return early while this is true, so two slide animations never overlap.
     */
    boolean animating = false;
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // The start point is taken on the first MOVE, not on DOWN. A tap with no movement
                // leaves it at -1, so the UP branch skips the swipe test.
                if (touchStartX == -1) {
                    touchStartX = event.getRawX();
                    touchStartY = event.getRawY();
                }
                break;
            case MotionEvent.ACTION_UP:
                touchEndX = event.getRawX();
                touchEndY = event.getRawY();
                if (touchStartX != -1 && touchStartY != -1 && touchEndX != -1 && touchEndY != -1) {
                    // X轴方向大于阀值，且X轴变动大小和Y轴变动大小比值大于2.5则为水平滑动
                    if (touchStartX - touchEndX > SWIPE_THRESHOLD && (Math.abs(touchEndY - touchStartY) < Math.abs(touchStartX - touchEndX) * 0.4)) {
                        // 左滑
                        switch (currentTab) {
                            case 0:
                                selectTab(headerTabs, 1);
                                break;
                            case 1:
                                selectTab(headerTabs, 2);
                                break;
                            case 2:
                                // 已经是最后一页
                                break;
                            default:
                                break;

                        }
                    }
                    // X轴方向大于阀值，且X轴变动大小和Y轴变动大小比值大于2.5则为水平滑动
                    else if (touchStartX - touchEndX < -SWIPE_THRESHOLD && (Math.abs(touchEndY - touchStartY) < Math.abs(touchStartX - touchEndX) * 0.4)) {
                        // 右滑
                        switch (currentTab) {
                            case 0:
                                // 已经是第一页
                                break;
                            case 1:
                                selectTab(headerTabs, 0);
                                break;
                            case 2:
                                selectTab(headerTabs, 1);
                                break;
                            default:
                                break;

                        }
                    }
                }
                // Reset on every UP so the next gesture records a new start point.
                touchStartX = -1;
                touchStartY = -1;
                touchEndX = -1;
                touchEndY = -1;
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Returns true only when a found tab was not already checked; checking it triggers the group's
     * change listener.
     */
    boolean selectTab(RadioGroup rg, int id) {
        boolean moved = false;
        RadioButton tab = (RadioButton) rg.findViewById(id);
        if (tab != null && !tab.isChecked()) {
            tab.setChecked(true);
            moved = true;
        }
        return moved;
    }

    private void initHeader(View rootView) {
        titleView = (TextView) rootView.findViewById(R.id.tv_title);
        TextView leftButton = (TextView) rootView.findViewById(R.id.btn_left);
        headerLayout = (RelativeLayout) rootView.findViewById(R.id.layout_header);
        setLeftIcon(R.drawable.icon_detial_fanhu, rootView);
        rightButton = (Button) rootView.findViewById(R.id.btn_right_2);
        rightButton.setTextSize(14);
        rightButton.setPadding(0, 0, 0, 0);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setGravity(Gravity.RIGHT);
        // concerned is still false here, so a visitor first sees the share mode until member data
        // arrives.
        updateRightButton();
    }

    private void updateRightButton() {
        // A visitor who does not follow this member gets a share button; one's own page, or a
        // followed member, gets a "more" button that opens the menu.
        if (!isSelf() && !concerned) {
            rightButton.setText("");
            rightButton.setBackgroundResource(R.drawable.icon_fenxiang_member);
            rightButton.setText(R.string.icon_fenxiang_member);
            rightButton.setOnClickListener(new MemberInfoShareClickListener(this));
        } else {
            rightButton.setText(getStringFromResoure(R.string.text_more));
            rightButton.setBackgroundColor(0);
            rightButton.setOnClickListener(new MemberInfoClickListener(this));
        }
    }

    public void setLeftIcon(int res, View parentView) {
        TextView btn = (TextView) parentView.findViewById(R.id.btn_left);
        Drawable drawable = getResources().getDrawable(res);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        btn.setCompoundDrawables(drawable, null, null, null);
        if (btn != null) {
            btn.setVisibility(View.VISIBLE);
            btn.setOnClickListener(new BackPressClickListener(this));
        }
    }

    /**
     * Builds a new popup each time. Own page shows item 2 (edit profile); a followed member shows
     * item 1 (friend request); otherwise neither. Item 3 (share) keeps its layout visibility in
     * every case.
     */
    private void showMenu(boolean self, boolean concerned) {
        View customView;
        int width = DensityUtil.dpToPx(getActivity(), 100f);
        int height = DensityUtil.dpToPx(getActivity(), 90f);
        if (self) {
            // 自己
            menuOffset = 65;
        } else {
            menuOffset = 65;
        }
        LinearLayout menuView = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.layout_menu_member, null);
        TextView menuButton1 = (TextView) menuView.findViewById(R.id.tv_menu1);
        TextView menuButton2 = (TextView) menuView.findViewById(R.id.tv_menu2);
        TextView menuButton3 = (TextView) menuView.findViewById(R.id.tv_menu3);
        View line1 = menuView.findViewById(R.id.v_line1);
        View line2 = menuView.findViewById(R.id.v_line2);
        menuButton1.setOnClickListener(this);
        menuButton2.setOnClickListener(this);
        menuButton3.setOnClickListener(this);
        if (self) {
            menuButton1.setVisibility(View.GONE);
            line1.setVisibility(View.GONE);

            menuButton2.setVisibility(View.VISIBLE);
            line2.setVisibility(View.VISIBLE);
        } else if (concerned) {
            menuButton1.setVisibility(View.VISIBLE);
            line1.setVisibility(View.VISIBLE);

            menuButton2.setVisibility(View.GONE);
            line2.setVisibility(View.GONE);
        } else {
            menuButton1.setVisibility(View.GONE);
            line1.setVisibility(View.GONE);

            menuButton2.setVisibility(View.GONE);
            line2.setVisibility(View.GONE);

        }
        customView = menuView;
        // The popup is fixed at 100 × 90 dp whatever entries are visible.
        popupMenu = new PopupWindow(customView, width, height);
        ColorDrawable cd = new ColorDrawable(android.R.color.transparent);
        popupMenu.setBackgroundDrawable(cd);
        // A background drawable is set with outside-touch enabled, so tapping outside the window
        // dismisses it.
        popupMenu.setOutsideTouchable(true);
    }

    public void onMoreClick(View v) {
        if (getActivity() != null) {
            showMenu(isSelf(), concerned);
            if (popupMenu.isShowing()) {
                popupMenu.dismiss();
            } else {
                // Drops below the button, shifted left by menuOffset dp so it stays on screen at
                // the right edge.
                popupMenu.showAsDropDown(v, -DensityUtil.dpToPx(getContext(), menuOffset), 0);
            }
        }
    }

    /**
     * Switches the adapter's view type, then loads only for an empty adapter: tab 0 from the feed
     * presenter, tab 1 from the info presenter. Tab 2 hides the bottom bar and schedules a
     * message.
     */
    void setCurrentTab(int id) {
        this.currentTab = id;
        if (adapter != null) {
            adapter.setViewType(id);
            adapter.notifyDataSetChanged();
        }
        if (id == 0) {
            // 初始化数据
            if (adapter == null || adapter.getCount() == 0) {
                feedPresenter.clearCache();
                feedPresenter.onLoadDetail(userId);
            }
        } else if (id == 1) {
            // 初始化数据
            if (adapter == null || adapter.getCount() == 0) {
                infoPresenter.clearCache();
                infoPresenter.onLoadDetail(userId);
            }
        } else if (id == 2) {
            // Unlike the branches above, this one assumes adapter is non-null.
            adapter.notifyDataSetChanged();
            hideBottomBarDelayed();
        }
    }

    private void hideBottomBarDelayed() {
        bottomBar.setVisibility(View.GONE);
        // Message 1 is posted 3000 ms later to a new handler bound to this fragment.
        new MemberInfoRefreshHandler(this).sendEmptyMessageDelayed(1, 3_000L);
    }

    @Override
    public void setDynamicView(List<MemberResponse.Dynamic> data, int cycle) {
        adapter.setDynamics(data, cycle);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setPhotoView(List<MemberPhoto.Image> data) {
        adapter.setPhotos(data);
        adapter.notifyDataSetChanged();
    }

    /**
     * Shows the pinned tabs and title once the header has scrolled up to its tabs. Example: header
     * 600, title bar 120, tabs 80 gives 400, so they appear at scrollY 400 or once the first
     * visible item is past the header row.
     */
    private void updateHeaderVisibility(int scollY, int firstItem) {
        int rhh = headerLayout.getMeasuredHeight();
        int ptth = listView4.getPullHeaderView().getMeasuredHeight();
        int totalItemLayoutHeight = ptth - rhh - headerTabs.getMeasuredHeight();
        if (firstItem > 0 || scollY >= totalItemLayoutHeight) {
            tabsContainer.setVisibility(View.VISIBLE);
            titleView.setVisibility(View.VISIBLE);
        } else {
            tabsContainer.setVisibility(View.GONE);
            titleView.setVisibility(View.GONE);
        }
    }

    /**
     * Caps the list's own scroll at 500 px; smaller values are rewritten unchanged.
     */
    private void clampScroll() {
        int scrollY = listView4.getScrollY();
        if (scrollY > 500) {
            listView4.scrollTo(0, 500);
        } else {
            listView4.scrollTo(0, scrollY);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        // Title bar fades in over the first 250 px of scroll and is fully opaque beyond that.
        int currentY = computeScrollOffset(view);
        int i = 250;
        if (currentY <= 250 && headerLayout != null) {
            // Example: scroll 200 gives 200 × 250 / 255 = 196. Even at 250 it is only 245, so the
            // 255 branch below is never reached from this range.
            int alpha = currentY * i / 255;
            if (alpha >= 255) {
                headerLayout.getBackground().setAlpha(255);
            } else {
                // Any position past the first row forces full opacity even if the estimated offset
                // is small.
                if (view.getFirstVisiblePosition() <= 0) {
                    headerLayout.getBackground().setAlpha(alpha);
                } else {
                    headerLayout.getBackground().setAlpha(255);
                }
            }
        } else {
            headerLayout.getBackground().setAlpha(255);
        }
        updateHeaderVisibility(currentY, view.getFirstVisiblePosition());
    }

    /**
     * Estimates the total scroll by assuming every row is as tall as the first visible one.
     * Example: position 2, row height 300, top -50 gives 50 + 600 = 650. An empty list gives 0.
     */
    public int computeScrollOffset(AbsListView lv) {
        View c = lv.getChildAt(0);
        if (c == null) {
            return 0;
        }
        int firstVisiblePosition = lv.getFirstVisiblePosition();
        int top = -c.getTop();
        return top + firstVisiblePosition * c.getHeight();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showEmpty() {

    }

    @Override
    public void hideEmpty() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyed = true;
    }

    @Override
    public void setMemberInfoView(MemberInfo data) {
        // Stored before the checks below, so sharing works even if the views are not updated.
        this.memberInfo = data;
        if (getActivity() == null) {
            return;
        }
        if (data == null) {
            return;
        }
        if (!isSelf()) {
            // The follow/chat bar is shown only on other members' pages.
            bottomBar.setVisibility(View.VISIBLE);
        }
        updateRightButton();
        View h = listView4.getPullHeaderView();
        BlurImageView idv = (BlurImageView) h.findViewById(R.id.iv_member_info_bg);
        RoundedImageView avator = (RoundedImageView) h.findViewById(R.id.iv_member_info_avator);
        TextView nickname = (TextView) h.findViewById(R.id.tv_member_info_nickname);
        TextView fanNumber = (TextView) h.findViewById(R.id.tv_member_info_fans);
        TextView level = (TextView) h.findViewById(R
                .id.tv_member_info_level);
        TextView desc = (TextView) h.findViewById(R.id.tv_member_info_desc);
        nickname.setText(data.getMemberAlias());
        fanNumber.setText(data.getFansNumber() + "");

        // Sex is compared with the localized "girl" string; any other value, including null, gets
        // the boy badge.
        if (getString(R.string.text_girl).equals(data.getSex())) {
            // 女生
            level.setBackgroundResource(R.drawable.icon_girl);
        } else {
            // 男生
            level.setBackgroundResource(R.drawable.icon_boy);
        }
        // The badge shows age from a millisecond birthday. A missing or non-numeric birthday makes
        // parseLong throw, and the badge shows "0".
        try {
            level.setText(DateUtils.ageInYears(Long.parseLong(data.getBirthday())) + "");
        } catch (Exception e) {
            level.setText("0");
            e.printStackTrace();
        }
        String descText = data.getMemberDesc();
        if (!TextUtils.isEmpty(descText)) {
            desc.setText(descText);
        }
        String logoUrl = data.getMemberLogo();
        imageLoader.displayImage(DensityUtil.getResizedUrl(logoUrl, avator.getWidth(), avator.getHeight(), 1f), avator, imageOptions, DefaultAvatarLoader.getInstance());
        // The background loads the original logo URL separately; the listener receives the header
        // image view to blur into.
        imageLoader.loadImage(logoUrl, new BlurImageLoadListener(this, idv));

        titleView.setText(data.getMemberAlias());
        // Concern codes 0 and 3 count as not followed; every other code counts as followed and
        // hides the follow button.
        if (data.getConcern() == 0 || data.getConcern() == 3) {
            concernButton.setText("");
            setConcernIcon(R.drawable.icon_jiaguanzhu);
            concernLayout.setVisibility(View.VISIBLE);
            concerned = false;
            if (popupMenu != null && popupMenu.isShowing()) {
                popupMenu.dismiss();
            }
        } else {
            concernButton.setText("");
            setConcernIcon(R.drawable.icon_yijiaguanzhu);
            concernLayout.setVisibility(View.GONE);
            concerned = true;
        }
        // Repeated after concerned has been updated; the call above used the previous value.
        updateRightButton();
        adapter.setWeight(data.getMemberWeight());
        // An empty sex string maps to gender 1; anything else, including null, maps to 2.
        adapter.setGender("".equals(data.getSex()) ? 1 : 2);
        adapter.notifyDataSetChanged();
    }

    private void setConcernIcon(int res) {
        Drawable drawable2 = getResources().getDrawable(res);
        drawable2.setBounds(0, 0, drawable2.getMinimumWidth(),
                drawable2.getMinimumHeight());
        concernButton.setCompoundDrawables(drawable2, null, null, null);
    }

    /**
     * Sets the not-followed state and broadcasts FriendStateChange so other subscribers can
     * refresh their friend data.
     */
    @Override
    public void onLoadStart() {
        if (getActivity() == null) {
            return;
        }
        concernButton.setText("");
        EventBus.getDefault().post(new FriendStateChange());
        setConcernIcon(R.drawable.icon_jiaguanzhu);
        concernLayout.setVisibility(View.VISIBLE);
        concerned = false;
        if (popupMenu != null && popupMenu.isShowing()) {
            popupMenu.dismiss();
        }
        updateRightButton();
    }

    /**
     * Mirror of onLoadStart: sets the followed state, hides the follow button and broadcasts the
     * same event.
     */
    @Override
    public void onLoadEnd() {
        if (getActivity() == null) {
            return;
        }
        concernButton.setText("");
        EventBus.getDefault().post(new FriendStateChange());
        setConcernIcon(R.drawable.icon_yijiaguanzhu);
        concernLayout.setVisibility(View.GONE);
        concerned = true;
        updateRightButton();
    }

    /**
     * Slides the bar up 80 px over 200 ms, only when it is hidden, no animation is running, and
     * the page is not one's own.
     */
    @Override
    public void onUp() {
        if (bottomBar.getVisibility() != View.GONE || animating || isSelf()) {
            return;
        }
        bottomBar.setVisibility(View.VISIBLE);
        ObjectAnimator animator = ObjectAnimator.ofFloat(bottomBar, "translationY", 80f, 0f);
        animator.addListener(new MemberAnimationListener(this));
        animator.setDuration(200).start();
    }

    @Override
    public void onDown() {
        if (bottomBar.getVisibility() != View.VISIBLE || animating) {
            return;
        }
        // Slides the bar down 80 px; the listener receives the fragment and handles the end of the
        // animation.
        ObjectAnimator animator = ObjectAnimator.ofFloat(bottomBar, "translationY", 0f, 80f);
        animator.addListener(new MemberHideAnimationListener(this));
        animator.setDuration(200).start();
    }

    @Override
    public void setMemberFigureView(MemberFigure data) {
        adapter.setFigure(data);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_menu1:
                // Item 1 sends a friend request with this fragment as the callback, reaching
                // onLoadStart or onLoadEnd.
                infoPresenter.applyFriend(getContext(), userId, this);
                break;
            case R.id.tv_menu2:
                toActivity(MyInfoActivity.class, null);
                break;
            case R.id.tv_menu3:
                onClickShare(v);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClickShare(View v) {
        // Without loaded member data there is no name or logo to share, so a network-error message
        // is shown.
        if (memberInfo == null) {
            showMsg(getStringFromResoure(R.string.network_err));
            return;
        }
        ShareHelper mShareHelper = new ShareHelper(this);
        String content = getString(R.string.text_share_member_content, memberInfo.getMemberAlias());
        String imageLogoUrl = memberInfo.getMemberLogo();
        // Share link is built from the member's user id through a format string resource.
        String clickUrl = getString(R.string.text_share_member_url, memberInfo.getUserId());
        mShareHelper.share(content, getStringFromResoure(R.string.text_share_title), imageLogoUrl, clickUrl);
        mShareHelper.showShareDialog();
    }

    /**
     * 监听我的资料界面发来的事件，注意此线程为UI线程
     *
     * @param activity 我的资料界面
     */
    @Subscribe
    public void onEventMainThread(MyInfoActivity activity) {
        // Refreshes one second after the profile-edit screen posts itself on the bus.
        handler.postDelayed(new MemberRefreshTask(this), 1_000L);
    }

    /**
     * 监听达人秀发帖界面发来的事件，注意此线程为UI线程
     *
     * @param activity 达人秀发帖界面
     */
    @Subscribe
    public void onEventMainThread(DarenShowPostActivity activity) {
        // 只有自己的主页才刷新
        if (isSelf()) {
            // Reloads one second after a post is published, only on one's own page.
            handler.postDelayed(new MemberReloadTask(this), 1_000L);
        }
    }

    /**
     * 重新获取用户信息并刷新界面，同时加载体型数据
     */
    final void refreshMemberInfo() {
        // Uses the presenter's current member data. setMemberInfoView accepts null, but the next
        // call reads member's user id, so member must be non-null.
        MemberInfo member = infoPresenter.getMemberInfo(userId);
        setMemberInfoView(member);
        // 获取体型
        infoPresenter.loadMemberFigure(member.getUserId());
    }

    @Override
    public void onDynamicSelected(MemberResponse.Dynamic dynamic) {
        // Deleting is offered only on one's own page, and only for dynamic types 1 and 3, after
        // confirmation.
        if (!isSelf()) {
            return;
        }
        if (dynamic == null) {
            return;
        }
        int type = dynamic.getType();
        if (type == 1 || type == 3) {
            AppAlertDialog alertDialog = new AppAlertDialog(getContext());
            alertDialog.setMessage("确定要删除这条动态吗？");
            alertDialog.setSureButton("", new MemberDynamicActionListener(this
                    , type, dynamic, alertDialog));
            alertDialog.setCancelButton("", new MemberCancelListener(this
                    , alertDialog));
            alertDialog.show();
        }
    }

    /**
     * Clears both presenters' caches and reloads info and feed from the start.
     */
    public void refreshAll() {
        infoPresenter.clearCache();
        infoPresenter.onLoadDetail(userId);
        feedPresenter.clearCache();
        feedPresenter.onLoadDetail(userId);
        showMsg("");
    }

    @Override
    public void onLoadMore2() {
        // Tab 0 pages the feed, tab 1 pages the info list; tab 2 has nothing to page.
        switch (currentTab) {
            case 0:
                feedPresenter.loadDetail(userId);
                break;
            case 1:
                infoPresenter.loadDetail(userId);
                break;
            default:
                break;
        }
    }

    public void refreshAdapter() {
        adapter.notifyDataSetChanged();
    }
}
