/*
 * Shows the detail screen for one sport topic. It reads the topic id from the host activity's
 * intent and asks a YueSportDetailPresenter to load it. It then renders what the presenter returns
 * through showTopicDetail and showParticipators. Rendering fills the text fields, picks which
 * optional rows are visible, and chooses one bottom-bar state from the time relative to the
 * topic's begin and end, the viewer's role (isContain), and the topic's apply, sign-in and
 * appraise counters. Active bottom-bar states install click handlers that show a QR dialog, open
 * the scanner, enroll, or open an evaluation dialog whose choices go to presenter.commitEvaluate.
 * EventBus events, received between onAttach and onDetach, feed back into the presenter.
 */
package com.velbenor.sports.views.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.velbenor.sports.R;
import com.velbenor.sports.presenter.YueSportDetailPresenter;
import com.velbenor.sports.util.DateFormatUtils;
import com.velbenor.sports.util.DisplayUtils;
import com.velbenor.sports.utils.QRCodeUtils;
import com.velbenor.sports.util.SportTypeUtils;
import com.velbenor.sports.model.bean.AppEvaluateEntity;
import com.velbenor.sports.model.bean.AuditApplyListInfo;
import com.velbenor.sports.model.bean.MemberInfo;
import com.velbenor.sports.model.bean.YueSportDetailInfo;
import com.velbenor.sports.views.MainTabCallback;
import com.velbenor.sports.views.activitys.JoinYueSportPayInfoActivity;
import com.velbenor.sports.views.activitys.QRScanActivity;
import com.velbenor.sports.views.adapter.AppraiseAdapter;
import com.velbenor.sports.views.adapter.EvaluateLevelAdapter;
import com.velbenor.sports.views.adapter.EvaluateTagAdapter;
import com.velbenor.sports.views.adapter.ParticipatorAdapter;
import com.velbenor.sports.views.listener.EnrollActionListener;
import com.velbenor.sports.views.listener.ImageLoadingListenerFactory;
import com.velbenor.sports.views.widget.AppDialog;
import com.velbenor.sports.views.widget.YueSportScoreView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the presenter's view and as the EnrollActionListener given to the participator and
 * appraise adapters, so row actions in the list arrive here by index and are forwarded to the
 * presenter.
 */
public class YueSportDetailFragment extends BaseFragment implements View.OnClickListener, MainTabCallback, EnrollActionListener {
    /**
     * Assigned in initViews. The click handlers, adapter callbacks and event handlers below all
     * dereference it, so they depend on initViews having already run.
     */
    YueSportDetailPresenter presenter;
    private LinearLayout participatorLayout;
    private TextView participatorText, titleText, viewLocationText, lookCountText, addressText, depositText, numberText, startDateText, startTimeText, endDateText, endTimeText, durationHourText, contentText;
    private LinearLayout sponsorLayout;
    private RoundedImageView headImage;
    private TextView nameText, tagText, bottomText, selectStatusText;
    private ImageView chatImage;
    private YueSportScoreView scoreView;
    private ListView participatorListView;
    private LinearLayout participatorContainer, enrollLayout;
    /**
     * Read from the intent extra "key_topic_ic" in initData and left at 0 when there is no
     * activity or no extra. A value of 0 makes initViews show a message instead of loading. The
     * same field is encoded into the owner's QR code and passed to report and enroll.
     */
    private long topicId;
    /**
     * Shared by showQrCodeDialog and showEvaluateDialog. Each call replaces the reference with a
     * new dialog, and dismissEvaluateDialog closes whichever of the two was opened last.
     */
    private AppDialog dialog;
    ListView evaluateListView;
    private GridView evaluateGridView;
    private EvaluateLevelAdapter levelAdapter;
    EvaluateTagAdapter tagAdapter;
    /**
     * Built lazily by prepareEvaluateData and kept for later openings of the evaluation dialog, so
     * their strings are resolved only once.
     */
    List<AppEvaluateEntity> levelList;
    List<AppEvaluateEntity> tagList;
    private AppraiseAdapter appraiseAdapter;
    private ParticipatorAdapter participatorAdapter;
    private AppDialog moreDialog;
    /**
     * The "now" that every time comparison in showTopicDetail and showButtonState uses. It is
     * captured when the fragment object is constructed and changes only through setCurrentTime.
     */
    private long currentTime = System.currentTimeMillis();

    /**
     * Only affects later showTopicDetail calls. Visibility and bottom-bar state already on screen
     * are not recomputed here.
     */
    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_yue_sport_detail;
    }

    /**
     * Packs id into the argument bundle under "index". The topic shown is chosen by the intent
     * extra read in initData.
     */
    public static YueSportDetailFragment newInstance(int id) {
        YueSportDetailFragment fragment = new YueSportDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // 注册订阅者
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // 取消注册
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(QRScanActivity activity) {
        presenter.onQrScanned();
        showHotInProgress();
    }

    @Subscribe
    public void onEventMainThread(SportSelectPersonFragment activity) {
        presenter.loadTopicDetail(topicId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        // Runs only after the base class has produced the root view.
        afterCreateView();

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void initData() {
        super.initData();

        if (getActivity() != null) {
            // Uses the same key that showSignInButton writes when launching QRScanActivity, and
            // defaults to 0. initViews tests the value read here, so this must run before it.
            topicId = getActivity().getIntent().getLongExtra("key_topic_ic", 0);
        }
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);

        participatorLayout = (LinearLayout) rootView.findViewById(R.id.participator$layout);
        participatorText = (TextView) rootView.findViewById(R.id.participator$text);
        titleText = (TextView) rootView.findViewById(R.id.sport_detail$title$text);
        viewLocationText = (TextView) rootView.findViewById(R.id.sport_detail$view_location$text);
        lookCountText = (TextView) rootView.findViewById(R.id.sport_detail$look_count$text);
        addressText = (TextView) rootView.findViewById(R.id.sport_detail$address$text);
        // Address taps go to presenter.openAddress through the shared onClick dispatcher.
        addressText.setOnClickListener(this);
        depositText = (TextView) rootView.findViewById(R.id.sport_detail$deposit$text);
        numberText = (TextView) rootView.findViewById(R.id.sport_detail$number$text);
        startDateText = (TextView) rootView.findViewById(R.id.sport_detail$start_date$text);
        startTimeText = (TextView) rootView.findViewById(R.id.sport_detail$start_time$text);
        endDateText = (TextView) rootView.findViewById(R.id.sport_detail$end_date$text);
        endTimeText = (TextView) rootView.findViewById(R.id.sport_detail$end_time$text);
        durationHourText = (TextView) rootView.findViewById(R.id.sport_detail$duration_hour$text);
        contentText = (TextView) rootView.findViewById(R.id.sport_detail$content$text);

        sponsorLayout = (LinearLayout) rootView.findViewById(R.id.sport_detail$sponsor$layout);
        headImage = (RoundedImageView) rootView.findViewById(R.id.sport_detail$head$img);
        nameText = (TextView) rootView.findViewById(R.id.sport_detail$name$text);
        tagText = (TextView) rootView.findViewById(R.id.sport_detail$tag$text);
        chatImage = (ImageView) rootView.findViewById(R.id.sport_detail$chat$img);
        scoreView = (YueSportScoreView) rootView.findViewById(R.id.sport_detail$score$text);
        bottomText = (TextView) rootView.findViewById(R.id.sport_detail$bottom$text);

        participatorContainer = (LinearLayout) rootView.findViewById(R.id.sport_detail$participator$layout);
        participatorListView = (ListView) rootView.findViewById(R.id.sport_detail$participator$lv);
        enrollLayout = (LinearLayout) rootView.findViewById(R.id.sport_detail$enroll$layout);


        selectStatusText = (TextView) rootView.findViewById(R.id.sport_detail$select_status$text);
        // The location link and the participator list start hidden. showTopicDetail and
        // showParticipators reveal them only when the loaded data calls for it.
        participatorLayout.setVisibility(View.GONE);
        viewLocationText.setVisibility(View.GONE);
        viewLocationText.setOnClickListener(this);
        // The sp$layout container and the head image both route to presenter.openSponsorProfile.
        rootView.findViewById(R.id.sp$layout).setOnClickListener(this);
        headImage.setOnClickListener(this);
        chatImage.setOnClickListener(this);
        scoreView.setOnClickListener(this);
        participatorContainer.setVisibility(View.GONE);
        enrollLayout.setOnClickListener(this);
        chatImage.setOnClickListener(this);

        // Built only after every view field is bound, so anything rendered from the load finds the
        // fields set.
        presenter = new YueSportDetailPresenter(this);
        // Loads only for a positive id. A 0 from a missing extra shows a message and leaves the
        // fields unfilled.
        if (topicId > 0)
            presenter.loadTopicDetail(topicId);
        else {
            showMsg("该运动不存在");
        }
    }

    /**
     * A null topic leaves the screen untouched. distance is begin minus now in milliseconds, and
     * the window is ±1,800,000 ms (30 minutes). Example: begin 10:00 and now 09:45 gives distance
     * 900,000, which is inside the window. Now 10:40 gives -2,400,000, which is outside. Both ends
     * count as inside.
     */
    public void showTopicDetail(YueSportDetailInfo.Topic topic, boolean isContain) {
        if (topic != null) {
            fillTopicInfo(topic);
            long beginTime = topic.getBeginTime();
            long distance = beginTime - currentTime;
            if (isContain) {// 用户为拥有者
                // The owner sees the location link only inside the window and only once at least
                // one participant has been selected.
                if ((distance <= 30 * 60 * 1000 && distance >= -30 * 60 * 1000) && topic.getSelectedNum() > 0) {
                    viewLocationText.setVisibility(View.VISIBLE);
                } else {
                    viewLocationText.setVisibility(View.GONE);
                }
                sponsorLayout.setVisibility(View.GONE);
                // Shown to the owner only before the start, when people have applied but nobody
                // has been selected yet. The non-owner branch never changes this view, so its
                // visibility stays as the layout or an earlier render left it.
                if (topic.getSelectedNum() == 0 && topic.getApplyNum() > 0 && currentTime < beginTime) {
                    selectStatusText.setVisibility(View.VISIBLE);
                } else {
                    selectStatusText.setVisibility(View.GONE);
                }
            } else {// 普通用户
                // A non-owner needs getIsApply() == 1 as well as being inside the window to see
                // the location link.
                if ((distance <= 30 * 60 * 1000 && distance >= -30 * 60 * 1000) && 1 == topic.getIsApply()) {
                    viewLocationText.setVisibility(View.VISIBLE);
                } else {
                    viewLocationText.setVisibility(View.GONE);
                }
                sponsorLayout.setVisibility(View.VISIBLE);
                // Only the non-owner branch shows the sponsor block, and showSponsor dereferences
                // topic.getMember(), so a non-owner topic must carry a member.
                showSponsor(topic);
            }

            // The enroll row depends only on the apply count, whatever the viewer's role.
            if (topic.getApplyNum() > 0) {// 参与人数
                enrollLayout.setVisibility(View.VISIBLE);
            } else {
                enrollLayout.setVisibility(View.GONE);
            }

            // The bottom bar is decided last, using the same currentTime as the visibility checks
            // above.
            showButtonState(topic, isContain);
        }
    }

    private void fillTopicInfo(YueSportDetailInfo.Topic topic) {
        titleText.setText(topic.getTopicTitle());
        lookCountText.setText(topic.getViewQuantity() + "次查看");
        addressText.setText(topic.getLocations());
        // TextUtils.isEmpty treats both null and "" as no deposit. Any other value is shown after
        // a yen sign.
        if (TextUtils.isEmpty(topic.getDeposit())) {
            depositText.setText("免押金");
        } else {
            depositText.setText("￥" + topic.getDeposit());
        }
        numberText.setText(topic.getLimitNumber() + "人（" + topic.getApplyNum() + "人报名）");
        startDateText.setText(DateFormatUtils.format(topic.getBeginTime(), "yyyy-MM-dd"));
        startTimeText.setText(DateFormatUtils.format(topic.getBeginTime(), "HH:mm"));
        endDateText.setText(DateFormatUtils.format(topic.getEndTime(), "yyyy-MM-dd"));
        endTimeText.setText(DateFormatUtils.format(topic.getEndTime(), "HH:mm"));
        // Duration is the span in ms divided by 3,600,000, rounded by "#0" with DecimalFormat's
        // default half-even mode. So 5,400,000 ms (1.5 h) shows "2" and 9,000,000 ms (2.5 h) also
        // shows "2". An end before the begin gives a negative figure.
        long hours = topic.getEndTime() - topic.getBeginTime();
        double hour = 1.0 * hours / (1000 * 60 * 60);
        DecimalFormat df = new DecimalFormat("#0");
        durationHourText.setText(df.format(hour) + " Hrs");
        contentText.setText(topic.getTopicContent());
    }

    private void showSponsor(YueSportDetailInfo.Topic topic) {
        MemberInfo member = topic.getMember();
        // Posted rather than run at once, so LoadLogoTask reads the image view's size after
        // layout. Before layout, getWidth and getHeight return 0.
        headImage.post(new LoadLogoTask(headImage, member.getMemberLogo()));
        nameText.setText(member.getMemberAlias());
        // The tag label is hidden for a null or empty tag, so an old tag does not linger after a
        // reload.
        if (TextUtils.isEmpty(topic.getTag())) {
            tagText.setVisibility(View.GONE);
        } else {
            tagText.setVisibility(View.VISIBLE);
            tagText.setText(topic.getTag());
        }

        scoreView.setScore(topic.getMatchingScore());
    }

    /**
     * Same window as showTopicDetail. Owner: more than 30 min before the start it shows "waiting"
     * when selectedNum has reached the limit, otherwise "recruiting". After the window but before
     * the end it shows in progress only if someone is selected and okSigninNum - 1 > 0.
     */
    private void showButtonState(YueSportDetailInfo.Topic topic, boolean isContain) {
        long beginTime = topic.getBeginTime();
        long endTime = topic.getEndTime();
        long distance = beginTime - currentTime;
        if (isContain) {
            if (distance > 30 * 60 * 1000) {// 未开始
                if (topic.getSelectedNum() >= topic.getLimitNumber()) {
                    showNotStarted();
                } else {
                    showRecruiting();
                }
            } else if (distance <= 30 * 60 * 1000 && distance >= -30 * 60 * 1000) {// 运动开始前半小时和后半小时内
                if (topic.getSelectedNum() > 0) {
                    // Example: selectedNum 3, okSigninNum 4 and noSigninNum 0 gives 3 == 4 - 1, so
                    // the bar shows in progress. With noSigninNum 1 the owner instead gets the
                    // sign-in button, which opens the QR dialog.
                    if (topic.getSelectedNum() == topic.getOkSigninNum() - 1 && topic.getNoSigninNum() == 0) {
                        showHotInProgress();
                    } else {
                        showSignInButton(topic.getTopicId(), isContain);
                    }
                } else {
                    // With nobody selected, the owner sees "recruiting" up to the start and
                    // "ended" from the start to 30 minutes after.
                    if (distance > 0) {
                        showRecruiting();
                    } else {
                        showSportEnded();
                    }
                }
            } else if (currentTime <= endTime) {// 运动期间
                if (topic.getSelectedNum() > 0 && topic.getOkSigninNum() - 1 > 0) {
                    showHotInProgress();
                } else {
                    showSportEnded();
                }
            } else {
                // Example: selectedNum 2, okSigninNum 4 and appraiseNum 2 gives 3 > 2, so it shows
                // "waiting for evaluation". With appraiseNum 3 the test fails and the bar shows
                // "ended".
                if (topic.getSelectedNum() > 0 && topic.getOkSigninNum() - 1 > 0 && topic.getOkSigninNum() - 1 > topic.getAppraiseNum()) {
                    showWaitingEvaluate();
                } else {
                    showSportEnded();
                }
            }
        } else {
            if (distance > 30 * 60 * 1000) {// 运动开始前
                // Non-owner, more than 30 min before the start: 0 shows enrolled, 1 selected and 2
                // not selected. A 3 shows closed once someone is selected and the enroll button
                // otherwise. Any other value shows the enroll button.
                switch (topic.getIsApply()) {
                    case 0:
                        showAlreadyEnrolled();
                        break;
                    case 1:
                        showSelectedForSport();
                        break;
                    case 2:
                        showNotSelected();
                        break;
                    case 3:
                        if (topic.getSelectedNum() > 0) {
                            showEnrollClosed();
                        } else {
                            showEnrollButton(topic.getTopicId());
                        }
                        break;
                    default:
                        showEnrollButton(topic.getTopicId());
                        break;
                }
            } else if (distance <= 30 * 60 * 1000 && distance >= -30 * 60 * 1000) {// 运动前后半小时内
                // From the start to 30 min after: 0 or 2 shows not selected and 3 shows closed.
                // Any other value, 1 included, gives the sign-in button until getIsSignin() is
                // non-zero, then in progress.
                if (distance <= 0) {
                    if (topic.getIsApply() == 0 || topic.getIsApply() == 2) {
                        showNotSelected();
                    } else if (topic.getIsApply() == 3) {
                        showEnrollClosed();
                    } else {
                        if (topic.getIsSignin() == 0) {
                            showSignInButton(topic.getTopicId(), isContain);
                        } else {
                            showHotInProgress();
                        }
                    }
                } else {
                    // In the 30 min before the start, only 1 leads to sign-in or in progress. 0
                    // and 2 map as earlier, and any other value shows closed or enroll depending
                    // on whether someone is selected.
                    if (topic.getIsApply() == 1) {
                        if (topic.getIsSignin() == 0) {
                            showSignInButton(topic.getTopicId(), isContain);
                        } else {
                            showHotInProgress();
                        }
                    } else {
                        if (topic.getIsApply() == 0) {
                            showAlreadyEnrolled();
                        } else if (topic.getIsApply() == 2) {
                            showNotSelected();
                        } else {
                            if (topic.getSelectedNum() > 0) {
                                showEnrollClosed();
                            } else {
                                showEnrollButton(topic.getTopicId());
                            }
                        }
                    }
                }
            } else {
                // More than 30 min after the start but before the end, a selected user who has not
                // signed in sees "ended". Signed-in users see in progress, and everyone else sees
                // closed.
                if (currentTime <= endTime) {
                    if (topic.getIsApply() == 1) {
                        if (topic.getIsSignin() == 0) {
                            showSportEnded();
                        } else {
                            showHotInProgress();
                        }
                    } else {
                        showEnrollClosed();
                    }
                } else {
                    // After the end, the evaluate button appears only for a user who applied with
                    // value 1, signed in, and has not yet appraised.
                    if (topic.getIsApply() == 1 && topic.getIsSignin() == 1 && topic.getIsAppraise() == 0) {
                        showEvaluateButton(topic.getTopicTitle(), topic.getParentCategory(), topic.getTopicId());
                    } else {
                        showSportEnded();
                    }
                }
            }
        }
    }

    /**
     * Every passive state sets the listener to null, so a handler installed by an earlier active
     * state (sign-in, enroll or evaluate) stops firing after a re-render.
     */
    private void showNotStarted() {
        bottomText.setText("等待运动开始");
        bottomText.setTextColor(getResources().getColorStateList(R.color.gray_text));
        bottomText.setOnClickListener(null);
    }

    private void showRecruiting() {
        bottomText.setText("招募中");
        bottomText.setTextColor(getResources().getColorStateList(R.color.gray_text));
        bottomText.setOnClickListener(null);
    }

    private void showHotInProgress() {
        bottomText.setText("火热进行中");
        bottomText.setTextColor(getResources().getColorStateList(R.color.gray_text));
        bottomText.setOnClickListener(null);
    }

    /**
     * Active states use the purple colour. The owner gets a dialog showing a QR code, and others
     * open QRScanActivity with the topic id under "key_topic_ic". The owner path encodes the
     * topicId field rather than this parameter.
     */
    private void showSignInButton(final long topicId, boolean isContain) {
        bottomText.setText("马上签到");
        bottomText.setTextColor(getResources().getColorStateList(R.color.purple_text));
        if (isContain) {
            bottomText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showQrCodeDialog();
                }
            });
        } else {
            bottomText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getActivity() != null) {
                        Bundle bundle = new Bundle();
                        bundle.putLong("key_topic_ic", topicId);
                        toActivity(QRScanActivity.class, bundle);
                    }
                }
            });
        }
    }

    final void showQrCodeDialog() {
        // Replaces any earlier reference in dialog. The window size and gravity are set after
        // show(), and the QR view can be found only after setContentView.
        dialog = new AppDialog(getContext());
        dialog.show();
        dialog.setContentView(R.layout.dialog_show_qrcode);
        Window window = dialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        ImageView qrcodeImg = (ImageView) window.findViewById(R.id.qrcode$img);
        int width = DisplayUtils.dip2px(getContext(), 300);
        // The QR payload is "topicId=" followed by the field value, drawn into a square bitmap
        // whose side is DisplayUtils.dip2px of 300.
        qrcodeImg.setImageBitmap(QRCodeUtils.createQRCode("topicId=" + topicId, width, width));
        // Unlike the evaluation dialog, this one closes on an outside touch.
        dialog.setCanceledOnTouchOutside(true);
    }

    private void showSportEnded() {
        bottomText.setText("运动已结束");
        bottomText.setTextColor(getResources().getColorStateList(R.color.gray_text));
        bottomText.setOnClickListener(null);
    }

    private void showWaitingEvaluate() {
        bottomText.setText("等待评价");
        bottomText.setTextColor(getResources().getColorStateList(R.color.gray_text));
        bottomText.setOnClickListener(null);
    }

    private void showAlreadyEnrolled() {
        bottomText.setText("已报名");
        bottomText.setTextColor(getResources().getColorStateList(R.color.gray_text));
        bottomText.setOnClickListener(null);
    }

    private void showSelectedForSport() {
        bottomText.setText("恭喜你，你已经被选中");
        bottomText.setTextColor(getResources().getColorStateList(R.color.gray_text));
        bottomText.setOnClickListener(null);
    }

    private void showEnrollClosed() {
        bottomText.setText("报名结束");
        bottomText.setTextColor(getResources().getColorStateList(R.color.gray_text));
        bottomText.setOnClickListener(null);
    }

    private void showEnrollButton(final long topicId) {
        bottomText.setText("马上报名");
        bottomText.setTextColor(getResources().getColorStateList(R.color.purple_text));
        // Does the same thing as tapping the enroll row in onClick: presenter.onEnrollClick with
        // the topic id.
        bottomText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onEnrollClick(topicId);
            }
        });
    }

    private void showNotSelected() {
        bottomText.setText("很遗憾，您未被选中");
        bottomText.setTextColor(getResources().getColorStateList(R.color.gray_text));
        bottomText.setOnClickListener(null);
    }

    /**
     * Title, category and id are captured now, so the dialog opens with the values from the render
     * that installed this button.
     */
    private void showEvaluateButton(final String title, final String category, final long topicId) {
        bottomText.setText("马上评价");
        bottomText.setTextColor(getResources().getColorStateList(R.color.purple_text));
        bottomText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEvaluateDialog(title, category, topicId);
            }
        });
    }

    final void showEvaluateDialog(final String title, final String category, final long topicId) {
        // Both dialogs share the dialog field, so dismissEvaluateDialog can later close this one.
        dialog = new AppDialog(getContext());
        dialog.show();
        dialog.setContentView(R.layout.dialog_yue_sport_evaluate_new);
        Window window = dialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        RelativeLayout closeLayout = (RelativeLayout) window.findViewById(R.id.question$close$layout);
        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissEvaluateDialog();
            }
        });
        TextView nameText = (TextView) window.findViewById(R.id.sport_name$text);
        nameText.setText(title);
        ImageView iconImg = (ImageView) window.findViewById(R.id.sport_list$sport_type$img);
        int reId = SportTypeUtils.getSportTypeIcon(category);
        // Falls back to the jogging icon when SportTypeUtils returns 0 or a negative id for the
        // category.
        if (reId > 0) {
            iconImg.setBackgroundResource(reId);
        } else {
            iconImg.setBackgroundResource(R.drawable.ico_sport_genre_jogging);
        }
        evaluateListView = (ListView) window.findViewById(R.id.evaluate$lv);
        final LinearLayout layout = (LinearLayout) window.findViewById(R.id.second$layout);
        final TextView firstTitle = (TextView) window.findViewById(R.id.first_grade$text);
        evaluateGridView = (GridView) window.findViewById(R.id.evaluate$gv);
        final TextView commitText = (TextView) window.findViewById(R.id.commit$text);

        // Must run before the adapters below, which are constructed over levelList and tagList.
        prepareEvaluateData();
        levelAdapter = new EvaluateLevelAdapter(getContext(), levelList);
        evaluateListView.setAdapter(levelAdapter);
        evaluateListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Level rows 0, 1 and 2 each reveal the second section and put the matching level
                // string into firstTitle. That text is what the commit sends as the level. Each
                // pick also gives the grid a fresh tag adapter over the same tagList.
                switch (position) {
                    case 0:
                        layout.setVisibility(View.VISIBLE);
                        firstTitle.setText(getStringFromResoure(R.string.text_evaluate_good));
                        tagAdapter = new EvaluateTagAdapter(getContext(), tagList);
                        evaluateGridView.setAdapter(tagAdapter);
                        break;
                    case 1:
                        layout.setVisibility(View.VISIBLE);
                        firstTitle.setText(getStringFromResoure(R.string.text_evaluate_normal));
                        tagAdapter = new EvaluateTagAdapter(getContext(), tagList);
                        evaluateGridView.setAdapter(tagAdapter);
                        break;
                    case 2:
                        layout.setVisibility(View.VISIBLE);
                        firstTitle.setText(getStringFromResoure(R.string.text_evaluate_bad));
                        tagAdapter = new EvaluateTagAdapter(getContext(), tagList);
                        evaluateGridView.setAdapter(tagAdapter);
                        break;
                }
            }
        });

        // Fills the grid before any level is picked.
        tagAdapter = new EvaluateTagAdapter(getContext(), tagList);
        evaluateGridView.setAdapter(tagAdapter);
        evaluateGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping tag position 0 to 5 colours and wires the commit button. Example: level
                // row 1 then tag position 3 sends commitEvaluate(topicId, the "normal" level
                // string, the tag4 string). Each later tap replaces the listener, so the last tag
                // tapped is the one committed.
                switch (position) {
                    case 0:
                        commitText.setBackgroundResource(R.color.purple_text);
                        commitText.setClickable(true);
                        commitText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                presenter.commitEvaluate(topicId, firstTitle.getText().toString(), getStringFromResoure(R.string.text_evaluate_tag1));
                            }
                        });
                        break;
                    case 1:
                        commitText.setBackgroundResource(R.color.purple_text);
                        commitText.setClickable(true);
                        commitText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                presenter.commitEvaluate(topicId, firstTitle.getText().toString(), getStringFromResoure(R.string.text_evaluate_tag2));
                            }
                        });
                        break;
                    case 2:
                        commitText.setBackgroundResource(R.color.purple_text);
                        commitText.setClickable(true);
                        commitText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                presenter.commitEvaluate(topicId, firstTitle.getText().toString(), getStringFromResoure(R.string.text_evaluate_tag3));
                            }
                        });
                        break;
                    case 3:
                        commitText.setBackgroundResource(R.color.purple_text);
                        commitText.setClickable(true);
                        commitText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                presenter.commitEvaluate(topicId, firstTitle.getText().toString(), getStringFromResoure(R.string.text_evaluate_tag4));
                            }
                        });
                        break;
                    case 4:
                        commitText.setBackgroundResource(R.color.purple_text);
                        commitText.setClickable(true);
                        commitText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                presenter.commitEvaluate(topicId, firstTitle.getText().toString(), getStringFromResoure(R.string.text_evaluate_tag5));
                            }
                        });
                        break;
                    case 5:
                        commitText.setBackgroundResource(R.color.purple_text);
                        commitText.setClickable(true);
                        commitText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                presenter.commitEvaluate(topicId, firstTitle.getText().toString(), getStringFromResoure(R.string.text_evaluate_tag6));
                            }
                        });
                        break;
                }
            }
        });
        // Outside touches do not close this dialog, so it closes through the close area
        // (dismissEvaluateDialog) or from code.
        dialog.setCanceledOnTouchOutside(false);
    }

    private void prepareEvaluateData() {
        // List order fixes the row positions used by the click switches. The level ids run 2, 1, 0
        // for good, normal and bad, so row 0 carries id 2. The tag ids 0 to 5 match their
        // positions.
        if (levelList == null || levelList.size() == 0) {
            levelList = new ArrayList<>();
            levelList.add(new AppEvaluateEntity(2, getStringFromResoure(R.string.text_evaluate_good)));
            levelList.add(new AppEvaluateEntity(1, getStringFromResoure(R.string.text_evaluate_normal)));
            levelList.add(new AppEvaluateEntity(0, getStringFromResoure(R.string.text_evaluate_bad)));
        }

        if (tagList == null || tagList.size() == 0) {
            tagList = new ArrayList<>();
            tagList.add(new AppEvaluateEntity(0, getStringFromResoure(R.string.text_evaluate_tag1)));
            tagList.add(new AppEvaluateEntity(1, getStringFromResoure(R.string.text_evaluate_tag2)));
            tagList.add(new AppEvaluateEntity(2, getStringFromResoure(R.string.text_evaluate_tag3)));
            tagList.add(new AppEvaluateEntity(3, getStringFromResoure(R.string.text_evaluate_tag4)));
            tagList.add(new AppEvaluateEntity(4, getStringFromResoure(R.string.text_evaluate_tag5)));
            tagList.add(new AppEvaluateEntity(5, getStringFromResoure(R.string.text_evaluate_tag6)));
        }
    }

    public void dismissEvaluateDialog() {
        // Acts only while a dialog is showing. It then drops the dialog and both adapters so the
        // next opening builds fresh ones. The shared field means this also closes the QR dialog if
        // that was opened last.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
            levelAdapter = null;
            tagAdapter = null;
        }
    }

    @Override
    public void onClick(View view) {
        // One dispatcher for the screen's views and for the items of the "more" dialog, which
        // showMoreDialog wires to this same listener.
        switch (view.getId()) {
            case R.id.tv_share:// 分享
                // Share and report close the "more" dialog and record an analytics event, but only
                // while an activity is attached.
                onClickShare(view);
                dismissMoreDialog();
                if (getActivity() != null) {
                    com.umeng.analytics.MobclickAgent.onEvent(getActivity(), "约运动分享");
                }
                break;
            case R.id.tv_jubao:// 举报
                presenter.report(topicId, 0);
                dismissMoreDialog();
                if (getActivity() != null) {
                    com.umeng.analytics.MobclickAgent.onEvent(getActivity(), "约运动举报");
                }
                break;
            case R.id.tv_cancel:// 取消
                dismissMoreDialog();
                break;
            case R.id.sport_detail$view_location$text:
                presenter.viewLocation();
                break;
            case R.id.sport_detail$address$text:
                presenter.openAddress();
                break;
            case R.id.sport_detail$head$img:
                presenter.openSponsorProfile();
                break;
            case R.id.sport_detail$chat$img:
                presenter.startChat();
                if (getActivity() != null) {
                    com.umeng.analytics.MobclickAgent.onEvent(getActivity(), "与发布者发起聊天");
                }
                break;
            case R.id.sport_detail$enroll$layout:
                presenter.onEnrollClick(topicId);
                break;
            case R.id.sp$layout:
                presenter.openSponsorProfile();
                break;
        }
    }

    /**
     * Keeps the reference. showMoreDialog replaces it with a new dialog on each opening.
     */
    public void dismissMoreDialog() {
        if (moreDialog != null && moreDialog.isShowing()) {
            moreDialog.dismiss();
        }
    }

    @Override
    public void onRemovePerson(int index) {
        // Row indexes from the list adapters are forwarded to the presenter unchanged.
        presenter.removePerson(index);
    }

    @Override
    public void onSelectPerson(int index) {
        presenter.selectPerson(index);
    }

    @Override
    public void onStatusChanged(int index) {

    }

    @Override
    public void onStatusReset(int index) {

    }

    @Override
    public void onStatusCleared(int index) {

    }

    @Override
    public void onConfirmPerson(int index) {
        // Confirming a row calls the same presenter.selectPerson as selecting it.
        presenter.selectPerson(index);
    }

    public void showParticipators(List<AuditApplyListInfo.TopicApply> topicApplies, List<AuditApplyListInfo.TopicAppraise> topicAppraises) {
        // Appraisals take precedence over applies. If both lists are null or empty, the container
        // keeps its current visibility. Each call builds a new adapter and registers this fragment
        // as its listener.
        if (topicAppraises != null && topicAppraises.size() > 0) {
            participatorContainer.setVisibility(View.VISIBLE);
            appraiseAdapter = new AppraiseAdapter(getContext(), topicAppraises);
            appraiseAdapter.setEnrollActionListener(this);
            participatorListView.setAdapter(appraiseAdapter);
        } else if (topicApplies != null && topicApplies.size() > 0) {
            participatorContainer.setVisibility(View.VISIBLE);
            participatorAdapter = new ParticipatorAdapter(getContext(), topicApplies);
            participatorAdapter.setEnrollActionListener(this);
            participatorListView.setAdapter(participatorAdapter);
        }
    }

    public void toJoinPayActivity(YueSportDetailInfo.Topic topic) {
        Bundle bundle = new Bundle();
        // putSerializable requires Topic to be Serializable. The pay screen receives it under
        // "key_datas".
        bundle.putSerializable("key_datas", topic);
        toActivity(JoinYueSportPayInfoActivity.class, bundle);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_yue_detial, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_more) {
            showMoreDialog();
        }
        // super's result is returned even when the "more" action was handled here.
        return super.onOptionsItemSelected(item);
    }

    public void showMoreDialog() {
        // Needs an attached activity to build and inflate the dialog.
        if (getActivity() == null) {
            return;
        }
        moreDialog = new AppDialog(getActivity());
        View view = View.inflate(getActivity(), R.layout.dialog_yue_detial_more, null);
        TextView shareTextView = (TextView) view.findViewById(R.id.tv_share);
        // All three items route to onClick, which handles share, report and cancel by id.
        shareTextView.setOnClickListener(this);
        TextView juBaoTextView = (TextView) view.findViewById(R.id.tv_jubao);
        juBaoTextView.setOnClickListener(this);
        TextView cancelTextView = (TextView) view.findViewById(R.id.tv_cancel);
        cancelTextView.setOnClickListener(this);
        moreDialog.setContentView(view);

        //显示位置
        moreDialog.showDialog(0, 0, DisplayUtils.dip2px(getContext(), 150));
    }

    @Override
    public void onClickShare(View view) {
        // Sharing is left entirely to the presenter. onClick closes the "more" dialog after this
        // returns.
        presenter.onClickShare();
    }

    // Loads the sponsor's logo once the view has been measured
    private class LoadLogoTask implements Runnable {
        /**
         * Holds the target view and raw URL until run, which is posted to the view and runs after
         * layout.
         */
        private ImageView imageView;
        private String logoUrl;

        public LoadLogoTask(ImageView imageView, String logoUrl) {
            this.imageView = imageView;
            this.logoUrl = logoUrl;
        }

        @Override
        public void run() {
            // Uses the measured width and height, with a 1.0 factor, to pick the image URL.
            // imageLoader and imageOptions are not declared in this class, so they are reached
            // through the enclosing fragment.
            String url = DisplayUtils.resizeImageUrl(logoUrl, imageView.getWidth(), imageView.getHeight(), 1.0F);
            imageLoader.displayImage(url, imageView,
                    imageOptions, ImageLoadingListenerFactory.create());
        }
    }
}
