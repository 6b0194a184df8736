package com.velbenor.sports.server;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The gen-2 activity types and the gold-bean lottery: lottery periods (bet gold beans on a number, drawn at the period's
 * lottery time), and activities (snatch, hug-thigh, relay) whose phase follows their times: before beginTime prepare (0),
 * until endTime doing (1), then ended (-1), when the snatch is drawn.
 * <p>
 * The user's gold beans and cash are the wallet's accounts (issue 15's wallet area): until the two join they are kept here,
 * read and changed only through {@link #beans}, {@link #cash} and {@link #change}; a test credits them with
 * {@link #credit}, as the wallet's recharge or bean exchange would.
 */
public class CampaignApi implements ApiServer.Area {

    private static final SecureRandom random = new SecureRandom();
    /** The lottery's bet options: id -> number of bets (注) */
    private static final int[][] BETS = {{1, 1}, {2, 5}, {3, 10}};
    /** Gold beans a bet wins, in multiples of its stake, by prize level 1 (five digits right) to 5 (one digit right). */
    private static final int[] PRIZES = {0, 1000, 100, 20, 5, 2};

    private static CampaignApi instance;

    private final Store store;
    private final Map<Long, Long> beans = new HashMap<>();
    private final Map<Long, Double> cash = new HashMap<>();
    /** lottery periods, oldest first; the newest is the current one */
    private final List<Map<String, Object>> lotteries = new ArrayList<>();
    /** one user's number in one period and the bets (注) placed on it */
    private final List<Map<String, Object>> tickets = new ArrayList<>();
    private final List<Map<String, Object>> campaigns = new ArrayList<>();
    private final List<Map<String, Object>> snatchOrders = new ArrayList<>();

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

    // ---- the wallet's accounts, until the wallet area holds them ----

    long beans(long userId) {
        return beans.getOrDefault(userId, 0L);
    }

    double cash(long userId) {
        return cash.getOrDefault(userId, 0.0);
    }

    /** Changes the user's cash and beans together; false (nothing changed) when either would fall below zero. */
    boolean change(long userId, double money, long goldBeans) {
        if (cash(userId) + money < -0.001 || beans(userId) + goldBeans < 0) {
            return false;
        }
        cash.put(userId, cash(userId) + money);
        beans.put(userId, beans(userId) + goldBeans);
        return true;
    }

    @Override
    public Map<String, Object> handle(String name, Request r) {
        if (!name.startsWith("lottery/") && !name.startsWith("snatch/") && !name.equals("member/currentUser")
                && !name.equals("wallet/accountPay")) {
            return null;
        }
        Store.User u = store.user(r);
        if (name.equals("wallet/accountPay") && Store.find(snatchOrders, "orderId", r.num("orderId", 0)) == null) {
            return null; // not an order of these activities: the wallet's own
        }
        if (u == null) {
            return Reply.needLogin();
        }
        if (name.startsWith("lottery/")) {
            return lottery(name, u, r);
        }
        switch (name) {
            case "member/currentUser":
                return one(user(u.userId, true));
            case "wallet/accountPay":
                return paySnatch(u, r);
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

    /** The gen-2 user record (bean User); mine adds the wallet. */
    Map<String, Object> user(long userId, boolean mine) {
        Map<String, Object> m = store.member(userId);
        Map<String, Object> user = Reply.row("id", userId, "nickname", m.get("memberAlias"), "headPortrait", m.get("memberLogo"),
                "sex", m.get("sex"));
        if (mine) {
            user.put("mobile", m.get("mobile"));
            user.put("totalAsset", cash(userId));
            user.put("goldBeanCount", beans(userId));
            user.put("wallet", Reply.row("totalAsset", cash(userId), "principal", cash(userId)));
        }
        return user;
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
                for (Map<String, Object> t : Reply.newestFirst(tickets)) {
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
            tickets.add(t);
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
            for (Map<String, Object> t : tickets) {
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
        for (Map<String, Object> t : tickets) {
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
                        "totalCount", sold(c, 0), "myCount", sold(c, u.userId), "distance", 0,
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
                Map<String, Object> order = Reply.row("orderId", store.newId(), "activityId", c.get("id"), "userId", u.userId,
                        "count", fee.get("count"), "money", fee.get("money"), "payStatus", 0);
                snatchOrders.add(order);
                return one(Reply.row("orderId", order.get("orderId")));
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

    /** Pays a snatch order from the wallet's cash (payType 3); the tickets count once it is paid. */
    private Map<String, Object> paySnatch(Store.User u, Request r) {
        Map<String, Object> order = Store.find(snatchOrders, "orderId", r.num("orderId", 0));
        Map<String, Object> c = Store.find(campaigns, "id", Reply.id(order, "activityId"));
        if (Reply.id(order, "userId") != u.userId) {
            return Reply.fail("订单不存在");
        }
        if (Reply.id(order, "payStatus") == 1) {
            return Reply.fail("订单已支付");
        }
        if (phase(c) != 1) {
            return Reply.fail("活动已结束");
        }
        if (!change(u.userId, -((Number) order.get("money")).doubleValue(), 0)) {
            return Reply.fail("余额不足");
        }
        order.put("payStatus", 1);
        return Reply.ok("支付成功");
    }

    /** Tickets (人次) paid for, all or one user's (userId 0: all) */
    private int sold(Map<String, Object> c, long userId) {
        int n = 0;
        for (Map<String, Object> order : snatchOrders) {
            if (Reply.id(order, "activityId") == Reply.id(c, "id") && Reply.id(order, "payStatus") == 1
                    && (userId == 0 || Reply.id(order, "userId") == userId)) {
                n += (int) Reply.id(order, "count");
            }
        }
        return n;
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
            for (Map<String, Object> order : snatchOrders) {
                if (Reply.id(order, "activityId") == Reply.id(c, "id") && Reply.id(order, "payStatus") == 1) {
                    change(Reply.id(order, "userId"), ((Number) order.get("money")).doubleValue(), 0);
                }
            }
            return c;
        }
        int pick = random.nextInt(total);
        for (Map<String, Object> order : snatchOrders) {
            if (Reply.id(order, "activityId") == Reply.id(c, "id") && Reply.id(order, "payStatus") == 1) {
                pick -= (int) Reply.id(order, "count");
                if (pick < 0) {
                    double bonus = total * ((Number) c.get("contributeBonus")).doubleValue();
                    c.put("winner", Reply.id(order, "userId"));
                    c.put("bonus", bonus);
                    change(Reply.id(order, "userId"), bonus, 0);
                    break;
                }
            }
        }
        c.put("settle", 1);
        return c;
    }

    private List<Map<String, Object>> winners(Map<String, Object> c) {
        List<Map<String, Object>> list = new ArrayList<>();
        if (c.get("winner") != null) {
            list.add(Reply.row("bonus", c.get("bonus"), "user", user(Reply.id(c, "winner"), false)));
        }
        return list;
    }

    private Map<String, Object> snatchActivity(Map<String, Object> c) {
        return Reply.row("activityId", c.get("id"), "activityNum", c.get("activityNum"), "minNum", c.get("minNum"),
                "contributeBonus", c.get("contributeBonus"), "settle", c.get("settle"), "rule", c.get("rule"));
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
        }
        return a;
    }
}
