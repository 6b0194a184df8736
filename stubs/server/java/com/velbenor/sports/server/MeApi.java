package com.velbenor.sports.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The gen-2 current user (bean User: nickname, picture, codes, register time), my medals, lit by the distance
 * of my runs, the feedback users send (kept), and inviting friends: a user's invite code is their user code;
 * a new user enters another's code once, and the inviter's list shows who did.
 * The invite-friends activity is what the server is started with: -Dvelbenor.invite.id=7 (and
 * velbenor.invite.begin / velbenor.invite.end in ms, velbenor.invite.rule); without it there is none.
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
            case "activity/activityDetail":
                if (!String.valueOf(r.num("activityId", 0)).equals(System.getProperty("velbenor.invite.id"))) {
                    return null; // not the invite-friends activity: another kind of activity answers
                }
                break;
            case "member/medalList":
            case "sys/feedback":
            case "member/inviteList":
            case "member/submitInviteCode":
                break;
            default:
                return null;
        }
        Store.User u = store.user(r);
        if (u == null) {
            return Reply.needLogin();
        }
        switch (name) {
            case "activity/activityDetail": {
                long begin = Long.getLong("velbenor.invite.begin", 0);
                long end = Long.getLong("velbenor.invite.end", Long.MAX_VALUE);
                long now = System.currentTimeMillis();
                Map<String, Object> activity = Reply.row("id", r.num("activityId", 0), "beginTime", begin, "endTime", end,
                        "inviteFriendActivity", Reply.row("rule", System.getProperty("velbenor.invite.rule", "")));
                // isbegin as the app reads it: 0 not begun, -1 going on, 1 over
                return withResult(Reply.row("activity", activity, "isbegin", now < begin ? 0 : now > end ? 1 : -1));
            }
            case "member/inviteList": {
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map.Entry<Long, String> e : store.recommendCodes.entrySet()) {
                    if (e.getValue().equals(String.valueOf(u.userId))) {
                        list.add(Reply.row("user", user(store.users.get(e.getKey()))));
                    }
                }
                return withResult(Reply.row("list", list));
            }
            case "member/submitInviteCode": {
                String code = r.get("inviteCode");
                if (store.recommendCodes.containsKey(u.userId)) {
                    return Reply.fail("已经填写过邀请码啦");
                }
                if (code == null || !code.matches("\\d{1,12}") || !store.users.containsKey(Long.parseLong(code))) {
                    return Reply.fail("邀请码不存在");
                }
                if (Long.parseLong(code) == u.userId) {
                    return Reply.fail("不能填写自己的邀请码");
                }
                store.recommendCodes.put(u.userId, code);
                return Reply.ok("邀请码已提交");
            }
            case "sys/feedback":
                if (r.get("content") == null) {
                    return Reply.fail("请输入吐槽内容");
                }
                store.feedbacks.add(Reply.row("userId", u.userId, "content", r.get("content"), "phone", r.get("phone"),
                        "createdTime", System.currentTimeMillis()));
                return Reply.ok("提交成功");
            default: // member/medalList
                double km = SportApi.distance(store, u.userId, 0);
                List<Map<String, Object>> lit = new ArrayList<>();
                List<Map<String, Object>> unlit = new ArrayList<>();
                for (Object[] medal : MEDALS) {
                    (km >= (Double) medal[1] ? lit : unlit).add(Reply.row("note", medal[0]));
                }
                return withResult(Reply.row("lightList", lit, "notLightList", unlit));
        }
    }

    private static Map<String, Object> withResult(Map<String, Object> resultMap) {
        Map<String, Object> res = Reply.ok("");
        res.put("resultMap", resultMap);
        return res;
    }

    /** A user as bean User: the invite code is the user code. */
    private Map<String, Object> user(Store.User u) {
        return Reply.row("id", u.userId, "nickname", u.profile.get("memberAlias"), "headPortrait", u.profile.get("memberLogo"),
                "mobile", u.mobile, "sex", u.profile.get("sex"), "height", u.profile.get("memberHeight"),
                "usercode", String.valueOf(u.userId), "recommendCode", store.recommendCodes.get(u.userId),
                "registerTime", u.createdTime);
    }
}
