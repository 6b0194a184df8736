package com.velbenor.sports.server;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Yue pao (约跑, beans YuePaoInfo / YuePaosInfo): create one (title, limit of runners), the open ones newest first (limit
 * filters by it), detail with its members (the creator first), join while it has room, quit, the creator removes a
 * member or cancels it, invites friends (each gets a notice in their 消息中心). A member's run uploads its progress
 * (indiana/addIndianaGps with the yue pao's id): status 1 (running), its time and distance; other runs' points go on
 * to SportApi.
 */
class IndianaApi implements ApiServer.Area {

    private final Store store;

    IndianaApi(Store store) {
        this.store = store;
    }

    @Override
    public Map<String, Object> handle(String name, Request r) {
        Store.User u = store.user(r);
        Map<String, Object> pao = Store.find(store.yuePaos, "indianaId", r.num("indianaId", 0));
        switch (name) {
            case "indiana/indianaList": {
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map<String, Object> p : Reply.newestFirst(store.yuePaos)) {
                    if (r.get("limit") == null || r.num("limit", 0) == Reply.id(p, "limit")) {
                        list.add(Reply.row("indianaId", p.get("indianaId"), "userId", p.get("userId"), "title", p.get("title"),
                                "limit", p.get("limit"), "status", p.get("status"), "createdTime", p.get("createdTime"),
                                "member", store.member(Reply.id(p, "userId"))));
                    }
                }
                return Reply.list(list, r);
            }
            case "indiana/indianaInfo":
                return pao == null ? Reply.fail("约跑不存在") : Reply.single(Reply.row("indianaId", pao.get("indianaId"),
                        "creater", pao.get("userId"), "title", pao.get("title"), "limit", pao.get("limit"),
                        "indianaMembers", members(pao)), null);
            case "indiana/addIndianaGps":
                return u == null ? null : run(u, r.get("jsons"));
            case "indiana/addIndiana":
            case "indiana/joinIndiana":
            case "indiana/quitIndiana":
            case "indiana/endIndiana":
            case "indiana/delIndianaMember":
            case "indiana/inviteIndiana":
                break;
            default:
                return null;
        }
        if (u == null) {
            return Reply.needLogin();
        }
        if (name.equals("indiana/addIndiana")) {
            if (r.get("title") == null || r.get("title").trim().isEmpty()) {
                return Reply.fail("请输入约跑标题");
            }
            pao = Reply.row("indianaId", store.newId(), "userId", u.userId, "title", r.get("title").trim(),
                    "limit", r.num("limit", 3), "status", 0, "createdTime", System.currentTimeMillis());
            store.yuePaos.add(pao);
            join(pao, u.userId);
            return Reply.ok("发起成功");
        }
        if (name.equals("indiana/delIndianaMember")) {
            Map<String, Object> m = Store.find(store.yuePaoMembers, "indianaMemberId", r.num("indianaMemberId", 0));
            pao = m == null ? null : Store.find(store.yuePaos, "indianaId", Reply.id(m, "indianaId"));
            if (pao == null || Reply.id(pao, "userId") != u.userId || Reply.id(m, "userId") == u.userId) {
                return Reply.fail("不能移除该成员");
            }
            store.yuePaoMembers.remove(m);
            return Reply.ok("已移除");
        }
        if (pao == null) {
            return Reply.fail("约跑不存在");
        }
        Map<String, Object> mine = member(pao, u.userId);
        boolean creator = Reply.id(pao, "userId") == u.userId;
        switch (name) {
            case "indiana/joinIndiana":
                if (mine != null) {
                    return Reply.fail("你已报名");
                }
                if (members(pao).size() >= Reply.id(pao, "limit")) {
                    return Reply.fail("约跑人数已满");
                }
                join(pao, u.userId);
                return Reply.ok("报名成功");
            case "indiana/quitIndiana":
                if (mine == null || creator) {
                    return Reply.fail(creator ? "发起人不能退出" : "你没有报名");
                }
                store.yuePaoMembers.remove(mine);
                return Reply.ok("已退出");
            case "indiana/endIndiana":
                if (!creator) {
                    return Reply.fail("只有发起人能取消约跑");
                }
                store.yuePaos.remove(pao);
                store.yuePaoMembers.removeAll(members(pao));
                return Reply.ok("已取消");
            default: { // indiana/inviteIndiana: users "id&id"
                for (String id : String.valueOf(r.get("users")).split("&")) {
                    Store.User friend = id.matches("\\d+") ? store.users.get(Long.parseLong(id)) : null;
                    if (friend == null || store.concern(u.userId, friend.userId) != 2) {
                        return Reply.fail("只能邀请好友");
                    }
                    store.notices.computeIfAbsent(friend.userId, k -> new ArrayList<>()).add(Reply.row("id", store.newId(),
                            "fromId", u.userId, "title", "约跑邀请", "content", u.profile.get("memberAlias") + " 邀请你参加约跑："
                            + pao.get("title"), "time", System.currentTimeMillis(), "read", false));
                }
                return Reply.ok("邀请成功");
            }
        }
    }

    private void join(Map<String, Object> pao, long userId) {
        store.yuePaoMembers.add(Reply.row("indianaMemberId", store.newId(), "indianaId", pao.get("indianaId"),
                "userId", userId, "status", 0, "beginTime", 0L, "endTime", 0L, "distance", 0.0));
    }

    private Map<String, Object> member(Map<String, Object> pao, long userId) {
        for (Map<String, Object> m : members(pao)) {
            if (Reply.id(m, "userId") == userId) {
                return m;
            }
        }
        return null;
    }

    /** The yue pao's members as the detail shows them, each with their member record. */
    private List<Map<String, Object>> members(Map<String, Object> pao) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> m : store.yuePaoMembers) {
            if (Reply.id(m, "indianaId") == Reply.id(pao, "indianaId")) {
                m.put("member", store.member(Reply.id(m, "userId")));
                list.add(m);
            }
        }
        return list;
    }

    /** A member's run points (AddIndianaGpsRequest) for a yue pao: their progress; null when they are not for one. */
    private Map<String, Object> run(Store.User u, String jsons) {
        Map<String, Object>[] points;
        try {
            points = new Gson().fromJson(jsons, Map[].class);
        } catch (JsonParseException e) {
            return null;
        }
        if (points == null || points.length == 0) {
            return null;
        }
        Map<String, Object> pao = Store.find(store.yuePaos, "indianaId", Reply.id(points[0], "indianaId"));
        Map<String, Object> mine = pao == null ? null : member(pao, u.userId);
        if (pao == null) {
            return null;
        }
        if (mine == null) {
            return Reply.fail("你没有报名");
        }
        for (Map<String, Object> p : points) {
            double distance = p.get("distance") instanceof Number ? ((Number) p.get("distance")).doubleValue() : 0;
            long now = System.currentTimeMillis();
            mine.put("beginTime", Reply.id(mine, "beginTime") == 0 ? now : mine.get("beginTime"));
            mine.put("endTime", now);
            mine.put("distance", distance);
            mine.put("gpsX", p.get("gpsX"));
            mine.put("gpsY", p.get("gpsY"));
            mine.put("status", 1);
        }
        return Reply.ok("上传成功");
    }
}
