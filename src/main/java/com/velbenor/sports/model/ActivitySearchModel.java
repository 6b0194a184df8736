/*
 * Finds members near the last stored location, one page at a time, and holds the returned members
 * for the list. searchNearby reads the location from AppPrefs at call time, so it uses whatever
 * position was saved last; results come back through the handler and are stored with setMembers
 * for a new search or addMembers for a further page.
 */
package com.velbenor.sports.model;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.velbenor.sports.api.ApiRequestClient;
import com.velbenor.sports.dao.AppPrefs;
import com.velbenor.sports.model.bean.LocationInfo;
import com.velbenor.sports.model.bean.MemberInfo;
import com.velbenor.sports.model.info.BaseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 附近的人
 */
public class ActivitySearchModel extends PagedModel {
    private AppPrefs localStore;
    private List<MemberInfo> members = new ArrayList<MemberInfo>();

    public ActivitySearchModel(Context context) {
        super(context);
        localStore = new AppPrefs(context);
    }

    /**
     * @param recommend 只看推荐的人
     * @param sex       0 不限，其他为性别代码
     */
    public void searchNearby(boolean recommend, int sex, AsyncHttpResponseHandler handler) {
        LocationInfo location = localStore.getLocation();
        // sex 0 becomes null so no sex filter is sent, while e.g. 2 is sent as "2"; recommend maps
        // to 1 or 0.
        ApiRequestClient.searchMembers(context, location.getLat(), location.getLon(), getPageIndex(),
                getPageSize(), sex == 0 ? null : Integer.toString(sex), null, null, null,
                recommend ? 1 : 0, handler);
    }

    public boolean isResponseOk(BaseInfo info) {
        return isSucceed(info);
    }

    public List<MemberInfo> getMembers() {
        return members;
    }

    public void setMembers(List<MemberInfo> list) {
        members.clear();
        addMembers(list);
    }

    public void addMembers(List<MemberInfo> list) {
        if (list != null) {
            members.addAll(list);
        }
    }
}
