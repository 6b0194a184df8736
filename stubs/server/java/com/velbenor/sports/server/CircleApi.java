package com.velbenor.sports.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 朋友圈 (bean FriendCircleInfo.FriendCircle): publish a post, the timeline of my posts and of the users I follow, a
 * user's own circle, one post. A post's comments and praises are on the show comment board (ShowApi's show/showComment,
 * show/addShowComment, show/delShowComments by showId), where the app's comment code sends them; ids are shared with
 * shows', so the two never mix.
 */
class CircleApi implements ApiServer.Area {

    private final Store store;
    private final Comments comments;

    CircleApi(Store store) {
        this.store = store;
        this.comments = new Comments(store, "show", "showId");
    }

    @Override
    public Map<String, Object> handle(String name, Request r) {
        Store.User u = store.user(r);
        switch (name) {
            case "circle/userCircleList":
                return Reply.list(posts(r.num("userId", 0), null), r);
            case "circle/friendCircleDetail": {
                Map<String, Object> c = Store.find(store.circles, "showId", r.num("showId", 0));
                return c == null ? Reply.fail("该动态已删除") : Reply.single(render(c), null);
            }
            case "circle/friendCircleList":
                return u == null ? Reply.needLogin() : Reply.list(posts(u.userId, Store.setOf(store.follows, u.userId)), r);
            case "circle/addFriendCircle":
                if (u == null) {
                    return Reply.needLogin();
                }
                if (r.get("content") == null && r.get("imgUrls") == null) {
                    return Reply.fail("请输入内容或选择图片");
                }
                Map<String, Object> c = Reply.row("showId", store.newId(), "showDesc", r.get("content"), "city", r.get("city"),
                        "gpsX", r.get("gpsX"), "gpsY", r.get("gpsY"), "imagesList", Reply.images(store, r.get("imgUrls")),
                        "creator", u.userId, "createdTime", System.currentTimeMillis());
                store.circles.add(c);
                Map<String, Object> res = Reply.ok("发布成功");
                res.put("resultMap", Reply.row("showId", c.get("showId")));
                return res;
            default:
                return null;
        }
    }

    /** The posts of that user and of the users followed (none: just theirs), newest first. */
    private List<Map<String, Object>> posts(long userId, java.util.Set<Long> followed) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> c : Reply.newestFirst(store.circles)) {
            long creator = Reply.id(c, "creator");
            if (creator == userId || followed != null && followed.contains(creator)) {
                list.add(render(c));
            }
        }
        return list;
    }

    private Map<String, Object> render(Map<String, Object> c) {
        Map<String, Object> out = new LinkedHashMap<>(c);
        long id = Reply.id(c, "showId");
        Map<String, Object> member = store.member(Reply.id(c, "creator"));
        out.put("memberName", member.get("memberAlias"));
        out.put("memberLogo", member.get("memberLogo"));
        out.put("praiseNum", comments.praisers(id).size());
        out.put("commentNum", comments.count(id));
        out.put("commentsList", Reply.newestFirst(comments.list(id))); // oldest first under the post
        return out;
    }
}
