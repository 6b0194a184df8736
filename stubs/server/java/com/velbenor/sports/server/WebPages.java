package com.velbenor.sports.server;

import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * The web pages the app opens in its web screen (WebActivity), on the same server as the API: about, the user protocol,
 * find password and the venue list (their content is the page's own; a page's data would come through its script's calls),
 * and an event's page (/share/activity?activityId=, the address an event answers as weixinAddress) with that event's text.
 */
final class WebPages {

    private WebPages() {
    }

    /** The page at that path, or null when the server has none. */
    static byte[] page(Store store, String path, String query) {
        switch (path) {
            case "/share/about":
                return html("关于", "哒哒运动：跑步、活动、部落，和朋友一起运动。");
            case "/share/protocol":
                return html("用户协议", "注册即表示您同意哒哒运动的用户协议。");
            case "/app/user/findPassword":
                return html("找回密码", "请输入注册手机号，获取验证码后设置新密码。");
            case "/venue/list":
                return html("场馆", "附近的运动场馆");
            case "/share/activity": {
                String id = query == null ? "" : query.replaceAll("(^|.*&)activityId=(\\d+).*", "$2");
                synchronized (store) {
                    Map<String, Object> a = id.matches("\\d+") ? Store.find(store.activities, "activityId", Long.parseLong(id)) : null;
                    return a == null ? null : html(String.valueOf(a.get("activityTitle")), String.valueOf(a.get("activityDesc")));
                }
            }
            default:
                return null;
        }
    }

    private static byte[] html(String title, String body) {
        return ("<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><title>" + title + "</title></head><body><h1>" + title
                + "</h1><p>" + body + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
    }
}
