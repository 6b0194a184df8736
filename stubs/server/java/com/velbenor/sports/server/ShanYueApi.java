package com.velbenor.sports.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Shan yue (闪约, bean SpeedDatingInfo.SpeedDating): a user waiting for a match asks again and again from where they are
 * (shanyue/speedDatingMatch); two users waiting near each other at the same time are matched, and each is answered
 * the other once (asking after that is a new wait). A matched user answers an appointment their partner published for them (shanyue/shanYueReply): accepted,
 * they are one of its chosen participants.
 */
class ShanYueApi implements ApiServer.Area {

    /** How long (ms) a request keeps its user waiting, and how far (km) a match may be. */
    static final long WAITING_MS = 3 * 60 * 1000;
    static final double NEAR_KM = 10;

    private final Store store;

    ShanYueApi(Store store) {
        this.store = store;
    }

    @Override
    public Map<String, Object> handle(String name, Request r) {
        if (!name.equals("shanyue/speedDatingMatch") && !name.equals("shanyue/shanYueReply")) {
            return null;
        }
        Store.User u = store.user(r);
        if (u == null) {
            return Reply.needLogin();
        }
        if (name.equals("shanyue/shanYueReply")) {
            return reply(u, r);
        }
        long now = System.currentTimeMillis();
        Map<String, Object> last = latest(u.userId);
        boolean anew = last == null || Boolean.TRUE.equals(last.get("told"))
                || last.get("partnerId") == null && now - Reply.id(last, "time") >= WAITING_MS;
        Map<String, Object> mine = anew ? Reply.row("speedDatingId", store.newId(), "userId", u.userId) : last;
        if (anew) {
            store.speedDatings.add(mine);
        }
        mine.put("gpsX", r.real("gpsX"));
        mine.put("gpsY", r.real("gpsY"));
        mine.put("time", now);
        Map<String, Object> partner = Store.find(store.speedDatings, "speedDatingId", Reply.id(mine, "partnerId"));
        if (partner == null) {
            List<Map<String, Object>> near = new ArrayList<>();
            for (Map<String, Object> other : store.speedDatings) {
                if (other != mine && other.get("partnerId") == null && now - Reply.id(other, "time") < WAITING_MS
                        && km(mine, other) <= NEAR_KM) {
                    near.add(other);
                }
            }
            near.sort((a, b) -> Double.compare(km(mine, a), km(mine, b)));
            long skip = Math.max(r.num("pageIndex", 1), 1) - 1;
            if (skip >= near.size()) {
                return Reply.single(null, null); // nobody yet: ask again
            }
            partner = near.get((int) skip);
            mine.put("partnerId", partner.get("speedDatingId"));
            partner.put("partnerId", mine.get("speedDatingId"));
        }
        mine.put("told", true); // asking again after this is waiting anew
        Map<String, Object> member = store.member(Reply.id(partner, "userId"));
        double km = Math.round(km(mine, partner) * 100) / 100.0;
        return Reply.single(Reply.row("speedDatingId", partner.get("speedDatingId"), "member", member,
                "gpsX", partner.get("gpsX"), "gpsY", partner.get("gpsY"), "distance", km,
                "matchingScore", Math.round(100 - 50 * km / NEAR_KM)), null);
    }

    /** The user's own latest request. */
    private Map<String, Object> latest(long userId) {
        for (Map<String, Object> s : Reply.newestFirst(store.speedDatings)) {
            if (Reply.id(s, "userId") == userId) {
                return s;
            }
        }
        return null;
    }

    private static double km(Map<String, Object> a, Map<String, Object> b) {
        return FriendApi.distanceKm((Double) a.get("gpsX"), (Double) a.get("gpsY"), (Double) b.get("gpsX"), (Double) b.get("gpsY"));
    }

    /** The invited answers (status 1 accepts, -1 refuses) an appointment their shan yue partner published. */
    private Map<String, Object> reply(Store.User u, Request r) {
        Map<String, Object> t = Store.find(store.yueTopics, "topicId", r.num("topicId", 0));
        Map<String, Object> mine = latest(u.userId);
        Map<String, Object> partner = mine == null ? null : Store.find(store.speedDatings, "speedDatingId", Reply.id(mine, "partnerId"));
        if (t == null || partner == null || Reply.id(partner, "userId") != Reply.id(t, "userId")) {
            return Reply.fail("邀请不存在");
        }
        for (Map<String, Object> a : store.yueApplies) {
            if (Reply.id(a, "topicId") == Reply.id(t, "topicId") && Reply.id(a, "userId") == u.userId) {
                return Reply.fail("您已回复过该邀请");
            }
        }
        boolean accept = r.num("status", 0) == 1;
        store.yueApplies.add(Reply.row("topicApplyId", store.newId(), "topicId", t.get("topicId"), "userId", u.userId,
                "status", accept ? 1 : 2, "createdTime", System.currentTimeMillis()));
        Map<String, Object> res = Reply.ok("");
        // from gpsTime on (half an hour before it begins) the two see each other on the map
        res.put("resultMap", Reply.row("status", accept ? 1 : -1,
                "gpsTime", ((Number) t.get("beginTime")).longValue() - YueApi.HALF_HOUR));
        return res;
    }
}
