/*
 * Backs a member profile page: it fetches a member's details, loads that member's photo album and
 * sends friend requests, while holding the member, clubs and images that the caller stores back
 * from responses. fetchImages depends on setMember being called first, since it reads the user id
 * from the stored member.
 */
package com.velbenor.sports.model;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.velbenor.sports.api.ApiRequestClient;
import com.velbenor.sports.api.ApiUrls;
import com.velbenor.sports.model.bean.ClubShowInfo;
import com.velbenor.sports.model.bean.ImageInfo;
import com.velbenor.sports.model.bean.MemberInfo;
import com.velbenor.sports.model.info.BaseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 会员资料、相册，加好友
 */
public class ContactModel2 extends BaseModel {
    private MemberInfo member;
    private List<ClubShowInfo.Club> clubs = new ArrayList<ClubShowInfo.Club>();
    private List<ImageInfo> images = new ArrayList<ImageInfo>();

    public ContactModel2(Context context) {
        super(context);
    }

    public boolean isSuccess(BaseInfo info) {
        return isSucceed(info);
    }

    public void fetchMemberDetail(long userId, AsyncHttpResponseHandler handler) {
        ApiRequestClient.getMemberInfo(context, userId, handler);
    }

    /** 已加载会员的相册 */
    public void fetchImages(AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        // With no member set, the request goes out with no userId at all instead of failing here.
        if (member != null) {
            params.put("userId", Long.toString(member.getUserId()));
        }
        ApiRequestClient.getWithToken(context, ApiUrls.memberPhotoListApi, params, handler);
    }

    public void applyFriend(long userId, AsyncHttpResponseHandler handler) {
        ApiRequestClient.addFriend(context, userId, handler);
    }

    public void sendApply(long userId, AsyncHttpResponseHandler handler) {
        // Makes the same request as applyFriend; both names lead to ApiRequestClient.addFriend.
        applyFriend(userId, handler);
    }

    public MemberInfo getMember() {
        return member;
    }

    public void setMember(MemberInfo member) {
        this.member = member;
    }

    public List<ClubShowInfo.Club> getClubs() {
        return clubs;
    }

    public void setClubs(List<ClubShowInfo.Club> list) {
        clubs.clear();
        if (list != null) {
            clubs.addAll(list);
        }
    }

    public List<ImageInfo> getImages() {
        return images;
    }

    public void setImages(List<ImageInfo> list) {
        images.clear();
        if (list != null) {
            images.addAll(list);
        }
    }
}
