/*
 * Shows a relay race that is in progress: a header with cover, date range and prize pool, then a
 * list of teams loaded through a RelayTeamPresenter. Setup depends on the serialized
 * ResultRelayActivity argument. When it or its Activity is missing, the header stays empty and no
 * presenter is created, so team loading, invite-code joins and team creation all need that
 * argument to be present. Teams arrive through showTeams, and updateTeamCount then shows the join
 * or create controls based on the user's participation and the team limit. Opening a member page
 * also closes any invite dialog.
 */
package com.velbenor.sports.views.fragments;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velbenor.sports.R;
import com.velbenor.sports.model.bean.Activity;
import com.velbenor.sports.model.bean.PayProcessionDeatil;
import com.velbenor.sports.model.bean.ProcessionUserDeatil;
import com.velbenor.sports.model.bean.RelayRaceActivity;
import com.velbenor.sports.model.bean.RelayTeam;
import com.velbenor.sports.model.info.ResultRelayActivity;
import com.velbenor.sports.presenter.RelayTeamPresenter;
import com.velbenor.sports.util.DateUtils;
import com.velbenor.sports.util.MoneyFormatter;
import com.velbenor.sports.views.activitys.CreateProcessionActivity;
import com.velbenor.sports.views.activitys.RelayMemberActivity;
import com.velbenor.sports.views.adapter.RelayTeamAdapter;
import com.velbenor.sports.views.image.ImageLoadTask;

import java.util.List;

//接力比赛 进行中
public class RelayDoingFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Created only in initView when the activity argument and its Activity are present; it stays
     * null otherwise.
     */
    RelayTeamPresenter presenter;

    //顶部信息内容
    private ImageView logoImage;
    private TextView dateText;
    private TextView bonusPoolText;


    //未参加战队信息
    private RelativeLayout noTeamLayout;
    private TextView joinTeamText;
    private Button createButton;


    //已经参加战队信息
    private LinearLayout hasTeamLayout;
    ListView teamList;

    RelayTeamAdapter teamAdapter;
    /**
     * Replaced by a new dialog on every showInviteDialog call; openMemberPage dismisses the latest
     * one.
     */
    private Dialog inviteDialog;

    /**
     * Holds the deserialized argument. updateTeamCount, onClick and buildPartnerDetail read the
     * user's participation flags and the relay settings from it.
     */
    ResultRelayActivity activityInfo;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_relay_doing;
    }

    public static RelayDoingFragment newInstance(int index, ResultRelayActivity activity, ProcessionUserDeatil detail, boolean isNewInvite) {
        Bundle args = new Bundle();
        RelayDoingFragment fragment = new RelayDoingFragment();
        args.putInt("index", index);
        // Keys read back in initView: the activity data, an optional partner detail to open
        // straight away, and whether this is a new invite.
        args.putSerializable("key_activity", activity);
        args.putSerializable("key_relay_partner", detail);
        args.putBoolean("key_flag", isNewInvite);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View parentView) {
        super.initView(parentView);
        logoImage = (ImageView) parentView.findViewById(R.id.activity$logo$img);
        createButton = (Button) parentView.findViewById(R.id.relay$create$btn);
        dateText = (TextView) parentView.findViewById(R.id.relay$date$text);
        hasTeamLayout = (LinearLayout) parentView.findViewById(R.id.relay$has_team$layout);
        bonusPoolText = (TextView) parentView.findViewById(R.id.relay$bonus_pool$text);
        teamList = (ListView) parentView.findViewById(R.id.relay$team$list);

        noTeamLayout = (RelativeLayout) parentView.findViewById(R.id.relay$no_team$layout);
        joinTeamText = (TextView) parentView.findViewById(R.id.relay$join_team$text);

        createButton.setOnClickListener(this);
        joinTeamText.setOnClickListener(this);

        Bundle arguments = getArguments();
        if (arguments != null) {
            // Every header field and the presenter depend on this object and its Activity; with
            // either missing, the fragment shows only its bare layout.
            activityInfo = (ResultRelayActivity) arguments.getSerializable("key_activity");
            if (activityInfo != null) {
                Activity model = activityInfo.getActivity();
                if (model != null) {
                    logoImage.post(new ImageLoadTask(logoImage, model.getCover(), R.drawable.default_icon, imageLoader, imageOptions));
                    dateText.setText("比赛日期：" + DateUtils.formatDate(model.getBeginTime(), "yyyy/MM/dd")
                            + "-" + DateUtils.formatDate(model.getEndTime(), "yyyy/MM/dd"));
                    bonusPoolText.setText("￥ " + MoneyFormatter.formatMoney(activityInfo.getSumMoney()));
                    presenter = new RelayTeamPresenter(this);
                    presenter.init();
                    // The team request gets the activity id together with the list already carried
                    // in the argument.
                    presenter.loadTeams(model.getId(), activityInfo.getList());


                    ProcessionUserDeatil detail = (ProcessionUserDeatil) arguments.getSerializable("key_relay_partner");
                    boolean isNewInvite = arguments.getBoolean("key_flag", false);
                    // A partner detail that is not a new invite opens the member page immediately
                    // on setup. A new invite leaves the user on this screen.
                    if (detail != null && !isNewInvite) {
                        openMemberPage(detail);
                    }
                }
            }
        }
    }


    public void showTeams(final List<RelayTeam> teams) {
        // Marshalled to the UI thread so it can be called from a background callback. Each call
        // builds a fresh adapter over the given list.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                teamAdapter = new RelayTeamAdapter(getActivity(), teams);
                teamList.setAdapter(teamAdapter);
                teamList.setOnItemClickListener(new TeamClickListener(RelayDoingFragment.this));
            }
        });
    }

    public void updateTeamCount(int count) {

        // Requires that showTeams has already set the adapter; before that teamAdapter is null and
        // this throws.
        teamAdapter.notifyDataSetChanged();

        //没有参赛
        if (activityInfo != null) {
            // Only a user with neither a team nor a membership sees the create button, and the
            // join link appears only when at least one team exists.
            if (activityInfo.getHaveTeam() == 0 && activityInfo.getHaveMember() == 0) {
                if (count > 0) {
                    joinTeamText.setVisibility(View.VISIBLE);
                }
                createButton.setVisibility(View.VISIBLE);
            }

            if (activityInfo.getActivity() != null) {
                RelayRaceActivity activity = activityInfo.getActivity().getRelayRaceActivity();
                // The team limit overrides the step above. For example, with a limit of 10 and a
                // count of 10, the create button is hidden even though it was just shown.
                if (activity != null && count >= activity.getTeamLimit()) {
                    createButton.setVisibility(View.GONE);
                }
            }
        }
        //如果没有战队
        if (count <= 0) {
            hasTeamLayout.setVisibility(View.GONE);
            noTeamLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.relay$join_team$text:
                showInviteDialog();
                break;
            case R.id.relay$create$btn://创建战队
                Bundle bundle = new Bundle();
                // Passes the relay settings, not the whole activity data, to the creation screen
                // under key_activity.
                bundle.putSerializable("key_activity", activityInfo.getActivity().getRelayRaceActivity());
                openActivity(CreateProcessionActivity.class, bundle);

                break;
        }
    }

    /**
     * 弹出团队战的邀请码
     */
    public void showInviteDialog() {
        // Bottom-anchored, full-width code entry. Tapping outside does not dismiss it.
        inviteDialog = new Dialog(getContext(), R.style.style_dialog);
        inviteDialog.setContentView(R.layout.dialog_relay_invite_code);
        final EditText et = (EditText) inviteDialog.findViewById(R.id.invitecode_et);
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String invites = s.toString();
                // A join request goes out each time the text becomes exactly 7 characters long.
                // Typing the seventh character sends it, and deleting one and retyping it sends
                // another.
                if (!invites.isEmpty() && invites.length() == 7) {
                    // 发送邀请请求
                    presenter.joinByInviteCode(invites);
                }
            }
        });
        inviteDialog.setCanceledOnTouchOutside(false);
        inviteDialog.show();
        Window dialogWindow = inviteDialog.getWindow();
        // The window attributes are changed after show(), so the full-width, no-padding layout
        // applies to the visible dialog.
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        // 获取对话框当前的参数值
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);

        // Posted so focus and the soft keyboard are requested once the dialog's view is laid out.
        // The cursor goes to the end of any existing text.
        et.post(new Runnable() {
            @Override
            public void run() {
                //获取焦点
                Editable text = et.getText();
                et.requestFocus();
                ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                        .showSoftInput(et, InputMethodManager.SHOW_FORCED);
                if (text != null) {
                    et.setSelection(text.length());
                }
            }
        });

    }

    /**
     * 打开详情页
     */
    public void openMemberPage(ProcessionUserDeatil detail) {
        // Wraps the chosen team with fee and bonus figures before opening the member screen under
        // key_relay_partner.
        PayProcessionDeatil paydetail = buildPartnerDetail(detail);
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_relay_partner", paydetail);
        openActivity(RelayMemberActivity.class, bundle);
        // Closes the invite dialog if it is still up, so it is not left over the page it led to.
        if (inviteDialog != null && inviteDialog.isShowing()) {
            inviteDialog.dismiss();
        }
    }

    //包装战队
    private PayProcessionDeatil buildPartnerDetail(ProcessionUserDeatil team) {
        // Requires activityInfo, its Activity and that Activity's relay settings to be non-null.
        // Only the other fee and the two bonus figures are copied onto the wrapper.
        RelayRaceActivity model = activityInfo.getActivity().getRelayRaceActivity();
        PayProcessionDeatil paymodel = new PayProcessionDeatil();
        paymodel.setOtherFee(model.getOtherFee());
        paymodel.setFirstBonus(model.getFirstBonus());
        paymodel.setOtherBonus(model.getOtherBonus());
        paymodel.setProcessionUserDeatil(team);
        return paymodel;
    }
}
