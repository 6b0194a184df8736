package com.velbenor.sports.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * "哒人秀" photo shows (bean DadaShowInfo.ShowInfo): newest or recommended (most praised) list, the shows of the users I
 * follow, detail, praisers, comments and praises, video replies, publish.
 */
class ShowApi implements ApiServer.Area {

    private final Store store;
    private final Comments comments;
    private final Comments replies;

    ShowApi(Store store) {
        this.store = store;
        this.comments = new Comments(store, "show", "showId");
        this.replies = new Comments(store, "video", "showId");
    }

    @Override
    public Map<String, Object> handle(String name, Request r) {
        Store.User u = store.user(r);
        long showId = r.num("showId", 0);
        switch (name) {
            case "show/showList": {
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map<String, Object> s : Reply.newestFirst(store.shows)) {
                    list.add(render(s, u));
                }
                if (!"1".equals(r.get("orderBy"))) { // orderBy 1: newest (最新); else recommended (推荐, home)
                    list.sort((a, b) -> Integer.compare((Integer) b.get("praiseNum"), (Integer) a.get("praiseNum")));
                }
                return Reply.list(list, r);
            }
            case "show/showInfo": {
                Map<String, Object> s = Store.find(store.shows, "showId", showId);
                return s == null ? Reply.fail("该秀已删除") : Reply.single(render(s, u), null);
            }
            case "show/showCommentPraise": {
                List<Map<String, Object>> members = new ArrayList<>();
                for (long userId : comments.praisers(showId)) {
                    members.add(store.member(userId));
                }
                return Reply.single(Reply.page(Reply.newestFirst(members), r), members.size());
            }
            case "show/showComment":
                return Reply.list(comments.list(showId), r);
            case "show/showReplyList":
                return Reply.list(replies.list(showId), r);
            default:
                break;
        }
        switch (name) {
            case "show/addShowComment":
            case "show/delShowComments":
            case "show/addShowReply":
            case "show/delShowReply":
            case "show/addShow":
            case "show/addSimpleShow":
            case "friend/interestList":
                return u == null ? Reply.needLogin() : withUser(name, u, r);
            default:
                return null;
        }
    }

    private Map<String, Object> withUser(String name, Store.User u, Request r) {
        switch (name) {
            case "show/addShowComment":
                return comments.add(u, r);
            case "show/delShowComments":
                return comments.delete(u, r.num("commentsId", 0));
            case "show/addShowReply":
                return replies.add(u, r);
            case "show/delShowReply":
                return replies.delete(u, r.num("commentsId", 0));
            case "friend/interestList": {
                // interestType 1: the shows of the users I follow
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map<String, Object> s : Reply.newestFirst(store.shows)) {
                    if (Store.setOf(store.follows, u.userId).contains(Reply.id(s, "creator"))) {
                        list.add(Reply.row("show", render(s, u)));
                    }
                }
                return Reply.items(list, r);
            }
            default: // show/addShow, show/addSimpleShow
                if (r.get("showDesc") == null && r.get("imgUrls") == null) {
                    return Reply.fail("请输入内容或选择图片");
                }
                Map<String, Object> s = Reply.row("showId", store.newId(), "showDesc", r.get("showDesc"),
                        "city", r.get("city"), "parentCategory", r.get("parentCategory"),
                        "categoryCode", r.get("categoryCode"), "gpsX", r.get("gpsX"), "gpsY", r.get("gpsY"),
                        "showImages", Reply.images(store, r.get("imgUrls")), "creator", u.userId,
                        "createdTime", System.currentTimeMillis());
                store.shows.add(s);
                Map<String, Object> res = Reply.ok("发布成功");
                res.put("resultMap", Reply.row("showId", s.get("showId")));
                return res;
        }
    }

    private Map<String, Object> render(Map<String, Object> s, Store.User u) {
        Map<String, Object> out = new LinkedHashMap<>(s);
        long id = Reply.id(s, "showId");
        Map<String, Object> member = store.member(Reply.id(s, "creator"));
        member.putIfAbsent("memberLogo", ""); // as the server answers a user with no picture
        out.put("member", member);
        out.put("memberAlias", member.get("memberAlias"));
        out.put("memberLogo", member.get("memberLogo"));
        out.put("userId", s.get("creator"));
        out.put("praiseNum", comments.praisers(id).size());
        out.put("commentNum", comments.count(id));
        out.put("praise", u != null && comments.praisers(id).contains(u.userId) ? 1 : 0);
        out.put("concern", u == null ? 0 : store.concern(u.userId, Reply.id(s, "creator")));
        return out;
    }
}
