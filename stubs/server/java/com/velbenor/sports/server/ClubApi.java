package com.velbenor.sports.server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Clubs (部落, bean ClubShowInfo.Club): lists, search, my clubs, detail, create/edit, join requests that the
 * creator agrees to (relationFlag 1 asked, 2 agreed, 3 refused), members, quit; and club dynamics
 * (RecommendClubDynamicInfo.ClubDynamicInfo) with comment floors (ClubDynamicCommentInfo.ClubDynamicComments).
 */
class ClubApi implements ApiServer.Area {

    private static final List<String> LOGGED_IN = Arrays.asList("club/addClub", "club/updateClub",
            "club/addClubMember", "club/clubMemberApply", "club/handleClubMember", "club/quitClub",
            "club/addClubDynamic", "dynamic/addDynamicComment", "dynamic/delDynamicComment");

    private final Store store;

    ClubApi(Store store) {
        this.store = store;
    }

    @Override
    public Map<String, Object> handle(String name, Request r) {
        Store.User u = store.user(r);
        switch (name) {
            case "club/clubList": {
                List<Map<String, Object>> list = clubs(r, u);
                list.sort((a, b) -> Integer.compare((Integer) b.get("memberCount"), (Integer) a.get("memberCount")));
                return Reply.list(list, r);
            }
            case "club/nearClub": {
                // without a name: the clubs nearest to where the user is first
                List<Map<String, Object>> list = clubs(r, u);
                if (r.get("clubName") == null && r.get("gpsX") != null) {
                    list.sort((a, b) -> Double.compare(distance(a, r), distance(b, r)));
                }
                return Reply.list(list, r);
            }
            case "club/searchClub":
                return Reply.list(clubs(r, u), r);
            case "club/myClubList": {
                long userId = r.num("creator", u == null ? 0 : u.userId);
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map<String, Object> c : Reply.newestFirst(store.clubs)) {
                    if (isMember(Reply.id(c, "clubId"), userId)) {
                        list.add(render(c, u));
                    }
                }
                return Reply.single(Reply.page(list, r), list.size());
            }
            case "club/clubInfo": {
                Map<String, Object> c = Store.find(store.clubs, "clubId", r.num("clubId", 0));
                return c == null ? Reply.fail("部落不存在") : Reply.single(render(c, u), null);
            }
            case "club/clubMemberList": {
                List<Map<String, Object>> list = members(r.num("clubId", 0), true);
                return Reply.single(Reply.page(list, r), list.size());
            }
            case "dynamic/dynamicList":
            case "club/clubDynamicList": {
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map<String, Object> d : Reply.newestFirst(store.dynamics)) {
                    if (name.equals("dynamic/dynamicList") || Reply.id(d, "clubId") == r.num("clubId", 0)) {
                        list.add(renderDynamic(d));
                    }
                }
                return Reply.list(list, r);
            }
            case "dynamic/dynamicInfo": {
                Map<String, Object> d = Store.find(store.dynamics, "dynamicId", r.num("dynamicId", 0));
                return d == null ? Reply.fail("动态已删除") : Reply.single(renderDynamic(d), null);
            }
            case "dynamic/dynamicComments":
                return Reply.list(comments(r.num("dynamicId", 0), 0, false), r);
            case "dynamic/dynamicCommentReply":
                return Reply.list(comments(r.num("dynamicId", 0), r.num("commentsId", 0), false), r);
            default:
                break;
        }
        if (LOGGED_IN.contains(name) || name.startsWith("dynamic/del/")) {
            return u == null ? Reply.needLogin() : withUser(name, u, r);
        }
        return null;
    }

    private Map<String, Object> withUser(String name, Store.User u, Request r) {
        Map<String, Object> club = Store.find(store.clubs, "clubId", r.num("clubId", 0));
        switch (name) {
            case "club/addClub":
            case "club/updateClub":
                return save(u, r, club, name.equals("club/addClub"));
            case "club/addClubMember": {
                if (club == null) {
                    return Reply.fail("部落不存在");
                }
                Map<String, Object> m = membership(Reply.id(club, "clubId"), u.userId);
                if (m != null && Reply.id(m, "relationFlag") != 3) {
                    return Reply.fail("您已申请过该部落");
                }
                if (m == null) {
                    store.clubMembers.add(m = Reply.row("clubMemberId", store.newId(), "clubId", club.get("clubId"),
                            "userId", u.userId, "roleType", 2));
                }
                m.put("relationFlag", 1);
                m.put("joinTime", System.currentTimeMillis());
                return Reply.ok("申请已提交");
            }
            case "club/clubMemberApply": {
                if (club == null || Reply.id(club, "creator") != u.userId) {
                    return Reply.fail("只有部落创建者能查看申请");
                }
                List<Map<String, Object>> list = members(Reply.id(club, "clubId"), false);
                return Reply.single(Reply.page(list, r), list.size());
            }
            case "club/handleClubMember": {
                Map<String, Object> m = Store.find(store.clubMembers, "clubMemberId", r.num("clubMemberId", 0));
                Map<String, Object> c = m == null ? null : Store.find(store.clubs, "clubId", Reply.id(m, "clubId"));
                long flag = r.num("relationFlag", 0);
                if (c == null || Reply.id(c, "creator") != u.userId) {
                    return Reply.fail("只有部落创建者能处理申请");
                }
                if (flag != 2 && flag != 3) {
                    return Reply.fail("参数错误");
                }
                m.put("relationFlag", (int) flag);
                return Reply.ok("处理成功");
            }
            case "club/quitClub": {
                Map<String, Object> m = club == null ? null : membership(Reply.id(club, "clubId"), u.userId);
                if (m == null) {
                    return Reply.fail("您不是该部落成员");
                }
                if (Reply.id(club, "creator") == u.userId) {
                    return Reply.fail("部落创建者不能退出");
                }
                store.clubMembers.remove(m);
                return Reply.ok("已退出部落");
            }
            case "club/addClubDynamic": {
                if (club == null || !isMember(Reply.id(club, "clubId"), u.userId)) {
                    return Reply.fail("加入部落后才能发布动态");
                }
                if (r.get("dynamicContent") == null && r.get("imgUrls") == null) {
                    return Reply.fail("请输入内容");
                }
                Map<String, Object> d = Reply.row("dynamicId", store.newId(), "clubId", club.get("clubId"),
                        "dynamicTitle", r.get("dynamicTitle"), "dynamicContent", r.get("dynamicContent"),
                        "imagesList", Reply.images(store, r.get("imgUrls")), "creator", u.userId,
                        "createdTime", System.currentTimeMillis());
                store.dynamics.add(d);
                Map<String, Object> res = Reply.ok("发布成功");
                res.put("resultMap", Reply.row("dynamicId", d.get("dynamicId")));
                return res;
            }
            case "dynamic/addDynamicComment":
                return addComment(u, r);
            case "dynamic/delDynamicComment": {
                Map<String, Object> c = Store.find(store.comments, "commentsId", r.num("commentsId", 0));
                if (c == null || !"dynamic".equals(c.get("kind"))) {
                    return Reply.fail("评论不存在");
                }
                if (Reply.id(c, "creator") != u.userId) {
                    return Reply.fail("只能删除自己的评论");
                }
                store.comments.removeAll(comments(Reply.id(c, "belongId"), Reply.id(c, "commentsId"), true));
                store.comments.remove(c);
                return Reply.ok("删除成功");
            }
            default:
                if (name.startsWith("dynamic/del/")) {
                    Map<String, Object> d = Store.find(store.dynamics, "dynamicId", parse(name.substring(12)));
                    Map<String, Object> c = d == null ? null : Store.find(store.clubs, "clubId", Reply.id(d, "clubId"));
                    if (d == null) {
                        return Reply.fail("动态不存在");
                    }
                    if (Reply.id(d, "creator") != u.userId && (c == null || Reply.id(c, "creator") != u.userId)) {
                        return Reply.fail("只能删除自己的动态");
                    }
                    store.dynamics.remove(d);
                    store.comments.removeAll(comments(Reply.id(d, "dynamicId"), -1, true));
                    return Reply.ok("删除成功");
                }
                return null;
        }
    }

    /** The clubs matching the list/search filters, newest first. */
    private List<Map<String, Object>> clubs(Request r, Store.User u) {
        List<Map<String, Object>> list = new ArrayList<>();
        String name = r.get("clubName");
        for (Map<String, Object> c : Reply.newestFirst(store.clubs)) {
            if ((name == null || String.valueOf(c.get("clubName")).contains(name))
                    && (r.get("categoryCode") == null || r.get("categoryCode").equals(c.get("categoryCode")))
                    && (r.get("parentCategory") == null || r.get("parentCategory").equals(c.get("parentCategory")))
                    && (r.get("district") == null || r.get("district").equals(c.get("district")))) {
                list.add(render(c, u));
            }
        }
        return list;
    }

    private Map<String, Object> save(Store.User u, Request r, Map<String, Object> club, boolean create) {
        String name = r.get("clubName");
        if (name == null) {
            return Reply.fail("请输入部落名称");
        }
        for (Map<String, Object> c : store.clubs) {
            if (name.equals(c.get("clubName")) && c != club) {
                return Reply.fail("部落名称已存在");
            }
        }
        if (create) {
            club = Reply.row("clubId", store.newId(), "clubCode", String.valueOf(store.clubs.size() + 1001),
                    "clubLevel", 0, "feeFlag", (int) r.num("feeFlag", 0), "feeComments", r.get("feeComments"),
                    "recommendFlag", 0, "gpsX", r.get("gpsX"), "gpsY", r.get("gpsY"), "activeIndex", 0,
                    "creator", u.userId, "clubOwner", u.userId, "createdTime", System.currentTimeMillis(),
                    "status", "A", "showImages", new ArrayList<>());
            store.clubs.add(club);
            store.clubMembers.add(Reply.row("clubMemberId", store.newId(), "clubId", club.get("clubId"),
                    "userId", u.userId, "roleType", 1, "relationFlag", 2, "joinTime", System.currentTimeMillis()));
        } else if (club == null || Reply.id(club, "creator") != u.userId) {
            return Reply.fail("只有部落创建者能修改部落");
        }
        for (String key : new String[] {"clubName", "parentCategory", "categoryCode", "clubCulture", "clubDesc",
                "clubLogo", "city", "district"}) {
            if (r.get(key) != null || create) {
                club.put(key, r.get(key) == null && (key.equals("city") || key.equals("district")) ? "" : r.get(key));
            }
        }
        club.put("updatedTime", System.currentTimeMillis());
        return Reply.ok(create ? "创建成功" : "修改成功");
    }

    private Map<String, Object> membership(long clubId, long userId) {
        for (Map<String, Object> m : store.clubMembers) {
            if (Reply.id(m, "clubId") == clubId && Reply.id(m, "userId") == userId) {
                return m;
            }
        }
        return null;
    }

    private boolean isMember(long clubId, long userId) {
        Map<String, Object> m = membership(clubId, userId);
        return m != null && Reply.id(m, "relationFlag") == 2;
    }

    /** The club's members (agreed only) or all its join requests (not the creator's own row), as ClubMemberInfo.ClubMember. */
    private List<Map<String, Object>> members(long clubId, boolean agreedOnly) {
        Map<String, Object> club = Store.find(store.clubs, "clubId", clubId);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> m : Reply.newestFirst(store.clubMembers)) {
            if (Reply.id(m, "clubId") == clubId && (agreedOnly ? Reply.id(m, "relationFlag") == 2 : Reply.id(m, "roleType") != 1)) {
                Map<String, Object> member = store.member(Reply.id(m, "userId"));
                Map<String, Object> out = new LinkedHashMap<>(m);
                for (String key : new String[] {"memberAlias", "sex", "birthday", "memberLogo", "city",
                        "sportCategory01", "memberDesc"}) {
                    out.put(key, member.get(key));
                }
                out.put("clubName", club == null ? "" : club.get("clubName"));
                list.add(out);
            }
        }
        return list;
    }

    private Map<String, Object> render(Map<String, Object> c, Store.User u) {
        Map<String, Object> out = new LinkedHashMap<>(c);
        long clubId = Reply.id(c, "clubId");
        Map<String, Object> m = u == null ? null : membership(clubId, u.userId);
        out.put("member", store.member(Reply.id(c, "creator")));
        out.put("isApply", m != null && Reply.id(m, "relationFlag") != 3 ? 1 : 0);
        out.put("memberCount", members(clubId, true).size());
        return out;
    }

    private Map<String, Object> renderDynamic(Map<String, Object> d) {
        Map<String, Object> out = new LinkedHashMap<>(d);
        Map<String, Object> club = Store.find(store.clubs, "clubId", Reply.id(d, "clubId"));
        Map<String, Object> member = store.member(Reply.id(d, "creator"));
        out.put("clubName", club == null ? "" : club.get("clubName"));
        out.put("memberAlias", member.get("memberAlias"));
        out.put("memberLogo", member.get("memberLogo"));
        out.put("commentNum", comments(Reply.id(d, "dynamicId"), -1, true).size());
        return out;
    }

    /** parentCommentsId/sonCommentsId: the floor it is on and the reply it answers (0: a new floor). */
    private Map<String, Object> addComment(Store.User u, Request r) {
        Map<String, Object> d = Store.find(store.dynamics, "dynamicId", r.num("dynamicId", 0));
        if (d == null) {
            return Reply.fail("动态已删除");
        }
        if (r.get("comments") == null && r.get("imgUrls") == null) {
            return Reply.fail("评论内容不能为空");
        }
        long parentId = r.num("parentCommentsId", 0);
        if (parentId != 0 && Store.find(store.comments, "commentsId", parentId) == null) {
            return Reply.fail("评论已删除");
        }
        Map<String, Object> c = Reply.row("commentsId", store.newId(), "kind", "dynamic", "belongId", d.get("dynamicId"),
                "dynamicId", d.get("dynamicId"), "commentType", 1, "comments", r.get("comments"),
                "parentCommentsId", parentId, "sonCommentsId", r.num("sonCommentsId", 0),
                "imagesList", Reply.images(store, r.get("imgUrls")), "creator", u.userId,
                "createdTime", System.currentTimeMillis(), "status", "A");
        store.comments.add(c);
        return Reply.single(c.get("commentsId"), null);
    }

    /**
     * The dynamic's comments on one floor: parentId 0 the floors themselves (newest first, rendered),
     * parentId > 0 the replies on that floor (oldest first, rendered); raw = true gives the stored rows,
     * parentId -1 with raw all of them.
     */
    private List<Map<String, Object>> comments(long dynamicId, long parentId, boolean raw) {
        List<Map<String, Object>> list = new ArrayList<>();
        List<Map<String, Object>> rows = parentId == 0 ? Reply.newestFirst(store.comments) : store.comments;
        for (Map<String, Object> c : rows) {
            if ("dynamic".equals(c.get("kind")) && Reply.id(c, "belongId") == dynamicId
                    && (parentId == -1 || Reply.id(c, "parentCommentsId") == parentId)) {
                list.add(raw ? c : renderComment(c));
            }
        }
        return list;
    }

    private Map<String, Object> renderComment(Map<String, Object> c) {
        Map<String, Object> out = new LinkedHashMap<>(c);
        out.remove("kind");
        out.remove("belongId");
        Map<String, Object> member = store.member(Reply.id(c, "creator"));
        Map<String, Object> d = Store.find(store.dynamics, "dynamicId", Reply.id(c, "dynamicId"));
        out.put("memberAlias", member.get("memberAlias"));
        out.put("memberLogo", member.get("memberLogo"));
        out.put("sex", member.get("sex"));
        out.put("birthday", parse(String.valueOf(member.get("birthday"))));
        out.put("landlord", d != null && Reply.id(d, "creator") == Reply.id(c, "creator") ? 1 : 0);
        Map<String, Object> to = Store.find(store.comments, "commentsId", Reply.id(c, "sonCommentsId"));
        out.put("replyMemberAlias", to == null ? "" : store.member(Reply.id(to, "creator")).get("memberAlias"));
        if (Reply.id(c, "parentCommentsId") == 0) {
            List<Map<String, Object>> sons = comments(Reply.id(c, "dynamicId"), Reply.id(c, "commentsId"), false);
            out.put("reply", sons.size());
            out.put("commentNum", sons.size());
            out.put("sonDynamicCommentsList", Reply.row("totalCount", sons.size(),
                    "result", sons.subList(0, Math.min(2, sons.size()))));
        }
        return out;
    }

    private static double distance(Map<String, Object> club, Request r) {
        try {
            return FriendApi.distanceKm(r.real("gpsX"), r.real("gpsY"), Double.parseDouble(String.valueOf(club.get("gpsX"))),
                    Double.parseDouble(String.valueOf(club.get("gpsY"))));
        } catch (NumberFormatException e) {
            return Double.MAX_VALUE;
        }
    }

    private static long parse(String s) {
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
