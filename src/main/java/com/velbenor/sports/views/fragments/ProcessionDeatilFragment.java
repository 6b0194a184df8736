/*
 * Shows a relay team's detail screen: a ListView whose single header holds team stats, route
 * progress and a message-board preview, above the team's member rows, plus a popup for sending
 * invites. initData reads the team and its route stops from the arguments and creates the
 * presenter, and initView then builds the header from that team and asks the presenter for data,
 * so initView relies on initData having run first. Results arrive through public methods such as
 * showUserList, showNewMessages and showInviteUsers, while EventBus events open the invite popup,
 * bump the member count and reload messages. A per-day invite quota is kept in UserManager and
 * refilled when the date or user changes.
 */
package com.velbenor.sports.views.fragments;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.velbenor.sports.R;
import com.velbenor.sports.presenter.ProcessionPresenter;
import com.velbenor.sports.util.DateUtils;
import com.velbenor.sports.util.MoneyFormatter;
import com.velbenor.sports.model.UserManager;
import com.velbenor.sports.model.bean.DarenInviteBean;
import com.velbenor.sports.model.bean.DarenShare;
import com.velbenor.sports.model.bean.ForntRelayTeam;
import com.velbenor.sports.model.bean.PayProcessionDeatil;
import com.velbenor.sports.model.bean.ProcessionDeatilNewMsg;
import com.velbenor.sports.model.bean.ProcessionUserDeatil;
import com.velbenor.sports.model.bean.RefashProcession;
import com.velbenor.sports.model.bean.RefreshDataProcession;
import com.velbenor.sports.model.bean.RelayLine;
import com.velbenor.sports.model.bean.RelayRaceActivity;
import com.velbenor.sports.model.bean.RelayTeam;
import com.velbenor.sports.model.bean.SendMessageSuccsess;
import com.velbenor.sports.model.bean.UserInviteBean;
import com.velbenor.sports.views.activitys.MessageBoardActivity;
import com.velbenor.sports.views.adapter.ProcessionUserAdapter;
import com.velbenor.sports.views.image.ImageLoadTask;
import com.velbenor.sports.views.interfaces.FragmentHost;
import com.velbenor.sports.views.widget.BlurImageView;
import com.velbenor.sports.views.widget.BoldTextView;
import com.velbenor.sports.views.widget.MyPopupwindow;
import com.velbenor.sports.views.widget.RelayLineView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for the invite button, back button, message board and popup send
 * button, and as a FragmentHost.
 */
public class ProcessionDeatilFragment extends BasePagerFragment implements View.OnClickListener, FragmentHost {

    /**
     * Selects the layout variant: 0 shows the invite button, "total" header labels and enables
     * member clicks, while any other value shows the hint text and reward labels instead. Starts
     * at 0.
     */
    private int mode = 0;
    /**
     * Passed unchanged to every ProcessionUserAdapter built in showUserList.
     */
    private long timeout = 2;
    /**
     * Kept at "-1" until setInviteCode runs; an adapter copies the value when it is built, so
     * later changes only reach adapters created afterwards.
     */
    String inviteCode = "-1";
    RelayTeam relayTeam;
    /**
     * Like inviteCode, only read when showUserList builds a new adapter.
     */
    private boolean joined = false;
    private RoundedImageView headPortrait;
    private BoldTextView headName;
    /**
     * Last list given to showUserList; item clicks index into it with position - 1 because the
     * header occupies position 0.
     */
    private List<ProcessionUserDeatil> userList;
    private TextView headLeftTopText;
    private TextView headRightTopText;
    private TextView headLeftBottomText;
    private TextView headRightBottomText;
    BlurImageView headBackground;
    private TextView inviteButton;
    private TextView inviteHintText;
    private ImageView alterButton;
    private RelativeLayout rootLayout;

    /**
     * Its haveMember flag gates sharing, and its activity detail supplies the invite quota and the
     * fee and bonus values.
     */
    ForntRelayTeam teamBean;
    /**
     * Route stops; getCurrentSiteName and findNextLine compare the team distance against them and
     * assume they are sorted by ascending distance.
     */
    private List<RelayLine> relayLines;
    ListView listView;
    private LinearLayout siteLayout;
    private TextView currentSiteText;
    private TextView nextSiteText;
    private RelayLineView lineView;
    private LinearLayout messageLayout;
    private LinearLayout messageEmptyLayout;
    private TextView messageCountText;
    private RoundedImageView newMessagePortrait;
    private TextView messageUserName;
    private TextView messageTimeText;
    private TextView messageText;
    private RecyclerView newUsersRecycler;
    private NewUserAdapter newMessageAdapter;

    /**
     * Page number from the last showInviteUsers call, sent back with sendInvite so the server
     * knows which page was shown.
     */
    private int currentPage;

    /**
     * Depends on presenter, which only exists after initData.
     */
    @Override
    public void loadData() {
            presenter.loadData();
    }

    /**
     * Horizontal strip of portraits of the users listed in the newest-message data, shown in the
     * header's message board.
     */
    public class NewUserAdapter extends RecyclerView.Adapter {

        private List<ProcessionDeatilNewMsg.NewUser> users;
        private LayoutInflater inflater;

        public NewUserAdapter(Context context, List<ProcessionDeatilNewMsg.NewUser> users) {
            inflater = LayoutInflater.from(context);
            this.users = users;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createPortraitHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindPortrait((PortraitHolder) holder, position);
        }

        @Override
        public int getItemCount() {
            // Caps the strip at five portraits: 8 users give 5 items, 3 users give 3.
            return users.size() <= 5 ? users.size() : 5;
        }

        /**
         * Caches the portrait view in the holder so binding does not search the item layout again.
         */
        public PortraitHolder createPortraitHolder(ViewGroup viewGroup, int viewType) {
            View view = inflater.inflate(R.layout.item_new_message_portrait, viewGroup, false);
            PortraitHolder holder = new PortraitHolder(view);
            holder.portrait = (RoundedImageView) view.findViewById(R.id.message_user_portrait);
            return holder;
        }

        public void bindPortrait(PortraitHolder holder, int position) {
            // Posts the load to the view's queue, passing the default profile drawable along with
            // the user's portrait URL.
            holder.portrait.post(new ImageLoadTask(holder.portrait, users.get(position).getHeadPortrait(), R.drawable.img_my_sport_profile, imageLoader, imageOptions));
        }

        public class PortraitHolder extends RecyclerView.ViewHolder {
            RoundedImageView portrait;

            public PortraitHolder(View itemView) {
                super(itemView);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_procssion_datail;
    }

    ProcessionUserAdapter userAdapter;
    ProcessionPresenter presenter;

    /**
     * Both values travel as Serializable, so relayLines must be a Serializable list such as
     * ArrayList, or the cast throws ClassCastException.
     */
    public static ProcessionDeatilFragment newInstance(ForntRelayTeam forntRelayTeam, List<RelayLine> relayLines) {
        Bundle bundle = new Bundle();
        ProcessionDeatilFragment fragment = new ProcessionDeatilFragment();
        bundle.putSerializable("relayteambean", forntRelayTeam);
        bundle.putSerializable("key_relay_line_list", (Serializable) relayLines);

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData() {
        super.initData();
        // Registers for the three onEventMainThread handlers below; onDestroy undoes it.
        EventBus.getDefault().register(this);

        teamBean = (ForntRelayTeam) this.getArguments().getSerializable("relayteambean");
        relayLines = (List<RelayLine>) this.getArguments().getSerializable("key_relay_line_list");

        // relayTeam is read by initView, the header and most click handlers, so it must be set
        // before the view is built.
        relayTeam = teamBean.getRelayTeam();

        // The presenter is bound to this team's id, and every data request below goes through it.
        presenter = new ProcessionPresenter(this, relayTeam.getId());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Stops events from reaching the fragment after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView(View contentView) {
        super.initView(contentView);

        listView = (ListView) contentView.findViewById(R.id.procession_deatail_listview);
        // Clearing the divider removes the list's default separators between member rows.
        listView.setDivider(null);

        rootLayout= (RelativeLayout) contentView.findViewById(R.id.procession_deatail_father);

        inviteButton = (TextView) contentView.findViewById(R.id.procession_deatail_invite);
        inviteButton.setOnClickListener(this);
        inviteHintText = (TextView) contentView.findViewById(R.id.procession_deatail_text);
        // The invite button and the hint text are mutually exclusive, chosen by mode.
        if (mode == 0) {
            inviteButton.setVisibility(View.VISIBLE);
            inviteHintText.setVisibility(View.GONE);
        } else {
            inviteButton.setVisibility(View.GONE);
            inviteHintText.setVisibility(View.VISIBLE);

        }
        initHeaderView(); // 列表的头部：战队、路线和留言板（队员列表的唯一头部）
        // Runs after the header exists, so results arriving later can fill its views.
        loadAllData();
    }

    /**
     * Asks the presenter for members, latest messages, join state and team detail, in that order.
     */
    public void loadAllData() {
        presenter.loadMembers();
        presenter.loadNewMessages();
        presenter.loadJoinState();
        presenter.loadTeamDetail();

    }

    /**
     * userAdapter is only set once showUserList has run, so this must not be called before members
     * arrive.
     */
    public void setSelectedIndex(int index) {
        userAdapter.setSelectedIndex(index);
        userAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.procession_deatail_invite://邀请
                // Only a registered member (haveMember 1) can share; the link carries the current
                // user's code as the invite code and no image is passed.
                if (teamBean.getHaveMember() == 1) {
                    String title = "参加线上接力，赢百万大奖！";
                    String content = "一个人跑得更快，一群人跑得更远。一起接力，组队PK，共赢百万大奖。";
                    String shareUrl = "http://www.relayrun.example/share/relay?inviteCode=" + UserManager.getInstance().getUser(getContext()).getUsercode();
                    presenter.share(title, content, null, shareUrl);
                } else {
                    showToast("你还没有参加活动,快去报名吧！");
                }
                break;
            // The popup's send button, which only gets this listener in showInviteUsers.
            case R.id.daren_send_invite:
                // Formatting both times as yyyy-MM-dd compares them by calendar day, so two sends
                // on the same day give equal strings.
                String lastDate = DateUtils.formatDate(UserManager.getInstance().getLastInviteTime(getContext()), "yyyy-MM-dd");
                String currentDate = DateUtils.formatDate(System.currentTimeMillis(), "yyyy-MM-dd");
                String currentUserCode = UserManager.getInstance().getUser(getContext()).getUsercode();

                //跨天或切换了用户时重置剩余邀请次数
                if (!lastDate.equals(currentDate) || !UserManager.getInstance().getLastInviteUserCode(getContext()).equals(currentUserCode)) {
                    // The quota is refilled from the activity's pushCount; with pushCount 3, the
                    // first send on a new day starts again from 3.
                    UserManager.getInstance().setRemainingInviteCount(getContext(), teamBean.getActivityDeatil().getPushCount());
                }

                // No decrement happens here; recordInviteSent lowers the count after a send.
                if (UserManager.getInstance().getRemainingInviteCount(getContext()) > 0) {
                    presenter.sendInvite(currentPage, relayTeam.getActivityId());
                    // The popup closes as soon as the request is issued, before any result is
                    // known.
                    invitePopup.dismiss();
                } else {
                    showToast("今天发送邀请次数过多了");
                }

                break;
            case R.id.procession_deatail_head_alter:
                finish();
                break;
            case R.id.message_parent_llt:
                Bundle bundle = new Bundle();
                // The message board is opened for this team by passing its id.
                bundle.putLong("key_relay_team_id", relayTeam.getId());
                openActivity( MessageBoardActivity.class, bundle);
                break;

        }
    }

    /**
     * Stores time, decremented count and user code together so the next send compares day and user
     * against this one; a count of 3 becomes 2.
     */
    public void recordInviteSent() {
        UserManager.getInstance().setLastInviteTime(getContext(), System.currentTimeMillis());
        UserManager.getInstance().setRemainingInviteCount(getContext(), UserManager.getInstance().getRemainingInviteCount(getContext()) - 1);
        UserManager.getInstance().setLastInviteUserCode(getContext(), UserManager.getInstance().getUser(getContext()).getUsercode());

    }

    /**
     * Type 1 updates the item, type 2 resets it; any other type just redraws the list.
     */
    public void updateUserItem(int index, int type) {
        if (type == 1) {
            userAdapter.updateItem(index);
        } else if (type == 2) {
            userAdapter.resetItem(index);
        }
        userAdapter.notifyDataSetChanged();
    }

    /**
     * Posts to the UI thread so callers may deliver members from any thread. Each call builds a
     * new adapter that copies timeout, mode, inviteCode, joined and the presenter's user id at
     * that moment.
     */
    public void showUserList(final List<ProcessionUserDeatil> userList) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ProcessionDeatilFragment.this.userList = userList;
                userAdapter = new ProcessionUserAdapter(ProcessionDeatilFragment.this, userList, relayTeam.getId(), timeout, mode, inviteCode, joined, presenter.getUserId());
                listView.setAdapter(userAdapter);
                // The listener reads userList, so it is rebound along with each new list.
                bindItemClick();

            }
        });
    }

    final void bindItemClick() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The header sits at position 0, so with 3 members positions 1 to 3 map to indexes
                // 0 to 2 and a header tap is ignored; clicks only act in mode 0.
                if ((position <= userList.size() && position > 0 && mode == 0)) {
                    currentUser = userList.get(position - 1);
                    // Hands the presenter the tapped member together with fee and bonus data built
                    // from the activity detail.
                    presenter.showMemberDetail(ProcessionDeatilFragment.this, teamBean, position, currentUser, buildPayDetail(currentUser));

                }
            }
        });
    }

    public void refreshAdapter() {
        userAdapter.notifyDataSetChanged();

    }
    /**
     * Member most recently tapped in the list.
     */
    private ProcessionUserDeatil currentUser;

    /**
     * Inflates the header without a parent and attaches it to the list before any adapter is set
     * in showUserList.
     */
    final void initHeaderView() {
        View headerView = View.inflate(getContext(), R.layout.layout_procession_deatil_head, null);
        listView.addHeaderView(headerView);

        headLeftTopText = (TextView) headerView.findViewById(R.id.procession_deatail_head_left_top_text);
        headLeftBottomText = (TextView) headerView.findViewById(R.id.procession_deatail_head_left_bottom_text);

        headRightTopText = (TextView) headerView.findViewById(R.id.procession_deatail_head_right_top_text);
        headRightBottomText = (TextView) headerView.findViewById(R.id.procession_deatail_head_right_bottom_text);

        headBackground = (BlurImageView) headerView.findViewById(R.id.procession_deatail_head_bg);
        alterButton = (ImageView) headerView.findViewById(R.id.procession_deatail_head_alter);
        alterButton.setOnClickListener(this);

        headName = (BoldTextView) headerView.findViewById(R.id.procession_deatail_head_name);
        headPortrait = (RoundedImageView) headerView.findViewById(R.id.procession_deatail_head);

        // Bottom labels follow mode, while the top values always show member count and distance.
        if (mode == 0) {
            headLeftBottomText.setText("总人数");
            headRightBottomText.setText("总跑量（km）");
        } else {
            headLeftBottomText.setText("获得邀请奖励");
            headRightBottomText.setText("公里");
        }
        headLeftTopText.setText(relayTeam.getMemberCount() + "");

        headRightTopText.setText(MoneyFormatter.formatDistance(relayTeam.getDistance()));
        headName.setText(relayTeam.getName());
        headPortrait.post(new ImageLoadTask(headPortrait, relayTeam.getLogo(), R.drawable.img_my_sport_profile, imageLoader, imageOptions));

        headBackground.setMoHuDu(40, 40, 40);
        // Loads the logo again through a HeadBackgroundCallback bound to this fragment, separately
        // from the portrait task above.
        imageLoader.loadImage(relayTeam.getLogo(), new HeadBackgroundCallback(this));

        messageLayout = (LinearLayout) headerView.findViewById(R.id.message_parent_llt);
        newUsersRecycler = (RecyclerView) headerView.findViewById(R.id.message_users_recyclerview);
        messageCountText = (TextView) headerView.findViewById(R.id.message_message_count_tv);
        newMessagePortrait = (RoundedImageView) headerView.findViewById(R.id.message_rounded_iv);
        messageUserName = (TextView) headerView.findViewById(R.id.message_user_name_tv);
        messageTimeText = (TextView) headerView.findViewById(R.id.message_message_time_tv);
        messageText = (TextView) headerView.findViewById(R.id.message_message_tv);
        messageEmptyLayout = (LinearLayout) headerView.findViewById(R.id.message_message_empty);

        // The message board is forced visible and opens MessageBoardActivity on tap.
        messageLayout.setVisibility(View.VISIBLE);
        messageLayout.setOnClickListener(this);
        siteLayout = (LinearLayout) headerView.findViewById(R.id.team$site$layout);
        currentSiteText = (TextView) headerView.findViewById(R.id.team$current_site$text);
        nextSiteText = (TextView) headerView.findViewById(R.id.team$next_site$text);
        lineView = (RelayLineView) headerView.findViewById(R.id.team$line$view);
        siteLayout.setVisibility(View.VISIBLE);
        // Current stop is the furthest stop reached, or the first stop if none has been reached.
        currentSiteText.setText("本站：" + getCurrentSiteName(relayTeam.getDistance(), relayLines));
        RelayLine nextLine = findNextLine(relayTeam.getDistance(), relayLines);
        // nextLine is null when the team is past the last stop or before the first one; a
        // motivational line is then shown instead of a distance.
        if (nextLine != null) {
            nextSiteText.setText("下一站，" + MoneyFormatter.formatShortDistance(nextLine.getDistance()) + "KM，" + nextLine.getAddress());
        } else {
            nextSiteText.setText("继续努力，争当第一");
        }
        // The line view receives the same stops and distance as the text above.
        lineView.setData(relayLines,relayTeam.getDistance());
    }


    /**
     * Starts from the first stop and keeps the address of the last stop whose distance is at or
     * below the team's; with stops at 0, 10 and 25 km and 12 km run, the 10 km stop wins. A null
     * or empty list gives "".
     */
    private String getCurrentSiteName(double currentDistance, List<RelayLine> relayLines) {
        String tag = "";
        if (relayLines != null && relayLines.size() > 0) {
            tag = relayLines.get(0).getAddress();
            for (RelayLine relayLine : relayLines) {
                if (currentDistance >= relayLine.getDistance()) {
                    tag = relayLine.getAddress();
                }
            }
        }
        return tag;
    }


    /**
     * Scans adjacent pairs and returns stop i+1 when stop i <= distance < stop i+1: with stops at
     * 0, 10 and 25 km, 10 or 12 km give the 25 km stop, while 30 km gives null.
     */
    private RelayLine findNextLine(double currentDistance, List<RelayLine> relayLines) {
        RelayLine nextLine = null;
        for (int i = 0; i < relayLines.size(); i++) {
            if (i < relayLines.size() - 1) {
                RelayLine currentLine = relayLines.get(i);
                RelayLine tempNextLine = relayLines.get(i + 1);
                if (currentDistance >= currentLine.getDistance() && currentDistance < tempNextLine.getDistance()) {
                    nextLine = tempNextLine;
                }
            }
        }
        return nextLine;
    }

    /**
     * Ignores calls after the fragment is detached or with null data; otherwise rebuilds the
     * layout manager and portrait adapter on each call.
     */
    public void showNewMessages(ProcessionDeatilNewMsg newMessage) {
        if (isAdded() && newMessage != null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            newUsersRecycler.setLayoutManager(layoutManager);
            newMessageAdapter = new NewUserAdapter(getContext(), newMessage.getNewUser());
            newUsersRecycler.setAdapter(newMessageAdapter);
            messageCountText.setText(newMessage.getTotalCount() + "条");
            // A total of 0 hides the preview row and shows the empty layout; otherwise the newest
            // message's author, time and text are filled in.
            if (newMessage.getTotalCount() != 0) {
                newMessagePortrait.post(new ImageLoadTask(newMessagePortrait, newMessage.getNewMessage().getUser().getHeadPortrait(), R.drawable.img_my_sport_profile, imageLoader, imageOptions));
                messageUserName.setText(newMessage.getNewMessage().getUser().getNickname() + "：");
                // DateFormat.format(Object) accepts a Date or a Number of epoch milliseconds,
                // formatted in the default time zone.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd HH:mm");
                String time = simpleDateFormat.format(newMessage.getNewMessage().getCreateTime());
                messageTimeText.setText(time);
                messageText.setText(newMessage.getNewMessage().getMessage());
                newMessagePortrait.setVisibility(View.VISIBLE);
                messageUserName.setVisibility(View.VISIBLE);
                messageTimeText.setVisibility(View.VISIBLE);
                messageText.setVisibility(View.VISIBLE);
                messageEmptyLayout.setVisibility(View.GONE);
            } else {
                newMessagePortrait.setVisibility(View.GONE);
                messageUserName.setVisibility(View.GONE);
                messageTimeText.setVisibility(View.GONE);
                messageText.setVisibility(View.GONE);
                messageEmptyLayout.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Only adapters created after this call see the new code.
     */
    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    @Override
    public void onClickShare(View view) {

    }

    /**
     * Only adapters created after this call see the new flag.
     */
    public void setJoined(boolean joined) {
        this.joined = joined;
    }

    /**
     * Copies the activity's other fee, first bonus and other bonus and attaches the tapped member.
     */
    private PayProcessionDeatil buildPayDetail(ProcessionUserDeatil userDeatil) {
        RelayRaceActivity raceActivity = teamBean.getActivityDeatil();
        PayProcessionDeatil payProcessionDeatil = new PayProcessionDeatil();
        payProcessionDeatil.setOtherFee(raceActivity.getOtherFee());
        payProcessionDeatil.setFirstBonus(raceActivity.getFirstBonus());
        payProcessionDeatil.setOtherBonus(raceActivity.getOtherBonus());
        payProcessionDeatil.setProcessionUserDeatil(userDeatil);
        return payProcessionDeatil;
    }

    /**
     * A DarenShare event opens the invite popup.
     */
    @Subscribe
    public void onEventMainThread(DarenShare share) {
        showInvitePopup();
    }
    private MyPopupwindow invitePopup;
    private LinearLayout inviteSlot1;
    private LinearLayout inviteSlot2;
    private LinearLayout inviteSlot3;
    private LinearLayout inviteSlot4;
    private LinearLayout inviteSlot5;
    private LinearLayout inviteSlot6;
    private LinearLayout inviteSlot7;
    private LinearLayout inviteSlot8;
    private LinearLayout inviteSlot9;
    private TextView sendInviteButton;
    /**
     * Holds the nine slot layouts in order, so slot i shows invite user i.
     */
    private List inviteSlots;

    /**
     * Creates the popup once and reuses it, then looks the slots and send button up again on every
     * show.
     */
    private void showInvitePopup() {
        if (invitePopup==null){
            invitePopup =
                    new MyPopupwindow(getContext(), R.layout.layout_invite_daren,
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT, true);
        }
        invitePopup.changeColor(Color.parseColor("#60000000"));
        invitePopup.showPopupWindow(rootLayout, Gravity.BOTTOM, 0, 10);


        int[] ids = {R.id.daren_invite_1, R.id.daren_invite_2, R.id.daren_invite_3, R.id.daren_invite_4, R.id.daren_invite_5, R.id.daren_invite_6, R.id.daren_invite_7, R.id.daren_invite_8, R.id.daren_invite_9};
        inviteSlots = new ArrayList<>();

        inviteSlot1= (LinearLayout) invitePopup.finViewbyId(R.id.daren_invite_1);
        inviteSlot2= (LinearLayout) invitePopup.finViewbyId(R.id.daren_invite_2);
        inviteSlot3= (LinearLayout) invitePopup.finViewbyId(R.id.daren_invite_3);
        inviteSlot4= (LinearLayout) invitePopup.finViewbyId(R.id.daren_invite_4);
        inviteSlot5= (LinearLayout) invitePopup.finViewbyId(R.id.daren_invite_5);
        inviteSlot6= (LinearLayout) invitePopup.finViewbyId(R.id.daren_invite_6);
        inviteSlot7= (LinearLayout) invitePopup.finViewbyId(R.id.daren_invite_7);
        inviteSlot8= (LinearLayout) invitePopup.finViewbyId(R.id.daren_invite_8);
        inviteSlot9= (LinearLayout) invitePopup.finViewbyId(R.id.daren_invite_9);
        sendInviteButton= (TextView) invitePopup.finViewbyId(R.id.daren_send_invite);

        inviteSlots.add(inviteSlot1);
        inviteSlots.add(inviteSlot2);
        inviteSlots.add(inviteSlot3);
        inviteSlots.add(inviteSlot4);
        inviteSlots.add(inviteSlot5);
        inviteSlots.add(inviteSlot6);
        inviteSlots.add(inviteSlot7);
        inviteSlots.add(inviteSlot8);
        inviteSlots.add(inviteSlot9);
        // showInviteUsers fills inviteSlots and wires sendInviteButton, so it relies on this
        // method having run first.
        presenter.loadInviteUsers(relayTeam.getActivityId());
    }

    /**
     * Fills at most nine slots: 12 users show the first 9, while 4 users fill slots 1 to 4.
     */
    public void showInviteUsers(DarenInviteBean.PageBean pageBean) {
        currentPage = pageBean.getCurrentPage();
        // The send button reacts only once a page has arrived and currentPage is set.
        sendInviteButton.setOnClickListener(this);
        List<UserInviteBean> inviteBeans = pageBean.getResult();
        int userCount = inviteBeans.size();
        userCount = userCount >=9?9:userCount;
        for (int i=0;i<userCount;i++) {
            RoundedImageView headView = (RoundedImageView) ((LinearLayout) inviteSlots.get(i)).findViewById(R.id.procession_deatail_other_head);
            TextView nameView = (TextView) ((LinearLayout) inviteSlots.get(i)).findViewById(R.id.procession_deatail_other_text);

            headView.post(new ImageLoadTask(headView, inviteBeans.get(i).getHeadPortrait(), R.drawable.img_my_sport_profile, imageLoader, imageOptions));
            nameView.setText(inviteBeans.get(i).getNickname());
        }
    }

    /**
     * After joining, bumps the shown member count locally and sets haveMember to 1 so the invite
     * button shares, then reloads team state, detail and members and notifies other subscribers.
     */
    @Subscribe
    public void onEventMainThread(RefreshDataProcession e) {
        relayTeam.setMemberCount(relayTeam.getMemberCount()+1);
        headLeftTopText.setText(relayTeam.getMemberCount()+"");
        teamBean.setHaveMember(1);

        presenter.refreshTeamState();
        presenter.loadTeamDetail();
        presenter.loadMembers();
        EventBus.getDefault().post(new RefashProcession());
    }

    /**
     * Reloads the message preview after a message is sent so the count and newest entry update.
     */
    @Subscribe
    public void onEventMainThread(SendMessageSuccsess e) {
        presenter.loadNewMessages();
    }
}
