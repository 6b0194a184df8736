/*
 * Gathers member-profile work: requests that complete a third-party registration, update the
 * profile and hobbies, change the password, and fetch a member's info, dynamics, figure and
 * photos, plus reads and writes of members in MemberDao. The caller hands fetched dynamics, photos
 * and figure back, and they are held in fields for the page to read.
 */
package com.velbenor.sports.model;

import android.content.Context;
import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.velbenor.sports.api.ApiRequestClient;
import com.velbenor.sports.api.ApiUrls;
import com.velbenor.sports.dao.AppPrefs;
import com.velbenor.sports.dao.MemberDao;
import com.velbenor.sports.model.bean.MemberFigure;
import com.velbenor.sports.model.bean.MemberInfo;
import com.velbenor.sports.model.bean.MemberPhoto;
import com.velbenor.sports.model.bean.MemberResponse;
import com.velbenor.sports.model.info.BaseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 会员资料：补全注册、完善资料与运动爱好、修改密码，会员的本地缓存、动态、身材与相册
 */
public class HobbyModel extends BaseModel {

    private MemberDao memberDao;
    private List<MemberResponse.Dynamic> dynamics = new ArrayList<>();
    private List<MemberPhoto.Image> photos = new ArrayList<>();
    private MemberFigure memberFigure;

    public HobbyModel(Context context) {
        super(context);
        memberDao = new MemberDao(context);
    }

    public boolean isResponseOk(BaseInfo info) {
        return isSucceed(info);
    }

    /**
     * 第三方帐号首次登录后补全注册：头像、昵称、性别、邀请码
     */
    public void register(long userId, String logo, String nickname, String sex, String inviteCode,
            AsyncHttpResponseHandler handler) {
        ApiRequestClient.completeRegister(context, userId, logo, nickname, sex, inviteCode, handler);
    }

    public void updateMemberInfo(MemberInfo info, AsyncHttpResponseHandler handler) {
        ApiRequestClient.updateMemberInfo(context, info, handler);
    }

    public void saveHobby(MemberInfo info, AsyncHttpResponseHandler handler) {
        // Sends the same full MemberInfo update as updateMemberInfo; hobbies travel as part of
        // that object.
        ApiRequestClient.updateMemberInfo(context, info, handler);
    }

    public void requestMemberInfo(long userId, AsyncHttpResponseHandler handler) {
        ApiRequestClient.getMemberInfo(context, userId, handler);
    }

    /**
     * 修改登录密码；令牌由请求带上
     */
    public void updatePassword(String token, String password, String newPassword,
            AsyncHttpResponseHandler handler) {
        // The mobile comes from the stored member, with the saved account in AppPrefs as the
        // fallback when it is empty.
        String mobile = SessionManager.getInstance().loadMember(context).getMobile();
        if (TextUtils.isEmpty(mobile)) {
            mobile = new AppPrefs(context).getAccount();
        }
        ApiRequestClient.changePassword(context, mobile, password, newPassword, handler);
    }

    public MemberInfo getMember(long userId) {
        // Returns whatever the DAO finds for the id; getMemberInfo makes the same lookup.
        return memberDao.findById(userId);
    }

    public MemberInfo getMemberInfo(long userId) {
        return getMember(userId);
    }

    public List<MemberInfo> getMembers() {
        return memberDao.findAll();
    }

    public long[] getMessageIds(long userId) {
        return memberDao.getMessageIds(userId);
    }

    /**
     * 保存会员资料，保留本地已有的消息记录与聊天密码
     */
    public void saveMember(MemberInfo member) {
        // saveMemberInfo and cacheMember both route here, so all three store a member through
        // mergeAndSave with the same true flag.
        memberDao.mergeAndSave(member, true);
    }

    public void saveMemberInfo(MemberInfo member) {
        saveMember(member);
    }

    public void cacheMember(MemberInfo member) {
        saveMember(member);
    }

    public void saveMembers(List<MemberInfo> members) {
        memberDao.saveAll(members);
    }

    public void requestDynamics(long userId, AsyncHttpResponseHandler handler) {
        ApiRequestClient.getMemberHome(context, userId, handler);
    }

    public void saveDynamics(List<MemberResponse.Dynamic> list, boolean clear) {
        if (clear) {
            dynamics.clear();
        }
        // There is no null check, so list must be non-null or addAll throws; clear false appends a
        // further page.
        dynamics.addAll(list);
    }

    public List<MemberResponse.Dynamic> getDynamics() {
        return dynamics;
    }

    public void requestMemberFigure(long userId, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        // userId is sent as a decimal string through getWithToken, as in loadPhotos; the caller
        // stores the result with saveMemberFigure.
        params.put("userId", Long.toString(userId));
        ApiRequestClient.getWithToken(context, ApiUrls.memberFigureApi, params, handler);
    }

    public void saveMemberFigure(MemberFigure figure) {
        memberFigure = figure;
    }

    public MemberFigure getMemberFigure() {
        return memberFigure;
    }

    public void loadPhotos(long userId, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("userId", Long.toString(userId));
        ApiRequestClient.getWithToken(context, ApiUrls.memberPhotoListApi, params, handler);
    }

    public void setPhotos(List<MemberPhoto.Image> list, boolean clear) {
        if (clear) {
            photos.clear();
        }
        // A null list throws from addAll; clear true replaces the held photos and false appends to
        // them.
        photos.addAll(list);
    }

    public List<MemberPhoto.Image> getPhotos() {
        return photos;
    }
}
