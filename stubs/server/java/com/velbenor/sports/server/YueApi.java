package com.velbenor.sports.server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Yue sport (约运动, bean YueSportDetailInfo.Topic): publish, the open appointments near the user (type 1 hot, type 2
 * those of the user's own sports), detail as the viewer sees it, enroll, the publisher's choice of participants, QR
 * sign-in, appraisal and report; my appointments. The deposit (押金) of the publisher and of each participant, and
 * the sincerity red packets (诚意红包) that a participant of an appointment opens: their orders are paid from the
 * user's cash (wallet/accountPay) or at Alipay / WeChat, which only the provider's notice (order/alipayNotify) marks
 * paid. A deposit comes back to the cash when its owner signs in or is not chosen.
 * The cash is the wallet account's (WalletApi).
 */
class YueApi implements ApiServer.Area {

    static final long HALF_HOUR = 30 * 60 * 1000;
    /** How far (km) the appointments shown to a user may be. */
    private static final double NEAR_KM = 50;

    private static final List<String> LOGGED_IN = Arrays.asList("yue/addYueSport", "yue/yueSportEnroll",
            "yue/yueSportAudit", "yue/yueSportSelect", "yue/yueSportSignIn", "yue/yueSportEvaluate",
            "yue/yueSportReport", "sport/mySportList", "wallet/openRedPackage", "topic/topicGpsAuth");

    private final Store store;

    YueApi(Store store) {
        this.store = store;
    }

    /** The user's cash: their wallet account's. */
    static double cash(Store store, long userId) {
        return WalletApi.account(store, store.users.get(userId)).cash;
    }

    static void addCash(Store store, long userId, double amount) {
        WalletApi.Account account = WalletApi.account(store, store.users.get(userId));
        account.cash = Math.round((account.cash + amount) * 100) / 100.0;
    }

    @Override
    public Map<String, Object> handle(String name, Request r) {
        Store.User u = store.user(r);
        switch (name) {
            case "yue/yueSportList":
                return Reply.list(near(u, r), r);
            case "yue/yueSportDetail": {
                Map<String, Object> t = Store.find(store.yueTopics, "topicId", r.num("topicId", 0));
                if (t == null) {
                    return Reply.fail("该运动不存在");
                }
                t.put("viewQuantity", Reply.id(t, "viewQuantity") + 1);
                return Reply.single(render(t, u, r), null);
            }
            case "yue/yueSportApplies":
                return applies(r);
            case "wallet/createPayOrder":
                return "deposit".equals(r.get("business")) || "redPackage".equals(r.get("business"))
                        ? (u == null ? Reply.needLogin() : createOrder(u, r)) : null;
            case "wallet/accountPay":
            case "order/alipayParams":
            case "order/weixinPayParams": {
                Map<String, Object> order = Store.find(store.yueOrders, "orderId", r.num("orderId", 0));
                return order == null ? null : u == null || Reply.id(order, "userId") != u.userId ? Reply.fail("订单不存在")
                        : pay(name, order, r);
            }
            case "order/alipayNotify":
                for (Map<String, Object> order : store.yueOrders) {
                    if (String.valueOf(order.get("orderNumber")).equals(r.get("out_trade_no"))) {
                        if (!"TRADE_SUCCESS".equals(r.get("trade_status"))
                                || Math.abs(r.real("total_fee") - amount(order)) > 0.001) {
                            return Reply.fail("fail");
                        }
                        paid(order);
                        return Reply.ok("success");
                    }
                }
                return null;
            default:
                if (!LOGGED_IN.contains(name)) {
                    return null;
                }
                return u == null ? Reply.needLogin() : withUser(name, u, r);
        }
    }

    private Map<String, Object> withUser(String name, Store.User u, Request r) {
        if ("yue/addYueSport".equals(name)) {
            return publish(u, r);
        }
        if ("sport/mySportList".equals(name)) {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> t : Reply.newestFirst(store.yueTopics)) {
                if (Reply.id(t, "userId") == u.userId || apply(Reply.id(t, "topicId"), u.userId) != null) {
                    list.add(render(t, u, r));
                }
            }
            return Reply.list(list, r);
        }
        if ("yue/yueSportAudit".equals(name)) {
            Map<String, Object> a = Store.find(store.yueApplies, "topicApplyId", r.num("topicApplyId", 0));
            return a == null ? Reply.fail("报名不存在") : choose(u, Arrays.asList(a), r.num("status", 0) == 1, false);
        }
        if ("yue/yueSportSelect".equals(name)) {
            List<Map<String, Object>> chosen = new ArrayList<>();
            for (String id : String.valueOf(r.get("topicApplyIds")).split(",")) {
                Map<String, Object> a = Store.find(store.yueApplies, "topicApplyId", id.matches("\\d+") ? Long.parseLong(id) : 0);
                if (a == null) {
                    return Reply.fail("报名不存在");
                }
                chosen.add(a);
            }
            return choose(u, chosen, true, true);
        }
        Map<String, Object> t = Store.find(store.yueTopics, "topicId", r.num("topicId", 0));
        if (t == null) {
            return Reply.fail("该运动不存在");
        }
        long topicId = Reply.id(t, "topicId");
        Map<String, Object> mine = apply(topicId, u.userId);
        switch (name) {
            case "yue/yueSportEnroll": {
                if (Reply.id(t, "userId") == u.userId) {
                    return Reply.fail("不能报名自己发起的运动");
                }
                if (mine != null) {
                    // the user's own paid deposit enrolled them (paid()): the app's enrol after paying is that enrolment
                    return paidOrder("deposit", topicId, u.userId) != null ? Reply.ok("报名成功") : Reply.fail("您已报名");
                }
                if (((Number) t.get("endTime")).longValue() < System.currentTimeMillis() || selected(topicId) > 0) {
                    return Reply.fail("报名已结束");
                }
                if (deposit(t) > 0 && paidOrder("deposit", topicId, u.userId) == null) {
                    return Reply.fail("请先支付押金");
                }
                enroll(t, u.userId);
                return Reply.ok("报名成功");
            }
            case "yue/yueSportSignIn": {
                long begin = ((Number) t.get("beginTime")).longValue();
                long now = System.currentTimeMillis();
                if (mine == null || Reply.id(mine, "status") != 1) {
                    return Reply.fail("您没有被选中参加该运动");
                }
                if (now < begin - HALF_HOUR || now > begin + HALF_HOUR) {
                    return Reply.fail("只能在运动开始前后半小时内签到");
                }
                if (!Boolean.TRUE.equals(mine.get("signin"))) {
                    mine.put("signin", true);
                    refund(t, u.userId);
                    refund(t, Reply.id(t, "userId"));
                }
                return Reply.ok("签到成功");
            }
            case "yue/yueSportEvaluate": {
                if (mine == null || !Boolean.TRUE.equals(mine.get("signin"))) {
                    return Reply.fail("签到后才能评价");
                }
                if (mine.get("appraise") != null) {
                    return Reply.fail("您已评价");
                }
                mine.put("appraise", r.get("content") + " " + r.get("tag"));
                return Reply.ok("评价成功");
            }
            case "yue/yueSportReport":
                t.put("reports", Reply.id(t, "reports") + 1);
                return Reply.ok("举报成功");
            case "topic/topicGpsAuth": {
                // those who take part share where they are: the publisher and the chosen
                if (Reply.id(t, "userId") != u.userId && (mine == null || Reply.id(mine, "status") != 1)) {
                    return Reply.fail("您没有参加该运动");
                }
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map<String, Object> a : store.yueApplies) {
                    long who = Reply.id(a, "userId");
                    if (Reply.id(a, "topicId") == topicId && who != u.userId && a.get("gpsX") != null) {
                        list.add(Reply.row("userId", who, "memberLogo", store.member(who).get("memberLogo"),
                                "gpsX", a.get("gpsX"), "gpsY", a.get("gpsY")));
                    }
                }
                Map<String, Object> at = mine != null ? mine : t;
                at.put(mine != null ? "gpsX" : "ownerGpsX", r.get("gpsX"));
                at.put(mine != null ? "gpsY" : "ownerGpsY", r.get("gpsY"));
                if (mine != null && t.get("ownerGpsX") != null) {
                    list.add(Reply.row("userId", t.get("userId"), "memberLogo", store.member(Reply.id(t, "userId")).get("memberLogo"),
                            "gpsX", t.get("ownerGpsX"), "gpsY", t.get("ownerGpsY")));
                }
                return Reply.list(list, r);
            }
            default: // wallet/openRedPackage
                return openRedPackage(t, u);
        }
    }

    private Map<String, Object> publish(Store.User u, Request r) {
        if (r.get("categoryCode") == null || r.get("topicContent") == null || r.get("address") == null
                || r.num("number", 0) <= 0) {
            return Reply.fail("请填写运动类型、地点、人数和内容");
        }
        long begin = r.num("beginTime", 0);
        long end = r.num("endTime", 0);
        if (begin <= System.currentTimeMillis() - HALF_HOUR || end <= begin) {
            return Reply.fail("请选择正确的运动时间");
        }
        if (r.get("deposit") != null && r.real("deposit") <= 0) {
            return Reply.fail("请填写正确的押金");
        }
        long id = store.newId();
        Map<String, Object> t = Reply.row("topicId", id, "userId", u.userId, "creator", u.userId,
                "categoryCode", r.get("categoryCode"), "parentCategory", r.get("categoryCode"),
                "topicTitle", r.get("topicTitle"), "topicContent", r.get("topicContent"), "locations", r.get("address"),
                "gpsX", String.valueOf(r.real("gpsX")), "gpsY", String.valueOf(r.real("gpsY")), "beginTime", begin,
                "endTime", end, "limitNumber", r.num("number", 0), "deposit", r.get("deposit"),
                "createdTime", System.currentTimeMillis(), "viewQuantity", 0, "status", "0");
        store.yueTopics.add(t);
        return Reply.single(render(t, u, r), null);
    }

    /** Open appointments (deposit paid, not over) near the user, nearest first; type 2: only the user's own sports. */
    private List<Map<String, Object>> near(Store.User u, Request r) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> t : store.yueTopics) {
            Map<String, Object> row = render(t, u, r);
            if (((Number) t.get("endTime")).longValue() > System.currentTimeMillis() && listed(t)
                    && (Double) row.get("geoDistance") <= NEAR_KM
                    && (r.num("type", 1) != 2 || hobbies(u).contains(t.get("categoryCode")))) {
                list.add(row);
            }
        }
        list.sort((a, b) -> Double.compare((Double) a.get("geoDistance"), (Double) b.get("geoDistance")));
        return list;
    }

    /** An appointment with a deposit is shown once its publisher paid it. */
    private boolean listed(Map<String, Object> t) {
        return deposit(t) <= 0 || paidOrder("deposit", Reply.id(t, "topicId"), Reply.id(t, "userId")) != null;
    }

    private List<Object> hobbies(Store.User u) {
        List<Object> list = new ArrayList<>();
        for (int i = 1; u != null && i <= 5; i++) {
            list.add(u.profile.get("sportCategory0" + i));
        }
        return list;
    }

    /** The appointment as this viewer sees it (their enrollment, the counts, how far it is from gpsX/gpsY). */
    private Map<String, Object> render(Map<String, Object> t, Store.User u, Request r) {
        long topicId = Reply.id(t, "topicId");
        Map<String, Object> m = new LinkedHashMap<>(t);
        Map<String, Object> member = store.member(Reply.id(t, "userId"));
        m.put("member", member);
        m.put("memberAliasCache", member.get("memberAlias"));
        m.put("memberLogoCache", member.get("memberLogo"));
        int applies = 0;
        int signed = 0;
        int appraised = 0;
        for (Map<String, Object> a : store.yueApplies) {
            if (Reply.id(a, "topicId") == topicId) {
                applies++;
                signed += Boolean.TRUE.equals(a.get("signin")) ? 1 : 0;
                appraised += a.get("appraise") != null ? 1 : 0;
            }
        }
        int selected = selected(topicId);
        m.put("applyNum", applies);
        m.put("selectedNum", selected);
        m.put("okSigninNum", signed + 1);
        m.put("noSigninNum", selected - signed);
        m.put("appraiseNum", appraised);
        Map<String, Object> mine = u == null ? null : apply(topicId, u.userId);
        m.put("isApply", mine == null ? 3 : Reply.id(mine, "status"));
        m.put("isSignin", mine != null && Boolean.TRUE.equals(mine.get("signin")) ? 1 : 0);
        m.put("isAppraise", mine != null && mine.get("appraise") != null ? 1 : 0);
        m.put("pay", u != null && paidOrder("deposit", topicId, u.userId) != null ? 1 : 0);
        double km = r.get("gpsX") == null ? 0 : FriendApi.distanceKm(r.real("gpsX"), r.real("gpsY"),
                Double.parseDouble((String) t.get("gpsX")), Double.parseDouble((String) t.get("gpsY")));
        m.put("geoDistance", Math.round(km * 100) / 100.0);
        m.put("matchingScore", Math.round((hobbies(u).contains(t.get("categoryCode")) ? 60 : 20)
                + 40 * Math.max(0, 1 - km / NEAR_KM)));
        Map<String, Object> packet = null;
        for (Map<String, Object> p : store.redPackages) {
            if (Reply.id(p, "topicId") == topicId && (packet == null || p.get("openerId") == null)) {
                packet = p;
            }
        }
        if (packet != null) {
            m.put("redPackageId", packet.get("redPackageId"));
            m.put("openPacket", packet.get("openerId") == null ? 0 : 1);
        }
        return m;
    }

    private Map<String, Object> apply(long topicId, long userId) {
        for (Map<String, Object> a : store.yueApplies) {
            if (Reply.id(a, "topicId") == topicId && Reply.id(a, "userId") == userId) {
                return a;
            }
        }
        return null;
    }

    private int selected(long topicId) {
        int n = 0;
        for (Map<String, Object> a : store.yueApplies) {
            n += Reply.id(a, "topicId") == topicId && Reply.id(a, "status") == 1 ? 1 : 0;
        }
        return n;
    }

    private void enroll(Map<String, Object> t, long userId) {
        if (apply(Reply.id(t, "topicId"), userId) == null) {
            store.yueApplies.add(Reply.row("topicApplyId", store.newId(), "topicId", t.get("topicId"), "userId", userId,
                    "status", 0, "createdTime", System.currentTimeMillis()));
        }
    }

    /** The applicants ({"resultMap":{"topicApplies":[one page],"topicAppraises":[...]}}, bean AuditApplyListInfo). */
    private Map<String, Object> applies(Request r) {
        List<Map<String, Object>> applies = new ArrayList<>();
        List<Map<String, Object>> appraises = new ArrayList<>();
        for (Map<String, Object> a : store.yueApplies) {
            if (Reply.id(a, "topicId") == r.num("topicId", 0)) {
                Map<String, Object> row = new LinkedHashMap<>(a);
                row.put("member", store.member(Reply.id(a, "userId")));
                applies.add(row);
                if (a.get("appraise") != null) {
                    appraises.add(row);
                }
            }
        }
        Map<String, Object> res = Reply.ok("");
        res.put("resultMap", Reply.row("topicApplies", Reply.page(applies, r), "topicAppraises", appraises));
        return res;
    }

    /**
     * The publisher chooses (or removes) applicants; once the choice is made (all places taken, or the list of the chosen
     * submitted), those left out get their deposit back.
     */
    private Map<String, Object> choose(Store.User u, List<Map<String, Object>> chosen, boolean select, boolean last) {
        Map<String, Object> t = Store.find(store.yueTopics, "topicId", Reply.id(chosen.get(0), "topicId"));
        if (Reply.id(t, "userId") != u.userId) {
            return Reply.fail("只有发起人可以选择运动伴");
        }
        if (!select) {
            store.yueApplies.remove(chosen.get(0));
            refund(t, Reply.id(chosen.get(0), "userId"));
            return Reply.ok("");
        }
        if (selected(Reply.id(t, "topicId")) + chosen.size() > Reply.id(t, "limitNumber")) {
            return Reply.fail("最多选择" + t.get("limitNumber") + "人");
        }
        for (Map<String, Object> a : chosen) {
            a.put("status", 1);
        }
        if (last || selected(Reply.id(t, "topicId")) >= Reply.id(t, "limitNumber")) {
            for (Map<String, Object> a : store.yueApplies) {
                if (Reply.id(a, "topicId") == Reply.id(t, "topicId") && Reply.id(a, "status") == 0) {
                    a.put("status", 2);
                    refund(t, Reply.id(a, "userId"));
                }
            }
        }
        return Reply.ok("");
    }

    private static double deposit(Map<String, Object> t) {
        try {
            return t.get("deposit") == null ? 0 : Double.parseDouble((String) t.get("deposit"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static double amount(Map<String, Object> order) {
        return ((Number) order.get("payAmount")).doubleValue();
    }

    private Map<String, Object> paidOrder(String business, long businessId, long userId) {
        for (Map<String, Object> o : store.yueOrders) {
            if (business.equals(o.get("business")) && Reply.id(o, "businessId") == businessId
                    && Reply.id(o, "userId") == userId && Reply.id(o, "payStatus") == 1) {
                return o;
            }
        }
        return null;
    }

    /** A paid deposit goes back to its owner's cash, once. */
    private void refund(Map<String, Object> t, long userId) {
        Map<String, Object> o = paidOrder("deposit", Reply.id(t, "topicId"), userId);
        if (o != null && o.get("refunded") == null) {
            o.put("refunded", true);
            addCash(store, userId, amount(o));
        }
    }

    /** A deposit order (the appointment's deposit) or a red packet order (the amount, for an appointment). */
    private Map<String, Object> createOrder(Store.User u, Request r) {
        boolean deposit = "deposit".equals(r.get("business"));
        Map<String, Object> t = Store.find(store.yueTopics, "topicId", r.num("businessId", 0));
        if (t == null) {
            return Reply.fail("该运动不存在");
        }
        if (deposit && deposit(t) <= 0) {
            return Reply.fail("该运动不需要押金");
        }
        if (deposit && paidOrder("deposit", Reply.id(t, "topicId"), u.userId) != null) {
            return Reply.fail("押金已支付");
        }
        for (Map<String, Object> o : store.yueOrders) {
            // the user's open order for this appointment (a deposit, or a red packet of no new amount) is paid again, not doubled
            if ((deposit || r.get("amount") == null) && r.get("business").equals(o.get("business"))
                    && Reply.id(o, "businessId") == Reply.id(t, "topicId") && Reply.id(o, "userId") == u.userId
                    && Reply.id(o, "payStatus") == 0) {
                Map<String, Object> res = Reply.ok("");
                res.put("resultMap", Reply.row("orderId", o.get("orderId")));
                return res;
            }
        }
        double amount = deposit ? deposit(t) : r.real("amount");
        if (amount <= 0) {
            return Reply.fail("请输入红包金额");
        }
        long id = store.newId();
        store.yueOrders.add(Reply.row("orderId", id, "orderNumber", String.format("VY%d%04d", System.currentTimeMillis(), id),
                "business", r.get("business"), "businessId", r.num("businessId", 0), "payAmount", amount,
                "userId", u.userId, "payStatus", 0));
        Map<String, Object> res = Reply.ok("");
        res.put("resultMap", Reply.row("orderId", id));
        return res;
    }

    private Map<String, Object> pay(String name, Map<String, Object> order, Request r) {
        if (Reply.id(order, "payStatus") == 1) {
            return Reply.fail("订单已支付");
        }
        if ("wallet/accountPay".equals(name)) {
            if (cash(store, Reply.id(order, "userId")) < amount(order)) {
                return Reply.fail("账户余额不足");
            }
            addCash(store, Reply.id(order, "userId"), -amount(order));
            paid(order);
            return Reply.ok("支付成功");
        }
        return Reply.providerParams(name, order.get("orderNumber"), order.get("business"), amount(order), r);
    }

    /** Paid: a participant's deposit enrolls them (the provider's notice comes to the server, not the app); a red packet waits on its appointment. */
    private void paid(Map<String, Object> order) {
        order.put("payStatus", 1);
        Map<String, Object> t = Store.find(store.yueTopics, "topicId", Reply.id(order, "businessId"));
        if ("deposit".equals(order.get("business")) && Reply.id(t, "userId") != Reply.id(order, "userId")) {
            enroll(t, Reply.id(order, "userId"));
        } else if ("redPackage".equals(order.get("business"))) {
            store.redPackages.add(Reply.row("redPackageId", order.get("orderId"), "topicId", order.get("businessId"),
                    "senderId", order.get("userId"), "money", amount(order)));
        }
    }

    /** One who takes part in the appointment (its publisher or an applicant) opens a red packet another sent there. */
    private Map<String, Object> openRedPackage(Map<String, Object> t, Store.User u) {
        if (Reply.id(t, "userId") != u.userId && apply(Reply.id(t, "topicId"), u.userId) == null) {
            return Reply.fail("您没有参加该运动");
        }
        for (Map<String, Object> p : store.redPackages) {
            if (Reply.id(p, "topicId") == Reply.id(t, "topicId") && p.get("openerId") == null
                    && Reply.id(p, "senderId") != u.userId) {
                p.put("openerId", u.userId);
                addCash(store, u.userId, (Double) p.get("money"));
                Map<String, Object> res = Reply.ok("");
                res.put("resultMap", Reply.row("money", p.get("money"), "redPackageId", p.get("redPackageId")));
                return res;
            }
        }
        return Reply.fail("红包已被领完");
    }
}
