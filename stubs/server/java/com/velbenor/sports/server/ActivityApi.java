package com.velbenor.sports.server;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Activities (events): lists and home banners (bean ActivityRecommendInfo.ActivityInfo), detail, sign-up with
 * its order for a fee, applicants, comments and praises, my activities, publish, a club's activities.
 */
class ActivityApi implements ApiServer.Area {

    private static final String[] TIME_FORMATS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};

    private final Store store;
    private final Comments comments;

    ActivityApi(Store store) {
        this.store = store;
        this.comments = new Comments(store, "activity", "activityId");
    }

    @Override
    public Map<String, Object> handle(String name, Request r) {
        Store.User u = store.user(r);
        switch (name) {
            case "activity/activityList":
            case "activity/nearbyActivity":
                return Reply.list(find(r, u, 0), r);
            case "club/clubActivityList":
                return Reply.list(find(r, u, r.num("clubId", -1)), r);
            case "activity/activityInfo": {
                Map<String, Object> a = Store.find(store.activities, "activityId", r.num("activityId", 0));
                if (a == null) {
                    return Reply.fail("活动不存在");
                }
                Map<String, Object> res = Reply.single(render(a, u), null);
                ((Map<String, Object>) res.get("resultMap")).put("item", a.get("items"));
                return res;
            }
            case "activity/activityApplyUser": {
                List<Map<String, Object>> members = new ArrayList<>();
                for (Map<String, Object> apply : applies(r.num("activityId", 0), 0)) {
                    members.add(store.member(Reply.id(apply, "userId")));
                }
                return Reply.single(Reply.page(members, r), members.size());
            }
            case "activity/activityComments":
                return Reply.list(comments.list(r.num("activityId", 0)), r);
            default:
                break;
        }
        switch (name) {
            case "activity/activityApplyForm":
            case "activity/addActivityApply":
            case "sys/orderProduct":
            case "activity/addActivityComments":
            case "activity/delActivityComments":
            case "activity/myActivityList":
            case "member/myFavoriteList":
            case "activity/addActivity":
                return u == null ? Reply.needLogin() : withUser(name, u, r);
            default:
                return null;
        }
    }

    private Map<String, Object> withUser(String name, Store.User u, Request r) {
        switch (name) {
            case "activity/activityApplyForm":
            case "activity/addActivityApply":
                return apply(u, r);
            case "sys/orderProduct": {
                Map<String, Object> order = Store.find(store.orders, "orderId", r.num("productId", 0));
                if (order == null || Reply.id(order, "userId") != u.userId) {
                    Map<String, Object> res = Reply.fail("定单不存在");
                    res.put("state", "error");
                    return res;
                }
                return Reply.single(renderOrder(order, u), null);
            }
            case "activity/addActivityComments":
                return comments.add(u, r);
            case "activity/delActivityComments":
                return comments.delete(u, r.num("commentsId", 0));
            case "activity/myActivityList": {
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map<String, Object> apply : applies(0, u.userId)) {
                    list.add(render(Store.find(store.activities, "activityId", Reply.id(apply, "activityId")), u));
                }
                return Reply.items(list, r);
            }
            case "member/myFavoriteList": {
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map<String, Object> a : Reply.newestFirst(store.activities)) {
                    if (comments.praisers(Reply.id(a, "activityId")).contains(u.userId)) {
                        list.add(render(a, u));
                    }
                }
                return Reply.items(list, r);
            }
            default: // activity/addActivity
                return publish(u, r);
        }
    }

    /** The activities matching the list filters, newest first; clubId > 0 keeps one club's activities. */
    private List<Map<String, Object>> find(Request r, Store.User u, long clubId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> a : Reply.newestFirst(store.activities)) {
            if ((clubId == 0 || Reply.id(a, "clubId") == clubId)
                    && matches(a, "categoryCode", r.get("categoryCode"))
                    && matches(a, "parentCategory", r.get("parentCategory"))
                    && (r.get("district") == null || r.get("district").equals(a.get("district"))
                            || r.get("district").equals(a.get("city")))
                    && (r.num("recommendFlag", 0) <= 0 || String.valueOf(r.num("recommendFlag", 0)).equals(a.get("recommendFlag")))) {
                list.add(render(a, u));
            }
        }
        return list;
    }

    private static boolean matches(Map<String, Object> row, String field, String wanted) {
        return wanted == null || wanted.equals(row.get(field));
    }

    /** Sign-up: once per user, within the limit, before the end; an activity with a fee gets an unpaid order. */
    private Map<String, Object> apply(Store.User u, Request r) {
        Map<String, Object> a = Store.find(store.activities, "activityId", r.num("activityId", 0));
        String refused = null;
        if (a == null) {
            refused = "活动不存在";
        } else if (!applies(Reply.id(a, "activityId"), u.userId).isEmpty()) {
            refused = "您已报名";
        } else if (Reply.id(a, "endTime") > 0 && Reply.id(a, "endTime") < System.currentTimeMillis()) {
            refused = "活动已结束";
        } else if ("1".equals(a.get("limitFlag")) && applies(Reply.id(a, "activityId"), 0).size() >= Reply.id(a, "limitNumber")) {
            refused = "报名人数已满";
        }
        if (refused != null) {
            System.out.println("apply refused: " + refused);
            // the apply screen tells a refusal by the message "error"
            return Reply.fail("error");
        }
        store.applies.add(Reply.row("applyId", store.newId(), "activityId", a.get("activityId"), "userId", u.userId,
                "name", r.get("name"), "phone", r.get("phone"), "applyDesc", r.get("applyDesc"), "json", r.get("json"),
                "createdTime", System.currentTimeMillis()));
        Map<String, Object> order = null;
        if ("1".equals(a.get("feeFlag"))) {
            double amount = fee((String) a.get("feeComments"));
            order = Reply.row("orderId", store.newId(), "orderNumber", String.format("VB%d%04d",
                    System.currentTimeMillis(), store.orders.size() + 1), "createTime", System.currentTimeMillis(),
                    "orderAmount", amount, "payAmount", amount, "orderStatus", 0, "payStatus", 0,
                    "activityId", a.get("activityId"), "userId", u.userId);
            store.orders.add(order);
        }
        Map<String, Object> res = Reply.single(order == null ? null : renderOrder(order, u), null);
        res.put("message", "报名成功");
        return res;
    }

    private List<Map<String, Object>> applies(long activityId, long userId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> apply : Reply.newestFirst(store.applies)) {
            if ((activityId == 0 || Reply.id(apply, "activityId") == activityId)
                    && (userId == 0 || Reply.id(apply, "userId") == userId)) {
                list.add(apply);
            }
        }
        return list;
    }

    private Map<String, Object> publish(Store.User u, Request r) {
        if (r.get("activityTitle") == null) {
            return Reply.fail("标题不能为空");
        }
        long begin = time(r.get("beginTime"));
        long end = time(r.get("endTime"));
        if (begin <= 0 || end <= begin) {
            return Reply.fail("结束时间要晚于开始时间");
        }
        List<Map<String, Object>> images = Reply.images(store, r.get("imgUrls"));
        Map<String, Object> a = Reply.row("activityId", store.newId(), "activityTitle", r.get("activityTitle"),
                "activityDesc", r.get("activityDesc"), "activityOrg", u.profile.get("memberAlias"), "activityType", 0,
                "type", 0, "categoryCode", r.get("categoryCode"), "parentCategory", r.get("parentCategory"),
                "city", r.get("city"), "district", r.get("district"), "address", r.get("address"),
                "gpsX", r.get("gpsX"), "gpsY", r.get("gpsY"), "contact", r.get("contact"), "beginTime", begin,
                "endTime", end, "startApplyTime", System.currentTimeMillis(), "endApplyTime", begin,
                "feeFlag", r.get("feeFlag") == null ? "0" : r.get("feeFlag"), "feeComments", r.get("feeComments"),
                "limitFlag", r.get("limitFlag") == null ? "0" : r.get("limitFlag"), "limitNumber", r.num("limitNumber", 0),
                "recommendFlag", r.get("recommendFlag") == null ? "0" : r.get("recommendFlag"),
                "linkAddress", r.get("linkAddress"), "logoUrl", images.isEmpty() ? "" : images.get(0).get("imgUrl"),
                "imagesList", images, "creator", u.userId, "clubId", r.num("clubId", 0), "items", new ArrayList<>());
        store.activities.add(a);
        Map<String, Object> res = Reply.single(render(a, u), null);
        res.put("message", "发布成功");
        return res;
    }

    private Map<String, Object> render(Map<String, Object> a, Store.User u) {
        Map<String, Object> out = new LinkedHashMap<>(a);
        out.remove("items");
        long id = Reply.id(a, "activityId");
        out.put("applyNum", applies(id, 0).size());
        out.put("isApply", u != null && !applies(id, u.userId).isEmpty() ? 1 : 0);
        out.put("commentNum", comments.count(id));
        out.put("praiseNum", comments.praisers(id).size());
        out.put("praise", u != null && comments.praisers(id).contains(u.userId) ? 1 : 0);
        out.put("currentTime", System.currentTimeMillis());
        return out;
    }

    private Map<String, Object> renderOrder(Map<String, Object> order, Store.User u) {
        Map<String, Object> out = new LinkedHashMap<>(order);
        out.put("activityInfo", render(Store.find(store.activities, "activityId", Reply.id(order, "activityId")), u));
        return out;
    }

    /** The amount at the head of a fee text such as "50元/人"; 0 when there is none. */
    private static double fee(String text) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\d+(\\.\\d+)?").matcher(text == null ? "" : text);
        return m.find() ? Double.parseDouble(m.group()) : 0;
    }

    private static long time(String text) {
        if (text == null) {
            return 0;
        }
        if (text.matches("\\d+")) {
            return Long.parseLong(text);
        }
        for (String format : TIME_FORMATS) {
            try {
                return new SimpleDateFormat(format).parse(text).getTime();
            } catch (ParseException e) {
                // try the next format
            }
        }
        return 0;
    }
}
