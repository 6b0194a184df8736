package com.velbenor.sports.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A comment board under activities, shows or show videos (bean CommentInfo.Comment). commentType 1 is a
 * comment; commentType 2 is a praise, a toggle that counts once per user (answered status "A" added, "D" taken back).
 */
class Comments {

    private final Store store;
    private final String kind;
    private final String belongField;

    Comments(Store store, String kind, String belongField) {
        this.store = store;
        this.kind = kind;
        this.belongField = belongField;
    }

    List<Map<String, Object>> list(long belongId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> c : Reply.newestFirst(store.comments)) {
            if (kind.equals(c.get("kind")) && Reply.id(c, "belongId") == belongId) {
                list.add(render(c));
            }
        }
        return list;
    }

    int count(long belongId) {
        int n = 0;
        for (Map<String, Object> c : store.comments) {
            n += kind.equals(c.get("kind")) && Reply.id(c, "belongId") == belongId ? 1 : 0;
        }
        return n;
    }

    Set<Long> praisers(long belongId) {
        return store.praisers(kind, belongId);
    }

    Map<String, Object> add(Store.User u, Request r) {
        long belongId = r.num(belongField, 0);
        if ("2".equals(r.get("commentType"))) {
            Set<Long> praisers = praisers(belongId);
            String status = praisers.remove(u.userId) ? "D" : "A";
            if ("A".equals(status)) {
                praisers.add(u.userId);
            }
            return Reply.single(Reply.row("commentsId", 0, "status", status, belongField, belongId), praisers.size());
        }
        if (r.get("comments") == null) {
            return Reply.fail("评论内容不能为空");
        }
        Map<String, Object> c = Reply.row("commentsId", store.newId(), "kind", kind, "belongId", belongId,
                "commentType", 1, "comments", r.get("comments"), "parentCommentsId", r.num("parentCommentsId", 0),
                "creator", u.userId, "createdTime", System.currentTimeMillis(), "status", "A");
        store.comments.add(c);
        return Reply.single(render(c), count(belongId));
    }

    Map<String, Object> delete(Store.User u, long commentsId) {
        Map<String, Object> c = Store.find(store.comments, "commentsId", commentsId);
        if (c == null || !kind.equals(c.get("kind"))) {
            return Reply.fail("评论不存在");
        }
        if (Reply.id(c, "creator") != u.userId) {
            return Reply.fail("只能删除自己的评论");
        }
        store.comments.remove(c);
        return Reply.ok("删除成功");
    }

    private Map<String, Object> render(Map<String, Object> c) {
        Map<String, Object> out = new java.util.LinkedHashMap<>(c);
        out.remove("kind");
        out.put(belongField, c.get("belongId"));
        Map<String, Object> member = store.member(Reply.id(c, "creator"));
        out.put("member", member);
        out.put("memberUserId", c.get("creator"));
        out.put("ownerMemberName", member.get("memberAlias"));
        Map<String, Object> parent = Store.find(store.comments, "commentsId", Reply.id(c, "parentCommentsId"));
        out.put("memberName", parent == null ? "" : store.member(Reply.id(parent, "creator")).get("memberAlias"));
        return out;
    }
}
