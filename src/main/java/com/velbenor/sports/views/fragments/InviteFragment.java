/*
 * Drives the screen for one invite-friends campaign that is passed in the arguments. initData
 * reads the campaign, registers with EventBus and asks the presenter to load its state. The
 * presenter's result in bindActivity picks between showing the rule HTML in the WebView and
 * showing or hiding the end banner, and the second path also requests the invite list. The list
 * result comes back through showList or showEmpty, which rebuild the header and adapter. An
 * InviteSuccess event reloads everything, and onDestroy unregisters from EventBus.
 */
package com.velbenor.sports.views.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velbenor.sports.R;
import com.velbenor.sports.model.UserManager;
import com.velbenor.sports.model.bean.Activity;
import com.velbenor.sports.model.bean.InviteBean;
import com.velbenor.sports.model.bean.InviteSuccess;
import com.velbenor.sports.model.bean.User;
import com.velbenor.sports.model.info.ResultHugThighActivity;
import com.velbenor.sports.presenter.InviteNumPresenter;
import com.velbenor.sports.views.activitys.InviteActivity;
import com.velbenor.sports.views.activitys.InviteNumActivity;
import com.velbenor.sports.views.interfaces.FragmentHost;
import com.velbenor.sports.views.image.ImageLoadTask;
import com.velbenor.sports.views.utils.HtmlLoader;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;

public class InviteFragment extends BaseFragment implements View.OnClickListener,
        FragmentHost {
    private ImageView headImage;
    private TextView inviteText;
    private TextView inviteInputNumber;
    private ListView listView;
    private WebView webView;
    private TextView noOneText;
    private RelativeLayout endLayout;
    private ImageView endImage;
    private InviteNumPresenter presenter;
    private String coverUrl;
    private long activityId;
    private long beginTime;
    private View headView;
    /**
     * The campaign bean from the arguments, which is kept because the invite-code screen needs its
     * id.
     */
    private Activity activity;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_activity_invite;
    }

    public static InviteFragment newInstance(int index, Activity activity) {

        Bundle bundle = new Bundle();
        InviteFragment fragment = new InviteFragment();
        bundle.putInt("index", index);
        bundle.putSerializable("key_activity", activity);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void initData() {
        super.initData();
        // Registered here and unregistered in onDestroy, so InviteSuccess events reach this
        // fragment only while it exists.
        EventBus.getDefault().register(this);
        activity = (Activity) getArguments().getSerializable("key_activity");
        coverUrl = activity.getCover();
        activityId = activity.getId();
        beginTime = activity.getBeginTime();
        presenter = new InviteNumPresenter(getContext(), this);
        loadData();
    }

    public void loadData() {
        presenter.loadActivity(activityId);
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        headView = View.inflate(getContext(), R.layout.layout_invite_head, null);
        headImage = (ImageView) headView.findViewById(R.id.invite_head_ig);
        inviteText = (TextView) headView.findViewById(R.id.invite_text);
        inviteInputNumber = (TextView) headView.findViewById(R.id.invite_input_number);
        endLayout = (RelativeLayout) headView.findViewById(R.id.invite_end_layout);
        endImage = (ImageView) headView.findViewById(R.id.invite_end_img);
        listView = (ListView) view.findViewById(R.id.invite_listview);
        webView = (WebView) view.findViewById(R.id.invite_web);
        noOneText = (TextView) view.findViewById(R.id.invite_noone);
        inviteText.setOnClickListener(this);
        inviteInputNumber.setOnClickListener(this);

        // The cover loads only when a URL exists, and the load is posted to the image view's queue
        // rather than run inline.
        if (!TextUtils.isEmpty(coverUrl)) {
            headImage.post(new ImageLoadTask(headImage, coverUrl, R.drawable.default_icon,
                    imageLoader, imageOptions));
        }
    }

    public void bindActivity(ResultHugThighActivity activity) {
        // An isbegin value of 0 shows the rule HTML in the WebView and does not request the invite
        // list. Values 1 and -1 toggle the end banner and load the list. Any other value changes
        // neither.
        if (activity.getIsbegin() == 0) {
            boolean flag = (activity.getActivity() != null) && (activity.getActivity().getInviteFriendActivity() != null);
            if (flag) {
                loadRuleHtml(activity.getActivity().getInviteFriendActivity().getRule());
            }
            webView.setVisibility(View.VISIBLE);
        } else if (activity.getIsbegin() == 1) {
            updateEndVisibility(true);
        } else if (activity.getIsbegin() == -1) {
            updateEndVisibility(false);
        }
        boolean flag1 = (activity.getActivity() != null) && (activity.getActivity().getInviteFriendActivity() != null);
        // For every nonzero isbegin the rules go to the host activity's button instead of the
        // WebView. This cast requires the host to be an InviteActivity.
        if (activity.getIsbegin() != 0) {
            if (flag1) {
                setupRulesButton(activity.getActivity().getInviteFriendActivity().getRule());
            }
        }
    }

    private void setupRulesButton(String content) {
        ((InviteActivity) getActivity()).setupRulesButton(content);
    }

    private void loadRuleHtml(String content) {
        HtmlLoader.loadHtml(webView, content);
    }

    private void updateEndVisibility(boolean is) {
        if (is) {
            endLayout.setVisibility(View.VISIBLE);
            endImage.setVisibility(View.VISIBLE);
        } else {
            endLayout.setVisibility(View.GONE);
            endImage.setVisibility(View.GONE);
        }
        // Every call requests the invite list, which later arrives through showList or showEmpty.
        presenter.loadInviteList();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        User user = UserManager.getInstance().getUser(getContext());
        switch (id) {
            case R.id.invite_text:
                // The share link carries the user's own code, so anyone who signs up through it
                // can be tied to this user.
                presenter.share("走路跑步，运动赚钱，飞步，不容错过！",
                        "上飞步，运动不狗带，跑步白领钱，日赚几十元，还送3000元体验金哦！",
                        null,
                        "http://www.runshare.example/share/invitefriends?inviteCode=" + user.getUsercode());
                break;
            case R.id.invite_input_number:
                // Entering a code requires both that no recommend code is stored yet and that the
                // user registered after the campaign began. Each failed condition shows its own
                // toast.
                if (TextUtils.isEmpty(user.getRecommendCode())) {
                    if (user.getRegisterTime() > beginTime) {
                        Bundle bundle = new Bundle();
                        bundle.putLong("key_invite_id", activity.getId());
                        openActivity(InviteNumActivity.class, bundle);
                    } else {
                        showToast("只有新用户才可以填写哦");
                    }
                } else {
                    showToast("已经填写过邀请码啦");
                }
                break;
            default:
                break;
        }
    }

    public void showEmpty() {
        // Removes headView once per existing header before adding it back, so repeated loads keep
        // only one copy of the header.
        int headerCount = listView.getHeaderViewsCount();
        if (headerCount > 0) {
            for (int i = 0; i < headerCount; i++) {
                removeHeader(headView);
            }
        }
        listView.addHeaderView(headView);
        noOneText.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        // The list stays visible with the header and an empty adapter, which keeps the header's
        // buttons reachable.
        listView.setAdapter(new EmptyInviteAdapter(this));
    }

    public void showList(ArrayList<InviteBean> list) {
        // The list must not be null; an empty list falls back to showEmpty.
        if (list.size() == 0) {
            showEmpty();
        } else {
            int headerCount = listView.getHeaderViewsCount();
            if (headerCount > 0) {
                for (int i = 0; i < headerCount; i++) {
                    removeHeader(headView);
                }
            }
            listView.addHeaderView(headView);
            noOneText.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            listView.setAdapter(new InviteListAdapter(this, list));
        }
    }

    /**
     * Fixes the list height to the total height of all its items. For example, 3 rows of 40 px
     * with a 2 px divider give 120 + 2 × 2 = 124. It returns without changing anything if there is
     * no adapter or any row view is null.
     */
    private static void setListViewHeight(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        // A list with headers returns a wrapping adapter from getAdapter, so headers count as rows
        // here.
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
            View listItem = listAdapter.getView(i, null, listView);
            if (listItem == null) {
                return;
            }
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + listView.getDividerHeight() * (listAdapter.getCount() - 1);
        listView.setLayoutParams(params);
    }

    @Override
    public void onClickShare(View v) {

    }

    private void removeHeader(View head) {
        listView.removeHeaderView(head);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(InviteSuccess result) {
        loadData();
    }
}
