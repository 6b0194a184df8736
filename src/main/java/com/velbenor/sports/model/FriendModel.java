/*
 * Manages the signed-in user's relation lists, cached per relation type in a FriendDao.
 * relationFlag is shared state: loadFriends and setPage set it, and reload and appendFriends read
 * it, so the flag must match the list being cached before those calls. Server results arrive
 * through the fetchFriends handler and go into the cache with appendFriends. Cached rows reach
 * friends through setFriends, and filter builds filteredFriends from friends.
 */
package com.velbenor.sports.model;

import android.content.Context;
import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.velbenor.sports.api.ApiRequestClient;
import com.velbenor.sports.dao.AppPrefs;
import com.velbenor.sports.dao.FriendDao;
import com.velbenor.sports.model.bean.FriendInfo;
import com.velbenor.sports.model.bean.LocationInfo;
import com.velbenor.sports.model.callback.ResultListener;
import com.velbenor.sports.util.StringUtils;
import com.velbenor.sports.util.TaskExecutor;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 好友/关注/粉丝列表(按关系类型)，本地缓存
 */
public class FriendModel extends BaseModel {
    private FriendDao friendStore;
    private AppPrefs localStore;
    /** 当前的好友关系类型 */
    private int relationFlag;
    private List<FriendInfo.Friend> friends = new ArrayList<FriendInfo.Friend>();
    private List<FriendInfo.Friend> filteredFriends = new ArrayList<FriendInfo.Friend>();

    public FriendModel(Context context) {
        super(context);
        friendStore = new FriendDao(context);
        localStore = new AppPrefs(context);
    }

    private long getUserId() {
        return SessionManager.getInstance().getUserId(context);
    }

    /** 读取缓存的好友 */
    public void loadFriends(final int relationFlag, final ResultListener<List<FriendInfo.Friend>> listener) {
        this.relationFlag = relationFlag;
        // The user id is read on the caller's thread before the task starts and is captured with
        // relationFlag for the background query.
        final long userId = getUserId();
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                listener.onResult("0", friendStore.findByUserAndRelation(userId, relationFlag));
            }
        });
    }

    /** 重新读取缓存的好友 */
    public void reload() {
        // Runs the database query on the calling thread, unlike loadFriends.
        setFriends(friendStore.findByUserAndRelation(getUserId(), relationFlag));
    }

    public void fetchFriends(int relationFlag, AsyncHttpResponseHandler handler) {
        ApiRequestClient.getFriendList(context, relationFlag, handler);
    }

    public void addFriend(long memberId, AsyncHttpResponseHandler handler) {
        ApiRequestClient.addFriend(context, memberId, handler);
    }

    public void fetchConcernCount(AsyncHttpResponseHandler handler) {
        ApiRequestClient.getInterestCount(context, handler);
    }

    /** 邀请好友参加运动，users为以&分隔的会员id */
    public void invite(long sportId, String users, AsyncHttpResponseHandler handler) {
        ApiRequestClient.inviteIndianaUsers(context, sportId, users, handler);
    }

    /** 当前的关系类型 */
    public void setPage(int relationFlag) {
        this.relationFlag = relationFlag;
    }

    /** 缓存服务端返回的好友 */
    public void appendFriends(List<FriendInfo.Friend> list) {
        if (list == null) {
            return;
        }
        // Rows for this user and relation are deleted before saving, so the cache holds the
        // server's latest list and not a merge; a null list keeps the old rows.
        friendStore.deleteByUserAndRelation(getUserId(), relationFlag);
        friendStore.saveFriendsForMember(list, SessionManager.getInstance().loadMember(context));
    }

    public void setFriends(List<FriendInfo.Friend> list) {
        friends.clear();
        if (list != null) {
            friends.addAll(list);
        }
    }

    public List<FriendInfo.Friend> getFriends() {
        return friends;
    }

    /** 按昵称或拼音过滤 */
    public void filter(String keyword) {
        filteredFriends.clear();
        // The keyword is trimmed and upper-cased once, and a null or empty keyword matches every
        // friend with an alias; e.g. "zh" becomes "ZH" and matches an alias whose
        // StringUtils.toPinyin string contains ZH.
        String key = keyword == null ? "" : keyword.trim().toUpperCase(Locale.CHINA);
        for (FriendInfo.Friend friend : friends) {
            String name = friend.getMemberAlias();
            // Friends without an alias are never listed, even for an empty keyword.
            if (name == null) {
                continue;
            }
            String pinyin = StringUtils.toPinyin(name);
            if (TextUtils.isEmpty(key) || name.toUpperCase(Locale.CHINA).contains(key)
                    || (pinyin != null && pinyin.toUpperCase(Locale.CHINA).contains(key))) {
                filteredFriends.add(friend);
            }
        }
    }

    public List<FriendInfo.Friend> getFilteredFriends() {
        return filteredFriends;
    }

    public LocationInfo getLocationInfo() {
        return localStore.getLocation();
    }
}
