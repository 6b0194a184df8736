/*
 * Loads hot sport meetups page by page for one sport type and serves them both to a list and to a
 * one-at-a-time card view. Every page is added to the shared topics list that init hands to the
 * view, and current is the card's index into that list. loadTopics sends the sort and stored
 * location with the pager's page. Its callback refreshes the list and, in card mode, picks the
 * card from the items that arrived. moveToNext and moveToPrevious step current, and reloadWithSort
 * and resetPage restart paging.
 */
package com.velbenor.sports.presenter;

import android.os.Bundle;

import com.loopj.android.http.RequestParams;
import com.velbenor.sports.api.ApiRequestClient;
import com.velbenor.sports.api.ApiUrls;
import com.velbenor.sports.dao.AppPrefs;
import com.velbenor.sports.model.PagedModel;
import com.velbenor.sports.model.bean.LocationInfo;
import com.velbenor.sports.model.bean.YueSportDetailInfo;
import com.velbenor.sports.model.bean.YueSportListInfo;
import com.velbenor.sports.views.activitys.ChatMessageActivity;
import com.velbenor.sports.views.activitys.YueSportDetailActivity;
import com.velbenor.sports.views.fragments.YueHotSportFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 热门约运动：列表与卡片两种显示共用一份约运动列表；卡片模式记着当前卡片的位置
 */
public class YueHotSportPresenter {

    private YueHotSportFragment fragment;
    private int sportType;
    /**
     * Initial value sent as "sort"; only reloadWithSort replaces it.
     */
    private int sortType = 3;
    private PagedModel pager = new PagedModel();
    private List<YueSportDetailInfo.Topic> topics = new ArrayList<YueSportDetailInfo.Topic>();
    /**
     * Card index into topics, 0 until set; the load callback, the move methods and removeTopic
     * adjust it.
     */
    private int current;

    public YueHotSportPresenter(YueHotSportFragment fragment, int sportType) {
        this.fragment = fragment;
        this.sportType = sportType;
    }

    public void init() {
        fragment.showTopics(topics);
    }

    public void resetPage() {
        pager.resetPaging();
    }

    /** 取当前页；showCard 为 true 时取到后把当前的约运动放成卡片 */
    public void loadTopics(final boolean showCard) {
        if (pager.isLoading()) {
            return;
        }
        // Both are captured before the request so the callback can tell a first page from a later
        // one and find where the new items begin.
        final boolean first = pager.getPageIndex() == 1;
        final int oldSize = topics.size();
        LocationInfo location = new AppPrefs(fragment.getActivity()).getLocation();
        RequestParams params = new RequestParams();
        params.put("type", Integer.toString(sportType));
        params.put("sort", Integer.toString(sortType));
        // Latitude is sent as gpsX and longitude as gpsY.
        params.put("gpsX", Double.toString(location.getLat()));
        params.put("gpsY", Double.toString(location.getLon()));
        params.put("pageIndex", Integer.toString(pager.getPageIndex()));
        params.put("pageSize", Integer.toString(pager.getPageSize()));
        ApiRequestClient.getWithToken(fragment.getActivity(), ApiUrls.yueSportListApi, params,
                new PageResponseHandler<YueSportListInfo, YueSportDetailInfo.Topic>(fragment, YueSportListInfo.class,
                        pager, topics) {
                    @Override
                    List<YueSportDetailInfo.Topic> getPage(YueSportListInfo result) {
                        return result.getResultMap().getPage().getResult();
                    }

                    @Override
                    void onPageLoaded(boolean hasMore) {
                        fragment.refreshList();
                        if (!showCard) {
                            if (first) {
                                // In list mode a first page still resets the card index, so
                                // switching to cards later starts at the top.
                                current = 0;
                            }
                            return;
                        }
                        if (first) {
                            current = 0;
                            fragment.addCard(getCurrentTopic());
                        } else if (topics.size() > oldSize) {
                            current = oldSize;
                            fragment.addCard(getCurrentTopic());
                        } else {
                            fragment.addCard(null);
                        }
                    }
                });
    }

    public void loadMoreTopics(boolean showCard) {
        loadTopics(showCard);
    }

    /** 卡片翻完了：取下一页 */
    public void loadData(boolean showCard) {
        loadTopics(showCard);
    }

    /**
     * Restarts from the first page in list mode, and the new sort is sent with every later load.
     */
    public void reloadWithSort(int sortType) {
        this.sortType = sortType;
        pager.resetPaging();
        loadTopics(false);
    }

    public YueSportDetailInfo.Topic getTopic(int position) {
        // Returns null for any index outside the list, including the card index when the list is
        // empty.
        return position >= 0 && position < topics.size() ? topics.get(position) : null;
    }

    public YueSportDetailInfo.Topic getCurrentTopic() {
        return getTopic(current);
    }

    public boolean hasNext() {
        // Example: with 5 topics, current 4 gives false, so moveToNext leaves current at 4.
        return current + 1 < topics.size();
    }

    public boolean hasPrevious() {
        return current > 0;
    }

    public void moveToNext() {
        if (hasNext()) {
            current++;
        }
    }

    public void moveToPrevious() {
        if (hasPrevious()) {
            current--;
        }
    }

    public boolean isLoading() {
        return pager.isLoading();
    }

    /** 列表里划掉一项 */
    public void removeTopic(int position) {
        if (position >= 0 && position < topics.size()) {
            topics.remove(position);
            // Keeps current inside the list when the last item is removed: with 3 topics and
            // current 2, removing position 2 leaves current 1. An empty list keeps current at 0,
            // for which getCurrentTopic returns null.
            if (current >= topics.size() && current > 0) {
                current--;
            }
            fragment.refreshList();
        }
    }

    public void openTopic(int position) {
        YueSportDetailInfo.Topic topic = getTopic(position);
        if (topic != null) {
            openTopicDetail(topic.getTopicId());
        }
    }

    public void openTopicDetail(long topicId) {
        Bundle bundle = new Bundle();
        bundle.putLong("key_topic_ic", topicId);
        fragment.toActivity(YueSportDetailActivity.class, bundle);
    }

    /** 和当前卡片的发起人聊天 */
    public void openChat() {
        YueSportDetailInfo.Topic topic = getCurrentTopic();
        // Nothing opens when there is no current card or when it has no member.
        if (topic != null && topic.getMember() != null) {
            Bundle bundle = new Bundle();
            bundle.putLong("key_userid", topic.getMember().getUserId());
            bundle.putSerializable("key_member", topic.getMember());
            fragment.toActivity(ChatMessageActivity.class, bundle);
        }
    }
}
