/*
 * Lists the friend circle on a personal page exactly as FriendCircleAdapter does, with nothing
 * overridden.
 */
package com.velbenor.sports.views.adapter;

import android.content.Context;

import com.velbenor.sports.model.bean.FriendCircleInfo;

import java.util.List;

/**
 * 个人动态页的朋友圈列表，与朋友圈相同
 */
public class FriendCircleAdapter2 extends FriendCircleAdapter {

    public FriendCircleAdapter2(Context context, List<FriendCircleInfo.FriendCircle> circles) {
        super(context, circles);
    }
}
