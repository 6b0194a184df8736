/*
 * Holds one activity's detail, its paged member list and its apply items for a screen, and
 * forwards activity requests to ApiRequestClient with the model's context. Request methods only
 * start the HTTP call. The caller's handler gets the response and pushes parsed results back
 * through setActivity, setMembers, addMembers or setApplyItems. Member pages use the page index
 * and size inherited from PagedModel, so the caller advances that index between addMembers calls.
 */
package com.velbenor.sports.model;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.velbenor.sports.api.ApiRequestClient;
import com.velbenor.sports.dao.AppPrefs;
import com.velbenor.sports.model.bean.ActivityApplyPostItem;
import com.velbenor.sports.model.bean.ActivityRecommendInfo;
import com.velbenor.sports.model.bean.MemberInfo;

import java.util.ArrayList;
import java.util.List;

public class ActivityModel extends PagedModel {

    Context context;
    private AppPrefs localStore;
    private ActivityRecommendInfo.ActivityInfo activity;
    /**
     * Both lists are created once and refilled in place, so a list obtained from a getter keeps
     * reflecting later set and add calls.
     */
    private List<MemberInfo> members = new ArrayList<>();
    private List<ActivityApplyPostItem> applyItems = new ArrayList<>();

    public ActivityModel(Context context) {
        this.context = context;
        this.localStore = new AppPrefs(context);
    }

    public void fetchActivity(long activityId, AsyncHttpResponseHandler asyncHttpResponseHandler) {
        ApiRequestClient.getActivityDetail(context,activityId,asyncHttpResponseHandler);
    }

    public void submitApply(long activityId,String activityUsername,String phone,String desc,AsyncHttpResponseHandler asyncHttpResponseHandler) {
        // The work unit comes from the member that SessionManager loads for this context, so that
        // member must be loadable before applying; the caller supplies only name, phone and
        // description.
        String unit = SessionManager.getInstance().loadMember(context).getWorkUnit();
        ApiRequestClient.applyActivity(context, activityId, activityUsername, phone, desc, unit, asyncHttpResponseHandler);
    }

    public void queryApplyStatus(long activityId,String phone,AsyncHttpResponseHandler asyncHttpResponseHandler) {
        ApiRequestClient.postActivityJson(context, activityId, phone, asyncHttpResponseHandler);
    }

    public void submitActivity(long activityId,AsyncHttpResponseHandler asyncHttpResponseHandler) {
        // Requests the same member page as requestCommentPraise, using the current page index and
        // size.
        ApiRequestClient.getActivityMembers(context,activityId,getPageIndex(),getPageSize(),asyncHttpResponseHandler);
    }

    /** 活动报名的人(分页，详情页的“更多”) */
    public void requestCommentPraise(long showId, AsyncHttpResponseHandler asyncHttpResponseHandler) {
        ApiRequestClient.getActivityMembers(context, showId, getPageIndex(), getPageSize(), asyncHttpResponseHandler);
    }

    public void setActivity(ActivityRecommendInfo.ActivityInfo activity) {
        this.activity = activity;
    }

    public void setMembers(List<MemberInfo> members) {
        // Replaces the loaded members with the first page; addMembers appends each later page.
        this.members.clear();
        this.members.addAll(members);
    }
    public void addMembers(List<MemberInfo> members) {
        this.members.addAll(members);
    }

    public List<MemberInfo> getMembers() {
        return members;
    }

    public void setApplyItems(List<ActivityApplyPostItem> applyItems) {
        this.applyItems .clear();
        this.applyItems.addAll(applyItems);
    }

    public List<ActivityApplyPostItem> getApplyItems() {
        return applyItems;
    }

    public ActivityRecommendInfo.ActivityInfo getActivity() {
        return activity;
    }
}
