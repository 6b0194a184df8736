/*
 * Holds the list of members who praised a topic, one page at a time. requestMembers asks for the
 * page index and size that PagedModel currently holds. The caller puts the parsed page in with
 * setMembers for the first page, or appends it with addMembers for later pages.
 */
package com.velbenor.sports.model;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.velbenor.sports.api.ApiRequestClient;
import com.velbenor.sports.model.bean.MemberInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 点赞的会员列表
 */
public class MemberListModel extends PagedModel {
    private List<MemberInfo> members = new ArrayList<MemberInfo>();

    public MemberListModel(Context context) {
        super(context);
    }

    public void requestMembers(long topicId, AsyncHttpResponseHandler handler) {
        ApiRequestClient.getTopicPraises(context, topicId, getPageIndex(), getPageSize(), handler);
    }

    public List<MemberInfo> getMembers() {
        return members;
    }

    public void setMembers(List<MemberInfo> list) {
        // Clearing first makes a refresh replace the list. Passing null leaves the list empty.
        members.clear();
        addMembers(list);
    }

    public void addMembers(List<MemberInfo> list) {
        // A null page is skipped and the list stays as it was.
        if (list != null) {
            members.addAll(list);
        }
    }
}
