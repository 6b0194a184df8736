/*
 * Searches members by keyword with no paging. Each parsed result replaces the previous one through
 * setMembers.
 */
package com.velbenor.sports.model;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.velbenor.sports.api.ApiRequestClient;
import com.velbenor.sports.model.bean.MemberInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索会员
 */
public class MemberListModel2 extends BaseModel {
    private List<MemberInfo> members = new ArrayList<MemberInfo>();

    public MemberListModel2(Context context) {
        super(context);
    }

    public void searchMembers(String keyword, AsyncHttpResponseHandler handler) {
        ApiRequestClient.searchMembersByCondition(context, keyword, handler);
    }

    public List<MemberInfo> getMembers() {
        // Returns the live list that setMembers refills, not a copy.
        return members;
    }

    public void setMembers(List<MemberInfo> list) {
        // The same list object is cleared and refilled, so an adapter bound to it sees the new
        // data. Passing null leaves it empty.
        members.clear();
        if (list != null) {
            members.addAll(list);
        }
    }
}
