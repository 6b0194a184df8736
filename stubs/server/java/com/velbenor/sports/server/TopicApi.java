package com.velbenor.sports.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Member yue posts (勾哒, bean MemberYueInfo.MemberYue): post one (content of 5 to 200 characters and a sport type,
 * where the poster is), those near the asked place (NEAR_KM) nearest first, filtered by sport type, one post's
 * detail, its praises and comments (a Comments board by topicId).
 */
class TopicApi implements ApiServer.Area {

    private static final double NEAR_KM = 50;

    private final Store store;
    private final Comments comments;

    TopicApi(Store store) {
        this.store = store;
        this.comments = new Comments(store, "topic", "topicId");
    }

    @Override
    public Map<String, Object> handle(String name, Request r) {
        switch (name) {
            case "topic/addTopic": {
                Store.User u = store.user(r);
                String content = r.get("topicContent") == null ? "" : r.get("topicContent").trim();
                if (u == null) {
                    return Reply.needLogin();
                }
                if (content.length() < 5 || content.length() > 200 || r.get("categoryCode") == null) {
                    return Reply.fail("内容需在5-200字之间");
                }
                store.memberYues.add(Reply.row("topicId", store.newId(), "userId", u.userId, "topicContent", content,
                        "categoryCode", r.get("categoryCode"), "parentCategory", r.get("parentCategory"), "city", r.get("city"),
                        "gpsX", r.real("gpsX"), "gpsY", r.real("gpsY"), "createdTime", System.currentTimeMillis(),
                        "topicImages", Reply.images(store, r.get("imgUrls"))));
                return Reply.ok("发布成功");
            }
            case "topic/topicList": {
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map<String, Object> t : Reply.newestFirst(store.memberYues)) {
                    double km = Math.hypot((Double) t.get("gpsX") - r.real("gpsX"), (Double) t.get("gpsY") - r.real("gpsY")) * 111;
                    if (km <= NEAR_KM && (r.get("categoryCode") == null || r.get("categoryCode").equals(t.get("categoryCode")))) {
                        Map<String, Object> row = render(t);
                        row.put("geoDistance", Math.round(km * 100) / 100.0);
                        list.add(row);
                    }
                }
                list.sort((a, b) -> Double.compare((Double) a.get("geoDistance"), (Double) b.get("geoDistance")));
                return Reply.list(list, r);
            }
            case "topic/topicInfo": {
                Map<String, Object> t = Store.find(store.memberYues, "topicId", r.num("topicId", 0));
                return t == null ? Reply.fail("该约不存在") : Reply.single(render(t), null);
            }
            case "topic/topicPraiseList": {
                List<Map<String, Object>> members = new ArrayList<>();
                for (long userId : comments.praisers(r.num("topicId", 0))) {
                    members.add(store.member(userId));
                }
                return Reply.single(Reply.page(Reply.newestFirst(members), r), members.size());
            }
            case "topic/topicComments":
                return Reply.list(comments.list(r.num("topicId", 0)), r);
            case "topic/addTopicComments":
            case "topic/delTopicComments": {
                Store.User u = store.user(r);
                return u == null ? Reply.needLogin() : name.equals("topic/addTopicComments") ? comments.add(u, r)
                        : comments.delete(u, r.num("commentsId", 0));
            }
            default:
                return null;
        }
    }

    private Map<String, Object> render(Map<String, Object> t) {
        Map<String, Object> row = new java.util.LinkedHashMap<>(t);
        Map<String, Object> member = store.member(Reply.id(t, "userId"));
        row.put("member", member);
        row.put("memberAlias", member.get("memberAlias"));
        row.put("memberLogo", member.get("memberLogo"));
        row.put("sex", member.get("sex"));
        row.put("praiseNum", comments.praisers(Reply.id(t, "topicId")).size());
        row.put("commentNum", comments.count(Reply.id(t, "topicId")));
        return row;
    }
}
