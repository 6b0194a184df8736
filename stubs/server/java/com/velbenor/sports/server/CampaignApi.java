package com.velbenor.sports.server;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The gen-2 activity types and the gold-bean lottery: lottery periods (bet gold beans on a number, drawn at the period's
 * lottery time), and activities (snatch, hug-thigh, relay) whose phase follows their times: before beginTime prepare (0),
 * until endTime doing (1), then ended (-1), when the snatch is drawn.
 * <p>
 * The user's gold beans and cash are the wallet's accounts ({@link WalletApi}), read and changed here only through
 * {@link #beans}, {@link #cash} and {@link #change}; a test credits them with {@link #credit}, as the wallet's recharge or
 * bean exchange would.
 */
public class CampaignApi implements ApiServer.Area {

    private static final SecureRandom random = new SecureRandom();
    /** The lottery's bet options: id -> number of bets (注) */
    private static final int[][] BETS = {{1, 1}, {2, 5}, {3, 10}};
    /** Gold beans a bet wins, in multiples of its stake, by prize level 1 (five digits right) to 5 (one digit right). */
    private static final int[] PRIZES = {0, 1000, 100, 20, 5, 2};

    private static CampaignApi instance;

    private final Store store;
    /** lottery periods, oldest first; the newest is the current one */
    private final List<Map<String, Object>> lotteries = new ArrayList<>();
    /** one user's number in one period and the bets (注) placed on it */
    private final List<Map<String, Object>> numbers = new ArrayList<>();
    private final List<Map<String, Object>> campaigns = new ArrayList<>();
    /**
     * orders paid from the wallet or at a provider: orderNumber, business ("snatch", "hugThigh", "relayTeam", "relay"),
     * businessId, money, payStatus
     */
    private final List<Map<String, Object>> orders = new ArrayList<>();
    /** hug-thigh: the thighs (status 0 applying, 1 a thigh, -1 given up), the hugs (paid: 1) and the tickets they give */
    private final List<Map<String, Object>> thighs = new ArrayList<>();
    private final List<Map<String, Object>> hugs = new ArrayList<>();
    private final List<Map<String, Object>> tickets = new ArrayList<>();

    CampaignApi(Store store) {
        this.store = store;
        instance = this;
    }

    // ---- what a test (or the operator) sets up ----

    /** Opens a lottery period: goldBean beans a bet, bets close at endTime, drawn at lotteryTime; answers its id. */
    public static long lottery(int goldBean, long endTime, long lotteryTime, String rule) {
        synchronized (instance.store) {
            List<Map<String, Object>> periods = instance.lotteries;
            Map<String, Object> period = Reply.row("id", instance.store.newId(), "lotteryNum", periods.size() + 1,
                    "logo", "", "rule", rule, "goldBean", goldBean, "endTime", endTime, "lotteryTime", lotteryTime, "settle", 0);
            periods.add(period);
            return Reply.id(period, "id");
        }
    }

    /**
     * Opens an activity of a type ("snatch", "thigh", "relay") running from beginTime to endTime; fields are the type's
     * own settings (name, value, ...), e.g. snatch: minNum, contributeBonus, price. Answers its id.
     */
    public static long campaign(String type, long beginTime, long endTime, Object... fields) {
        synchronized (instance.store) {
            Map<String, Object> c = Reply.row("id", instance.store.newId(), "type", type, "cover", "", "beginTime", beginTime,
                    "endTime", endTime, "settle", 0);
            c.putAll(Reply.row(fields));
            int num = 1;
            for (Map<String, Object> other : instance.campaigns) {
                num += type.equals(other.get("type")) ? 1 : 0;
            }
            c.put("activityNum", num);
            instance.campaigns.add(c);
            return Reply.id(c, "id");
        }
    }

    /** The operator moves an activity's times (and so its phase), or a lottery period's closing and lottery times. */
    public static void times(long id, long from, long to) {
        synchronized (instance.store) {
            Map<String, Object> c = Store.find(instance.campaigns, "id", id);
            boolean lottery = c == null;
            c = lottery ? Store.find(instance.lotteries, "id", id) : c;
            c.put(lottery ? "endTime" : "beginTime", from);
            c.put(lottery ? "lotteryTime" : "endTime", to);
        }
    }

    /** Adds cash (yuan) and gold beans to a user's wallet, as its recharge or bean exchange would. */
    public static void credit(long userId, double money, long goldBeans) {
        synchronized (instance.store) {
            instance.change(userId, money, goldBeans);
        }
    }

    // ---- the wallet's accounts ----

    private WalletApi.Account account(long userId) {
        return WalletApi.account(store, store.users.get(userId));
    }

    long beans(long userId) {
        return account(userId).beans;
    }

    double cash(long userId) {
        return account(userId).cash;
    }

    /** Changes the user's cash and beans together; false (nothing changed) when either would fall below zero. */
    boolean change(long userId, double money, long goldBeans) {
        if (cash(userId) + money < -0.001 || beans(userId) + goldBeans < 0) {
            return false;
        }
        account(userId).cash += money;
        account(userId).beans += goldBeans;
        return true;
    }

    @Override
    public Map<String, Object> handle(String name, Request r) {
        if (!name.startsWith("lottery/") && !name.startsWith("snatch/") && !name.startsWith("thigh/")
                && !name.startsWith("relay/") && !name.equals("activity/activityDetail")
                && !name.equals("wallet/accountPay") && !name.equals("wallet/createPayOrder")
                && !name.matches("order/(alipayParams|weixinPayParams|alipayNotify)")) {
            return null;
        }
        if (name.equals("order/alipayNotify")) {
            return notice(r);
        }
        Store.User u = store.user(r);
        if (name.matches("wallet/accountPay|order/.*") && Store.find(orders, "orderId", r.num("orderId", 0)) == null
                || name.equals("wallet/createPayOrder") && !"hugThigh".equals(r.get("business")) && !"relay".equals(r.get("business"))) {
            return null; // not an order of these activities: the wallet's own
        }
        if (u == null) {
            return Reply.needLogin();
        }
        if (name.startsWith("lottery/")) {
            return lottery(name, u, r);
        }
        if (name.startsWith("thigh/") || name.equals("activity/activityDetail")) {
            return thigh(name, u, r);
        }
        if (name.startsWith("relay/")) {
            return relay(name, u, r);
        }
        switch (name) {
            case "wallet/createPayOrder":
                return order(u, r.get("business"), r.num("businessId", 0), 0);
            case "wallet/accountPay":
            case "order/alipayParams":
            case "order/weixinPayParams":
                return pay(name, u, r);
            default:
                return snatch(name, u, r);
        }
    }

    /** {"state":"succeed","resultMap":value} (beans BaseSignleInfo, ResultMap) */
    static Map<String, Object> one(Object value) {
        Map<String, Object> res = Reply.ok("");
        res.put("resultMap", value);
        return res;
    }

    /** Another user as the gen-2 screens show them (bean User). */
    Map<String, Object> user(long userId) {
        Map<String, Object> m = store.member(userId);
        return Reply.row("id", userId, "nickname", m.get("memberAlias"), "headPortrait", m.get("memberLogo"), "sex", m.get("sex"));
    }

    // ---- the gold-bean lottery ----

    private Map<String, Object> lottery(String name, Store.User u, Request r) {
        Map<String, Object> period = Store.find(lotteries, "id", r.num("lotteryId", 0));
        switch (name) {
            case "lottery/lotteryDetail": {
                int n = lotteries.size();
                return one(Reply.row("currentLottery", n == 0 ? null : period(lotteries.get(n - 1), u),
                        "lastLottery", n < 2 ? null : period(lotteries.get(n - 2), u)));
            }
            case "lottery/lotteryBetInfo": {
                if (period == null) {
                    return Reply.fail("期数不存在");
                }
                List<Map<String, Object>> options = new ArrayList<>();
                for (int[] bet : BETS) {
                    options.add(Reply.row("id", bet[0], "count", bet[1]));
                }
                return one(Reply.row("list", options, "wallet", Reply.row("totalAsset", beans(u.userId), "principal", beans(u.userId))));
            }
            case "lottery/lotteryBet":
                return bet(period, u, r);
            case "lottery/lotteryHistory": {
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map<String, Object> t : Reply.newestFirst(numbers)) {
                    if (Reply.id(t, "userId") == u.userId) {
                        Map<String, Object> p = draw(Store.find(lotteries, "id", Reply.id(t, "lotteryId")));
                        int level = level(p, t);
                        list.add(Reply.row("title", "第" + p.get("lotteryNum") + "期 " + t.get("number") + " 投" + t.get("count") + "注"
                                + (Reply.id(p, "settle") == 0 ? " 待开奖" : level > 0 ? " " + level + "等奖" : " 未中奖"),
                                "createTime", t.get("createTime")));
                    }
                }
                return Reply.list(list, r);
            }
            default:
                return null;
        }
    }

    /** Bets before the period's closing time, paid with gold beans; the user's number is drawn at the first bet. */
    private Map<String, Object> bet(Map<String, Object> period, Store.User u, Request r) {
        int count = 0;
        for (int[] bet : BETS) {
            count = bet[0] == r.num("betId", 0) ? bet[1] : count;
        }
        if (period == null || count == 0) {
            return Reply.fail("期数不存在");
        }
        if (System.currentTimeMillis() >= Reply.id(period, "endTime")) {
            return Reply.fail("本期投注已截止");
        }
        if (!change(u.userId, 0, -count * Reply.id(period, "goldBean"))) {
            return Reply.fail("金豆不足，请先充值");
        }
        Map<String, Object> t = ticket(period, u.userId);
        if (t == null) {
            t = Reply.row("lotteryId", period.get("id"), "userId", u.userId, "number", digits(), "count", 0,
                    "createTime", System.currentTimeMillis());
            numbers.add(t);
        }
        t.put("count", Reply.id(t, "count") + count);
        return Reply.ok("投注成功");
    }

    private Map<String, Object> period(Map<String, Object> period, Store.User u) {
        Map<String, Object> out = new LinkedHashMap<>(draw(period));
        Map<String, Object> t = ticket(period, u.userId);
        out.put("userLottery", t == null ? 0 : t.get("count"));
        out.put("myNumber", t == null ? null : t.get("number"));
        out.put("win", t == null ? 0 : level(period, t) > 0 ? level(period, t) : -1);
        return out;
    }

    /** Once the lottery time is past, the winning number is drawn and the prizes paid in gold beans (settle -1: drawn). */
    private Map<String, Object> draw(Map<String, Object> period) {
        if (Reply.id(period, "settle") == 0 && System.currentTimeMillis() >= Reply.id(period, "lotteryTime")) {
            period.put("winNumber", digits());
            period.put("settle", -1);
            for (Map<String, Object> t : numbers) {
                if (Reply.id(t, "lotteryId") == Reply.id(period, "id") && level(period, t) > 0) {
                    change(Reply.id(t, "userId"), 0, PRIZES[level(period, t)] * Reply.id(period, "goldBean") * Reply.id(t, "count"));
                }
            }
        }
        return period;
    }

    /** Prize level of a number: 1 when all five digits match the winning number in place, ... 5 when one does; 0 none. */
    private static int level(Map<String, Object> period, Map<String, Object> t) {
        String win = (String) period.get("winNumber");
        if (win == null) {
            return 0;
        }
        int same = 0;
        for (int i = 0; i < 5; i++) {
            same += win.charAt(i) == ((String) t.get("number")).charAt(i) ? 1 : 0;
        }
        return same == 0 ? 0 : 6 - same;
    }

    private Map<String, Object> ticket(Map<String, Object> period, long userId) {
        for (Map<String, Object> t : numbers) {
            if (Reply.id(t, "lotteryId") == Reply.id(period, "id") && Reply.id(t, "userId") == userId) {
                return t;
            }
        }
        return null;
    }

    private static String digits() {
        return String.format("%05d", random.nextInt(100000));
    }

    // ---- snatch (一元夺宝) ----

    private Map<String, Object> snatch(String name, Store.User u, Request r) {
        if (name.equals("snatch/snatchWinHistory")) {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> c : Reply.newestFirst(campaigns)) {
                if ("snatch".equals(c.get("type"))) {
                    list.addAll(winners(settle(c)));
                }
            }
            return one(Reply.row("list", list));
        }
        Map<String, Object> c = Store.find(campaigns, "id", r.num("activityId", 0));
        if (c == null || !"snatch".equals(c.get("type"))) {
            return Reply.fail("活动不存在");
        }
        settle(c);
        switch (name) {
            case "snatch/snatchDetail":
                return one(Reply.row("activity", activity(c), "sumMoney", sold(c, 0) * ((Number) c.get("contributeBonus")).doubleValue(),
                        "totalCount", sold(c, 0), "myCount", sold(c, u.userId),
                        "distance", Math.round(SportApi.distance(store, u.userId, 0) * 100) / 100.0,
                        "lotteryTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(c.get("endTime")),
                        "isbegin", phase(c)));
            case "snatch/snatchFees":
                return one(Reply.row("list", fees(c)));
            case "snatch/snatchOrder": {
                Map<String, Object> fee = Store.find(fees(c), "id", r.num("feeId", 0));
                if (phase(c) != 1) {
                    return Reply.fail(phase(c) == 0 ? "活动还未开始" : "活动已结束");
                }
                if (fee == null) {
                    return Reply.fail("请选择参与次数");
                }
                return order(u, "snatch", Reply.id(c, "id"), (int) Reply.id(fee, "count"));
            }
            case "snatch/snatchLastWin": {
                Map<String, Object> last = null;
                for (Map<String, Object> other : campaigns) {
                    if ("snatch".equals(other.get("type")) && Reply.id(other, "activityNum") < Reply.id(c, "activityNum")) {
                        last = other;
                    }
                }
                return one(last == null ? null : Reply.row("snatchActivity", snatchActivity(settle(last)), "winers", winners(last)));
            }
            case "snatch/snatchWinners":
                return one(Reply.row("winers", winners(c)));
            default:
                return null;
        }
    }

    // ---- orders of these activities, paid from the wallet's cash ----

    /** An order for a business: snatch tickets (count of them), a hug (the thigh's commission) or a relay baton (its fee). */
    private Map<String, Object> order(Store.User u, String business, long businessId, int count) {
        double money;
        if ("snatch".equals(business)) {
            money = count * ((Number) Store.find(campaigns, "id", businessId).get("price")).doubleValue();
        } else if ("hugThigh".equals(business)) {
            Map<String, Object> hug = Store.find(hugs, "id", businessId);
            if (hug == null || Reply.id(hug, "userId") != u.userId) {
                return Reply.fail("订单不存在");
            }
            money = (Double) coupon(Store.find(thighs, "id", Reply.id(hug, "thighId"))).get("commission");
        } else {
            Map<String, Object> partner = Store.find(members, "id", businessId);
            String refused = batonRefused(u, partner);
            if (refused != null) {
                return Reply.fail(refused);
            }
            money = ((Number) relayOf(partner).get("otherFee")).doubleValue();
        }
        Map<String, Object> order = Reply.row("orderId", store.newId(), "orderNumber", orderNumber(), "business", business,
                "businessId", businessId, "userId", u.userId, "count", count, "money", money, "payStatus", 0);
        orders.add(order);
        return one(Reply.row("orderId", order.get("orderId")));
    }

    private String orderNumber() {
        return String.format("VC%d%04d", System.currentTimeMillis(), orders.size() + 1);
    }

    /**
     * Pays an order from the wallet's cash (payType 3), or answers what the provider's app takes to pay it (Alipay, WeChat),
     * which only the provider's notice marks paid; what it buys counts once it is paid.
     */
    private Map<String, Object> pay(String name, Store.User u, Request r) {
        Map<String, Object> order = Store.find(orders, "orderId", r.num("orderId", 0));
        if (Reply.id(order, "userId") != u.userId) {
            return Reply.fail("订单不存在");
        }
        if (Reply.id(order, "payStatus") == 1) {
            return Reply.fail("订单已支付");
        }
        String refused = "snatch".equals(order.get("business"))
                ? phase(Store.find(campaigns, "id", Reply.id(order, "businessId"))) != 1 ? "活动已结束" : null
                : "hugThigh".equals(order.get("business")) ? hugRefused(Store.find(hugs, "id", Reply.id(order, "businessId")))
                : "relay".equals(order.get("business")) ? batonRefused(u, Store.find(members, "id", Reply.id(order, "businessId")))
                : phase(relayOf(Store.find(teams, "id", Reply.id(order, "businessId")))) != 1 ? "比赛不在进行中" : null;
        if (refused != null) {
            return Reply.fail(refused);
        }
        if (!name.equals("wallet/accountPay")) {
            return Reply.providerParams(name, order.get("orderNumber"), order.get("business"), order.get("money"), r);
        }
        if (!change(u.userId, -((Number) order.get("money")).doubleValue(), 0)) {
            return Reply.fail("余额不足");
        }
        paid(u, order);
        return Reply.ok("支付成功");
    }

    /** A paid order, from the wallet's cash or at the provider. */
    private void paid(Store.User u, Map<String, Object> order) {
        order.put("payStatus", 1);
        if ("hugThigh".equals(order.get("business"))) {
            hugPaid(Store.find(hugs, "id", Reply.id(order, "businessId")), ((Number) order.get("money")).doubleValue());
        } else if (!"snatch".equals(order.get("business"))) {
            relayPaid(u, order);
        }
    }

    /** The payment provider's notice that one of these orders was paid; null for another area's order. */
    private Map<String, Object> notice(Request r) {
        for (Map<String, Object> order : orders) {
            if (String.valueOf(order.get("orderNumber")).equals(r.get("out_trade_no"))) {
                if (!"TRADE_SUCCESS".equals(r.get("trade_status"))
                        || Math.abs(r.real("total_fee") - ((Number) order.get("money")).doubleValue()) > 0.001) {
                    return Reply.fail("fail");
                }
                if (Reply.id(order, "payStatus") == 0) {
                    paid(store.users.get(Reply.id(order, "userId")), order);
                }
                return Reply.ok("success");
            }
        }
        return null;
    }

    /** Tickets (人次) paid for, all or one user's (userId 0: all) */
    private int sold(Map<String, Object> c, long userId) {
        int n = 0;
        for (Map<String, Object> order : snatchOrders(c)) {
            n += userId == 0 || Reply.id(order, "userId") == userId ? (int) Reply.id(order, "count") : 0;
        }
        return n;
    }

    /** The paid orders of a snatch, oldest first. */
    private List<Map<String, Object>> snatchOrders(Map<String, Object> c) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> order : orders) {
            if ("snatch".equals(order.get("business")) && Reply.id(order, "businessId") == Reply.id(c, "id")
                    && Reply.id(order, "payStatus") == 1) {
                list.add(order);
            }
        }
        return list;
    }

    private List<Map<String, Object>> fees(Map<String, Object> c) {
        double price = ((Number) c.get("price")).doubleValue();
        List<Map<String, Object>> fees = new ArrayList<>();
        int[] counts = {1, 5, 10};
        for (int i = 0; i < counts.length; i++) {
            fees.add(Reply.row("id", i + 1, "count", counts[i], "money", counts[i] * price));
        }
        return fees;
    }

    /**
     * The draw once the snatch has ended: with its target (minNum) reached, one ticket sold is picked and its buyer wins the
     * pool (settle 1); short of it, the snatch is cancelled (settle -1) and each buyer gets the money back.
     */
    private Map<String, Object> settle(Map<String, Object> c) {
        if (Reply.id(c, "settle") != 0 || phase(c) != -1) {
            return c;
        }
        int total = sold(c, 0);
        if (total < Reply.id(c, "minNum") || total == 0) {
            c.put("settle", -1);
            for (Map<String, Object> order : snatchOrders(c)) {
                change(Reply.id(order, "userId"), ((Number) order.get("money")).doubleValue(), 0);
            }
            return c;
        }
        int pick = random.nextInt(total);
        for (Map<String, Object> order : snatchOrders(c)) {
            pick -= (int) Reply.id(order, "count");
            if (pick < 0) {
                double bonus = total * ((Number) c.get("contributeBonus")).doubleValue();
                c.put("winner", Reply.id(order, "userId"));
                c.put("bonus", bonus);
                change(Reply.id(order, "userId"), bonus, 0);
                break;
            }
        }
        c.put("settle", 1);
        return c;
    }

    private List<Map<String, Object>> winners(Map<String, Object> c) {
        List<Map<String, Object>> list = new ArrayList<>();
        if (c.get("winner") != null) {
            list.add(Reply.row("bonus", c.get("bonus"), "user", user(Reply.id(c, "winner"))));
        }
        return list;
    }

    private Map<String, Object> snatchActivity(Map<String, Object> c) {
        return Reply.row("activityId", c.get("id"), "activityNum", c.get("activityNum"), "minNum", c.get("minNum"),
                "contributeBonus", c.get("contributeBonus"), "settle", c.get("settle"), "rule", c.get("rule"));
    }

    // ---- hug-thigh (抱大腿) ----

    /** The longest single run (km) a thigh of each level needs: level i, LEVEL_KM[i - 1]. */
    private static final double[] LEVEL_KM = {3, 5, 10, 21, 42};
    /** Users who may hug one thigh (its coupons). */
    private static final int HUGS_A_THIGH = 5;
    private static final long APPLY_MS = 5 * 60 * 1000L;
    private static final long HUG_MS = 10 * 60 * 1000L;
    private static final long TICKET_MS = 7 * 24 * 3600 * 1000L;

    private Map<String, Object> thigh(String name, Store.User u, Request r) {
        switch (name) {
            case "thigh/ticketList": {
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map<String, Object> t : myTickets(u, null)) {
                    if (status(t) == r.num("status", 0)) {
                        list.add(t);
                    }
                }
                return Reply.list(list, r);
            }
            case "thigh/useTicket":
                return useTicket(u, Store.find(tickets, "id", r.num("ticketId", 0)));
            case "thigh/hugRecords":
                return Reply.list(myTickets(u, "hug"), r);
            case "thigh/hugSummary": {
                double bonus = 0;
                for (Map<String, Object> t : myTickets(u, "hug")) {
                    bonus += (Double) ((Map<?, ?>) t.get("coupon")).get("bonus");
                }
                return one(Reply.row("totalTimes", myTickets(u, "hug").size(), "totalTicket", bonus));
            }
            case "thigh/beThighList":
                return one(Reply.row("list", myTickets(u, "thigh")));
            default:
                break;
        }
        Map<String, Object> thigh = Store.find(thighs, "id", r.num("thighId", 0));
        Map<String, Object> c = Store.find(campaigns, "id", thigh != null ? Reply.id(thigh, "activityId") : r.num("activityId", 0));
        if (c == null || !"thigh".equals(c.get("type"))) {
            return Reply.fail("活动不存在");
        }
        Map<String, Object> mine = myThigh(c, u.userId, 1);
        switch (name) {
            case "activity/activityDetail":
                return one(Reply.row("activity", activity(c), "isbegin", phase(c), "isThigh", mine != null,
                        "thigh", mine == null ? null : render(mine), "thighCount", thighsOf(c, true).size(),
                        "hugmeCount", mine == null ? 0 : hugsOf(mine).size()));
            case "thigh/thighList": {
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map<String, Object> t : thighsOf(c, true)) {
                    list.add(render(t));
                }
                boolean hugged = false;
                for (Map<String, Object> hug : hugs) {
                    hugged |= Reply.id(hug, "userId") == u.userId && Reply.id(hug, "activityId") == Reply.id(c, "id")
                            && Reply.id(hug, "paid") == 1;
                }
                return one(Reply.row("thighs", list, "hugThigh", hugged));
            }
            case "thigh/canApplyThigh":
                return one(Reply.row("canApply", phase(c) == 1 && mine == null && places(c, u.userId) > 0));
            case "thigh/applyThighInfo":
                return applyInfo(c, u, mine);
            case "thigh/applyThigh":
            case "thigh/cancelApplyThigh":
                if (thigh == null || Reply.id(thigh, "userId") != u.userId || Reply.id(thigh, "status") != 0) {
                    return Reply.fail("申请不存在");
                }
                if (name.equals("thigh/cancelApplyThigh")) {
                    thigh.put("status", -1);
                    return Reply.ok("已取消");
                }
                if (System.currentTimeMillis() - Reply.id(thigh, "createTime") > APPLY_MS || phase(c) != 1) {
                    thigh.put("status", -1);
                    return Reply.fail("申请已超时");
                }
                thigh.put("status", 1);
                return Reply.ok("申请成功");
            case "thigh/hugThighApply":
                return hugApply(c, thigh, u);
            case "thigh/thighHugUsers": {
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map<String, Object> hug : hugsOf(thigh)) {
                    list.add(Reply.row("user", user(Reply.id(hug, "userId"))));
                }
                return one(Reply.row("hugThighs", list, "hugThighMoney", hugsOf(thigh).size() * commission(thigh)));
            }
            default: { // thigh/thighRank
                List<Map<String, Object>> ranks = new ArrayList<>();
                for (Map<String, Object> t : thighsOf(c, false)) {
                    ranks.add(Reply.row("user", user(Reply.id(t, "userId")), "hugThighCount", hugsOf(t).size(),
                            "hugThighMoney", hugsOf(t).size() * commission(t)));
                }
                ranks.sort((a, b) -> Integer.compare((Integer) b.get("hugThighCount"), (Integer) a.get("hugThighCount")));
                return one(Reply.row("ranks", ranks));
            }
        }
    }

    /**
     * Who may be a thigh: a level by the user's longest single run (type -1: not enough), while the activity runs and today's
     * places (thighLimit) are not all taken; the application is held for five minutes for the user to confirm.
     */
    private Map<String, Object> applyInfo(Map<String, Object> c, Store.User u, Map<String, Object> mine) {
        double km = longestRun(u.userId);
        int level = 0;
        while (level < LEVEL_KM.length && km >= LEVEL_KM[level]) {
            level++;
        }
        Map<String, Object> info = Reply.row("annualYield", level == 0 ? 0.0 : coupon(level).get("annualYield"), "run", km,
                "type", level == 0 ? -1 : level, "currentTime", System.currentTimeMillis());
        if (level == 0) {
            return one(info);
        }
        if (phase(c) != 1 || mine != null) {
            return Reply.fail(mine != null ? "您今天已经是大腿了" : "活动不在进行中");
        }
        Map<String, Object> applying = myThigh(c, u.userId, 0);
        if (applying == null && places(c, u.userId) <= 0) {
            return Reply.fail("今天的大腿名额已被抢光啦！");
        }
        if (applying == null) {
            applying = Reply.row("id", store.newId(), "activityId", c.get("id"), "userId", u.userId, "type", level,
                    "status", 0, "createTime", System.currentTimeMillis());
            thighs.add(applying);
        }
        info.put("thigh", render(applying));
        info.put("currentTime", System.currentTimeMillis()); // not before the application's time
        return one(info);
    }

    /** A hug is held ten minutes for its payment: the thigh's commission, which the thigh earns. */
    private Map<String, Object> hugApply(Map<String, Object> c, Map<String, Object> thigh, Store.User u) {
        if (thigh == null || Reply.id(thigh, "status") != 1 || phase(c) != 1) {
            return Reply.fail(thigh == null ? "大腿不存在" : "活动不在进行中");
        }
        if (Reply.id(thigh, "userId") == u.userId) {
            return Reply.fail("不能抱自己的大腿");
        }
        Map<String, Object> hug = null;
        int taken = 0;
        for (Map<String, Object> h : hugs) {
            if (Reply.id(h, "userId") == u.userId && Reply.id(h, "activityId") == Reply.id(c, "id") && Reply.id(h, "paid") == 1) {
                return Reply.fail("已抱过大腿，下次来当大腿吧！");
            }
            boolean held = Reply.id(h, "paid") == 1 || System.currentTimeMillis() - Reply.id(h, "createTime") <= HUG_MS;
            if (Reply.id(h, "thighId") == Reply.id(thigh, "id") && held) {
                hug = Reply.id(h, "userId") == u.userId ? h : hug;
                taken += Reply.id(h, "userId") == u.userId ? 0 : 1;
            }
        }
        if (hug == null && taken >= HUGS_A_THIGH) {
            return Reply.fail("该大腿的福利已被抢光啦！");
        }
        if (hug == null) {
            hug = Reply.row("id", store.newId(), "thighId", thigh.get("id"), "activityId", c.get("id"), "userId", u.userId,
                    "createTime", System.currentTimeMillis(), "paid", 0);
            hugs.add(hug);
        }
        return one(Reply.row("expiryTime", System.currentTimeMillis() + TICKET_MS, "currentTime", System.currentTimeMillis(),
                "wallet", Reply.row("totalAsset", cash(u.userId), "principal", cash(u.userId)),
                "hugThigh", Reply.row("id", hug.get("id"), "createTime", hug.get("createTime"))));
    }

    private String hugRefused(Map<String, Object> hug) {
        return hug == null ? "订单不存在" : Reply.id(hug, "paid") == 1 ? "已抱过大腿，下次来当大腿吧！"
                : System.currentTimeMillis() - Reply.id(hug, "createTime") > HUG_MS ? "操作超时，请重新选择大腿" : null;
    }

    /** A paid hug: the thigh earns its commission; the hugger gets the thigh's rate coupon, the thigh a welfare coupon. */
    private void hugPaid(Map<String, Object> hug, double money) {
        Map<String, Object> thigh = Store.find(thighs, "id", Reply.id(hug, "thighId"));
        hug.put("paid", 1);
        change(Reply.id(thigh, "userId"), money, 0);
        long now = System.currentTimeMillis();
        tickets.add(Reply.row("id", store.newId(), "userId", hug.get("userId"), "role", "hug", "category", 0,
                "coupon", coupon(thigh), "createTime", now, "expiryTime", now + TICKET_MS));
        tickets.add(Reply.row("id", store.newId(), "userId", thigh.get("userId"), "role", "thigh", "category", thigh.get("type"),
                "coupon", coupon(thigh), "createTime", now, "expiryTime", now + TICKET_MS));
    }

    /** A ticket used once; a welfare coupon (category 1-6) one a day. */
    private Map<String, Object> useTicket(Store.User u, Map<String, Object> t) {
        if (t == null || Reply.id(t, "userId") != u.userId || status(t) != 0) {
            return Reply.fail("该券不能使用");
        }
        String today = day(System.currentTimeMillis());
        for (Map<String, Object> other : myTickets(u, null)) {
            if (Reply.id(t, "category") > 0 && Reply.id(other, "category") > 0 && other.get("usedTime") != null
                    && today.equals(day(Reply.id(other, "usedTime")))) {
                return Reply.fail("福利券一天只能使用一次哦");
            }
        }
        t.put("usedTime", System.currentTimeMillis());
        return Reply.ok("使用成功");
    }

    /** 0 unused, 1 used, -1 expired */
    private static int status(Map<String, Object> t) {
        return t.get("usedTime") != null ? 1 : System.currentTimeMillis() > Reply.id(t, "expiryTime") ? -1 : 0;
    }

    private List<Map<String, Object>> myTickets(Store.User u, String role) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> t : Reply.newestFirst(tickets)) {
            if (Reply.id(t, "userId") == u.userId && (role == null || role.equals(t.get("role")))) {
                list.add(t);
            }
        }
        return list;
    }

    /** The user's thigh in the activity today, applying (0) or confirmed (1). */
    private Map<String, Object> myThigh(Map<String, Object> c, long userId, int status) {
        for (Map<String, Object> t : thighsOf(c, false)) {
            boolean held = status == 1 || System.currentTimeMillis() - Reply.id(t, "createTime") <= APPLY_MS;
            if (Reply.id(t, "userId") == userId && Reply.id(t, "status") == status && held
                    && day(Reply.id(t, "createTime")).equals(day(System.currentTimeMillis()))) {
                return t;
            }
        }
        return null;
    }

    /** The activity's thighs (confirmed ones, or all but those given up), today's only or all. */
    private List<Map<String, Object>> thighsOf(Map<String, Object> c, boolean today) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> t : thighs) {
            if (Reply.id(t, "activityId") == Reply.id(c, "id") && Reply.id(t, "status") >= (today ? 1 : 0)
                    && (!today || day(Reply.id(t, "createTime")).equals(day(System.currentTimeMillis())))) {
                list.add(t);
            }
        }
        return list;
    }

    /** Today's places left for another thigh: confirmed thighs and others' applications still held count. */
    private long places(Map<String, Object> c, long userId) {
        long taken = 0;
        for (Map<String, Object> t : thighs) {
            boolean held = Reply.id(t, "status") == 1
                    || Reply.id(t, "status") == 0 && System.currentTimeMillis() - Reply.id(t, "createTime") <= APPLY_MS;
            taken += Reply.id(t, "activityId") == Reply.id(c, "id") && held && Reply.id(t, "userId") != userId
                    && day(Reply.id(t, "createTime")).equals(day(System.currentTimeMillis())) ? 1 : 0;
        }
        return Reply.id(c, "thighLimit") - taken;
    }

    private List<Map<String, Object>> hugsOf(Map<String, Object> thigh) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> hug : hugs) {
            if (Reply.id(hug, "thighId") == Reply.id(thigh, "id") && Reply.id(hug, "paid") == 1) {
                list.add(hug);
            }
        }
        return list;
    }

    private Map<String, Object> render(Map<String, Object> thigh) {
        return Reply.row("id", thigh.get("id"), "type", thigh.get("type"), "createTime", thigh.get("createTime"),
                "user", user(Reply.id(thigh, "userId")), "coupon", coupon(thigh));
    }

    /** A thigh's coupon by its level: the rate (%) it settles a day at, its day's bonus and the commission a hug pays. */
    private static Map<String, Object> coupon(int level) {
        return Reply.row("type", level, "annualYield", level * 1.0, "bonus", level * 10.0, "commission", level * 1.0);
    }

    private static Map<String, Object> coupon(Map<String, Object> thigh) {
        return coupon((int) Reply.id(thigh, "type"));
    }

    private static double commission(Map<String, Object> thigh) {
        return (Double) coupon(thigh).get("commission");
    }

    private double longestRun(long userId) {
        double km = 0;
        for (Map<String, Object> run : store.runs) {
            for (Object p : Reply.id(run, "userId") == userId ? (List<?>) run.get("points") : new ArrayList<>()) {
                km = Math.max(km, ((Number) ((Map<?, ?>) p).get("distance")).doubleValue());
            }
        }
        return km;
    }

    private static String day(long time) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd").format(time);
    }

    // ---- relay (接力跑) ----

    /** A relay's teams, and their members: who took the baton from whom (fromId), each with a code to invite the next. */
    private final List<Map<String, Object>> teams = new ArrayList<>();
    private final List<Map<String, Object>> members = new ArrayList<>();
    private final List<Map<String, Object>> boardMessages = new ArrayList<>();

    private Map<String, Object> relay(String name, Store.User u, Request r) {
        Map<String, Object> team = Store.find(teams, "id", r.num("teamId", 0));
        switch (name) {
            case "relay/relayInvite": {
                Map<String, Object> partner = null;
                for (Map<String, Object> m : members) {
                    partner = String.valueOf(r.get("inviteCode")).equalsIgnoreCase((String) m.get("inviteCode")) ? m : partner;
                }
                return partner == null || Reply.id(partner, "paid") == 0 ? Reply.fail("邀请码不存在") : one(member(partner));
            }
            case "relay/myRelayDetail": {
                Map<String, Object> mine = Store.find(members, "id", r.num("id", 0));
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map<String, Object> m : mine == null ? new ArrayList<Map<String, Object>>() : members) {
                    if (Reply.id(m, "fromId") == Reply.id(mine, "id") && Reply.id(m, "paid") == 1) {
                        Map<String, Object> who = user(Reply.id(m, "userId"));
                        list.add(Reply.row("name", who.get("nickname"), "head", who.get("headPortrait"), "distance", distance(m)));
                    }
                }
                return mine == null ? Reply.fail("队员不存在") : one(Reply.row("map", Reply.row("sumBonus", mine.get("bonus"), "list", list)));
            }
            case "relay/relayTeamDetail":
            case "relay/relayTeamMembers":
            case "relay/relayTeamMemberState":
            case "relay/relayNewMessages":
            case "relay/relayMessages":
            case "relay/relaySendMessage":
                return team == null || Reply.id(team, "paid") == 0 ? Reply.fail("战队不存在") : team(name, team, u, r);
            default:
                break;
        }
        Map<String, Object> c = Store.find(campaigns, "id", r.num("activityId", 0));
        if (c == null || !"relay".equals(c.get("type"))) {
            return Reply.fail("活动不存在");
        }
        switch (name) {
            case "relay/relayDetail": {
                Map<String, Object> mine = memberOf(c, u.userId);
                Map<String, Object> res = one(Reply.row("activity", activity(settleRelay(c)), "sumMoney", pool(c),
                        "haveTeam", mine != null && Reply.id(mine, "fromId") == 0 ? 1 : 0, "haveMember", mine == null ? 0 : 1,
                        "isbegin", phase(c), "list", c.get("lines")));
                return res;
            }
            case "relay/relayTeams": {
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map<String, Object> t : teamsOf(c)) {
                    list.add(relayTeam(t));
                }
                list.sort((a, b) -> Double.compare((Double) b.get("distance"), (Double) a.get("distance")));
                return one(Reply.row("teams", list));
            }
            case "relay/createRelayTeam":
                return createTeam(c, u, r);
            case "relay/relayInviteUsers": {
                List<Map<String, Object>> list = new ArrayList<>();
                for (Store.User other : invitable(c, u)) {
                    Map<String, Object> who = user(other.userId);
                    list.add(Reply.row("nickname", who.get("nickname"), "headPortrait", who.get("headPortrait")));
                }
                return one(Reply.row("page", Reply.row("currentPage", 1, "result", list)));
            }
            default: { // relay/relaySendInvite: the runners not in the relay get the inviter's notice in their message centre
                Map<String, Object> mine = memberOf(c, u.userId);
                if (mine == null || team == null || Reply.id(mine, "teamId") != Reply.id(team, "id")) {
                    return Reply.fail("你还没有参加活动,快去报名吧！");
                }
                for (Store.User other : invitable(c, u)) {
                    store.notices.computeIfAbsent(other.userId, k -> new ArrayList<>()).add(Reply.row("id", store.newId(),
                            "fromId", u.userId, "title", "接力邀请", "content", user(u.userId).get("nickname") + " 邀请你加入战队 "
                                    + team.get("name") + "，邀请码 " + mine.get("inviteCode"), "time", System.currentTimeMillis(),
                            "read", false, "relayPartner", member(mine)));
                }
                return Reply.ok("邀请已发送");
            }
        }
    }

    /** A team is named (refused when empty or taken) and paid for (firstFee) by its first runner, within the team limit. */
    private Map<String, Object> createTeam(Map<String, Object> c, Store.User u, Request r) {
        String refused = phase(c) != 1 ? "比赛不在进行中" : r.get("name") == null || r.get("name").trim().isEmpty() ? "请填写队名"
                : r.get("logo") == null ? "请选择队徽" : memberOf(c, u.userId) != null ? "你已经在战队中了"
                : teamsOf(c).size() >= Reply.id(c, "teamLimit") ? "战队数量已满" : null;
        for (Map<String, Object> t : teamsOf(c)) {
            refused = refused == null && r.get("name").trim().equals(t.get("name")) ? "队名已被使用" : refused;
        }
        if (refused != null) {
            return Reply.fail(refused);
        }
        Map<String, Object> team = Reply.row("id", store.newId(), "activityId", c.get("id"), "name", r.get("name").trim(),
                "logo", r.get("logo"), "paid", 0);
        teams.add(team);
        members.add(newMember(team, u.userId, 0));
        if (((Number) c.get("firstFee")).doubleValue() <= 0) {
            relayPaid(u, Reply.row("business", "relayTeam", "businessId", team.get("id")));
            return one(null);
        }
        Map<String, Object> order = Reply.row("orderId", store.newId(), "orderNumber", orderNumber(), "business", "relayTeam",
                "businessId", team.get("id"), "userId", u.userId, "money", ((Number) c.get("firstFee")).doubleValue(), "payStatus", 0);
        orders.add(order);
        return one(Reply.row("orderId", order.get("orderId")));
    }

    private Map<String, Object> team(String name, Map<String, Object> team, Store.User u, Request r) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> m : membersOf(team)) {
            list.add(member(m));
        }
        List<Map<String, Object>> messages = new ArrayList<>();
        for (Map<String, Object> m : Reply.newestFirst(boardMessages)) {
            if (Reply.id(m, "teamId") == Reply.id(team, "id")) {
                messages.add(Reply.row("content", m.get("content"), "createTime", m.get("createTime"), "user", user(Reply.id(m, "userId"))));
            }
        }
        Map<String, Object> mine = memberOf(relayOf(team), u.userId);
        boolean member = mine != null && Reply.id(mine, "teamId") == Reply.id(team, "id");
        switch (name) {
            case "relay/relayTeamDetail":
                return one(Reply.row("inviteCode", member ? mine.get("inviteCode") : null, "users", list));
            case "relay/relayTeamMembers":
                return one(Reply.row("inviteCode", null, "users", Reply.page(list, r)));
            case "relay/relayTeamMemberState":
                return one(Reply.row("member", member));
            case "relay/relayNewMessages": {
                List<Map<String, Object>> newest = new ArrayList<>();
                for (Map<String, Object> m : Reply.newestFirst(list)) {
                    newest.add(Reply.row("headPortrait", ((Map<?, ?>) m.get("user")).get("headPortrait")));
                }
                Map<String, Object> last = messages.isEmpty() ? null : messages.get(0);
                return one(Reply.row("totalCount", messages.size(), "newUser", newest, "newMessage", last == null ? null
                        : Reply.row("user", last.get("user"), "createTime", last.get("createTime"), "message", last.get("content"))));
            }
            case "relay/relayMessages": {
                Map<String, Object> page = Reply.row("totalCount", messages.size(), "result", Reply.page(messages, r));
                Map<String, Object> res = Reply.ok("");
                res.put("results", Reply.row("currentTime", System.currentTimeMillis(), "page", page));
                return res;
            }
            default: // relay/relaySendMessage
                if (r.get("content") == null || r.get("content").trim().isEmpty()) {
                    return Reply.fail("留言内容不能为空");
                }
                boardMessages.add(Reply.row("teamId", team.get("id"), "userId", u.userId, "content", r.get("content").trim(),
                        "createTime", System.currentTimeMillis()));
                return Reply.ok("留言成功");
        }
    }

    /** Who may take a baton from the partner: a runner of no team yet, while the relay runs and the partner has batons left. */
    private String batonRefused(Store.User u, Map<String, Object> partner) {
        Map<String, Object> c = partner == null ? null : relayOf(partner);
        return partner == null || Reply.id(partner, "paid") == 0 ? "队员不存在" : phase(c) != 1 ? "比赛不在进行中"
                : memberOf(c, u.userId) != null ? "你已经在战队中了" : batons(partner) <= 0 ? "TA的接力棒已经传完了" : null;
    }

    /**
     * A paid team fee makes the team; a paid baton makes the payer the next runner after the partner, whose runner earns
     * firstBonus and the runner before them otherBonus. The fees go into the relay's pool.
     */
    private void relayPaid(Store.User u, Map<String, Object> order) {
        if ("relayTeam".equals(order.get("business"))) {
            Map<String, Object> team = Store.find(teams, "id", Reply.id(order, "businessId"));
            team.put("paid", 1);
            membersOf(team).get(0).put("paid", 1);
            return;
        }
        Map<String, Object> partner = Store.find(members, "id", Reply.id(order, "businessId"));
        Map<String, Object> c = relayOf(partner);
        members.add(newMember(Store.find(teams, "id", Reply.id(partner, "teamId")), u.userId, Reply.id(partner, "id")));
        members.get(members.size() - 1).put("paid", 1);
        bonus(partner, ((Number) c.get("firstBonus")).doubleValue());
        bonus(Store.find(members, "id", Reply.id(partner, "fromId")), ((Number) c.get("otherBonus")).doubleValue());
    }

    private void bonus(Map<String, Object> m, double amount) {
        if (m != null) {
            m.put("bonus", ((Number) m.get("bonus")).doubleValue() + amount);
            change(Reply.id(m, "userId"), amount, 0);
        }
    }

    private Map<String, Object> newMember(Map<String, Object> team, long userId, long fromId) {
        String code;
        do {
            code = Store.randomHex(4).substring(0, 7).toUpperCase();
        } while (codeTaken(code));
        return Reply.row("id", store.newId(), "teamId", team.get("id"), "activityId", team.get("activityId"), "userId", userId,
                "fromId", fromId, "inviteCode", code, "bonus", 0.0, "paid", 0, "createTime", System.currentTimeMillis());
    }

    private boolean codeTaken(String code) {
        for (Map<String, Object> m : members) {
            if (code.equals(m.get("inviteCode"))) {
                return true;
            }
        }
        return false;
    }

    /** The runner as the app shows them (bean ProcessionUserDeatil): their run in the relay and the batons left to hand on. */
    private Map<String, Object> member(Map<String, Object> m) {
        return Reply.row("id", m.get("id"), "activityId", m.get("activityId"), "user", user(Reply.id(m, "userId")),
                "distance", distance(m), "relayBatonCount", batons(m));
    }

    private long batons(Map<String, Object> m) {
        long handed = 0;
        for (Map<String, Object> other : members) {
            handed += Reply.id(other, "fromId") == Reply.id(m, "id") && Reply.id(other, "paid") == 1 ? 1 : 0;
        }
        return Reply.id(relayOf(m), "pushCount") - handed;
    }

    /** A runner's distance in the relay: their runs (km) made between its beginning and end. */
    private double distance(Map<String, Object> m) {
        Map<String, Object> c = relayOf(m);
        double km = 0;
        for (Map<String, Object> run : store.runs) {
            if (Reply.id(run, "userId") == Reply.id(m, "userId") && Reply.id(run, "createdTime") >= Reply.id(c, "beginTime")
                    && Reply.id(run, "createdTime") < Reply.id(c, "endTime")) {
                double most = 0;
                for (Object p : (List<?>) run.get("points")) {
                    most = Math.max(most, ((Number) ((Map<?, ?>) p).get("distance")).doubleValue());
                }
                km += most;
            }
        }
        return km;
    }

    /** The team as listed (bean RelayTeam): its distance is its runners' together. */
    private Map<String, Object> relayTeam(Map<String, Object> t) {
        double km = 0;
        for (Map<String, Object> m : membersOf(t)) {
            km += distance(m);
        }
        return Reply.row("id", t.get("id"), "activityId", t.get("activityId"), "name", t.get("name"), "logo", t.get("logo"),
                "distance", km, "memberCount", membersOf(t).size());
    }

    /** The fees paid into the relay, which its champion team shares at the end. */
    private double pool(Map<String, Object> c) {
        double pool = 0;
        for (Map<String, Object> order : orders) {
            Map<String, Object> of = "relayTeam".equals(order.get("business")) ? Store.find(teams, "id", Reply.id(order, "businessId"))
                    : "relay".equals(order.get("business")) ? Store.find(members, "id", Reply.id(order, "businessId")) : null;
            pool += of != null && Reply.id(order, "payStatus") == 1 && Reply.id(of, "activityId") == Reply.id(c, "id")
                    ? ((Number) order.get("money")).doubleValue() : 0;
        }
        return pool;
    }

    /** At the end, the team that ran furthest is the champion: its runners share the pool by the distance each ran. */
    private Map<String, Object> settleRelay(Map<String, Object> c) {
        if (phase(c) != -1 || Reply.id(c, "settle") != 0) {
            return c;
        }
        c.put("settle", 1);
        Map<String, Object> best = null;
        for (Map<String, Object> t : teamsOf(c)) {
            best = best == null || (Double) relayTeam(t).get("distance") > (Double) relayTeam(best).get("distance") ? t : best;
        }
        double km = best == null ? 0 : (Double) relayTeam(best).get("distance");
        for (Map<String, Object> m : best == null || km <= 0 ? new ArrayList<Map<String, Object>>() : membersOf(best)) {
            change(Reply.id(m, "userId"), pool(c) * distance(m) / km, 0);
        }
        return c;
    }

    private List<Map<String, Object>> teamsOf(Map<String, Object> c) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> t : teams) {
            if (Reply.id(t, "activityId") == Reply.id(c, "id") && Reply.id(t, "paid") == 1) {
                list.add(t);
            }
        }
        return list;
    }

    private List<Map<String, Object>> membersOf(Map<String, Object> team) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> m : members) {
            if (Reply.id(m, "teamId") == Reply.id(team, "id") && (Reply.id(m, "paid") == 1 || Reply.id(m, "fromId") == 0)) {
                list.add(m);
            }
        }
        return list;
    }

    /** The user's place in a relay: their runner record in a team that is made. */
    private Map<String, Object> memberOf(Map<String, Object> c, long userId) {
        for (Map<String, Object> m : members) {
            if (Reply.id(m, "activityId") == Reply.id(c, "id") && Reply.id(m, "userId") == userId && Reply.id(m, "paid") == 1) {
                return m;
            }
        }
        return null;
    }

    private Map<String, Object> relayOf(Map<String, Object> teamOrMember) {
        return Store.find(campaigns, "id", Reply.id(teamOrMember, "activityId"));
    }

    /** The runners not in the relay yet, whom a team may invite. */
    private List<Store.User> invitable(Map<String, Object> c, Store.User u) {
        List<Store.User> list = new ArrayList<>();
        for (Store.User other : new java.util.TreeMap<>(store.users).values()) {
            if (other != u && memberOf(c, other.userId) == null) {
                list.add(other);
            }
        }
        return list;
    }

    // ---- every activity ----

    /** 0 prepare, 1 doing, -1 ended, by the activity's times */
    static int phase(Map<String, Object> c) {
        long now = System.currentTimeMillis();
        return now < Reply.id(c, "beginTime") ? 0 : now < Reply.id(c, "endTime") ? 1 : -1;
    }

    /** The activity (bean Activity) with its type's part. */
    private Map<String, Object> activity(Map<String, Object> c) {
        Map<String, Object> a = Reply.row("id", c.get("id"), "cover", c.get("cover"), "beginTime", c.get("beginTime"),
                "endTime", c.get("endTime"));
        if ("snatch".equals(c.get("type"))) {
            a.put("snatchActivity", snatchActivity(c));
        } else if ("thigh".equals(c.get("type"))) {
            a.put("hugThighActivity", Reply.row("rule", c.get("rule"), "thighLimit", c.get("thighLimit")));
        } else {
            a.put("relayRaceActivity", Reply.row("activityId", c.get("id"), "firstFee", c.get("firstFee"), "otherFee",
                    c.get("otherFee"), "firstBonus", c.get("firstBonus"), "otherBonus", c.get("otherBonus"),
                    "teamLimit", c.get("teamLimit"), "pushCount", c.get("pushCount"), "rule", c.get("rule")));
        }
        return a;
    }
}
