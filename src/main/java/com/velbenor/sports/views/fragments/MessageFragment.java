/*
 * Hosts a three-page message screen on top of the tabbed pager base: a conversation list, friends
 * and clubs, each a child page with its own tab. Pages are registered in initViews in index order,
 * which also builds the tabs. Selecting a page shows or hides the add button, and the add button
 * opens a screen chosen by the current page. Title and data loading are forwarded to the current
 * page, and a login event clears the inherited loaded flag.
 */
package com.velbenor.sports.views.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.velbenor.sports.R;
import com.velbenor.sports.model.info.LoginInfo;
import com.velbenor.sports.util.DensityUtil;
import com.velbenor.sports.views.activitys.AddFriendActivity;
import com.velbenor.sports.views.activitys.NearbyClubActivity;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

public class MessageFragment extends MultiPagerFragment implements View.OnClickListener {

    private ImageView addButton;
    private ImageView backButton;

    /**
     * Puts the position under the "index" argument key, the same key the sibling fragments use.
     */
    public static MessageFragment newInstance(int index) {
        MessageFragment f = new MessageFragment();
        Bundle args = new Bundle();
        args.putInt("index", index);
        f.setArguments(args);
        return f;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_message;
    }

    @Override
    public int getPageCount() {
        // Must match the number of addFragment calls in initViews, because the base sets up the
        // pager only when index getPageCount() - 1 is added. It also runs from the base field
        // initializer, before this subclass's fields exist, so it returns a constant.
        return 3;
    }

    @Override
    protected void initViews(View view) {
        // The super call creates the pager and tab group, so it must come first: each addFragment
        // call builds a tab, and the last one configures the pager.
        super.initViews(view);
        addFragment(MessageMemberFragment.newInstance(0), 0);
        addFragment(FriendFragment.newInstance(1), 1);
        addFragment(MyClubFragment.newInstance(2), 2);
        RadioGroup rg = (RadioGroup) view.findViewById(R.id.v_tabs);
        // Forces the tab bar to 48dp, converted to pixels for the screen density, then requests a
        // relayout.
        rg.getLayoutParams().height = DensityUtil.dpToPx(getContext(), 48.0F);
        rg.requestLayout();
        addButton = (ImageView) view.findViewById(R.id.iv_add);
        addButton.setOnClickListener(this);
        backButton = (ImageView) view.findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        // getCurrentFragment returns this fragment itself when no page exists, so the check keeps
        // loadData from calling itself without end.
        if (!(getCurrentFragment() instanceof MessageFragment)) {
            getCurrentFragment().loadData();
        }
    }

    @Subscribe
    public void onEventMainThread(LoginInfo info) {
        dataLoaded = false;
    }

    @Override
    public void onAttach(Activity a) {
        super.onAttach(a);
        // Paired with the unregister in onDetach, so only an attached fragment receives events.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public String getTitle() {
        // With a current page its title is used; the fixed messages title appears only when no
        // pages exist.
        if (getCurrentFragment() instanceof MessageFragment) {
            return "消息";
        } else {
            return getCurrentFragment().getTitle();
        }
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        // Page 0, the conversation list, has no add action, so the button is hidden but keeps its
        // space; pages 1 and 2 show it.
        switch (position) {
            case 0:
                addButton.setVisibility(View.INVISIBLE);
                break;
            default:
                addButton.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.iv_add:
                // The target depends on the current page: friends opens the add-friend screen,
                // clubs opens the nearby-club screen, and on the conversation page nothing
                // happens.
                if (getCurrentFragment() instanceof FriendFragment) {
                    toActivity(AddFriendActivity.class, null);
                } else if (getCurrentFragment() instanceof MyClubFragment) {
                    toActivity(NearbyClubActivity.class, null);
                }
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    protected void addTab(int position) {

        // Unlike the base tab, this one adds no divider views, uses 17sp text and a shorter tab
        // background, and attaches a click listener bound to this fragment.
        RadioButton rb = new RadioButton(getActivity());
        rb.setButtonDrawable(android.R.color.transparent);
        rb.setText(fragments.get(position).getTitle());
        rb.setTextColor(getResources().getColorStateList(R.color.color_sport_title_yellow));
        rb.setTextSize(17);
        rb.setGravity(Gravity.CENTER);
        rb.setBackgroundResource(R.drawable.selector_tabs_short);
        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        params.weight = 1;
        // The view id equals the page position, which lets the base onPageSelected check the tab
        // by position.
        rb.setId(position);
        rb.setLayoutParams(params);
        rb.setOnClickListener(new MessageRefreshClickListener(this));
        tabGroup.addView(rb);
        // The first tab starts checked so the bar matches the pager's initial page.
        if (position == 0) {
            tabGroup.check(rb.getId());
        }
    }

}
