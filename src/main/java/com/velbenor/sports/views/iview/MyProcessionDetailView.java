/*
 * Contract for a team detail screen: it receives the loaded detail map and, through
 * ShareClickListener, share clicks.
 */
package com.velbenor.sports.views.iview;

import com.velbenor.sports.model.bean.MyProcessionDeatilBean;
import com.velbenor.sports.views.ShareClickListener;

/**
 * 我的队伍详情页
 */
public interface MyProcessionDetailView extends ShareClickListener {
    void onDetailLoaded(MyProcessionDeatilBean.MapBean bean);
}
