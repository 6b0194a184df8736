package com.velbenor.sports.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Friends and user profiles. Following is the one relation: a friend request follows the user, and users who
 * follow each other are friends (relationFlag / concern 1 I follow, 2 friends, 3 follows me, 0 none).
 * Also: another user's profile and posts, member search, nearby members by the reported location,
 * phone contacts matching, follow counts, black list.
 */
class FriendApi implements ApiServer.Area {

    private final Store store;

    FriendApi(Store store) {
        this.store = store;
    }

    @Override
    public Map<String, Object> handle(String name, Request r) {
        Store.User u = store.user(r);
        switch (name) {
            case "friend/searchMember": {
                String q = r.get("condition");
                List<Map<String, Object>> list = new ArrayList<>();
                for (Store.User other : store.users.values()) {
                    Map<String, Object> m = other.toMember();
                    if (q != null && other != u && (q.equals(other.mobile) || q.equals(m.get("memberCode"))
                            || String.valueOf(m.get("memberAlias")).contains(q))) {
                        list.add(m);
                    }
                }
                return Reply.single(list, list.size());
            }
            case "friend/recommendMember": {
                // the most followed users first
                List<Store.User> all = new ArrayList<>(store.users.values());
                all.sort((a, b) -> Integer.compare(fans(b.userId), fans(a.userId)));
                List<Map<String, Object>> list = new ArrayList<>();
                for (Store.User other : all) {
                    if (other != u) {
                        list.add(Reply.row("id", other.userId, "username", other.profile.get("memberAlias"),
                                "category", other.profile.get("sportCategory01"), "imageurl", other.profile.get("memberLogo")));
                    }
                }
                return Reply.list(list, r);
            }
            case "friend/nearMember":
                return Reply.list(nearby(u, r), r);
            default:
                break;
        }
        switch (name) {
            case "member/memberInfo":
            case "member/memberHome":
            case "member/addUserGps":
            case "friend/friendList":
            case "friend/addFriend":
            case "friend/addFollow":
            case "friend/addBlackList":
            case "friend/contactMatch":
            case "friend/interestCount":
                return u == null ? Reply.needLogin() : withUser(name, u, r);
            default:
                return null;
        }
    }

    private Map<String, Object> withUser(String name, Store.User u, Request r) {
        long otherId = r.num("userId", r.num("memberId", 0));
        switch (name) {
            case "member/memberInfo":
                return memberInfo(u, otherId == 0 ? u.userId : otherId);
            case "member/memberHome":
                return Reply.list(posts(otherId == 0 ? u.userId : otherId, u), r);
            case "member/addUserGps":
                u.gpsX = r.real("gpsY"); // its sender (LocationModel.fetchNearbyClubs) sends gpsX = longitude, gpsY = latitude
                u.gpsY = r.real("gpsX");
                return Reply.ok("");
            case "friend/friendList": {
                long flag = r.num("relationFlag", 2);
                List<Map<String, Object>> list = new ArrayList<>();
                for (Store.User other : store.users.values()) {
                    int concern = store.concern(u.userId, other.userId);
                    if (other != u && (flag == 2 ? concern == 2 : concern == flag || concern == 2)) {
                        list.add(friend(u, other, (int) flag));
                    }
                }
                return Reply.list(list, r);
            }
            case "friend/addFriend":
            case "friend/addFollow": {
                Store.User other = store.users.get(otherId);
                if (other == null || other == u) {
                    return Reply.fail("用户不存在");
                }
                if (Store.setOf(store.blocks, other.userId).contains(u.userId)) {
                    return Reply.fail("对方拒绝了您的请求");
                }
                // addFriend on a user one follows already takes the follow back (the page's 取消关注)
                boolean unfollow = name.equals("friend/addFriend") && Store.setOf(store.follows, u.userId).contains(other.userId);
                if (unfollow) {
                    Store.setOf(store.follows, u.userId).remove(other.userId);
                } else {
                    Store.setOf(store.follows, u.userId).add(other.userId);
                }
                int concern = store.concern(u.userId, other.userId);
                Map<String, Object> f = friend(u, other, concern);
                // friendId -1: not following (any more); > 0: following, friends when the other follows back
                f.put("friendId", unfollow ? -1 : other.userId);
                Map<String, Object> res = Reply.single(f, null);
                res.put("message", unfollow ? "已取消关注" : concern == 2 ? "你们已成为好友" : "已关注");
                return res;
            }
            case "friend/addBlackList": {
                Store.User other = store.users.get(otherId);
                if (other == null || other == u) {
                    return Reply.fail("用户不存在");
                }
                Store.setOf(store.blocks, u.userId).add(other.userId);
                Store.setOf(store.follows, u.userId).remove(other.userId);
                Store.setOf(store.follows, other.userId).remove(u.userId);
                return Reply.ok("已加入黑名单");
            }
            case "friend/contactMatch": {
                List<Map<String, Object>> list = new ArrayList<>();
                for (String phone : String.valueOf(r.get("phones")).split("[&,;]")) {
                    Store.User other = store.byMobile.get(phone);
                    int concern = other == null ? 0 : store.concern(u.userId, other.userId);
                    list.add(Reply.row("userId", other == null ? 0 : other.userId, "phone", phone,
                            "register", other != null, "friend", concern == 2, "concern", concern,
                            "headUrl", other == null ? null : other.profile.get("memberLogo"),
                            "nickname", other == null ? null : other.profile.get("memberAlias")));
                }
                return Reply.items(list, r);
            }
            default: // friend/interestCount
                return Reply.single(Reply.row("concern", Store.setOf(store.follows, u.userId).size(),
                        "fans", fans(u.userId)), null);
        }
    }

    /** A user's profile as another user sees it: whether they follow each other, fans, clubs. */
    private Map<String, Object> memberInfo(Store.User u, long userId) {
        Store.User other = store.users.get(userId);
        if (other == null) {
            return Reply.fail("用户不存在");
        }
        Map<String, Object> member = other.toMember();
        int concern = store.concern(u.userId, userId);
        member.put("concern", concern);
        member.put("relationFlag", concern);
        member.put("fansNumber", fans(userId));
        List<Map<String, Object>> clubs = new ArrayList<>();
        for (Map<String, Object> m : store.clubMembers) {
            if (Reply.id(m, "userId") == userId && Reply.id(m, "relationFlag") == 2) {
                clubs.add(Store.find(store.clubs, "clubId", Reply.id(m, "clubId")));
            }
        }
        Map<String, Object> res = Reply.single(member, null);
        Map<String, Object> map = (Map<String, Object>) res.get("resultMap");
        map.put("isfriend", concern == 2 ? 1 : 0);
        map.put("Clubs", clubs);
        return res;
    }

    /** A user's posts, newest first (bean MemberResponse.Dynamic): type 3 shows (哒人秀), 2 activities, 4 club dynamics. */
    private List<Map<String, Object>> posts(long userId, Store.User viewer) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> s : store.shows) {
            if (Reply.id(s, "creator") == userId) {
                java.util.Set<Long> praisers = store.praisers("show", s.get("showId"));
                list.add(post(s, 3, "showId", null, (String) s.get("showDesc"), firstImage(s.get("showImages")),
                        praisers.size(), praisers.contains(viewer.userId)));
            }
        }
        for (Map<String, Object> a : store.activities) {
            if (Reply.id(a, "creator") == userId) {
                java.util.Set<Long> praisers = store.praisers("activity", a.get("activityId"));
                list.add(post(a, 2, "activityId", (String) a.get("activityTitle"), (String) a.get("activityDesc"),
                        (String) a.get("logoUrl"), praisers.size(), praisers.contains(viewer.userId)));
            }
        }
        for (Map<String, Object> d : store.dynamics) {
            if (Reply.id(d, "creator") == userId) {
                list.add(post(d, 4, "dynamicId", (String) d.get("dynamicTitle"), (String) d.get("dynamicContent"),
                        firstImage(d.get("imagesList")), 0, false));
            }
        }
        list.sort((a, b) -> Long.compare(Reply.id(b, "createdTime"), Reply.id(a, "createdTime")));
        return list;
    }

    private static Map<String, Object> post(Map<String, Object> row, int type, String idField, String title,
            String content, String logoUrl, int praiseNum, boolean praise) {
        return Reply.row("id", row.get(idField), "title", title, "content", content, "userId", row.get("creator"),
                "logoUrl", logoUrl, "type", type, "praiseNum", praiseNum, "praise", praise ? 1 : 0,
                "createdTime", row.get("createdTime"), "clubId", Reply.id(row, "clubId"));
    }

    private static String firstImage(Object images) {
        List<?> list = (List<?>) images;
        return list == null || list.isEmpty() ? null : (String) ((Map<?, ?>) list.get(0)).get("imgUrl");
    }

    /** The users who reported a location, nearest first, matching the sex / age / sport filters. */
    private List<Map<String, Object>> nearby(Store.User u, Request r) {
        List<Map<String, Object>> list = new ArrayList<>();
        double x = r.real("gpsX");
        double y = r.real("gpsY");
        for (Store.User other : store.users.values()) {
            Map<String, Object> m = other.toMember();
            int age = AccountApi.age(m.get("birthday"));
            if (other == u || (other.gpsX == 0 && other.gpsY == 0)
                    || (u != null && Store.setOf(store.blocks, other.userId).contains(u.userId))
                    || (r.get("sex") != null && !sex(r.get("sex")).equals(m.get("sex")))
                    || (r.get("fromAge") != null && (age < 0 || age < r.num("fromAge", 0)))
                    || (r.get("toAge") != null && (age < 0 || age > r.num("toAge", 0)))
                    || (r.get("categoryCode") != null && !other.profile.containsValue(r.get("categoryCode")))) {
                continue;
            }
            m.put("geoDistance", distanceKm(x, y, other.gpsX, other.gpsY));
            m.put("location", java.util.Arrays.asList(other.gpsX, other.gpsY)); // where the map of people nearby puts them
            m.put("concern", u == null ? 0 : store.concern(u.userId, other.userId));
            list.add(m);
        }
        list.sort((a, b) -> Double.compare((Double) a.get("geoDistance"), (Double) b.get("geoDistance")));
        return list;
    }

    private static String sex(String code) {
        return "1".equals(code) ? "男" : "2".equals(code) ? "女" : code;
    }

    /** Great-circle distance of two (latitude, longitude) points. */
    static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371 * 2 * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    private Map<String, Object> friend(Store.User me, Store.User other, int relationFlag) {
        Map<String, Object> f = new LinkedHashMap<>();
        f.put("friendId", other.userId);
        f.put("userId", relationFlag == 3 ? other.userId : me.userId);
        f.put("memberId", relationFlag == 3 ? me.userId : other.userId);
        f.put("relationFlag", relationFlag);
        for (String key : new String[] {"memberAlias", "memberLogo", "sex", "birthday"}) {
            f.put(key, other.profile.get(key));
        }
        return f;
    }

    private int fans(long userId) {
        int n = 0;
        for (Map.Entry<Long, java.util.Set<Long>> e : store.follows.entrySet()) {
            n += e.getValue().contains(userId) ? 1 : 0;
        }
        return n;
    }
}
