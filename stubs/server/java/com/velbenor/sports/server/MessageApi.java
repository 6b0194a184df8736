package com.velbenor.sports.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * System messages (消息中心): the server's notices to a user, newest first. A user who follows them makes one ("新的关注"),
 * noted the first time the user's notices are read after the follow. readMessages marks them all read; unreadCount counts
 * the unread ones.
 */
class MessageApi implements ApiServer.Area {

    private final Store store;

    MessageApi(Store store) {
        this.store = store;
    }

    @Override
    public Map<String, Object> handle(String name, Request r) {
        if (!name.equals("sys/messageList") && !name.equals("sys/unreadCount") && !name.equals("sys/readMessages")) {
            return null;
        }
        Store.User u = store.user(r);
        if (u == null) {
            return Reply.needLogin();
        }
        List<Map<String, Object>> notices = notices(u);
        int unread = 0;
        for (Map<String, Object> notice : notices) {
            if (name.equals("sys/readMessages")) {
                notice.put("read", true);
            }
            unread += Boolean.TRUE.equals(notice.get("read")) ? 0 : 1;
        }
        switch (name) {
            case "sys/messageList":
                return Reply.list(Reply.newestFirst(notices), r);
            case "sys/unreadCount":
                return Reply.single(unread, null);
            default:
                return Reply.ok("");
        }
    }

    private List<Map<String, Object>> notices(Store.User u) {
        List<Map<String, Object>> notices = store.notices.computeIfAbsent(u.userId, k -> new ArrayList<>());
        for (Store.User other : new TreeMap<>(store.users).values()) {
            boolean noted = false;
            for (Map<String, Object> notice : notices) {
                noted |= Reply.id(notice, "fromId") == other.userId;
            }
            if (!noted && Store.setOf(store.follows, other.userId).contains(u.userId)) {
                notices.add(Reply.row("id", store.newId(), "fromId", other.userId, "title", "新的关注",
                        "content", other.profile.get("memberAlias") + " 关注了你", "time", System.currentTimeMillis(), "read", false));
            }
        }
        return notices;
    }
}
