/*
 * Lets the organiser of a sport meet-up page through its applicants, remove one, and submit the
 * chosen ones. The presenter owns the applies list that the fragment shows, and the page handler
 * receives that list together with the pager. loadApplyList resets paging so it starts from the
 * first page, while loadMoreApplies continues from the current page index. Removing and submitting
 * post to token-protected endpoints, and a successful submit posts a select event and closes the
 * fragment.
 */
package com.velbenor.sports.presenter;

import com.loopj.android.http.RequestParams;
import com.velbenor.sports.api.ApiRequestClient;
import com.velbenor.sports.api.ApiUrls;
import com.velbenor.sports.model.PagedModel;
import com.velbenor.sports.model.bean.AuditApplyListInfo;
import com.velbenor.sports.model.info.BaseInfo;
import com.velbenor.sports.views.fragments.SportSelectPersonFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 发起人挑选约运动的参与者：报名者分页、移除、提交选中的人
 */
public class AuditApplyPresenter {

    private SportSelectPersonFragment fragment;
    private PagedModel pager = new PagedModel();
    private List<AuditApplyListInfo.TopicApply> applies = new ArrayList<AuditApplyListInfo.TopicApply>();

    public AuditApplyPresenter(SportSelectPersonFragment fragment) {
        this.fragment = fragment;
    }

    public void init() {
        fragment.showApplyList(applies);
    }

    public void loadApplyList(long topicId) {
        // Reset first so that the request below uses the first page.
        pager.resetPaging();
        loadMoreApplies(topicId);
    }

    public void loadMoreApplies(long topicId) {
        // Only one page request at a time; extra calls made while a page is loading are dropped.
        if (pager.isLoading()) {
            return;
        }
        RequestParams params = new RequestParams();
        params.put("topicId", Long.toString(topicId));
        params.put("pageIndex", Integer.toString(pager.getPageIndex()));
        params.put("pageSize", Integer.toString(pager.getPageSize()));
        // The response is parsed as YueSportDetailPresenter.ApplyListInfo, and its topic applies
        // are the items of the page.
        ApiRequestClient.getWithToken(fragment.getActivity(), ApiUrls.yueSportAppliesApi, params,
                new PageResponseHandler<YueSportDetailPresenter.ApplyListInfo, AuditApplyListInfo.TopicApply>(fragment,
                        YueSportDetailPresenter.ApplyListInfo.class, pager, applies) {
                    @Override
                    List<AuditApplyListInfo.TopicApply> getPage(YueSportDetailPresenter.ApplyListInfo result) {
                        // A missing result map gives null rather than a list.
                        return result.getResultMap() == null ? null : result.getResultMap().getTopicApplies();
                    }

                    @Override
                    void onPageLoaded(boolean hasMore) {
                        fragment.showApplyList(applies);
                        if (hasMore) {
                            fragment.hideEmpty();
                        } else {
                            fragment.showEmpty();
                        }
                    }
                });
    }

    public AuditApplyListInfo.TopicApply getApply(int position) {
        // A position out of range gives null, which removeApply treats as nothing to do.
        return position >= 0 && position < applies.size() ? applies.get(position) : null;
    }

    /** 移除一个报名者 */
    public void removeApply(final int position) {
        final AuditApplyListInfo.TopicApply apply = getApply(position);
        if (apply == null) {
            return;
        }
        RequestParams params = new RequestParams();
        params.put("topicApplyId", Long.toString(apply.getTopicApplyId()));
        // The applicant is removed by sending status "0" together with its apply id.
        params.put("status", "0");
        ApiRequestClient.postWithToken(fragment.getActivity(), ApiUrls.yueSportAuditApi, params,
                new ViewResponseHandler<BaseInfo>(fragment, BaseInfo.class) {
                    @Override
                    void onResult(BaseInfo result) {
                        // The local row is dropped only after the server accepts, and it is
                        // removed by object, so the right applicant goes even if positions shifted
                        // after the tap.
                        applies.remove(apply);
                        fragment.showApplyList(applies);
                    }
                });
    }

    /** 提交选中的报名者（逗号分隔的报名 id） */
    public void submitSelected(String topicApplyIds) {
        RequestParams params = new RequestParams();
        // The ids are passed on as given, for example "12,15,20".
        params.put("topicApplyIds", topicApplyIds);
        ApiRequestClient.postWithToken(fragment.getActivity(), ApiUrls.yueSportSelectApi, params,
                new ViewResponseHandler<BaseInfo>(fragment, BaseInfo.class) {
                    @Override
                    void onResult(BaseInfo result) {
                        fragment.postSelectEvent();
                        fragment.finish();
                    }
                });
    }
}
