package com.velbenor.sports.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The gen-2 current user (bean User: nickname, picture, codes, register time), my medals, lit by the distance
 * of my runs, and the feedback users send (kept).
 */
class MeApi implements ApiServer.Area {

    /** The medals the server awards: a note and the km of runs in all that lights it. */
    private static final Object[][] MEDALS = {{"完成第一次跑步", 0.01}, {"累计跑步10公里", 10.0}, {"累计跑步半马21公里", 21.0},
            {"累计跑步全马42公里", 42.0}, {"累计跑步100公里", 100.0}};

    private final Store store;

    MeApi(Store store) {
        this.store = store;
    }

    @Override
    public Map<String, Object> handle(String name, Request r) {
        switch (name) {
            case "member/currentUser":
            case "member/medalList":
            case "sys/feedback":
                break;
            default:
                return null;
        }
        Store.User u = store.user(r);
        if (u == null) {
            return Reply.needLogin();
        }
        if (name.equals("sys/feedback")) {
            if (r.get("content") == null) {
                return Reply.fail("请输入吐槽内容");
            }
            store.feedbacks.add(Reply.row("userId", u.userId, "content", r.get("content"), "phone", r.get("phone"),
                    "createdTime", System.currentTimeMillis()));
            return Reply.ok("提交成功");
        }
        if (name.equals("member/currentUser")) {
            Map<String, Object> res = Reply.ok("");
            res.put("resultMap", Reply.row("id", u.userId, "nickname", u.profile.get("memberAlias"),
                    "headPortrait", u.profile.get("memberLogo"), "mobile", u.mobile, "sex", u.profile.get("sex"),
                    "height", u.profile.get("memberHeight"), "usercode", String.valueOf(u.userId),
                    "registerTime", u.createdTime));
            return res;
        }
        double km = 0;
        for (Map<String, Object> run : store.runs) {
            km += Reply.id(run, "userId") == u.userId ? SportApi.distance(run) : 0;
        }
        List<Map<String, Object>> lit = new ArrayList<>();
        List<Map<String, Object>> unlit = new ArrayList<>();
        for (Object[] medal : MEDALS) {
            (km >= (Double) medal[1] ? lit : unlit).add(Reply.row("note", medal[0]));
        }
        Map<String, Object> res = Reply.ok("");
        res.put("resultMap", Reply.row("lightList", lit, "notLightList", unlit));
        return res;
    }
}
