/*
 * Backs the meetup detail fragment. It fetches one topic, caches it with its applicant list, and
 * turns user actions into POST requests or screen jumps. loadTopicDetail stores the topic and,
 * only when one is returned, goes on to loadParticipators. Every write goes through post, which
 * shows an optional message and then reloads the detail, so the cached topic and applies follow
 * the server after each change. Actions that need the topic return quietly while it is still null.
 */
package com.velbenor.sports.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.loopj.android.http.RequestParams;
import com.velbenor.sports.api.ApiRequestClient;
import com.velbenor.sports.api.ApiUrls;
import com.velbenor.sports.model.SessionManager;
import com.velbenor.sports.model.bean.AuditApplyListInfo;
import com.velbenor.sports.model.bean.YueSportDetailInfo;
import com.velbenor.sports.model.info.BaseInfo;
import com.velbenor.sports.model.info.BaseSignleInfo;
import com.velbenor.sports.views.activitys.BaseTabsActivity;
import com.velbenor.sports.views.activitys.ChatMessageActivity;
import com.velbenor.sports.views.activitys.YueSportViewLocationActivity;
import com.velbenor.sports.views.fragments.MemberInfoFragment;
import com.velbenor.sports.views.fragments.YueSportDetailFragment;

import java.util.List;

/**
 * 约运动详情：内容与状态、报名（有押金时去付押金）、发起人挑选报名者、签到、评价、举报、分享
 */
public class YueSportDetailPresenter {

    /**
     * Gives BaseSignleInfo<AuditApplyListInfo> a concrete class, so it can be passed as a Class
     * object to the response handler.
     */
    static class ApplyListInfo extends BaseSignleInfo<AuditApplyListInfo> {
    }

    private YueSportDetailFragment fragment;
    /**
     * Last loaded topic; it is null until loadTopicDetail succeeds, and again whenever the server
     * returns no page.
     */
    private YueSportDetailInfo.Topic topic;
    /**
     * Applicants from the latest participators load; audit indexes into this list by position, so
     * the index must match the order shown.
     */
    private List<AuditApplyListInfo.TopicApply> applies;

    public YueSportDetailPresenter(YueSportDetailFragment fragment) {
        this.fragment = fragment;
    }

    private RequestParams topicParams(long topicId) {
        RequestParams params = new RequestParams();
        params.put("topicId", Long.toString(topicId));
        return params;
    }

    /**
     * The viewer owns the topic when the sponsor's userId equals the session user; it is false
     * while the topic or its member is missing.
     */
    private boolean isMine() {
        return topic != null && topic.getMember() != null
                && topic.getMember().getUserId() == SessionManager.getInstance().getUserId(fragment.getActivity());
    }

    public void loadTopicDetail(final long topicId) {
        ApiRequestClient.getWithToken(fragment.getActivity(), ApiUrls.yueSportDetailApi, topicParams(topicId),
                new ViewResponseHandler<YueSportDetailInfo>(fragment, YueSportDetailInfo.class) {
                    @Override
                    void onResult(YueSportDetailInfo result) {
                        // A missing result map or page clears the cached topic, which turns the
                        // topic-dependent actions into no-ops.
                        topic = result.getResultMap() == null ? null : result.getResultMap().getPage();
                        if (topic == null) {
                            return;
                        }
                        fragment.setCurrentTime(result.getResultMap().getCurrentTime());
                        fragment.showTopicDetail(topic, isMine());
                        // Applicants are only requested once a topic exists, so each successful
                        // detail reload also refreshes them.
                        loadParticipators(topicId);
                    }
                });
    }

    /** 报名的人（发起人挑选）和评价 */
    private void loadParticipators(long topicId) {
        ApiRequestClient.getWithToken(fragment.getActivity(), ApiUrls.yueSportAppliesApi, topicParams(topicId),
                new ViewResponseHandler<ApplyListInfo>(fragment, ApplyListInfo.class, false) {
                    @Override
                    void onResult(ApplyListInfo result) {
                        // A null result map leaves the previously loaded applies in place.
                        if (result.getResultMap() != null) {
                            applies = result.getResultMap().getTopicApplies();
                            fragment.showParticipators(applies, result.getResultMap().getTopicAppraises());
                        }
                    }
                });
    }

    /** 提交后重新取详情 */
    private void post(String url, RequestParams params, final String message) {
        ApiRequestClient.postWithToken(fragment.getActivity(), url, params,
                new ViewResponseHandler<BaseInfo>(fragment, BaseInfo.class) {
                    @Override
                    void onResult(BaseInfo result) {
                        // Audit calls pass null here, so selecting or removing an applicant shows
                        // no message.
                        if (message != null) {
                            fragment.showMsg(message);
                        }
                        // The reload uses the cached topic's id, not the id that was posted.
                        if (topic != null) {
                            loadTopicDetail(topic.getTopicId());
                        }
                    }
                });
    }

    /** 报名：有押金时去付押金 */
    public void onEnrollClick(long ignored) {
        if (topic == null) {
            return;
        }
        // TextUtils.isEmpty treats both null and "" as no deposit, which enrolls directly with a
        // POST; any other deposit string goes to the pay screen instead.
        if (!TextUtils.isEmpty(topic.getDeposit())) {
            fragment.toJoinPayActivity(topic);
        } else {
            post(ApiUrls.yueSportEnrollApi, topicParams(topic.getTopicId()), "报名成功");
        }
    }

    public void commitEvaluate(long topicId, String content, String tag) {
        RequestParams params = topicParams(topicId);
        params.put("content", content);
        params.put("tag", tag);
        // The dialog is closed before the request is sent, so it is gone even if the post fails.
        fragment.dismissEvaluateDialog();
        post(ApiUrls.yueSportEvaluateApi, params, "评价成功");
    }

    /** 扫码签到完成 */
    public void onQrScanned() {
        if (topic != null) {
            post(ApiUrls.yueSportSignInApi, topicParams(topic.getTopicId()), "签到成功");
        }
    }

    public void report(long topicId, int type) {
        RequestParams params = topicParams(topicId);
        params.put("type", Integer.toString(type));
        post(ApiUrls.yueSportReportApi, params, "举报成功");
    }

    /** 发起人选中（1）或移除（0）第 index 个报名者 */
    private void audit(int index, int status) {
        // Indexes before the first load or out of range send nothing; for example, index 3 with
        // two applicants returns here.
        if (applies == null || index < 0 || index >= applies.size()) {
            return;
        }
        // Audit params carry the apply id rather than the topic id.
        RequestParams params = new RequestParams();
        params.put("topicApplyId", Long.toString(applies.get(index).getTopicApplyId()));
        params.put("status", Integer.toString(status));
        post(ApiUrls.yueSportAuditApi, params, null);
    }

    public void selectPerson(int index) {
        audit(index, 1);
    }

    public void removePerson(int index) {
        audit(index, 0);
    }

    /**
     * Reads topic without a null check, so callers must check it first; viewLocation and
     * openAddress both do.
     */
    private Bundle locationBundle() {
        Bundle bundle = new Bundle();
        bundle.putLong("key_topic_ic", topic.getTopicId());
        // A null or non-numeric coordinate throws, which skips the rest of the block. For example,
        // gpsX "120.1" with gpsY "" keeps key_gpsx and drops key_gpsy, while a bad gpsX drops
        // both.
        try {
            bundle.putDouble("key_gpsx", Double.parseDouble(topic.getGpsX()));
            bundle.putDouble("key_gpsy", Double.parseDouble(topic.getGpsY()));
        } catch (Exception e) {
            // 没有坐标时只按约运动查看
        }
        return bundle;
    }

    /** 运动开始前后查看参与者的位置 */
    public void viewLocation() {
        if (topic != null) {
            Bundle bundle = locationBundle();
            // Only this path adds the sport type; openAddress sends the bare location bundle.
            bundle.putInt("key_sport_type", topic.getType());
            fragment.toActivity(YueSportViewLocationActivity.class, bundle);
        }
    }

    /** 查看运动地点 */
    public void openAddress() {
        if (topic != null) {
            fragment.toActivity(YueSportViewLocationActivity.class, locationBundle());
        }
    }

    public void openSponsorProfile() {
        if (topic != null && topic.getMember() != null) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("key_no_titlebar", true);
            bundle.putLong("key_userid", topic.getMember().getUserId());
            // The tabs activity is told which fragment to host by its class name.
            bundle.putString("key_tag", MemberInfoFragment.class.getName());
            fragment.toActivity(BaseTabsActivity.class, bundle);
        }
    }

    public void startChat() {
        if (topic != null && topic.getMember() != null) {
            Bundle bundle = new Bundle();
            bundle.putLong("key_userid", topic.getMember().getUserId());
            // The sponsor is passed whole as a Serializable, alongside its id.
            bundle.putSerializable("key_member", topic.getMember());
            fragment.toActivity(ChatMessageActivity.class, bundle);
        }
    }

    public void onClickShare() {
        if (topic == null) {
            return;
        }
        ShareHelper helper = new ShareHelper(fragment);
        // The logo is null when the topic has no member. The link is BASE_URL plus a fixed path
        // and the topic id, so topicId 42 gives BASE_URL + "share/yueSport?topicId=42".
        helper.setShareContent(topic.getTopicTitle(), topic.getTopicContent(),
                topic.getMember() == null ? null : topic.getMember().getMemberLogo(),
                ApiUrls.BASE_URL + "share/yueSport?topicId=" + topic.getTopicId());
        helper.showShareDialog();
    }
}
