package com.velbenor.sports.server;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Activities (events): lists and home banners (bean ActivityRecommendInfo.ActivityInfo), detail, sign-up with
 * its order for a fee, applicants, comments and praises, my activities, publish, a club's activities; my orders,
 * their cancelling and payment parameters, and the payment provider's notice.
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
            case "activity/addActivityComments":
            case "activity/delActivityComments":
            case "activity/myActivityList":
            case "member/myFavoriteList":
            case "activity/addActivity":
            case "order/myOrderList":
            case "order/cancelOrder":
            case "order/alipayParams":
            case "order/weixinPayParams":
                return u == null ? Reply.needLogin() : withUser(name, u, r);
            case "order/alipayNotify":
                return notice(r);
            case "sys/orderProduct":
                return r.num("type", 0) != 1 ? null : u == null ? Reply.needLogin() : withUser(name, u, r);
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
                // type 1: the fee of an activity the user signed up for (productId = activityId)
                Map<String, Object> a = Store.find(store.activities, "activityId", r.num("productId", 0));
                if (a == null || !"1".equals(a.get("feeFlag")) || applies(Reply.id(a, "activityId"), u.userId).isEmpty()) {
                    return refuse("定单不存在");
                }
                return Reply.single(renderOrder(order(a, u), u), null);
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
            case "order/myOrderList": {
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map<String, Object> order : Reply.newestFirst(store.orders)) {
                    if (Reply.id(order, "userId") == u.userId) {
                        list.add(renderOrder(order, u));
                    }
                }
                return Reply.list(list, r);
            }
            case "order/cancelOrder":
            case "order/alipayParams":
            case "order/weixinPayParams":
                return payOrCancel(name, u, r);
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
                    // the categories (sys/category) are all top-level: a category holds the activities of its own code
                    && (matches(a, "parentCategory", r.get("parentCategory")) || matches(a, "categoryCode", r.get("parentCategory")))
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
            return refuse(refused);
        }
        // the sign-up form (activityApplyForm) sends its answers as json: [{"applyItemId":..,"applyItemValue":..}]
        Map<String, Object> answers = new LinkedHashMap<>();
        if (r.get("json") != null) {
            for (Map<?, ?> item : new com.google.gson.Gson().fromJson(r.get("json"), Map[].class)) {
                answers.put(String.valueOf(((Number) item.get("applyItemId")).intValue()), item.get("applyItemValue"));
            }
        }
        store.applies.add(Reply.row("applyId", store.newId(), "activityId", a.get("activityId"), "userId", u.userId,
                "name", r.get("name") != null ? r.get("name") : answers.get("1"),
                "phone", r.get("phone") != null ? r.get("phone") : answers.get("2"), "applyDesc", r.get("applyDesc"),
                "json", r.get("json"), "createdTime", System.currentTimeMillis()));
        Map<String, Object> order = "1".equals(a.get("feeFlag")) ? order(a, u) : null;
        Map<String, Object> res = Reply.single(order == null ? null : renderOrder(order, u), null);
        res.put("message", "报名成功");
        return res;
    }

    /**
     * What the app asks of its own open order: cancel it, or the parameters the payment provider's app takes
     * (Alipay's signed order string, WeChat's prepay request). Paying happens at the provider, which tells the
     * server by its notice (order/alipayNotify); nothing here marks an order paid.
     */
    private Map<String, Object> payOrCancel(String name, Store.User u, Request r) {
        Map<String, Object> order = Store.find(store.orders, "orderId", r.num("orderId", 0));
        if (order == null || Reply.id(order, "userId") != u.userId) {
            return Reply.fail("订单不存在");
        }
        if (Reply.id(order, "payStatus") == 1) {
            return Reply.fail("订单已支付");
        }
        if (Reply.id(order, "orderStatus") == -1) {
            return Reply.fail("订单已取消");
        }
        if ("order/cancelOrder".equals(name)) {
            order.put("orderStatus", -1);
            return Reply.ok("订单已取消");
        }
        Map<String, Object> a = Store.find(store.activities, "activityId", Reply.id(order, "activityId"));
        return Reply.providerParams(name, order.get("orderNumber"), a.get("activityTitle"), order.get("payAmount"), r);
    }

    /** The payment provider's notice that an order was paid (out_trade_no, total_fee, trade_status). */
    private Map<String, Object> notice(Request r) {
        for (Map<String, Object> order : store.orders) {
            if (String.valueOf(order.get("orderNumber")).equals(r.get("out_trade_no"))) {
                if (!"TRADE_SUCCESS".equals(r.get("trade_status")) || Math.abs(r.real("total_fee")
                        - ((Number) order.get("payAmount")).doubleValue()) > 0.001) {
                    return Reply.fail("fail");
                }
                order.put("payStatus", 1);
                return Reply.ok("success");
            }
        }
        return Reply.fail("fail");
    }

    /** A refusal the sign-up and order screens tell by its state "error", showing its message. */
    private static Map<String, Object> refuse(String message) {
        Map<String, Object> res = Reply.fail(message);
        res.put("state", "error");
        return res;
    }

    /** The user's open (unpaid, not cancelled) order for an activity's fee, made when there is none. */
    private Map<String, Object> order(Map<String, Object> a, Store.User u) {
        for (Map<String, Object> order : store.orders) {
            if (Reply.id(order, "activityId") == Reply.id(a, "activityId") && Reply.id(order, "userId") == u.userId
                    && Reply.id(order, "orderStatus") == 0 && Reply.id(order, "payStatus") == 0) {
                return order;
            }
        }
        double amount = fee((String) a.get("feeComments"));
        Map<String, Object> order = Reply.row("orderId", store.newId(), "orderNumber", String.format("VB%d%04d",
                System.currentTimeMillis(), store.orders.size() + 1), "createTime", System.currentTimeMillis(),
                "orderAmount", amount, "payAmount", amount, "orderStatus", 0, "payStatus", 0,
                "activityId", a.get("activityId"), "userId", u.userId);
        store.orders.add(order);
        return order;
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
                "city", r.get("city"), "district", r.get("district") == null ? "" : r.get("district"), "address", r.get("address"),
                "gpsX", r.get("gpsX"), "gpsY", r.get("gpsY"), "contact", r.get("contact"), "beginTime", begin,
                "endTime", end, "startApplyTime", System.currentTimeMillis(), "endApplyTime", begin,
                "feeFlag", r.get("feeFlag") == null ? "0" : r.get("feeFlag"), "feeComments", r.get("feeComments"),
                "limitFlag", r.get("limitFlag") == null ? "0" : r.get("limitFlag"), "limitNumber", r.num("limitNumber", 0),
                "recommendFlag", r.get("recommendFlag") == null ? "0" : r.get("recommendFlag"),
                "linkAddress", r.get("linkAddress"), "logoUrl", images.isEmpty() ? "" : images.get(0).get("imgUrl"),
                "imagesList", images, "creator", u.userId, "clubId", r.num("clubId", 0),
                "busInformation", r.get("busInformation") == null ? "" : r.get("busInformation"), "items", new ArrayList<>(),
                "createdTime", System.currentTimeMillis());
        // the sign-up form the server gives an activity: name and mobile, both required (isEmpty 0)
        long activityId = Reply.id(a, "activityId");
        a.put("weixinAddress", "http://" + r.host + "/share/activity?activityId=" + activityId); // its page (WebPages)
        a.put("weixinTitle", r.get("activityTitle"));
        for (int i = 1; i <= 2; i++) {
            ((List<Object>) a.get("items")).add(Reply.row("activityItemId", store.newId(), "activityId", activityId,
                    "itemId", i, "activityItemOrder", i, "isEmpty", 0, "activityApplyDetailItem", Reply.row("itemId", i,
                    "name", i == 1 ? "name" : "mobile", "discription", i == 1 ? "姓名" : "手机号", "itemOrder", i,
                    "category", 1, "reminder", i == 1 ? "请输入姓名" : "请输入手机号")));
        }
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
        out.put("isApply", u == null || applies(id, u.userId).isEmpty() ? 0
                : paid(id, u.userId) || !"1".equals(a.get("feeFlag")) ? 2 : 1);
        out.put("commentNum", comments.count(id));
        out.put("praiseNum", comments.praisers(id).size());
        out.put("praise", u != null && comments.praisers(id).contains(u.userId) ? 1 : 0);
        out.put("currentTime", System.currentTimeMillis());
        return out;
    }

    /** Whether the user has paid the activity's fee (2: signed up; an unpaid sign-up waits, 1) */
    private boolean paid(long activityId, long userId) {
        for (Map<String, Object> order : store.orders) {
            if (Reply.id(order, "activityId") == activityId && Reply.id(order, "userId") == userId
                    && Reply.id(order, "payStatus") == 1) {
                return true;
            }
        }
        return false;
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
