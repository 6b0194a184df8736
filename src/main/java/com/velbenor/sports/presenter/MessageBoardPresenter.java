/*
 * Shows a team's message board as a paged list and posts new messages to it. The list object is
 * shared with the fragment and filled by the page handler using the pager's index and size. A
 * successful send resets paging and broadcasts an event on the default EventBus, so subscribers
 * can react.
 */
package com.velbenor.sports.presenter;

import com.loopj.android.http.RequestParams;
import com.velbenor.sports.api.ApiRequestClient;
import com.velbenor.sports.api.ApiUrls;
import com.velbenor.sports.model.PagedModel;
import com.velbenor.sports.model.bean.MessageBoardBean;
import com.velbenor.sports.model.bean.SendMessageSuccsess;
import com.velbenor.sports.model.info.BaseInfo;
import com.velbenor.sports.model.info.MessageBoradInfo;
import com.velbenor.sports.views.fragments.MessageBoardFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 战队留言板：留言分页，发留言
 */
public class MessageBoardPresenter {

    private MessageBoardFragment fragment;
    private long teamId;
    private PagedModel pager = new PagedModel();
    /**
     * The fragment gets this same list in prepare, so it sees page updates without being given a
     * new list.
     */
    private List<MessageBoardBean> messages = new ArrayList<MessageBoardBean>();

    public MessageBoardPresenter(MessageBoardFragment fragment, long teamId) {
        this.fragment = fragment;
        this.teamId = teamId;
    }

    public void prepare() {
        fragment.showMessages(messages);
    }

    public void resetPage() {
        pager.resetPaging();
    }

    public void requestData() {
        // A request still in flight makes this call return, which prevents duplicate page
        // requests.
        if (pager.isLoading()) {
            return;
        }
        RequestParams params = new RequestParams();
        params.put("teamId", Long.toString(teamId));
        params.put("pageIndex", Integer.toString(pager.getPageIndex()));
        params.put("pageSize", Integer.toString(pager.getPageSize()));
        ApiRequestClient.getWithToken(fragment.getActivity(), ApiUrls.relayMessagesApi, params,
                new PageResponseHandler<MessageBoradInfo, MessageBoardBean>(fragment, MessageBoradInfo.class,
                        pager, messages) {
                    @Override
                    List<MessageBoardBean> getPage(MessageBoradInfo result) {
                        // The page is read from getResults(), not getResultMap(). A missing
                        // results object gives null.
                        return result.getResults() == null ? null : result.getResults().getPage().getResult();
                    }

                    @Override
                    void onPageLoaded(boolean hasMore) {
                        fragment.showList();
                        fragment.refreshAdapter();
                        // If there are more pages the empty view is hidden. Otherwise it is shown.
                        if (hasMore) {
                            fragment.hideEmpty();
                        } else {
                            fragment.showEmpty();
                        }
                    }
                });
    }

    /** 上拉加载下一页 */
    public void loadData() {
        requestData();
    }

    public void sendMessage(String content) {
        RequestParams params = new RequestParams();
        params.put("teamId", Long.toString(teamId));
        // The content is trimmed before sending, so it must not be null.
        params.put("content", content.trim());
        ApiRequestClient.postWithToken(fragment.getActivity(), ApiUrls.relaySendMessageApi, params,
                new ViewResponseHandler<BaseInfo>(fragment, BaseInfo.class) {
                    @Override
                    void onResult(BaseInfo result) {
                        // Paging is reset so that the next requestData starts from page one and
                        // includes the new message.
                        pager.resetPaging();
                        fragment.resetAfterSend();
                        // A SendMessageSuccsess event is posted on the default EventBus for any
                        // subscriber.
                        EventBus.getDefault().post(new SendMessageSuccsess());
                    }
                });
    }
}
