/*
 * Drives the quick-date invitation screen. loadApplyDetail shows the topic passed in at once, then
 * replaces it with the server's latest copy. loadTopicLocation centres the map on the topic's
 * coordinates, and replyApply sends acceptance or refusal and hands the returned status and GPS
 * time to the activity.
 */
package com.velbenor.sports.presenter;

import com.loopj.android.http.RequestParams;
import com.velbenor.sports.api.ApiRequestClient;
import com.velbenor.sports.api.ApiUrls;
import com.velbenor.sports.model.bean.ResultMap;
import com.velbenor.sports.model.bean.YueSportDetailInfo;
import com.velbenor.sports.views.activitys.ShanYueApplyDetialActivity;

import java.util.Map;

/**
 * 闪约邀请详情：显示邀请（取最新状态），地图移到运动地点，接受或拒绝
 */
public class ShanYueApplyDetailPresenter {

    private ShanYueApplyDetialActivity activity;

    public ShanYueApplyDetailPresenter(ShanYueApplyDetialActivity activity) {
        this.activity = activity;
    }

    public void loadApplyDetail(YueSportDetailInfo.Topic topic, final long time) {
        // Showing the local copy first fills the screen while the request runs; time is final so
        // the callback can reuse it.
        activity.showApplyDetail(topic, time);
        RequestParams params = new RequestParams();
        params.put("topicId", Long.toString(topic.getTopicId()));
        ApiRequestClient.getWithToken(activity, ApiUrls.yueSportDetailApi, params,
                new ViewResponseHandler<YueSportDetailInfo>(activity, YueSportDetailInfo.class, false) {
                    @Override
                    void onResult(YueSportDetailInfo result) {
                        // A response with no page keeps the first display.
                        if (result.getResultMap() != null && result.getResultMap().getPage() != null) {
                            activity.showApplyDetail(result.getResultMap().getPage(), time);
                        }
                    }
                });
    }

    public void loadTopicLocation(YueSportDetailInfo.Topic topic) {
        try {
            // Coordinates are strings; parseDouble throws on null or non-numeric text, and the
            // catch below turns that into no map move. The zoom level is fixed at 16.
            activity.moveToLocation(Double.parseDouble(topic.getGpsX()), Double.parseDouble(topic.getGpsY()), 16f);
        } catch (Exception e) {
            // 没有坐标时不移动地图
        }
    }

    /** reply 为 1 接受、0 拒绝 */
    public void replyApply(long topicId, int reply) {
        RequestParams params = new RequestParams();
        params.put("topicId", Long.toString(topicId));
        // Only 1 maps to "1"; 0 and any other value send "-1".
        params.put("status", reply == 1 ? "1" : "-1");
        ApiRequestClient.postWithToken(activity, ApiUrls.shanYueReplyApi, params,
                new ViewResponseHandler<ResultMap>(activity, ResultMap.class) {
                    @Override
                    void onResult(ResultMap result) {
                        Map<String, Object> map = result.getResultMap();
                        Object status = map == null ? null : map.get("status");
                        Object gpsTime = map == null ? null : map.get("gpsTime");
                        // A numeric status goes through intValue, so 1.0 becomes "1"; anything
                        // else goes through String.valueOf, which gives "null" when the key is
                        // missing. gpsTime falls back to 0 when it is absent or not a number.
                        activity.setApplyResult(status instanceof Number ? String.valueOf(((Number) status).intValue())
                                        : String.valueOf(status),
                                gpsTime instanceof Number ? ((Number) gpsTime).longValue() : 0);
                    }
                });
    }
}
