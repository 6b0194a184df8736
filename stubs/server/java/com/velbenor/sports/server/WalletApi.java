package com.velbenor.sports.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The gen-2 wallet: each user's account (cash, gold beans, the register red packet's experience money, the sport interest
 * rate and the equipment raising it), the current user as the gen-2 screens read it (bean User), detail lines, the pay
 * password's check, withdrawal, gold bean packages and exchange, running shoes; and the orders a user pays (goods,
 * recharge, gold beans, shoes): from the wallet's cash, done here, or at Alipay / WeChat, which only their notice
 * (order/alipayNotify) marks paid.
 */
class WalletApi implements ApiServer.Area {

    /** The interest rate every account earns, in percent a year; shoes add to it for the days they are held. */
    static final double BASE_RATE = 4.0;
    /** Gold beans a yuan buys, and a yuan exchanges for. */
    static final int BEANS_PER_YUAN = 10;
    static final double RED_PACKET = 1000;
    static final long DAY = 24L * 60 * 60 * 1000;

    /** Gold bean packages: id, price in yuan, beans. */
    private static final double[][] PACKAGES = {{1, 1, 10}, {2, 10, 100}, {3, 50, 520}};
    /** Running shoes: id, price, rate added for 1, 7 and 21 days held. */
    private static final Object[][] SHOES = {{1, "青铜跑鞋", 9.9, 0.5, 1.0, 1.5}, {2, "白银跑鞋", 19.9, 1.0, 1.5, 2.5},
            {3, "黄金跑鞋", 49.9, 2.0, 3.0, 4.0}, {4, "钻石跑鞋", 99.9, 3.0, 4.5, 6.0}};
    private static final int[] DAYS = {1, 7, 21};

    /** One user's wallet. */
    static class Account {
        double cash;
        double withdrawing;
        long beans;
        /** the register red packet: experience money earning interest until it expires */
        double experience = RED_PACKET;
        long created = System.currentTimeMillis();
        long expiry = created + 7 * DAY;
        int shoeId;
        double boost;
        long shoeFrom;
        long shoeUntil;
        String alipay;
        String realName;

        /** The rate at a moment: the base, and a shoe's boost while it is held. */
        double rate(long time) {
            return BASE_RATE + (shoeId > 0 && time >= shoeFrom && time < shoeUntil ? boost : 0);
        }

        /** A day's interest at a moment: on the cash and the experience money before it expires, at that moment's rate. */
        double interest(long time) {
            return Math.round((cash + (time < expiry ? experience : 0)) * rate(time) / 100 / 365 * 100) / 100.0;
        }
    }

    private final Store store;

    WalletApi(Store store) {
        this.store = store;
    }

    /** {"state":"succeed","resultMap":value}: the envelope of the gen-2 beans (BaseSignleInfo) */
    static Map<String, Object> data(Object value) {
        Map<String, Object> res = Reply.ok("");
        res.put("resultMap", value);
        return res;
    }

    static Account account(Store store, Store.User u) {
        return store.wallets.computeIfAbsent(u.userId, id -> new Account());
    }

    /** A detail line of the user's cash (type 0) or gold beans (type 1). */
    static void detail(Store store, Store.User u, int type, String title, double amount) {
        store.walletDetails.add(Reply.row("userId", u.userId, "type", type, "title", title, "amount", amount,
                "createTime", System.currentTimeMillis()));
    }

    /** A new order to pay for one business (goods, recharge, goldBean, equipment); its orderId is given or new. */
    static Map<String, Object> payOrder(Store store, Store.User u, long orderId, String business, long businessId,
                                        double amount, String subject) {
        Map<String, Object> order = Reply.row("orderId", orderId, "orderNumber", String.format("VW%d%04d",
                System.currentTimeMillis(), store.payOrders.size() + 1), "business", business, "businessId", businessId,
                "payAmount", amount, "subject", subject, "payStatus", 0, "userId", u.userId,
                "createTime", System.currentTimeMillis());
        store.payOrders.add(order);
        return order;
    }

    @Override
    public Map<String, Object> handle(String name, Request r) {
        switch (name) {
            case "order/alipayNotify":
                return notice(r);
            case "order/alipayParams":
            case "order/weixinPayParams": {
                // the orders of this area; any other order is the activities' (ActivityApi)
                Map<String, Object> order = Store.find(store.payOrders, "orderId", r.num("orderId", 0));
                Store.User u = store.user(r);
                return order == null ? null : u == null ? Reply.needLogin() : providerParams(name, order, u, r);
            }
            case "member/currentUser":
            case "wallet/moneyDetail":
            case "wallet/sevenDayRate":
            case "wallet/accountPay":
            case "wallet/createPayOrder":
            case "wallet/checkPayPwd":
            case "wallet/alipayAccount":
            case "wallet/bindAlipay":
            case "wallet/exchangeGoldBean":
            case "wallet/goldBeanList":
            case "wallet/walletCash":
            case "shoe/equipmentList":
            case "shoe/buyEquipment":
            case "shoe/shoeOrderList":
                break;
            default:
                return null;
        }
        Store.User u = store.user(r);
        if (u == null) {
            return Reply.needLogin();
        }
        Account a = account(store, u);
        switch (name) {
            case "member/currentUser":
                return data(user(u, a));
            case "wallet/moneyDetail": {
                List<Map<String, Object>> lines = new ArrayList<>();
                for (Map<String, Object> line : Reply.newestFirst(store.walletDetails)) {
                    if (Reply.id(line, "userId") == u.userId && Reply.id(line, "type") == r.num("type", 0)) {
                        lines.add(line);
                    }
                }
                return Reply.single(Reply.row("result", Reply.page(lines, r)), null);
            }
            case "wallet/sevenDayRate": {
                List<Map<String, Object>> days = new ArrayList<>();
                long now = System.currentTimeMillis();
                for (int i = 0; i < 7; i++) {
                    days.add(Reply.row("annualYield", a.rate(now - i * DAY), "date", (now - i * DAY) / 1000));
                }
                return Reply.single(Reply.row("result", days), null);
            }
            case "wallet/createPayOrder":
                return createPayOrder(u, r);
            case "wallet/accountPay":
                return accountPay(u, a, r);
            case "wallet/checkPayPwd": {
                String refusal = checkPayPassword(u, r.get("payPwd"));
                return refusal != null ? Reply.fail(refusal) : Reply.ok("验证成功");
            }
            case "wallet/alipayAccount":
                return data(Reply.row("alipay", a.alipay, "realName", a.realName));
            case "wallet/bindAlipay":
                if (r.get("alipay") == null || r.get("realName") == null) {
                    return Reply.fail("请填写支付宝账号和真实姓名");
                }
                a.alipay = r.get("alipay");
                a.realName = r.get("realName");
                return Reply.ok("绑定成功");
            case "wallet/exchangeGoldBean": {
                long count = r.num("count", 0);
                if (count < 1) {
                    return Reply.fail("请输入大于1金豆数量");
                }
                if (count > a.beans) {
                    return Reply.fail("剩余金豆不足兑现");
                }
                a.beans -= count;
                a.cash += (double) count / BEANS_PER_YUAN;
                detail(store, u, 1, "金豆兑现", -count);
                detail(store, u, 0, "金豆兑现", (double) count / BEANS_PER_YUAN);
                return Reply.ok("兑现成功");
            }
            case "wallet/goldBeanList": {
                List<Map<String, Object>> list = new ArrayList<>();
                for (double[] p : PACKAGES) {
                    list.add(Reply.row("id", (long) p[0], "money", p[1], "goldBean", (long) p[2]));
                }
                return data(Reply.row("list", list));
            }
            case "wallet/walletCash":
                return withdraw(u, a, r);
            case "shoe/equipmentList": {
                List<Map<String, Object>> list = new ArrayList<>();
                for (Object[] shoe : SHOES) {
                    list.add(shoe(shoe));
                }
                return data(Reply.row("equipments", list));
            }
            case "shoe/buyEquipment": {
                int shoeId = (int) r.num("equipmentId", 0);
                int duration = (int) r.num("duration", 0);
                if (shoeId < 1 || shoeId > SHOES.length || duration < 1 || duration > DAYS.length) {
                    return Reply.fail("装备不存在");
                }
                if (a.shoeId >= shoeId && a.shoeUntil > System.currentTimeMillis()) {
                    return Reply.fail("你已有更好的装备");
                }
                Map<String, Object> order = payOrder(store, u, store.newId(), "equipment", shoeId * 10L + duration,
                        (Double) SHOES[shoeId - 1][2], (String) SHOES[shoeId - 1][1]);
                return data(Reply.row("orderId", order.get("orderId")));
            }
            default: { // shoe/shoeOrderList: the shoes the user has paid for
                List<Map<String, Object>> orders = new ArrayList<>();
                for (Map<String, Object> order : Reply.newestFirst(store.payOrders)) {
                    if (Reply.id(order, "userId") == u.userId && "equipment".equals(order.get("business"))
                            && Reply.id(order, "payStatus") == 1) {
                        long id = Reply.id(order, "businessId");
                        orders.add(Reply.row("id", order.get("orderId"), "count", 1, "productWithOneImage", Reply.row(
                                "id", id / 10, "name", order.get("subject") + " " + DAYS[(int) (id % 10) - 1] + "天",
                                "price", order.get("payAmount"))));
                    }
                }
                return data(Reply.row("orders", orders));
            }
        }
    }

    /** null when the password is the user's pay password, else the refusal. */
    static String checkPayPassword(Store.User u, String password) {
        if (u.payPasswordHash == null) {
            return "请先设置交易密码";
        }
        return password != null && Store.hash(password).equals(u.payPasswordHash) ? null : "交易密码错误";
    }

    private Map<String, Object> createPayOrder(Store.User u, Request r) {
        String business = String.valueOf(r.get("business"));
        if ("goldBean".equals(business)) {
            for (double[] p : PACKAGES) {
                if ((long) p[0] == r.num("businessId", 0)) {
                    Map<String, Object> order = payOrder(store, u, store.newId(), business, (long) p[0], p[1],
                            (long) p[2] + "金豆");
                    return data(Reply.row("orderId", order.get("orderId")));
                }
            }
            return Reply.fail("金豆套餐不存在");
        }
        if ("recharge".equals(business)) {
            if (r.real("amount") <= 0) {
                return Reply.fail("请输入正确的金额");
            }
            Map<String, Object> order = payOrder(store, u, store.newId(), business, 0, r.real("amount"), "钱包充值");
            return data(Reply.row("orderId", order.get("orderId")));
        }
        return null; // another area's business (hugThigh, relay: CampaignApi)
    }

    /** Pays the user's own open order from the wallet's cash. */
    private Map<String, Object> accountPay(Store.User u, Account a, Request r) {
        Map<String, Object> order = Store.find(store.payOrders, "orderId", r.num("orderId", 0));
        if (order == null) {
            return null; // another area's order (CampaignApi)
        }
        if (Reply.id(order, "userId") != u.userId) {
            return Reply.fail("订单不存在");
        }
        if (Reply.id(order, "payStatus") == 1) {
            return Reply.fail("订单已支付");
        }
        if ("recharge".equals(order.get("business"))) {
            return Reply.fail("充值请用支付宝或微信");
        }
        double amount = ((Number) order.get("payAmount")).doubleValue();
        if (amount > a.cash) {
            return Reply.fail("账户余额不足");
        }
        a.cash -= amount;
        detail(store, u, 0, "支付" + order.get("subject"), -amount);
        paid(order);
        return Reply.ok("支付成功");
    }

    private Map<String, Object> withdraw(Store.User u, Account a, Request r) {
        String refusal = checkPayPassword(u, r.get("payPwd"));
        if (refusal != null) {
            return Reply.fail(refusal);
        }
        double amount = r.real("amount");
        if (amount <= 0) {
            return Reply.fail("请输入正确的金额");
        }
        if (amount > a.cash) {
            return Reply.fail("余额不足，最多可提现" + a.cash + "元");
        }
        if (r.get("alipay") == null || r.get("realName") == null) {
            return Reply.fail("请填写支付宝账号和真实姓名");
        }
        a.alipay = r.get("alipay");
        a.realName = r.get("realName");
        a.cash -= amount;
        a.withdrawing += amount;
        detail(store, u, 0, "提现到支付宝" + a.alipay, -amount);
        return Reply.ok("提现申请已提交");
    }

    /** An order is paid (from the wallet, or by the provider's notice): what was bought is handed over. */
    private void paid(Map<String, Object> order) {
        order.put("payStatus", 1);
        Store.User u = store.users.get(Reply.id(order, "userId"));
        Account a = account(store, u);
        long businessId = Reply.id(order, "businessId");
        double amount = ((Number) order.get("payAmount")).doubleValue();
        switch (String.valueOf(order.get("business"))) {
            case "recharge":
                a.cash += amount;
                detail(store, u, 0, "充值", amount);
                break;
            case "goldBean":
                for (double[] p : PACKAGES) {
                    if ((long) p[0] == businessId) {
                        a.beans += (long) p[2];
                        detail(store, u, 1, "购买金豆", (long) p[2]);
                    }
                }
                break;
            case "equipment": {
                Object[] shoe = SHOES[(int) (businessId / 10) - 1];
                int duration = (int) (businessId % 10);
                a.shoeId = (Integer) shoe[0];
                a.boost = (Double) shoe[2 + duration];
                a.shoeFrom = System.currentTimeMillis();
                a.shoeUntil = a.shoeFrom + DAYS[duration - 1] * DAY;
                break;
            }
            default: // goods: the shop's order waits for delivery
                ShopApi.paid(store, businessId);
        }
    }

    /** The payment provider's notice that one of this area's orders was paid; null for other orders. */
    private Map<String, Object> notice(Request r) {
        for (Map<String, Object> order : store.payOrders) {
            if (String.valueOf(order.get("orderNumber")).equals(r.get("out_trade_no"))) {
                if (!"TRADE_SUCCESS".equals(r.get("trade_status")) || Math.abs(r.real("total_fee")
                        - ((Number) order.get("payAmount")).doubleValue()) > 0.001) {
                    return Reply.fail("fail");
                }
                if (Reply.id(order, "payStatus") == 0) {
                    paid(order);
                }
                return Reply.ok("success");
            }
        }
        return null;
    }

    /** What the provider's app takes to pay (as ActivityApi's orders): nothing here marks the order paid. */
    private Map<String, Object> providerParams(String name, Map<String, Object> order, Store.User u, Request r) {
        if (Reply.id(order, "userId") != u.userId) {
            return Reply.fail("订单不存在");
        }
        if (Reply.id(order, "payStatus") == 1) {
            return Reply.fail("订单已支付");
        }
        return Reply.providerParams(name, order.get("orderNumber"), order.get("subject"), order.get("payAmount"), r);
    }

    private static Map<String, Object> shoe(Object[] shoe) {
        return Reply.row("id", shoe[0], "name", shoe[1], "price", shoe[2], "oneDayAnnualYield", shoe[3],
                "sevenDayAnnualYield", shoe[4], "twentyoneDayAnnualYield", shoe[5]);
    }

    /** The current user as the gen-2 screens read it: profile, wallet, rate, today's expected interest, shoe. */
    private Map<String, Object> user(Store.User u, Account a) {
        long now = System.currentTimeMillis();
        double rate = a.rate(now);
        double experience = now < a.expiry ? a.experience : 0;
        double today = a.interest(now);
        boolean shoe = a.shoeId > 0 && now < a.shoeUntil;
        double km = Math.round(SportApi.distance(store, u.userId, StepApi.today()) * 100) / 100.0; // today's runs, as a server sends a sum
        Object sex = u.profile.get("sex");
        Map<String, Object> m = Reply.row("id", u.userId, "nickname", u.profile.get("memberAlias"),
                "headPortrait", u.profile.get("memberLogo"), "mobile", u.mobile,
                "sex", "女".equals(sex) ? "0" : "男".equals(sex) ? "1" : null, // the gen-2 screens read 0 female, 1 male
                "height", u.profile.get("memberHeight") instanceof Number ? u.profile.get("memberHeight") : 0,
                "usercode", String.valueOf(u.userId), // the invite code is the user code
                "recommendCode", store.recommendCodes.get(u.userId), "registerTime", u.createdTime,
                "payPassword", u.payPasswordHash == null ? "" : "yes", "totalAsset", a.cash, "income", 0.0,
                "money", a.experience, "principal", a.cash, "currentWithdraw", a.withdrawing, "expiryTime", a.expiry,
                "goldBeanCount", a.beans, "predictFortune", today, "basisWealth", a.cash + experience,
                "annualYieldToday", rate, "annualYield", Reply.row("annualYield", rate),
                "wallet", Reply.row("principal", a.cash, "totalAsset", a.cash), "distance", Reply.row("distance", km),
                "todayDistance", km, "myNumber", String.format("%05d", u.userId % 100000));
        if (shoe) {
            m.put("equipmentId", a.shoeId);
            m.put("equipmentName", SHOES[a.shoeId - 1][1]);
            m.put("equipment", shoe(SHOES[a.shoeId - 1]));
        }
        return m;
    }
}
