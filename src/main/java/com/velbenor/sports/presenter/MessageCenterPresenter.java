/*
 * Marks system messages as read when the message center opens, and loads up to 50 messages from
 * the first page for display.
 */
package com.velbenor.sports.presenter;

import com.loopj.android.http.RequestParams;
import com.velbenor.sports.api.ApiRequestClient;
import com.velbenor.sports.api.ApiUrls;
import com.velbenor.sports.model.bean.BaseListInfo;
import com.velbenor.sports.model.bean.MessageBean;
import com.velbenor.sports.model.info.BaseInfo;
import com.velbenor.sports.views.activitys.MessageCenterActivity;

/**
 * 消息中心：取系统消息列表，进入时把消息标为已读
 */
public class MessageCenterPresenter {

    /**
     * A concrete subclass, so the handler has a Class object to parse the generic list reply into.
     */
    static class MessageListInfo extends BaseListInfo<MessageBean> {
    }

    private MessageCenterActivity activity;

    public MessageCenterPresenter(MessageCenterActivity activity) {
        this.activity = activity;
    }

    /** 进入消息中心：消息标为已读 */
    public void init() {
        ApiRequestClient.postWithToken(activity, ApiUrls.readMessagesApi, new RequestParams(),
                new ViewResponseHandler<BaseInfo>(activity, BaseInfo.class, false) {
                    @Override
                    void onResult(BaseInfo result) {
                    }

                    // Overriding onError with an empty body replaces the handler's default error
                    // handling, so a failed mark-as-read shows nothing.
                    @Override
                    void onError(String msg) {
                    }
                });
    }

    public void refresh() {
        ApiRequestClient.getMessageList(activity,
                new ViewResponseHandler<MessageListInfo>(activity, MessageListInfo.class, false) {
                    @Override
                    void onResult(MessageListInfo result) {
                        activity.showMessages(result.getResultMap().getPage().getResult());
                    }
                }, 1, 50);
    }
}
